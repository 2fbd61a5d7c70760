/*
 * Part of the server stand-in (see BackendServer.kt): stands in for the outside services the app
 * links a profile to, at the paths the app's code names on their hosts (the start host points
 * those hosts here, StartHooks): Google's authorisation (OAuth 2 code grant, as AppAuth asks for
 * it), its token endpoint and YouTube's channel list; Spotify's authorisation (implicit grant, as
 * SpotifyLoginDialog asks for it) and its profile. The host's browser is signed in to the first
 * seeded "outsideAccounts" entry of each service; the user confirming it is the redirect its
 * authorise page answers with.
 */
package com.mivolix.mitania.backend

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.net.URLEncoder

class SocialLinkOps(private val store: Store) {

    /** An answer: status, JSON body (or none), and the Location of a redirect. */
    class Answer(val code: Int, val body: Any? = null, val location: String? = null)

    private val codes = HashMap<String, Obj>()
    private val tokens = HashMap<String, Obj>()
    private val gson = Gson()

    /** Path -> handler, for BackendServer's contexts. */
    val paths: Map<String, (HttpExchange) -> Answer> = mapOf(
        "/o/oauth2/v2/auth" to { ex -> authorise(query(ex.requestURI.rawQuery), "google", "code") },
        "/token" to { ex -> token(query(ex.requestBody.readBytes().toString(Charsets.UTF_8))) },
        "/youtube/v3/channels" to { ex -> withAccount(ex, "google") { Answer(200, mapOf("items" to listOf(mapOf("kind" to "youtube#channel", "id" to it["channelId"])))) } },
        "/authorize" to { ex -> authorise(query(ex.requestURI.rawQuery), "spotify", "token") },
        "/v1/me" to { ex -> withAccount(ex, "spotify") { Answer(200, mapOf("id" to it["spotifyId"], "external_urls" to mapOf("spotify" to "https://open.spotify.com/user/${it["spotifyId"]}"))) } },
    )

    fun json(answer: Answer): ByteArray = (answer.body?.let { gson.toJson(it) } ?: "").toByteArray(Charsets.UTF_8)

    private fun query(s: String?): Map<String, String> = s.orEmpty().split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")

    /** The confirmed authorisation: back to redirect_uri with a code (query) or a token (fragment), and the request's state. */
    private fun authorise(q: Map<String, String>, service: String, responseType: String): Answer {
        val redirect = q["redirect_uri"] ?: return Answer(400, mapOf("error" to "invalid_request"))
        val state = q["state"]?.let { "&state=${enc(it)}" } ?: ""
        val account = store.all("outsideAccounts").firstOrNull { it["service"] == service }
        if (q["response_type"] != responseType || q["client_id"].isNullOrEmpty() || account == null)
            return Answer(302, location = "$redirect?error=${if (account == null) "access_denied" else "invalid_request"}$state")
        val grant = store.newId(if (responseType == "code") "code-" else "token-")
        return if (responseType == "code") {
            codes[grant] = account
            Answer(302, location = "$redirect?code=$grant$state")
        } else {
            tokens[grant] = account
            Answer(302, location = "$redirect#access_token=$grant&token_type=Bearer&expires_in=3600$state")
        }
    }

    /** A code is exchanged once. */
    private fun token(form: Map<String, String>): Answer {
        val account = form["code"]?.takeIf { form["grant_type"] == "authorization_code" }?.let { codes.remove(it) }
            ?: return Answer(400, mapOf("error" to "invalid_grant"))
        val token = store.newId("token-")
        tokens[token] = account
        return Answer(200, mapOf("access_token" to token, "token_type" to "Bearer", "expires_in" to 3600))
    }

    private fun withAccount(ex: HttpExchange, service: String, answer: (Obj) -> Answer): Answer {
        val account = tokens[ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()]?.takeIf { it["service"] == service }
        return account?.let(answer) ?: Answer(401, mapOf("error" to mapOf("code" to 401, "message" to "Invalid access token")))
    }
}
