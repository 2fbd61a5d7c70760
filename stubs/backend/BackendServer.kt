/*
 * Stands in for the app's GraphQL backend and its media hosts: a small HTTP server on localhost
 * (the JDK's com.sun.net.httpserver). POST /graphql answers the app's queries and mutations from
 * an in-memory store seeded from backend/seed.json (Backend.kt, Store.kt, Gql.kt); GET/HEAD
 * /media/<name> serves small generated placeholder files (Media.kt), which the seed's media URLs
 * name; GET /contest/<id> serves a journey's intro page (ContestMoreOps.kt); the outside services a profile
 * links to answer at their own paths (SocialLinkOps.kt). The app
 * is pointed at it by the mitania.baseUrl setting (NetworkClient.BASE_URL_SETTING).
 */
package com.mivolix.mitania.backend

import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Executors

class BackendServer private constructor(private val http: HttpServer, val backend: Backend) {

    val port: Int get() = http.address.port
    val baseUrl: String get() = backend.store.baseUrl
    val store: Store get() = backend.store

    fun stop() = http.stop(0)

    private fun graphql(ex: HttpExchange) {
        if (ex.requestMethod != "POST") return send(ex, 405, "text/plain", "POST a GraphQL request here".toByteArray())
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val token = (ex.requestHeaders.getFirst("Authorization") ?: ex.requestHeaders.getFirst("tempAuthorization"))
            ?.removePrefix("Bearer ")?.trim()?.takeIf { it.isNotEmpty() }
        // GraphQL over HTTP with application/json: errors travel in the body with status 200.
        val answer = gson.toJson(backend.execute(body, token))
        send(ex, 200, "application/json; charset=utf-8", answer.toByteArray(Charsets.UTF_8))
    }

    private fun media(ex: HttpExchange) {
        val name = ex.requestURI.path.substringAfterLast('/')
        // A track's or sound effect's file, and a post's or stock element's video, lasts as long as its duration (ms) says.
        val lengthMs = (store.all("tracks").firstOrNull { "${it["trackUrl"]}".endsWith("/media/$name") }
            ?: store.all("soundEffects").firstOrNull { "${it["originalUrl"]}".endsWith("/media/$name") }
            ?: (store.all("posts") + store.all("stockElements")).map { it["video"] as? Map<*, *> }.firstOrNull { v -> name.endsWith(".mp4") && v?.values?.any { "$it".endsWith("/media/$name") } == true })
            ?.get("duration") as? Number
        val file = Media.file(name, lengthMs?.toLong()) ?: return send(ex, 404, "text/plain", "no such file".toByteArray())
        send(ex, 200, file.first, file.second)
    }

    private fun send(ex: HttpExchange, code: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        if (ex.requestMethod == "HEAD") {
            ex.responseHeaders.set("Content-Length", bytes.size.toString())
            ex.sendResponseHeaders(code, -1)
        } else {
            ex.sendResponseHeaders(code, bytes.size.toLong().takeIf { it > 0 } ?: -1)
            ex.responseBody.use { it.write(bytes) }
        }
        ex.close()
    }

    companion object {
        private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

        /**
         * Starts a server on 127.0.0.1 (port 0: a free one) over a fresh store from the seed. Its
         * threads are daemons, so a JVM whose work is done does not wait for it.
         */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0, seedJson: String = Store.loadSeed()): BackendServer {
            val address = InetSocketAddress(InetAddress.getLoopbackAddress(), port)
            var started: BackendServer? = null
            var failure: Throwable? = null
            // Threads inherit daemon status from the thread that creates them, the server's
            // dispatcher included.
            val starter = Thread {
                try {
                    val http = HttpServer.create(address, 0)
                    val store = Store(seedJson, "http://${address.address.hostAddress}:${http.address.port}")
                    val server = BackendServer(http, Backend(store))
                    http.createContext("/graphql") { server.handle(it) { server.graphql(it) } }
                    http.createContext("/media/") { server.handle(it) { server.media(it) } }
                    http.createContext("/contest/") { server.handle(it) { ex ->
                        val page = server.backend.journeyPage(ex.requestURI.path.substringAfterLast('/'))
                        if (page == null) server.send(ex, 404, "text/plain", "no such journey".toByteArray())
                        else server.send(ex, 200, "text/html; charset=utf-8", page.toByteArray(Charsets.UTF_8))
                    } }
                    val social = SocialLinkOps(store)
                    social.paths.forEach { (path, answer) ->
                        http.createContext(path) { server.handle(it) { ex -> answer(ex).let { a -> a.location?.let { l -> ex.responseHeaders.set("Location", l) }; server.send(ex, a.code, "application/json; charset=utf-8", social.json(a)) } } }
                    }
                    http.createContext("/upload") { server.handle(it) { server.backend.receiveUpload(it.requestBody.readBytes()); server.send(it, 204, "text/plain", ByteArray(0)) } }
                    http.executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
                    http.start()
                    started = server
                } catch (e: Throwable) {
                    failure = e
                }
            }
            starter.isDaemon = true
            starter.start()
            starter.join()
            failure?.let { throw it }
            return started!!
        }
    }

    private val inFlight = java.util.concurrent.atomic.AtomicInteger()
    @Volatile private var lastExchangeEnd = 0L

    /** Waits until no request has been in flight for [quietMs] (at most [timeoutMs]): what a client still had underway has landed. */
    fun awaitQuiet(quietMs: Long = 500, timeoutMs: Long = 5_000) {
        val until = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < until &&
            (inFlight.get() > 0 || System.currentTimeMillis() - lastExchangeEnd < quietMs)) Thread.sleep(20)
    }

    private fun handle(ex: HttpExchange, block: (HttpExchange) -> Unit) {
        inFlight.incrementAndGet()
        try {
            block(ex)
        } catch (e: Throwable) {
            try { send(ex, 500, "text/plain", (e.toString()).toByteArray()) } catch (ignored: Throwable) { ex.close() }
        } finally {
            lastExchangeEnd = System.currentTimeMillis()
            inFlight.decrementAndGet()
        }
    }
}
