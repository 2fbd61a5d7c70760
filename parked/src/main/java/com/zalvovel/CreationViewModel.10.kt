package com.zalvovel

import android.graphics.Bitmap
import com.er.w
import com.media.render.PipController
import com.gt.a
import com.nexus.math.addItemSafely
import com.nexus.math.deleteFile
import com.nexus.math.getMediaDurationMs
import com.nexus.math.replaceAll
import com.evvalia.QueryPreCheck
import com.sp.b
import com.sp.r
import com.mivolix.mitania.models.UploadRepo
import com.mivolix.mitania.models.dataModels.Label
import com.mivolix.mitania.models.dataModels.NOTCH_TYPE
import com.mivolix.mitania.models.dataModels.RenderFilter
import com.mivolix.mitania.models.dataModels.SegmentInfo
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.dataModels.Sticker
import com.mivolix.mitania.models.dataModels.TemplateProjection
import com.mivolix.mitania.models.dataModels.TitanTemplate
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.realmExecute
import com.mivolix.mitania.models.requestModels.ViewNexusInput
import com.mivolix.mitania.models.responseModels.TransitionPost
import com.camera.filter.Filter
import com.tellelia.DepthEffectRenderer
import com.mivolix.mitania.filters.MediaEffectFilter
import com.mivolix.mitania.filters.TimeProgressFilter
import com.prinetra.PortraitMaskFilter
import java.io.File
import java.util.ArrayList
import java.util.UUID

class CreationViewModel : BaseViewModel() {

    lateinit var queryPreCheck : QueryPreCheck
    fun getTransitionsData(): r<List<TransitionPost>> {
        // A null query means there is no paging state yet, so the pre-check is reset before the
        // first page of 20 posts is fetched.
        if(queryPreCheck.query == null){
            queryPreCheck.reset()
        }

        return queryPreCheck.preCheck2 {
            getTransitionsRepo(this@CreationViewModel).getCameraTransitionPosts(20, taskHolder.query,false).D(com.nq.a.d())
                    .p { posts -> r.s { posts } }
        }
    }
    val taskHolder get() = queryPreCheck
    fun cancelPendingJobs(){
        depthEffectRenderer?.release()
        depthEffectRenderer?.destroy()
        setFilter(null)
    }
    private var encodingPending = false


    fun setPending(status: Boolean) {
        this.encodingPending = status
    }

    var dirty = false

    private var isGarvivikEnabled = false
    fun setPreviewing(status: Boolean) {
        this.isGarvivikEnabled = status
    }
    var uploadRepo = UploadRepo()
    var sessionId: String = ""
        get() {
            // An empty value is replaced by a new random id on the next read, so assigning ""
            // starts a new session id.
            if (field.isEmpty()) {
                field = UUID.randomUUID().toString()
            }

            return field
        }
    private var depthEffectRenderer: DepthEffectRenderer? = null
    private var sessionSlot: PortraitMaskFilter? = null

    fun addOverlayFilters(allEffectsAndFilters: List<RenderFilter>) {
        // The list is replaced first so the copy loop below only sees the new overlay filters.
        segmentWrapper.videoFilters.replaceAll(allEffectsAndFilters)
        for (filter in segmentWrapper.videoFilters.filter { it.type == "OVERLAY" }) {
            if (filter.filter is MediaEffectFilter) {
                val path = (filter.filter as MediaEffectFilter).filePath
                if (path != null) {
                    val file = File(path)
                    val copyRes = File(
                            SegmentWrapper.getOverLayEffectsResPath(segmentWrapper.baseDirectoryPath) + "/" + file.name + ".mp4"
                    )
                    // Overwrite lets the same effect be applied again; the copy gets the source
                    // name plus ".mp4".
                    file.copyTo(copyRes, overwrite = true)
                    filter.overlayFilePath = copyRes.absolutePath
                }
            }
        }
        // Persisted after overlayFilePath is set, so the stored filters point at the copies.
        persistVideoId()
    }

    var segmentWrapper = SegmentWrapper()

    val lastSegment : VideoSegment?
        get() {
            // In the collab responder flow the initiator's segments are skipped, so this is the
            // responder's last own segment or null.
            return if (segmentWrapper.isCollabResponderFlow) {
                segmentWrapper.segments.findLast { !it.isInitiatorSegment }
            } else
                segmentWrapper.segments.lastOrNull()
        }

    var defaultDurationMs = 15000L

    fun loadPreviewFilters(isGarvivik: Boolean?): r<List<Filter>> {
        return r.s {
            filterPresetTypes(isGarvivik)
        }
    }

    fun loadBitmap(source: String?): r<Bitmap> {
        return r.s {
            loadTitanBitmap(source)

        }
    }

    fun hasContent(): Boolean {
        return segmentWrapper.isNotEmpty() || segmentWrapper.isRemixFlow
                || segmentWrapper.isCollabFlow
                || segmentWrapper.isPipReactFlow
                || segmentWrapper.garvivikTemplate != null
                    || segmentWrapper.isPromptPresent
                    || segmentWrapper.isTitanFlow
    }

    fun addLabel2(label: Label) {
        segmentWrapper.labels.add(label)
        realmExecute {
            addLabel(label, this@realmExecute)
        }
    }

    fun removeSegment(file: VideoSegment?){
        if (file  == null) return
        // Files are deleted before the segment leaves the list; a segment that is not in the list
        // still loses its files.
        deleteFile(file.filePath)
        deleteFile(file.trimmedFilePath)
        deleteFile(file.alignImagePath)

        segmentWrapper.segments.remove(file)
        if (segmentWrapper.segments.isEmpty()) {
            // Emptying the list clears the session, but the overlays inside the removed time range
            // are still dropped below.
            clearSession(false)
        }

        // Drop the items that fall inside the removed segment
        segmentWrapper.soundEffects.removeAll { it.startTime >= file.startTime && it.startTime < file.endTime }
        segmentWrapper.voiceOvers.removeAll { it.startTime >= file.startTime && it.startTime < file.endTime }
        segmentWrapper.labels.removeAll { it.startTime >= file.startTime && it.startTime < file.endTime }
        segmentWrapper.stickers.removeAll { it.startTime >= file.startTime && it.startTime < file.endTime }
        segmentWrapper.reComputeGarvivikPlusOnSegmentChange()

        rebuildScenes()
        persistVideoId()

        setLoading(hasContent())
    }

    fun prepareSegmentUpload(info: SegmentInfo?): b {
        return b.q {
            applyGalleryUpload(info)
        }
    }

    fun prepareNexusSource(): b {
        return b.q {
            saveAndUploadInBackground()
        }
    }

    /**
     * 60 000 ms, that is one minute.
     */
    val maxDurationMs: Long
        get() = 60 * 1000L

    companion object {
        private val segmentDurationLimit: Int by lazy {
            Constants.MITANIA_SEGMENT_DURATION_LIMIT
        }
    }


    interface ExportListener {
        fun onProgress(progress: Float)
        fun onFinished(shouldGoNext: Boolean)
        fun onError(exportOption: Int, error: String)
    }

    enum class ExportOption {
        SAVE, SHARE, POST, ADVANCED_OPTIONS;
    }



        fun getShaderFilters(): List<RenderFilter> {
            val list = ArrayList<RenderFilter>()
            list.addAll(segmentWrapper.videoFilters.filter { it.type == "SHADER" }.map {
                // Each call puts a new TimeProgressFilter on the stored entry itself before
                // copying it, so the stored filters change too.
                it.filter = TimeProgressFilter(it.fragmentShader, true)
                RenderFilter.copyFrom(it)
            })
            return list
        }

        fun getFilterEffects(): List<RenderFilter> {
            val list = ArrayList<RenderFilter>()
            list.addAll(segmentWrapper.videoFilters.filter { it.type == "FILTER" }.map {
                it.filter = Filter.create(it.typeValue, true)
                RenderFilter.copyFrom(it)
            })
            return list

        }


   fun replaceVideoPath(videoPath: String){
           // Requires a current segment; a null one throws here. It is kept in a local so it
           // survives deleteAndClearSegments below.
           val segment = getCurrentSegment()
           segment!!.filePath = videoPath
           segment.duration = getMediaDurationMs(videoPath)
           // Trim is reset to the full length of the new file.
           segment.trimDuration = segment.duration
           segment.notchType = NOTCH_TYPE.NORMAL
           segmentWrapper.run {
               deleteAndClearSegments()
               segments.replaceAll(listOf(segment))
               setConvertToGarvivikPlusFlow(true)
           }

   }

    fun applyTitanTemplate(titanTemplate: TitanTemplate) {
        titanTemplate.moveDataToSegWrapper(segmentWrapper.id, segmentWrapper.baseDirectoryPath)
        segmentWrapper.titanTemplate = titanTemplate
        applyMusicTrack(segmentWrapper.titanTemplate?.trackForPost)
    }

    fun removeSticker(sticker: Any?) {
        if(sticker is Sticker) {
            segmentWrapper.stickers.removeAll { it.id == sticker.id }
            realmExecute {
                deleteSticker(sticker, this@realmExecute)
            }
        }
    }

    fun releaseResources() {
        sessionSlot?.release()
        sessionSlot?.destroy()
        setSelectedFilter(null)
    }

    /**
     * Returns the last segment with the initiator-previewed notch, or null if none has it.
     */
    fun findInitiatorPreviewIndex2(): Int? {
        var idx: Int? = null
        segmentWrapper.segments.forEachIndexed { index, segment ->
            if (segment?.notchType == NOTCH_TYPE.INITIATOR_PREVIEWED)
                idx = index
        }
        return idx
    }

    fun clearGarvivikSearchHistory() {
        com.mivolix.mitania.models.realm.clearGarvivikSearchHistory()
    }

    fun clearNexusSearchHistory() {
        com.mivolix.mitania.models.realm.clearNexusSearchHistory()
    }

    fun trackNexusView(nexusProjection: TemplateProjection?, percent: Long?, source: Queries.NEXUS_VIEW) {
        a.v("NEXUS_EVENT").a("viewNexus ${nexusProjection?.title} with duration ${percent} and source ${source.name}")
        val inputViewNexus = ViewNexusInput()
        inputViewNexus.templateId = nexusProjection?.id
        inputViewNexus.duration = percent
        inputViewNexus.source = source
        val viewNexusCall = uploadRepo.viewNexus(inputViewNexus)
        // Success and error are both ignored; the call is only tracked so the disposable can be
        // cleared.
        compositeDisposable.addItemSafely(viewNexusCall
                .D(com.nq.a.d())
                .B({ }, { }))
    }

    /**
     * Precondition: the current segments list has at least as many entries as newList, since each
     * index is looked up in it and a shorter list throws IndexOutOfBoundsException.
     */
    fun updateSegmentsAfterReorder(newList: List<VideoSegment>) {
        val alltransitions = newList.filter {
            it.isSegmentJustAfterTransitionBreakpoint
        }

        // The n-th segment that follows a transition breakpoint in the new order hands its
        // transition to the n-th breakpoint of the camera transition post; extra segments or
        // breakpoints are skipped by getOrNull.
        alltransitions.forEachIndexed { segmentIndex, segment ->

            segmentWrapper.cameraTransitionPost?.transitionBreakPoints?.getOrNull(segmentIndex)?.setEffect(segment.renderTransition)

        }

        newList.forEachIndexed { index, videoSegment ->
            val oldSegment = segmentWrapper.segments[index]

            // Taken from the segment that held this position before the reorder, so the shifts
            // below apply from where the old timeline had this slot.
            val segmentStartTime = oldSegment?.startTime ?: 0L

            // A transition with no duration counts as 0 ms, so adding one without a duration
            // changes neither trim nor timing.
            val oTD = if (oldSegment?.renderTransition == null || oldSegment.renderTransition?.duration == null) 0L else oldSegment.renderTransition!!.duration!!
            val nTD: Long = if (videoSegment.renderTransition == null || videoSegment.renderTransition?.duration == null) 0L else videoSegment.renderTransition!!.duration!!

            val addTransition = oldSegment?.renderTransition == null && videoSegment.renderTransition != null
            val removeTransition = oldSegment?.renderTransition != null && videoSegment.renderTransition == null
            val durationChange = (oTD != nTD)

            a.v("Transitions").a("Transition added: ${addTransition} | removed: ${removeTransition} | duration update: ${durationChange}")

            if(segmentWrapper.isRemixFlow) {
                a.v("Transitions").a("Trim start and Trim end before ${videoSegment.trimStartTime} ${videoSegment.trimDuration}")

                // In remix the segment keeps its end and grows backwards into the source by the
                // transition length. For example, adding a 500 ms transition to a segment trimmed
                // at 2000 ms for 3000 ms gives start 1500 and duration 3500.
                when {
                    addTransition -> {
                        videoSegment.trimDuration += nTD
                        videoSegment.trimStartTime -= nTD
                    }
                    removeTransition -> {
                        videoSegment.trimDuration -= oTD
                        videoSegment.trimStartTime += oTD
                    }
                    durationChange -> {
                        videoSegment.trimDuration += (nTD - oTD)
                        videoSegment.trimStartTime += (oTD - nTD)
                    }
                }
                a.v("Transitions").a("Trim start and Trim end after  ${videoSegment.trimStartTime} ${videoSegment.trimDuration}")
            }
            a.v("Transitions").a("old new ${videoSegment.renderTransition?.duration} ${oldSegment?.renderTransition?.duration} ")

            // Shift applied to everything starting at or after the old segment's start
            val transitionDuration = when {
                addTransition -> -nTD
                removeTransition -> oTD
                durationChange -> -nTD + oTD
                else -> 0L
            }

            a.v("Transitions").a("delta duration ${videoSegment.isCameraTransitionEnabled} ${transitionDuration}")

            // Each pass shifts every item at or after this slot, so an item late in the video
            // collects the deltas of all earlier slots.
            segmentWrapper.voiceOvers.filter {
                it.startTime >= segmentStartTime
            }.forEach {
                a.v("Transitions").a("moving voice over from ${it.startTime} -> ${it.startTime + transitionDuration}")
                it.startTime += transitionDuration
            }

            segmentWrapper.soundEffects.filter {
                it.startTime >= segmentStartTime
            }.forEach {
                a.v("Transitions").a("moving sound effect from ${it.startTime} -> ${it.startTime + transitionDuration}")
                it.startTime += transitionDuration
            }

            segmentWrapper.labels.filter {
                it.startTime >= segmentStartTime
            }.forEach {
                a.v("Transitions").a("moving label from ${it.startTime} -> ${it.startTime + transitionDuration}")
                it.startTime += transitionDuration
            }

            // Filters keep their length, so both ends move; the other item types only store a
            // start here.
            segmentWrapper.videoFilters.filter {
                it.startTime >= segmentStartTime
            }.forEach {
                a.v("Transitions").a("moving filter from ${it.startTime} -> ${it.startTime + transitionDuration}")
                it.startTime += transitionDuration
                it.endTime += transitionDuration
            }



            segmentWrapper.stickers.filter {
                it.startTime >= segmentStartTime
            }.forEach {
                a.v("Transitions").a("moving sticker from ${it.startTime} -> ${it.startTime + transitionDuration}")
                it.startTime += transitionDuration
            }

            // Start times are chained from the previous segment's end in the new order, so
            // segments stay back to back with no gaps.
            videoSegment.startTime = if(index == 0) 0 else newList[index - 1].endTime
            videoSegment.recordStartTime = if(index == 0) 0 else newList[index - 1].recordEndTime

            if(index == 0) videoSegment.cumulativeAudioDelay = 0

            videoSegment.cumulativeAudioDelay = w.R(newList, index - 1)

        }
        // Stored only after the loop, because each pass reads the old segment at the same index.
        segmentWrapper.segments.replaceAll(newList)
        persistVideoId()

    }

    var callback : PipController.PipState?=null


}
