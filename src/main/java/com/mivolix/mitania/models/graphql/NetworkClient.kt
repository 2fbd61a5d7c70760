/*
 * Sends every HTTP request the app makes: GraphQL queries, plain GETs and form POSTs, analytics
 * posts, multipart uploads, and file downloads with progress and cancellation. All clients are
 * derived from one base OkHttpClient. The GraphQL client adds the auth token and full client-info
 * headers, while the common client adds lighter headers and long timeouts for transfers. GraphQL
 * calls go through baseQuery, which posts the query, and graphQuery or multiQuery, which split the
 * reply into "data" or "errors" (the latter handled by extractError). Downloads record their Call
 * in downloadsInProgress so cancelDownload can stop the copy loop, and uploads carry a tag that
 * cancelUpload matches.
 */
package com.mivolix.mitania.models.graphql

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.mivolix.mitania.gson
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.analytics.RizzleAnalytics
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.helpers.SystemUtils
import com.mivolix.mitania.helpers.DownloadListener
import com.mivolix.mitania.helpers.ProgressRequestBody
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.models.ApiErrorException
import com.mivolix.mitania.models.DownloadCancelled
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.Progress
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.responseModels.ApiError
import com.mivolix.mitania.models.responseModels.SignedMultipartUrl
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import timber.log.Timber
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Collections
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object NetworkClient {

    private const val baseUrlProd = "https://app.mediahub.example"
    private const val baseUrlBeta = "https://beta.mediahub.example"
    private const val baseUrlQA = "https://beta.mediahub.example"

    private const val ANALYTICS_PROD = "https://stats.mediahub.example/api/event/collect"
    private const val ANALYTICS_BETA = "https://statsbeta.mediahub.example/api/event/collect"

    /**
     * Names the setting (system property or manifest meta-data) that points the client at another
     * server, e.g. one on this machine. Without it the hosts below are used.
     */
    const val BASE_URL_SETTING = "mitania.baseUrl"

    /** Prefix of the settings (system properties "mitania.host.<host>") that point an outside host getData calls at another server. */
    const val HOST_SETTING = "mitania.host."

    /**
     * The setting wins when present; otherwise QA builds use the beta host.
     */
    private val BASE_URL = baseUrlSetting() ?: if (SystemUtils.isBeta || SystemUtils.isQa) baseUrlBeta else baseUrlProd
    /**
     * BASE_URL has any trailing slash trimmed, so a setting of "x/" still gives "x/graphql" with a
     * single slash.
     */
    private val GRAPHQL_API = BASE_URL + "/graphql"
    private const val jsonMediaType = "application/json; charset=utf-8"
    private val JSON = jsonMediaType.toMediaTypeOrNull()
    private const val TIME_OUT = 10L
    private const val API_ERROR_HOOK = "https://hooks.slack.com/services/SLACK_WEBHOOK_PATH"
    /**
     * Plain client with no interceptors; the other two clients are built from it through
     * newBuilder, and getRemoteFileSize uses it directly.
     */
    private val okHttpClient = OkHttpClient()
    private var commonClient = getOkHttpBuilderForCommonClient().build()
    /**
     * The auth token is captured when this client is built, so it must be rebuilt through
     * invalidateGraphQLClient after the token changes.
     */
    private var graphClient = getOkHttpBuilderForGraphQL().build()
    /**
     * Keyed by the download tag, not always the URL; a download stays "in progress" only while its
     * tag is present, and removing the entry is what stops the copy loop.
     */
    private val downloadsInProgress = Collections.synchronizedMap(mutableMapOf<String, Call>())

    /**
     * A system property is checked first, then the application's manifest meta-data; blank values
     * are ignored at both steps, and null means the built-in hosts are used.
     */
    private fun baseUrlSetting(): String? {
        System.getProperty(BASE_URL_SETTING)?.takeIf { it.isNotBlank() }?.let { return it.trimEnd('/') }
        val app = RizzleApplication.instance
        return app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString(BASE_URL_SETTING)?.takeIf { it.isNotBlank() }?.trimEnd('/')
    }

    /**
     * Only the first entry of the "errors" array is turned into the returned ApiError; any further
     * entries are ignored.
     */
    private fun extractError(query: Pair<String, String>, json: JSONObject, code: Int): ApiError {
        val errors = json.getJSONArray("errors")
        val error: ApiError = gson.fromJson(errors.getJSONObject(0).toString(), ApiError::class.java)
        // A missing code is treated as -1, so only an explicit 401 reaches the session handling.
        if((error.code ?: -1) == 401) {
            if(UserManager.isGuest()) {
                if (SystemUtils.isDebug) {
                    ThirdPartyAnalytics.logNonFatalError(RuntimeException("Guest user auth error ${query.first} ${query.second}"))
                } else {
                    // error() throws IllegalStateException, so in non-debug builds a guest 401
                    // escapes from extractError instead of returning the ApiError.
                    error("Guest user auth error ${query.first} ${query.second}")
                }
            } else {
                // A signed-in user's 401 is only announced by a local broadcast; the request
                // itself still fails with the error below.
                LocalBroadcastManager.getInstance(RizzleApplication.instance).sendBroadcast(Intent("user.sesson.invalid"))
            }
        }
        // The report is fire-and-forget: the empty subscribe handlers mean a failed post to the
        // hook is ignored.
        if (SystemUtils.isDebug && code == 400) {
            postAnalytics(slackErrorJson(query, error), API_ERROR_HOOK)
                    .subscribe({}, {})
        }
        return error
    }

    /**
     * Builds a JSON body with a single "text" field combining the query name, error message, user
     * id and app version.
     */
    private fun slackErrorJson(query: Pair<String, String>, error: ApiError): String {
        val json = JsonObject()
        json.put("text",
                "Failed query: ${query.first} \n Error: " +
                        "${query.first}- ${error.message} \n User id: ${UserManager.userId}, version: ${SystemUtils.versionName}(${SystemUtils.versionCode}) \n " +
                        "Android is better than backend. Change my mind.")
        return json.toString()
    }

    /**
     * forGraphQL=true is used for the GraphQL client: 10 s connect with OkHttp's default read and
     * write limits, and BODY logging. Otherwise the limits are 30 s connect and one hour read and
     * write, since the common client also carries uploads and downloads, with BASIC logging. Release
     * builds log nothing.
     */
    private fun getGeneralOkhttpBuilder(forGraphQL: Boolean = false): OkHttpClient.Builder {
        // newBuilder keeps the base client's connection pool and dispatcher, so all three clients
        // share them, which is why cancelUpload can search one dispatcher.
        val builder = okHttpClient.newBuilder()
        val logging = HttpLoggingInterceptor()
        logging.level = if (!SystemUtils.isDebug) HttpLoggingInterceptor.Level.NONE else if (forGraphQL) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.BASIC
        // keep auth tokens out of the HTTP logs
        logging.redactHeader("Authorization")
        logging.redactHeader("tempAuthorization")
        builder.addInterceptor(logging)

        if(forGraphQL) {
            builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS)
        } else {
            builder.connectTimeout(30, TimeUnit.SECONDS)
            builder.readTimeout(1, TimeUnit.HOURS)
            builder.writeTimeout(1, TimeUnit.HOURS)
        }

        return builder
    }

    private fun getOkHttpBuilderForCommonClient(): OkHttpClient.Builder {
        val builder = getGeneralOkhttpBuilder()
        builder.addInterceptor(RequestCommonClientInterceptor())
        return builder
    }

    /**
     * The token defaults to the current access token at build time; RequestInterceptor then sends
     * that same value on every request.
     */
    private fun getOkHttpBuilderForGraphQL(authToken: String = UserManager.getAccessToken()): OkHttpClient.Builder {
        Timber.d("getOkHttpBuilderForGraphQL Creating okhttp client with Guest:${UserManager.isGuest()} and user id ${UserManager.userId}")
        val builder = getGeneralOkhttpBuilder(true)
        builder.addInterceptor(RequestInterceptor(authToken))
        return builder
    }

    /**
     * Must run whenever the access token or guest state changes, since the old client keeps
     * sending the token it was built with.
     */
    fun invalidateGraphQLClient() {
        graphClient = getOkHttpBuilderForGraphQL().build()
    }

    val ANALYTICS_URL: String
        get(){
            // Any build that is not prod, including debug, sends events to the beta collector.
            return if(SystemUtils.isProd) ANALYTICS_PROD else ANALYTICS_BETA
        }

    /**
     * The request runs blocking on the IO scheduler; the response is closed unread, so the HTTP
     * status is never checked and only transport failures reach onError.
     */
    fun postAnalytics(requestBody: String, url: String): Completable {
        return Completable.fromCallable {
            val body = requestBody.toRequestBody(JSON)
            val request = Request.Builder()
                    .url(url)
                    .post(body)
            Timber.d("sendAnalytics $requestBody")
            commonClient.newCall(request.build()).execute().close()
        }.subscribeOn(Schedulers.io())
    }

    fun getData(url: String, headers: Map<String, String>? = null): Single<String> {
        // If the URL parses and a system property HOST_SETTING plus its host is set, the request
        // goes to that value (trailing slashes trimmed) plus the original encoded path and
        // "?query". For example, path "/a/b" and query "c=1" give value + "/a/b?c=1"; otherwise
        // the URL is used unchanged.
        return Single.create { emitter ->
            val request = Request.Builder().url(url.toHttpUrlOrNull()?.let { u -> System.getProperty(HOST_SETTING + u.host)?.let { it.trimEnd('/') + u.encodedPath + (u.encodedQuery?.let { q -> "?$q" } ?: "") } } ?: url)

            headers?.let { headerMap ->
                headerMap.forEach {
                    request.addHeader(it.key, it.value)
                }
            }

            // The call runs blocking on whatever thread subscribes; any status is accepted, and a
            // missing body yields an empty string rather than an error.
            try {
                val response = commonClient.newCall(request.build()).execute()

                val responseBody = response.body?.string()
                emitter.onSuccess(responseBody ?: "")

            } catch (exception: Exception) {
                emitter.onError(exception)
            }
        }
    }

    /**
     * Sends the fields as a URL-encoded form, and runs on the subscribing thread since no
     * scheduler is set.
     */
    fun postRequest(url: String, headers: Map<String, String>? = null, body: Map<String, String>?): Single<String> {
        return Single.fromCallable {
            val request = Request.Builder()
                    .url(url)

            headers?.forEach { request.addHeader(it.key, it.value) }

            val formBody: FormBody.Builder = FormBody.Builder()
            body?.forEach { formBody.add(it.key, it.value)}
            request.post(formBody.build())

            // The HTTP status is not checked; only a null body is an error, reported as
            // NullResponse.
            commonClient.newCall(request.build()).execute().body?.string() ?: throw NullResponse()
        }
    }

    /**
     * Without isMultiQuery, query.first must be the top-level field name in "data", because only
     * that field is returned. A missing field throws JSONException, which the inner catch turns
     * into onError.
     */
    fun graphQuery(query: Pair<String, String>, isMultiQuery: Boolean = false, headers: Map<String, String>? = null, timeOut: Long? = null): Single<String> {
        return Single.create<String> {emitter ->
            try {
                val response = baseQuery(query, headers, timeOut)

                // If the subscriber left while the call ran, the response is closed and nothing is
                // emitted.
                if (emitter.isDisposed) {
                    response.close()
                    return@create
                }
                try {
                    // An empty or non-JSON body throws JSONException here and is passed to onError
                    // by the inner catch.
                    val json = JSONObject(response.body?.string() ?: "")
                    when {
                        json.hasAndChildrenNotNull("data") -> {
                            if (isMultiQuery) {
                                emitter.onSuccess(json.getJSONObject("data").toString())
                            } else {
                                emitter.onSuccess(json.getJSONObject("data").get(query.first).toString())
                            }
                        }
                        json.has("errors") -> {
                            // The failing query's name is stored on the error so callers can tell
                            // which request failed.
                            emitter.onError(ApiErrorException(extractError(query, json, response.code).apply { this.query = query.first }))
                        }
                        else -> {
                            emitter.onError(Exception("Unknown error in request"))
                        }
                    }
                } catch (e: Exception) {
                    emitter.onError(e)
                }

            } catch (e: IOException) {
                Timber.e(e)
                // Only IOException from the network call is caught here; emitting after disposal
                // is skipped.
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
        }
    }

    /**
     * Unlike graphQuery, a response with usable "data" succeeds even if "errors" is also present,
     * so partial failures come back together with the data.
     */
    fun multiQuery(query: Pair<String, String>, headers: Map<String, String>? = null, timeOut: Long? = null): Single<MultiQueryResponse> {
        return Single.fromCallable {
            val response = baseQuery(query, headers, timeOut)
            val json = JSONObject(response.body?.string() ?: "")
            when {
                json.hasAndChildrenNotNull("data") -> {
                    MultiQueryResponse().apply {
                        data = json.optJSONObject("data")
                        val type = object : TypeToken<ArrayList<ApiError>?>() {}.type
                        // When there is no "errors" array, an empty string is parsed instead.
                        errors = gson.fromJson(json.optJSONArray("errors")?.toString() ?: "", type)
                    }
                }
                json.has("errors") -> {
                    throw ApiErrorException(extractError(query, json, response.code))
                }
                else -> {
                    throw Exception("Unknown error in request")
                }
            }
        }
    }

    /**
     * Blocks until the response arrives; the caller must read or close the returned Response.
     */
    private fun baseQuery(query: Pair<String, String>, headers: Map<String, String>? = null, timeOut: Long? = null): Response{
        val body = query.second.toRequestBody(JSON)
        val request = Request.Builder()
                .url(GRAPHQL_API)
                .post(body)

        headers?.let { map ->
            map.forEach {
                request.addHeader(it.key, it.value)
            }
        }

        // A per-call timeout builds a short-lived copy of graphClient with only the read timeout
        // changed, leaving the shared client untouched.
        return (if (timeOut != null) graphClient.newBuilder().readTimeout(timeOut, TimeUnit.SECONDS).build() else graphClient)
            .newCall(request.build())
            .execute()
    }

    /**
     * Called on every GraphQL request, so it may also start a new analytics session when the old
     * one has expired, before reading the session id for x-session-id.
     */
    private fun getClientHeaders() : Map<String, String>{
        val androidID = Settings.Secure.getString(RizzleApplication.instance.contentResolver, Settings.Secure.ANDROID_ID)
        val analytics = RizzleAnalytics
        if(analytics.isSessionExpired()){
            analytics.createNewSession(RizzleAnalytics.NEW_SESSION_REASON.SESSION_EXPIRED)
        }

        return mapOf<String, String>(
                "clientinfo-appversion" to SystemUtils.versionName,
                "clientinfo-deviceid" to androidID,
                "clientinfo-appversioncode" to "${SystemUtils.versionCode}",
                "clientinfo-ostype" to "ANDROID",
                "clientinfo-osversion" to Build.VERSION.RELEASE,
                "clientinfo-timezone" to TimeZone.getDefault().id,
                "clientinfo-aid" to "${UserManager.advertisingId}",
                "clientinfo-devicemodel" to Build.MANUFACTURER + ":" + Build.MODEL,
                "x-session-id" to analytics.getSessionId()
        )
    }

    /**
     * Like getClientHeaders but without version code, timezone, advertising id or session id, and
     * with no analytics side effect.
     */
    private fun getCommonClientHeaders() : Map<String, String>{
        val androidID = Settings.Secure.getString(RizzleApplication.instance.contentResolver, Settings.Secure.ANDROID_ID)
        return mapOf<String, String>(
                "clientinfo-appversion" to SystemUtils.versionName,
                "clientinfo-deviceid" to androidID,
                "clientinfo-ostype" to "ANDROID",
                "clientinfo-osversion" to Build.VERSION.RELEASE,
                "clientinfo-devicemodel" to Build.MANUFACTURER + ":" + Build.MODEL
        )
    }

    /**
     * Returns true only when `name` holds an object with at least one child that is not null.
     * A "data" whose fields are all null counts as absent. For example,
     * {"data":{"a":null}} gives false, and the caller then falls through to the "errors" branch.
     */
    private fun JSONObject.hasAndChildrenNotNull(name: String): Boolean {
        if (!this.has(name) || this.optJSONObject(name) == null) {
            return false
        }
        val json = this.optJSONObject(name)
        json?.let { childObject ->
            val keys = childObject.keys()
            keys?.let {
                while (it.hasNext()) {
                    if (!childObject.isNull(it.next())) {
                        return true
                    }
                }
            }
        }
        return false
    }

    class RequestInterceptor(private val authToken: String) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val request: Request = chain.request()
                .newBuilder()
                .apply {
                    // The header name follows the guest state at request time, but the token is
                    // fixed when the client was built.
                    addHeader(if (UserManager.isGuest()) "tempAuthorization" else "Authorization", authToken)
                    getClientHeaders().forEach {
                        addHeader(it.key, it.value)
                    }
                }.build()
            return chain.proceed(request)
        }
    }

    class RequestCommonClientInterceptor : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val request: Request = chain.request()
                    .newBuilder()
                    .apply {
                        getCommonClientHeaders().forEach {
                            // Every header, including the device id, is written to the debug log
                            // on each request.
                            Timber.d("Header $it")
                            addHeader(it.key, it.value)
                        }
                    }.build()
            return chain.proceed(request)
        }
    }

    /**
     * Looks up the URL as the key, so it only finds downloads whose tag was left at its default,
     * the URL. Removing the entry makes the read loop stop on its next pass, and the partial file
     * is deleted here as well.
     */
    fun cancelDownload(url : String) {
        if(downloadsInProgress.containsKey(url)) {
            Timber.d("cancelDownload $url")
            val call = downloadsInProgress[url]
            call?.cancel()
            downloadsInProgress.remove(url)
            val file = SystemUtils.getFileForUrl(url)
            if (file.exists()) {
                file.deleteRecursively()
            }
        }
    }
    fun cancelUpload(tag : String?) {
        val client = commonClient
        // Checks queued calls, then running calls, cancelling at most one of each whose tag equals
        // the given value, i.e. the uploadVideoId passed to postData.
        client.dispatcher.queuedCalls().firstOrNull { it.request().tag() == tag   }?.cancel()
        client.dispatcher.runningCalls().firstOrNull { it.request().tag() == tag }?.cancel()
    }
    /**
     * The signed form fields go first and the file is added last under "file", wrapped in
     * ProgressRequestBody so the listener sees bytes as they are written.
     */
    fun postData(url: SignedMultipartUrl?, data: File, mimeType: String, listener: ProgressRequestBody.ProgressListener? = null ,uploadVideoId: String = ""): Single<SignedMultipartUrl> {
        println("Putting data ${url?.url} using $mimeType and listener ${listener}")

        // defer rebuilds the body and request on each subscription, so a retry sends a fresh
        // upload.
        return Single.defer {
            Single.create<SignedMultipartUrl> { emitter ->
                val requestBodyBuilder: MultipartBody.Builder =
                        MultipartBody.Builder().setType(MultipartBody.FORM)

                url?.fields?.forEach {
                    requestBodyBuilder.addFormDataPart(it.key, it.value)
                }


                val typedFile: RequestBody =
                        data.asRequestBody(mimeType.toMediaTypeOrNull())
                requestBodyBuilder.addFormDataPart(
                        "file", data.name,
                        typedFile
                )

                val requestBody: RequestBody = requestBodyBuilder.build()
                val body = ProgressRequestBody(requestBody, listener)
                Timber.d("postData created body with listener ${listener}")
                val request = Request.Builder()
                    .url(url?.url ?: "")
                    .tag(uploadVideoId)
                    .post(body)
                    .build()

                // Runs asynchronously on the shared dispatcher, so the upload can be cancelled by
                // tag while in flight.
                commonClient.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        e.printStackTrace()
                        emitter.onError(e)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // On success the given SignedMultipartUrl is emitted back; any non-2xx
                        // reply becomes an Exception carrying the status code and body.
                        if (response.isSuccessful && url != null) {
                            response.close()
                            emitter.onSuccess(url)
                        } else {
                            emitter.onError(
                                    Exception("Error ${response.code} ${response.body?.string()}")
                            )

                        }
                    }
                })
            }
                .doOnError {
                }
        }


    }

    /**
     * tag defaults to url; pass the same tag to cancelDownload only when it is the URL, since that
     * method looks up by URL. The work runs on the subscribing thread, as no scheduler is set
     * here.
     */
    fun downloadFile(url: String, file: File, listener: DownloadListener? = null, useScopedStorage: Boolean = true, tag : String = url): Completable {

        Timber.d("SSR : INSIDE Download")

        return Completable.fromCallable {
            downloadFileInternal(file, url, listener, tag, useScopedStorage)

        }
    }

    private fun downloadFileInternal(file: File, url: String, listener: DownloadListener?, tag: String, useScopedStorage: Boolean) {

        Timber.d("SSR : INSIDE Download Completable")

        Timber.d("Downloading at ${file.absolutePath} from ${url} using listener ${listener} ${Thread.currentThread().name}")
        // An existing file counts as already downloaded: its size and a success flagged true are
        // reported without any request.
        if (file.exists()) {
            listener?.fileSize(File(file.absolutePath).length().toFloat())

            listener?.downloadSuccess(file.absolutePath, true)
        } else {


            var input: BufferedInputStream? = null
            var output: OutputStream? = null
            try {

                val request = Request.Builder().url(url).build()
                val call = commonClient.newCall(request)
                // Registered before execute so that a cancel during connection or reading can find
                // the call.
                downloadsInProgress[tag] = call
                val response = call.execute()
                // A non-2xx reply is thrown as IOException; the catch below deletes the file,
                // tells the listener and rethrows.
                if (!response.isSuccessful) {
                    response.close()
                    throw IOException("HTTP ${response.code}")
                }
                Timber.d("Downloading at ${file.absolutePath} size ${response.body?.contentLength()}")

                input = BufferedInputStream(response.body?.byteStream())

                // Scoped storage streams are used only above API 28 and when requested; otherwise
                // the file is written directly.
                output = if (Build.VERSION.SDK_INT > 28 && useScopedStorage) {
                    SystemUtils.getScopedStorageStream(file)
                } else {
                    FileOutputStream(file)
                }

                // Copies in 1 KB chunks and checks the cancel entry before each read, so a cancel
                // takes effect within one chunk.
                val data = ByteArray(1024)
                var total: Long = 0
                var count: Int
                val fileLength = response.body?.contentLength() ?: 0L
                listener?.fileSize(fileLength.toFloat())
                val progress = Progress()
                while (true) {
                    if (!downloadsInProgress.containsKey(tag)) {
                        Timber.d("Download Cancelled $url")
                        break
                    }
                    count = input.read(data)
                    if (count == -1) break

                    total += count
                    output?.write(data, 0, count)
                    progress.downloadedSize = total
                    // Percent of the reported length; for example 1024 of 2048 bytes gives 50. The
                    // listener is only called when the whole-number percent changes, not on every
                    // chunk.
                    val newProgress = ((total / (fileLength.toFloat())) * 100).toInt()
                    if(newProgress != progress.progressPercent){
                        listener?.updateProgress(progress)
                    }
                    progress.progressPercent = newProgress
                }
                // Anything short of the reported length, such as after a cancel, deletes the file
                // and reports DownloadCancelled. With no reported length, only a cancel does.
                if(total == fileLength || (fileLength < 0 && downloadsInProgress.containsKey(tag))) {
                    listener?.downloadSuccess(file.absolutePath)
                }else{
                    file.delete()
                    listener?.downloadFailed(DownloadCancelled())
                }
                // no longer tracked, so later cancel requests are ignored
                downloadsInProgress.remove(tag)

            } catch (e: Exception) {
                // Any failure, including the IOException raised when cancel() aborts the call
                // mid-read, removes the partial file and is both reported and rethrown so the
                // Completable fails.
                file.delete()
                listener?.downloadFailed(e)
                throw (e)
            }

            finally {
                // Streams are flushed and closed on every path, including success, cancellation
                // and error.
                output?.flush()
                output?.close()
                input?.close()

            }
        }


    }

    /**
     * Uses the bare client, so no client-info headers or logging are added and default timeouts
     * apply.
     */
    fun getRemoteFileSize(url: String): Single<Long> {

        return Single.fromCallable {
            var result: Long = 0

            val request: Request = Request.Builder()
                    .url(url)
                    .head()
                    .build()
            var response: Response? = null
            try {
                // The header is taken from the HEAD reply, which has no body to read.
                response = okHttpClient.newCall(request).execute()
                // OkHttp reports the header length here even though the HEAD body is empty
                result = response.header("content-length", "0")?.toLong() ?: 0
            } catch (e: IOException) {
                // A network failure is logged and gives 0 instead of an error; a non-numeric
                // header still throws and fails the Single.
                Timber.e(e)
            } finally {
                response?.close()
            }



            // Returns 0 when the header is missing or the request failed.
            result
        }.subscribeOn(Schedulers.io())
    }

}
