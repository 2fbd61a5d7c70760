/*
 * Runs the draft upload queue as a foreground service. onStartCommand posts the progress
 * notification and calls triggerQueue, which loads a detached copy of one draft from Realm into
 * segmentWrapper and subscribes the upload chain on the io scheduler. The chain encodes the draft,
 * uploads pending scenes in order, uploads the main files to signed URLs, then creates the post
 * and deletes the stored draft and its folder. Progress and state reach the notification, the
 * bound UploadListener and the public fields through mainHandler. A success calls triggerQueue
 * again for the next draft; a failure stops the service.
 */
package com.mivolix.mitania.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.gardarel.SegmentEncoder
import com.mivolix.mitania.R
import com.mivolix.mitania.models.Progress
import com.mivolix.mitania.models.UPLOAD_STATE
import com.mivolix.mitania.models.UploadListener
import com.mivolix.mitania.models.dataModels.Scene
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.getAllPendingUploads
import com.mivolix.mitania.models.realm.getSegmentWrapper
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.realm.updateSceneUrl
import com.mivolix.mitania.models.responseModels.SignedMultipartUrl
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import timber.log.Timber
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * onStartCommand acts only on intents with exactly this action; any other intent is ignored but
 * still returns START_NOT_STICKY.
 */
const val ACTION_START_FOREGROUND_SERVICE = "ACTION_START_FOREGROUND_SERVICE"

/**
 * Uploads queued drafts one at a time: encodes the draft, uploads its scenes, uploads the video,
 * thumbnail and cover to signed URLs, then creates the post. Started with
 * ACTION_START_FOREGROUND_SERVICE (optionally with the extra DRAFT_ID); screens bind to it to
 * follow the state and progress of the upload in progress.
 */
class VideoUploadForegroundService : Service() {

    /**
     * In the shown code the stage only reaches the log line in sendProgress; the notification and
     * the listener receive the percent alone.
     */
    enum class UploadStage {
        GENERATE_LOOP_VIDEO,
        REENCODE_INITIATOR,
        ENCODE,
        SCENES_UPLOAD,
        UPLOAD
    }

    /**
     * Both binder names are in use by the screens that bind; one binder serves both.
     */
    open inner class ServiceBinder : Binder() {
        val service: VideoUploadForegroundService get() = this@VideoUploadForegroundService
    }

    inner class LocalBinder : ServiceBinder()

    private val binder = LocalBinder()
    /**
     * Upload callbacks run on io threads, so every write to currentState, uploadProgress and the
     * notification is posted here to run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val disposables = CompositeDisposable()
    private var uploadListener: UploadListener? = null
    /**
     * Set by cancelUpload and onDestroy, reset at the start of each draft in triggerQueue; other
     * code reads it through isCancelled.
     */
    private var cancelled = false
    /**
     * Guards triggerQueue so a second start command arriving during an upload does not start a
     * second chain.
     */
    private var uploading = false

    /**
     * Assigned in triggerQueue before the chain is subscribed; sendProgress and updateState read
     * it, so calling them before the first draft is taken throws
     * UninitializedPropertyAccessException.
     */
    lateinit var segmentWrapper: SegmentWrapper
    private val segmentEncoder: SegmentEncoder = SegmentEncoder()

    var currentState: UPLOAD_STATE? = null
        private set
    var uploadProgress: Int? = null
        private set
    var currentUploadingVideoId: String? = null
        private set

    override fun onCreate() {
        super.onCreate()
        // Sets the companion flag that isRunning reports to callers outside the service.
        running = true
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == ACTION_START_FOREGROUND_SERVICE) {
            // The notification is shown at 0 percent first; sendProgress later replaces it under
            // the same NOTIFICATION_ID as progress arrives.
            startForeground(NOTIFICATION_ID, buildNotification(0))
            triggerQueue(intent.getStringExtra("DRAFT_ID"))
        }
        // After the system kills the process the service is not recreated; it runs again only when
        // it is next started with the action.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        running = false
        // Setting cancelled and clearing the disposables first stops the running chain before the
        // encoder it uses is released.
        cancelled = true
        disposables.clear()
        segmentEncoder.release()
        super.onDestroy()
    }

    fun setUploadListener(listener: UploadListener?) {
        uploadListener = listener
    }

    fun isCancelled(): Boolean = cancelled

    /**
     * Stops the running upload when it is the given draft (its record is being deleted).
     */
    fun cancelUpload(draftId: String?) {
        // Only the draft now uploading is stopped; a null id or any other draft id leaves the
        // upload running.
        if (draftId == null || draftId != currentUploadingVideoId) return
        cancelled = true
        disposables.clear()
        uploading = false
        stopSelf()
    }

    /**
     * Takes the given draft if it is waiting to be uploaded, otherwise the oldest pending upload.
     * Only one upload runs at a time; the next one starts when it ends.
     */
    @Synchronized
    private fun triggerQueue(draftId: String? = null) {
        // @Synchronized plus this flag keeps one chain at a time, even though the success callback
        // calls triggerQueue again from an io thread.
        if (uploading) return
        // The requested draft wins; otherwise the first pending upload is taken. copyFromRealm
        // gives an unmanaged copy, so the chain can still read it after this Realm instance is
        // closed.
        val wrapper = realm().use { realm ->
            val requested = realm.getSegmentWrapper(draftId)
            val next = requested ?: realm.getAllPendingUploads().firstOrNull()
            next?.let { realm.copyFromRealm(it) }
        }
        // Nothing is left to upload, so the service ends itself.
        if (wrapper == null) {
            stopSelf()
            return
        }
        uploading = true
        cancelled = false
        segmentWrapper = wrapper
        currentUploadingVideoId = wrapper.id
        uploadProgress = 0
        disposables.add(
            upload()
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // The flag is cleared before the recursive call, otherwise triggerQueue would
                    // return at once and the next draft would never start.
                    uploading = false
                    triggerQueue()
                }, {
                    UploadErrorLogger(it)
                    // Resetting the flag lets a later start command, such as a retry, begin a new
                    // chain in this instance.
                    uploading = false
                    // A failed draft stays FAILED (the queue would pick it again at once, without
                    // end) until the drafts screen's retry starts the service for it.
                    stopSelf()
                })
        )
    }

    private fun upload(): Completable {
        // One LongRef is shared so that StartTimeRecorder writes the subscribe time and
        // FailureLogger reads it when the file uploads fail.
        val startTime = Ref.LongRef()
        // The same three-slot array is handed to SignedUrlsParser and to UrlFieldResolver, which
        // links the parsed URLs to the resolved fields.
        val urls = arrayOfNulls<SignedMultipartUrl>(3)
        // The steps run strictly in sequence through andThen; an error in any step skips all later
        // steps and reaches the error callback in triggerQueue.
        return Completable.fromAction(SegmentUploadingStatusSetter(this)::invoke)
            .doOnComplete { mainHandler.post { updateState(UPLOAD_STATE.UPLOADING) } }
            .andThen(encode())
            .andThen(uploadScenes())
            .andThen(
                NetworkClient.graphQuery(Queries.get3SignedUrls(), isMultiQuery = true)
                    .doOnError(ErrorCode202Handler(this)::invoke)
                    .flatMap { SignedUrlsParser(urls)(it) }
                    .flatMapObservable { Observable.fromIterable(it.filterNotNull()) }
                    .flatMapSingle {
                        // flatMapSingle subscribes each upload without waiting for the one before,
                        // so toList gathers the results in completion order rather than URL order.
                        SegmentUploader(
                            segmentWrapper.coverImagePath(),
                            this,
                            segmentWrapper.thumbnailPath(),
                            segmentWrapper.finalVideoPath(),
                            ProgressListener(this)
                        )(it)
                    }
                    .toList()
                    .doOnSubscribe(StartTimeRecorder(startTime)::invoke)
                    .doOnError(FailureLogger(startTime)::invoke)
                    .doOnError(UploadErrorCallback(this)::invoke)
                    .flatMapCompletable { UrlFieldResolver(urls, this)(it) }
            )
            // Deferred: the post takes the URLs the uploads above have just set.
            .andThen(Completable.defer { createPost() })
    }

    /**
     * Encodes the draft into its final video unless that was done already.
     */
    private fun encode(): Completable {
        // Both checks are needed: the flag alone would skip encoding even when the final video
        // file has since been deleted.
        if (segmentWrapper.isVideoProcessed && File(segmentWrapper.finalVideoPath()).exists()) {
            return Completable.complete()
        }
        return segmentEncoder.encodeWrapper(segmentWrapper, object : com.lannonia.IntListener {
            override fun onIndexChanged(i: Int) {
                sendProgress(this@VideoUploadForegroundService, UploadStage.ENCODE, i)
            }
        }, segmentWrapper.requiredBitRate())
            .doOnSubscribe(EncodePlaceholderAnalyticsTagger::invoke)
            .doOnError(EncodeErrorLogger::invoke)
            .doOnError(ErrorCode101Handler(this)::invoke)
            .andThen(Completable.fromAction { update { segmentWrapper.isVideoProcessed = true } })
    }

    /**
     * Scenes are encoded and uploaded one after another, each to its own signed URL.
     */
    private fun uploadScenes(): Completable {
        // Scenes that already have an originalUrl were uploaded on an earlier try and are skipped.
        // If none remain, no signed URLs are requested.
        val scenes = segmentWrapper.scenes.filterNotNull().filter { it.originalUrl.isEmpty() }
        if (scenes.isEmpty()) return Completable.complete()
        // Passed to SceneUrlsParser; it starts as an empty list so it is never read uninitialised.
        val result = Ref.ObjectRef<List<SignedMultipartUrl>>().apply { element = emptyList() }
        return NetworkClient.graphQuery(Queries.getSignedUrlsList("VIDEO", scenes.size))
            .flatMap { SceneUrlsParser(result)(it) }
            .doOnError(ErrorCode203Handler(this)::invoke)
            .flatMapCompletable { sceneUrls ->
                Observable.fromIterable(scenes.zip(sceneUrls)).concatMapCompletable { (scene, url) ->
                    segmentEncoder.encodeScene(segmentWrapper, scene)
                        .doOnError(SceneFileCleanupHandler(scene, this)::invoke)
                        .andThen(
                            NetworkClient.postData(url, File(scene.filePath), "video/mp4",
                                ScenesProgressListener(this, sceneUrls, url), segmentWrapper.id)
                                .retryWhen(RetryFlow(this))
                        )
                        .doOnSuccess(SceneUrlApplier(scene)::invoke)
                        .ignoreElement()
                }
            }
            .doOnError(ErrorCode204Handler(this)::invoke)
    }

    private fun createPost(): Completable {
        return NetworkClient.graphQuery(Queries.createPost(postVariables()))
            .doOnError(ErrorCode205Handler(this)::invoke)
            .flatMapCompletable { response ->
                val posts = JSONObject(response).optJSONArray("posts")
                // Ids are read from the response's posts array; a missing array or entries without
                // an id give a shorter or empty list.
                val postIds = ArrayList<String>()
                for (i in 0 until (posts?.length() ?: 0)) {
                    posts?.optJSONObject(i)?.optString("id")?.let { postIds.add(it) }
                }
                Completable.fromAction {
                    // The id is captured before the stored record is deleted, because the
                    // main-thread callback below still needs it.
                    val id = segmentWrapper.id
                    // The stored draft is deleted first, then its folder on disk, and only then
                    // are listeners told on the main thread.
                    realm().use { realm ->
                        realm.executeTransaction { realm.getSegmentWrapper(id)?.deleteFromRealm() }
                    }
                    File(segmentWrapper.baseDirectoryPath).deleteRecursively()
                    mainHandler.post {
                        uploadListener?.onPostCreated(postIds)
                        currentState = UPLOAD_STATE.SUCCESS
                        uploadListener?.onStateUpdated(id, UPLOAD_STATE.SUCCESS)
                    }
                }
            }
    }

    /**
     * The CreatePostInput fields read from the draft.
     */
    private fun postVariables(): Map<String, Any> {
        // Post fields that are null are left out of the map, and an empty channel id is also
        // omitted. The video map is always present, even when all four of its fields are null.
        val wrapper = segmentWrapper
        val variables = HashMap<String, Any>()
        variables["id"] = wrapper.id
        wrapper.postData?.title?.let { variables["title"] = it }
        wrapper.postData?.type?.let { variables["type"] = it }
        wrapper.postData?.collabScope?.let { variables["collabScope"] = it }
        wrapper.postData?.scheduledTime?.let { variables["scheduledTime"] = it }
        wrapper.postData?.tags?.let { variables["tags"] = it.toList() }
        wrapper.musicTrack?.id?.let { variables["trackId"] = it }
        wrapper.channelId().takeIf { it.isNotEmpty() }?.let { variables["channelId"] = it }
        val video = HashMap<String, Any>()
        wrapper.videoUrl?.let { video["originalUrl"] = it }
        wrapper.thumbnailUrl?.let { video["thumbnailUrl"] = it }
        wrapper.coverImageUrl?.let { video["coverImageUrl"] = it }
        wrapper.coverImageStartTime?.let { video["coverImageStartTime"] = it }
        variables["video"] = video
        return variables
    }

    /**
     * Runs the change on the working copy and writes it to the stored draft.
     */
    fun update(change: () -> Unit) {
        // The change is applied to the detached copy first; insertOrUpdate then overwrites the
        // stored draft with the whole copy, not only the changed field.
        change()
        realm().use { realm ->
            realm.executeTransaction { realm.insertOrUpdate(segmentWrapper) }
        }
    }

    fun reportError(errorCode: Int) {
        Timber.tag("UPLOAD_SERVICE").d("upload failed with $errorCode")
        // The error code and the failure mark are written in one update, so the stored draft
        // carries both.
        update {
            segmentWrapper.errorCode = errorCode
            FailureMarker(this)()
        }
        // FAILED is posted to the main thread like every other state change.
        mainHandler.post { updateState(UPLOAD_STATE.FAILED) }
    }

    fun updateProgress(stage: UploadStage, progress: Int) {
        sendProgress(this, stage, progress)
    }

    /**
     * Progress of scene index out of count, where the scene itself is at progress percent.
     */
    fun computeScenesProgress(index: Int, count: Int, progress: Int): Int =
        if (count <= 0) progress else (index * 100 + progress) / count

    /**
     * Progress of segment index out of size, where the segment itself is at progress percent.
     */
    fun calculateProgress(index: Int, size: Int, progress: Int): Int =
        if (size <= 0) progress else (index * 100 + progress) / size

    private fun updateState(state: UPLOAD_STATE) {
        currentState = state
        uploadListener?.onStateUpdated(segmentWrapper.id, state)
    }

    private fun buildNotification(progress: Int) =
        NotificationCompat.Builder(this, createChannel())
            .setSmallIcon(android.R.drawable.stat_sys_upload)
            .setContentTitle(getString(R.string.uploading_text))
            .setOnlyAlertOnce(true)
            .setProgress(100, progress, false)
            .build()

    private fun createChannel(): String {
        // Notification channels exist only from Android O onward; on older versions the returned
        // id is passed to the builder without creating a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.uploading_text), NotificationManager.IMPORTANCE_LOW)
            )
        }
        return CHANNEL_ID
    }

    companion object {
        private const val NOTIFICATION_ID = 1001
        private const val CHANNEL_ID = "video_upload"

        @Volatile
        private var running = false

        @JvmStatic
        fun isRunning(): Boolean = running

        @JvmStatic
        fun reportError(service: VideoUploadForegroundService, errorCode: Int) = service.reportError(errorCode)

        /**
         * Posts the progress to the notification and the bound listener on the main thread.
         */
        @JvmStatic
        fun sendProgress(service: VideoUploadForegroundService, stage: UploadStage, progress: Int) {
            // The id is read on the calling thread before posting, so the callback reports the
            // draft that was current when the progress was sent.
            val id = service.segmentWrapper.id
            service.mainHandler.post {
                Timber.tag("UPLOAD_SERVICE").d("$stage $progress")
                service.uploadProgress = progress
                val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                manager.notify(NOTIFICATION_ID, service.buildNotification(progress))
                service.uploadListener?.onProgressUpdated(id, Progress(progress))
            }
        }

        @JvmStatic
        fun setSceneUrl(url: SignedMultipartUrl, scene: Scene) {
            // As for the post's files, the "Key" field names the uploaded file.
            val uploadedUrl = url.fields.lastOrNull { it.key == "Key" }?.value ?: url.url
            scene.originalUrl = uploadedUrl
            // The in-memory scene and the stored record are both updated, so a retry sees the
            // scene as uploaded.
            updateSceneUrl(scene.filePath, uploadedUrl)
        }

        @JvmStatic
        fun getSegmentWrapper(service: VideoUploadForegroundService): SegmentWrapper = service.segmentWrapper

        @JvmStatic
        fun getSegmentEncoder(service: VideoUploadForegroundService): SegmentEncoder = service.segmentEncoder
    }
}
