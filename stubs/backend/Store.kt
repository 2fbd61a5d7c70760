/*
 * Part of the server stand-in (stands in for the app's GraphQL backend, see BackendServer.kt):
 * the in-memory data the handlers read and change, seeded from backend/seed.json. Objects are
 * plain mutable maps keyed by the field names the app's queries use; references between them
 * (a post's user, channel, musicTrack, prompt, tags) are ids, resolved when an answer is built.
 */
package com.mivolix.mitania.backend

import com.google.gson.JsonParser
import java.io.File
import java.util.concurrent.atomic.AtomicLong

typealias Obj = MutableMap<String, Any?>

class Store(seedJson: String, val baseUrl: String) {

    /** Collections of objects by id, in seed order: users, posts, channels, tracks, tags, ... */
    private val collections = LinkedHashMap<String, LinkedHashMap<String, Obj>>()
    /** Lists and objects of the seed that are not keyed by id (config, languages, ...). */
    private val seed: Map<String, Any?>

    /** Session tokens issued by the server: token -> user id. */
    val tokens = LinkedHashMap<String, String>()
    /** What the server was told: reports, heatmap actions, achieved goals, seen overlays. */
    val reports = ArrayList<Obj>()
    val heatmapActions = ArrayList<Obj>()
    val goalsAchieved = ArrayList<Obj>()
    /** Share links handed out: link -> (objectId, objectType). */
    val sharedLinks = LinkedHashMap<String, Pair<String, String>>()
    private val ids = AtomicLong(1000)

    init {
        @Suppress("UNCHECKED_CAST")
        val root = withBase(GqlRequest.plain(JsonParser.parseString(seedJson))) as Map<String, Any?>
        seed = root
        for ((name, v) in root) {
            val list = v as? List<*> ?: continue
            if (list.isNotEmpty() && list.all { it is Map<*, *> && it["id"] != null }) {
                @Suppress("UNCHECKED_CAST")
                collections[name] = list.associateTo(LinkedHashMap()) { (it as Map<*, *>)["id"].toString() to (it as Obj) }
            }
        }
    }

    fun all(collection: String): Collection<Obj> = collections[collection]?.values ?: emptyList()

    fun get(collection: String, id: Any?): Obj? = id?.let { collections[collection]?.get(it.toString()) }

    fun put(collection: String, obj: Obj): Obj {
        collections.getOrPut(collection) { LinkedHashMap() }[obj["id"].toString()] = obj
        return obj
    }

    fun remove(collection: String, id: String): Obj? = collections[collection]?.remove(id)

    /** A seed entry that is not a collection (e.g. "config", "languages"). */
    fun seed(name: String): Any? = seed[name]

    fun newId(prefix: String) = prefix + ids.incrementAndGet()

    fun newToken(userId: String): String {
        val token = "tk-" + java.util.UUID.randomUUID().toString().replace("-", "")
        tokens[token] = userId
        return token
    }

    /**
     * Seed strings name this server as "{base}": media URLs and links point at it. A seed time that
     * must lie ahead on any day is written "{now+Nd}": N days after the store is seeded.
     */
    private fun withBase(v: Any?): Any? = when (v) {
        is String -> Regex("""\{now\+(\d+)d}""").matchEntire(v)?.let { isoTime(System.currentTimeMillis() + it.groupValues[1].toLong() * 86_400_000L) }
            ?: v.replace("{base}", baseUrl)
        is MutableMap<*, *> -> {
            @Suppress("UNCHECKED_CAST")
            (v as Obj).entries.forEach { it.setValue(withBase(it.value)) }
            v
        }
        is MutableList<*> -> {
            @Suppress("UNCHECKED_CAST")
            (v as MutableList<Any?>).replaceAll { withBase(it) }
            v
        }
        else -> v
    }

    companion object {
        const val SEED_RESOURCE = "backend/seed.json"

        /**
         * The seed shipped with the main code: from the class path, else (a tree whose build does
         * not copy stubs/ resources yet) from stubs/backend/seed.json under the working directory.
         */
        fun loadSeed(): String {
            Store::class.java.classLoader?.getResourceAsStream(SEED_RESOURCE)?.use { return it.readBytes().toString(Charsets.UTF_8) }
            val file = File(System.getProperty("user.dir"), "stubs/$SEED_RESOURCE")
            if (file.isFile) return file.readText()
            throw IllegalStateException("no $SEED_RESOURCE on the class path nor at $file")
        }
    }
}
