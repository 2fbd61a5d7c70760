/*
 * Hosts the whole video-creation flow in one activity. The companion builders pack a
 * VideoCreationParcel and string-keyed extras into an Intent. onCreate copies those extras, or a
 * stored draft, into CreationViewModel's segment wrapper, picks the first screen, and hands the
 * same wrapper to VideoCreationViewModel so both view models share one session. The extras remain
 * shared state after onCreate, because the consume methods and navigateToState read them again,
 * and onSaveInstanceState with restoreIntentFromState carries them and the session id across
 * recreation. Trimmed clips come back through a callback whose handling depends on pendingAction,
 * and every exit goes through finishOrReturn.
 */
package com.mivolix.mitania.views.createVideo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import androidx.activity.viewModels
import com.app.resources.getString2
import com.app.resources.gson
import com.mivolix.mitania.views.soundeffects.SoundEffectsFragment
import com.solnelor.VoiceOverFragment
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.createVideo.CollabPreviewFragment
import com.lanranex.CreationPagerFragment
import com.lanranex.RemixPreviewFragment
import com.lanranex.createParcel
import com.mivolix.mitania.views.createVideo.submitTo.GuestPostFragment
import com.mivolix.mitania.views.createVideo.PreviewFragment
import com.zalvovel.CreationViewModel
import com.mivolix.mitania.viewModels.VideoCreationViewModel
import com.logging.Logger
import com.nexus.math.DeviceHelper
import com.nexus.math.addItemSafely
import com.nexus.math.setupTransparentStatusBar
import com.mivolix.mitania.views.createVideo.util.MIN_SECOND_COUNT
import com.cymevo.SelectCoverFragment
import com.mivolix.mitania.views.customViews.OnBoarding
import com.welsatra.SubmitScreenFragment
import com.evvanex.TagRizzlerSearchFragment
import com.template.flow.TemplatePreviewFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.dataModels.NOTCH_TYPE
import com.mivolix.mitania.models.dataModels.PipVideoInfo
import com.mivolix.mitania.models.dataModels.PostData
import com.mivolix.mitania.models.dataModels.SegmentInfo
import com.mivolix.mitania.models.dataModels.TitanTemplate
import com.mivolix.mitania.models.dataModels.VideoCreationParcel
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.graphql.Queries.NEXUS_POST_ORIGIN_TYPE
import com.mivolix.mitania.models.graphql.Queries.PROVENANCE_TYPE
import com.mivolix.mitania.models.responseModels.CommonSectionId
import com.mivolix.mitania.models.responseModels.GarvivikTemplate
import com.mivolix.mitania.models.responseModels.LoopPost
import com.mivolix.mitania.models.responseModels.Prompt
import com.mivolix.mitania.models.responseModels.Template
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.models.responseModels.TransitionPost
import com.mivolix.mitania.views.mainFeed.MainActivity
import com.mivolix.mitania.views.createVideo.videoTrim.VideoTrimActivity
import com.mivolix.mitania.views.createVideo.videoTrim.VideoTrimFragment
import com.mivolix.mitania.views.createVideo.TransitionsFragment
import com.renrenix.VideoEffectsFragment

class VideoCreationActivity : BaseActivity() {

    companion object {
        /**
         * Both result codes this class passes to finishOrReturn, 12 and 13, lie inside this range.
         */
        private val REQUEST_CODE_RANGE = (10..13)

        /**
         * IntRange is immutable, so callers get the same range object and cannot change it.
         */
        fun getRequestCodeRange(): IntRange = REQUEST_CODE_RANGE

        /**
         * Asks for camera tab 4 with a parcel that carries only the provenance. With no slideshow,
         * category or template extras and no LAUNCH_MOST_RECENT_TAB, navigateToState opens exactly
         * that tab. No CREATION_MODE is set, so onCreate falls back to NORMAL.
         */
        fun createMainCameraIntent(
            c: BaseActivity,
            provenance: PROVENANCE_TYPE?
        ): Intent {
            return Intent(c, VideoCreationActivity::class.java).apply {
                 putExtra(
                    "video_creation_parcel", createParcel(
                        provenance = provenance
                    )
                )
                putExtra("LAUNCH_CAMERA_AT_TAB", 4)
            }
        }

        /**
         * Asks for tab 3 and stores the category under LAUNCH_CAMERA_CATEGORY_NAME. That is a
         * different key from the one createCategoryTabIntent uses, and it is read only through
         * launchCameraCategoryName.
         */
        fun createCategoryNameIntent(
            c: BaseActivity,
            categoryName: String?,
            provenance: PROVENANCE_TYPE?
        ): Intent {
            return Intent(c, VideoCreationActivity::class.java).apply {
                putExtra(
                    "video_creation_parcel", createParcel(
                        provenance = provenance
                    )
                )
                putExtra("LAUNCH_CAMERA_AT_TAB", 3)
                // Never removed by this class, so the value stays readable for as long as the
                // activity lives.
                putExtra("LAUNCH_CAMERA_CATEGORY_NAME", categoryName)
            }
        }

        /**
         * Carries the same extras as createCategoryTabIntent but asks for tab 1 instead of 3.
         */
        fun createCameraCategoryIntent(
            c: BaseActivity,
            categoryName: String?,
            provenance: PROVENANCE_TYPE?
        ): Intent {
            return Intent(c, VideoCreationActivity::class.java).apply {
                 putExtra(
                    "video_creation_parcel", createParcel(
                        provenance = provenance
                    )
                )
                putExtra("LAUNCH_CAMERA_AT_TAB", 1)
                // Read through consumeLaunchCameraCategory, which removes it only when asked to,
                // so later reads still see it.
                putExtra("LAUNCH_CAMERA_CATEGORY", categoryName)
            }
        }

        fun createCategoryTabIntent(
            c: BaseActivity,
            categoryName: String?,
            provenance: PROVENANCE_TYPE?
        ): Intent {
            return Intent(c, VideoCreationActivity::class.java).apply {
                putExtra(
                    "video_creation_parcel", createParcel(
                        provenance = provenance
                    )
                )
                putExtra("LAUNCH_CAMERA_AT_TAB", 3)
                putExtra("LAUNCH_CAMERA_CATEGORY", categoryName)
            }
        }

        /**
         * Asks for tab 0. That only takes effect when no template extras or LAUNCH_MOST_RECENT_TAB
         * outrank it in navigateToState.
         */
        fun createDefaultCameraIntent(
            c: BaseActivity,
            provenance: PROVENANCE_TYPE?
        ): Intent {
            return Intent(c, VideoCreationActivity::class.java).apply {
                 putExtra(
                    "video_creation_parcel",
                    createParcel(
                        provenance = provenance
                    )
                )
                putExtra("LAUNCH_CAMERA_AT_TAB", 0)
            }
        }
        /**
         * The caller chooses the tab. The provenance is always MAIN_CAMERA, whatever screen
         * launched it.
         */
        fun createExperimentIntent(
            c: BaseActivity,
            startingTab: Int
        ): Intent {
            return Intent(c, VideoCreationActivity::class.java).apply {
                putExtra("EXPERIMENT_LAUNCH", true)
                putExtra(
                    "LAUNCH_CAMERA_AT_TAB",
                    startingTab
                )
                putExtra(
                    "video_creation_parcel",
                    createParcel(provenance = PROVENANCE_TYPE.MAIN_CAMERA)
                )
                // The category comes from a remote string at build time, so the value is fixed in
                // the Intent and later remote changes do not reach this launch.
                putExtra(
                    "LAUNCH_CAMERA_CATEGORY",
                    DeviceHelper.getRemoteString("launch_experiment_category")
                )
            }
        }

        /**
         * Carries a single template id plus an auto-trigger flag. No CREATION_MODE is put, so
         * onCreate sets NORMAL.
         */
        fun createGarvivikTemplateIntent(
            c: BaseActivity,
            garvivikTemplateId: String?,
            provenance: PROVENANCE_TYPE?,
            trendingFeedSource: String? = null,
            shouldAutoTrigger: Boolean = false
        ): Intent {
            return Intent(c, VideoCreationActivity::class.java).apply {
                putExtra(
                    "video_creation_parcel", createParcel(
                        provenance = provenance,
                        trendingFeedSource = trendingFeedSource
                    )
                )
                // When no slideshow ids or template category are present, this id makes
                // navigateToState open tab 3, outranking LAUNCH_CAMERA_AT_TAB.
                putExtra(
                    "INPUT_GARVIVIK_TEMPLATE_ID", garvivikTemplateId
                )
                // Read by consumeAutoTrigger, which returns false when the extra is absent.
                putExtra(
                    "INPUT_AUTO_TRIGGER", shouldAutoTrigger
                )
            }
        }

        /**
         * Passes the caller's parcel through as given. A null parcel means onCreate assigns no
         * parcel and creates no fresh PostData.
         */
        fun createAutoGarvivikPlusIntent(
            c: BaseActivity,
            parcel: VideoCreationParcel?
        ): Intent {
            return Intent(c, VideoCreationActivity::class.java).apply {
                putExtra(
                    "video_creation_parcel", parcel
                )
                // onCreate only ever turns this into reComputeGarvivikPlus = true. A false value
                // changes nothing on the wrapper.
                putExtra(
                    "AUTO_APPLY_GARVIVIK_PLUS", true
                )
            }
        }

        /**
         * Reuses the caller's parcel and has onCreate set motionTrackingEnabled on the segment
         * wrapper.
         */
        fun createMotionTrackingIntent(
            c: BaseActivity,
            parcel: VideoCreationParcel?
        ): Intent {
            return Intent(c, VideoCreationActivity::class.java).apply {
                putExtra(
                    "video_creation_parcel", parcel
                )
                putExtra(
                    "MOTION_TRACKING_ENABLED", true
                )
            }
        }

        /**
         * Carries the richest set of extras. Any of them left at null is stored as a null value,
         * and the matching getters read that back as null.
         */
        fun createSlideshowIntent(
            c: BaseActivity,
            garvivikTemplateIds: ArrayList<String>? = null,
            provenance: PROVENANCE_TYPE?,
            nexusSource: NEXUS_POST_ORIGIN_TYPE?,
            sourceScreen: String?,
            trendingFeedSource: String? = null,
            shouldAutoTrigger: Boolean = false,
            templateCategoryName: String? = null
        ): Intent {
            return Intent(c, VideoCreationActivity::class.java).apply {
                // A null list reads back as null. Any non-null list, even an empty one, sends the
                // camera to tab 1 in navigateToState.
                putStringArrayListExtra(
                    "INPUT_SLIDESHOW_TEMPLATE_ID", garvivikTemplateIds
                )
                putExtra(
                    "video_creation_parcel", createParcel(
                        provenance = provenance,
                        trendingFeedSource = trendingFeedSource
                    )
                )
                putExtra(
                    "SOURCE_SCREEN", sourceScreen
                )
                putExtra(
                    "INPUT_AUTO_TRIGGER", shouldAutoTrigger
                )
                // Stored as the enum name string. onCreate writes it onto the parcel's
                // nexusSource, replacing whatever createParcel put there.
                putExtra(
                    "NEXUS_SOURCE", nexusSource?.name
                )
                putExtra(
                    "TEMPLATE_CATEGORY_NAME", templateCategoryName
                )
            }
        }

        /**
         * Wraps one id in a list and delegates to createSlideshowIntent without a template
         * category. For example, id "a" gives ["a"], while a null id gives [], which is still
         * non-null and so still opens tab 1.
         */
        fun createSingleTemplateIntent(
            c: BaseActivity,
            garvivikTemplateId: String?,
            provenance: PROVENANCE_TYPE?,
            nexusSource: NEXUS_POST_ORIGIN_TYPE?,
            sourceScreen: String?,
            trendingFeedSource: String? = null,
            shouldAutoTrigger: Boolean = false
        ): Intent {
            return createSlideshowIntent(
                c = c,
                garvivikTemplateIds = arrayListOf<String>().apply {
                    garvivikTemplateId?.let { this.add(it) }
                },
                provenance = provenance,
                nexusSource = nexusSource,
                sourceScreen = sourceScreen,
                trendingFeedSource = trendingFeedSource,
                shouldAutoTrigger = shouldAutoTrigger
            )
        }

        /**
         * Marks the session GARVIVIK, carries the full template object, and reuses the caller's
         * parcel.
         */
        fun createGarvivikIntent(
            c: BaseActivity,
            garvivikTemplate: GarvivikTemplate?,
            parcel: VideoCreationParcel?
        ): Intent {
            return Intent(c, VideoCreationActivity::class.java).apply {
                putExtra(
                    "video_creation_parcel", parcel
                )
                putExtra(
                    "CREATION_MODE", "GARVIVIK"
                )
                putExtra(
                    "INPUT_GARVIVIK_TEMPLATE", garvivikTemplate
                )
                // The eligibility is a nullable Boolean. When the template or its meta is null,
                // the stored value is null, and getBooleanExtra in onCreate reads it as false.
                putExtra(
                    "MOTION_TRACKING_ENABLED", garvivikTemplate?.meta?.isMotionTrackEligible
                )
            }
        }

        /**
         * Marks the session TITAN. onCreate passes the template to applyTitanTemplate.
         */
        fun createTitanIntent(
            c: BaseActivity,
            titanTemplate: TitanTemplate?,
            parcel: VideoCreationParcel?
        ): Intent {
            return Intent(c, VideoCreationActivity::class.java).apply {
                putExtra(
                    "video_creation_parcel", parcel
                )
                putExtra(
                    "CREATION_MODE", "TITAN"
                )
                putExtra(
                    "INPUT_TITAN_TEMPLATE", titanTemplate
                )
            }
        }

        /**
         * Builds a parcel with no provenance. onCreate later fills the provenance from the track
         * when the track's provenance names a PROVENANCE_TYPE constant.
         */
        fun createMusicRecordingIntent(
            c: BaseActivity,
            track: Track,
            trendingFeedSource: String?,
            garvivikPostId: String?,
            isMotionTrackEligible: Boolean?
        ): Intent {
            Logger.log("Intent to launch camera for Track recording: $track ")
            return Intent(c, VideoCreationActivity::class.java).apply {
                putExtra(
                    "video_creation_parcel",
                    createParcel(trendingFeedSource = trendingFeedSource)
                )
                // With result code 13, finishOrReturn sees MUSIC rather than SPLASH_SCREEN and
                // opens MainActivity at feed position 1.
                putExtra(
                    "SOURCE_SCREEN", "MUSIC"
                )
                putExtra(
                    "MUSIC_TRACK", track
                )
                putExtra(
                    "CREATION_MODE", "TRACK_RECORDING"
                )
                putExtra(
                    "MOTION_TRACKING_ENABLED", isMotionTrackEligible
                )
                // When present, onCreate copies this id onto the parcel and marks the view model
                // prepared.
                putExtra(
                    "GARVIVIK_PLUS_RECREATION_POST_ID", garvivikPostId
                )
            }
        }

        /**
         * Recording over a track for a remix. The post ids travel inside the parcel, and
         * CREATION_SOURCE is passed to updateCreationSource.
         */
        fun createTrackRecordingIntent(
            c: BaseActivity,
            track: Track,
            isCameraRemixFlow: Boolean,
            postIds: List<String>,
            provenance: PROVENANCE_TYPE,
            trendingFeedSource: String?
        ): Intent {
            return Intent(c, VideoCreationActivity::class.java).apply {
                putExtra(
                    "video_creation_parcel",
                    createParcel(
                        provenance = provenance,
                        remixPostIds = postIds,
                        trendingFeedSource = trendingFeedSource
                    )
                )
                putExtra("MUSIC_TRACK", track)
                putExtra("CREATION_MODE", "TRACK_RECORDING")
                putExtra("CREATION_SOURCE", "REMIX")
                // onCreate copies this into isCameraRecordingRequested, which decides between the
                // capture screen and the remix preview in the remix branches.
                putExtra("LAUNCH_CAMERA_REMIX", isCameraRemixFlow)
            }
        }

        /**
         * Carries no parcel. A non-empty DRAFT_ID sends onCreate down the loadDraft path, which
         * skips every other extra.
         */
        fun createResumeDraftIntent(c: BaseActivity, draftId: String): Intent {
            return Intent(c, VideoCreationActivity::class.java).apply {
                putExtra("DRAFT_ID", draftId)
                putExtra("CREATION_RESUME_FLOW", true)
            }
        }

        /**
         * The template arrives as JSON and is parsed with gson in onCreate. The nexus source is
         * not nullable here, so NEXUS_SOURCE is always set.
         */
        fun createTemplateIntent(
            context: Context,
            templateJson: String,
            provenance: PROVENANCE_TYPE?,
            nexusSource: NEXUS_POST_ORIGIN_TYPE
        ): Intent {
            return Intent(context, VideoCreationActivity::class.java).apply {
                putExtra("INPUT_TEMPLATE", templateJson)
                putExtra(
                    "video_creation_parcel", createParcel(
                        provenance = provenance
                    )
                )
                putExtra("NEXUS_SOURCE", nexusSource.name)
            }
        }

        /**
         * The time slot extra is what makes onCreate start a push-notification analytics session.
         */
        fun createPersonalisedTemplateIntent(
            context: Context,
            personalisedInputTemplate: String?,
            timeSlot: String?,
            provenance: PROVENANCE_TYPE?
        ): Intent {
            return Intent(context, VideoCreationActivity::class.java).apply {
                putExtra("INPUT_TEMPLATE", personalisedInputTemplate)
                putExtra("INPUT_PERSONALISED_TEMPLATE_TIME_SLOT", timeSlot)
                putExtra(
                    "video_creation_parcel", createParcel(
                        provenance = provenance
                    ).apply {
                        // Set directly on the parcel because this builder puts no NEXUS_SOURCE
                        // extra, and that extra is the only thing in onCreate that would overwrite
                        // the value.
                        this.nexusSource = NEXUS_POST_ORIGIN_TYPE.NEXUS_PERSONALIZE.toString()
                    }
                )

            }
        }

        /**
         * Marks the session LOOPS. onCreate hands the post to setCameraLoopPost.
         */
        fun createLoopIntent(
            c: BaseActivity,
            loopPost: LoopPost?,
            provenance: PROVENANCE_TYPE?
        ): Intent {
            return Intent(c, VideoCreationActivity::class.java).apply {
                putExtra(
                    "video_creation_parcel",
                    createParcel(
                        provenance = provenance
                    )
                )
                putExtra("CREATION_MODE", "LOOPS")
                putExtra("INPUT_LOOP_POST", loopPost)
            }
        }
        /**
         * Marks the session TRANSITIONS. onCreate hands the post to setTransitionPost.
         */
        fun createTransitionIntent(
            c: BaseActivity,
            transitionPost: TransitionPost?,
            provenance: PROVENANCE_TYPE?
        ): Intent {
            return Intent(c, VideoCreationActivity::class.java).apply {
                putExtra(
                    "video_creation_parcel",
                    createParcel(
                        provenance = provenance
                    )
                )
                putExtra("CREATION_MODE", "TRANSITIONS")
                putExtra("INPUT_TRANSITION_POST", transitionPost)
            }
        }
        /**
         * The prompt travels only inside the parcel. No tab extra is put, so if this launch
         * reaches CAPTURE_VIDEO without LAUNCH_MOST_RECENT_TAB, the pager opens at tab 2.
         */
        fun createPromptIntent(
            c: BaseActivity,
            prompt: Prompt?,
            provenance: PROVENANCE_TYPE?,
            trendingFeedSource: String?
        ): Intent {
            return Intent(c, VideoCreationActivity::class.java).apply {
                putExtra(
                    "video_creation_parcel",
                    createParcel(
                        prompt = prompt,
                        trendingFeedSource = trendingFeedSource,
                        provenance = provenance,
                    )
                )
            }
        }

    }

    /**
     * Activity-scoped view model that owns the segment wrapper, draft loading and saving, and the
     * navigation-relevant session flags.
     */
    private val creationVM by viewModels<CreationViewModel>()
    /**
     * Second activity-scoped view model. onCreate points its segmentWrapper at creationVM's
     * wrapper, so both operate on one object.
     */
    private val videoCreationVM by viewModels<VideoCreationViewModel>()

    /***
     * Our video creation flow has additional states
     * below are enumeration for various transitions
     * this is to facilitate navigation
     */
    enum class Destination {
        // Each constant maps to exactly one branch in navigateToState.
        // CAPTURE_VIDEO_FROM_COLLAB_PREVIEW logs an event and then reuses CAPTURE_VIDEO.
        CAPTURE_VIDEO,
        CAPTURE_VIDEO_FROM_COLLAB_PREVIEW,
        SHOW_VIDEO_PREVIEW,
        ADD_VIDEO_DESCRIPTION,
        PREVIEW_COLLAB_VIDEO,
        COVER_ART_PHOTO,
        SOUND_EFFECTS,
        VIDEO_EFFECTS,
        VIDEO_TRANSITIONS,
        TAG_RIZZLERS,
        GUEST_POST,
        VOICE_OVER;
    }

    /**
     * Selects what handleSegmentResult does with a trimmed segment. It must be set before
     * openVideoTrim, and the default of -1 falls into the no-op branch.
     */
    private var pendingAction: Int = -1
    /**
     * Returns creationVM, through which every session read and write in this class goes.
     */
    fun getViewModel(): CreationViewModel = creationVM

    /**
     * Rebuilds the session from the Intent, loading a draft when DRAFT_ID is set and otherwise
     * copying each extra onto the segment wrapper. It then shares the wrapper with videoCreationVM
     * and opens the first screen. The order of these steps is what makes the draft and template
     * checks below see the right data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any extra is read, so that a recreated activity sees its original extras
        // and its session id as DRAFT_ID.
        restoreIntentFromState(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        window?.setupTransparentStatusBar()
        // Starts as prepared only when launched from the draft screen. The garvivik plus
        // recreation id further down can also switch this to true.
        getViewModel().setPrepared(intent.getStringExtra("NAVIGATED_FROM") == "DRAFT_SCREEN")
        // The empty default and orEmpty turn both a missing key and missing extras into "", which
        // selects the non-draft branch.
        val draftId = intent.extras?.getString("DRAFT_ID","").orEmpty()
        if (draftId.isNotEmpty()) {
            // Only the draft is loaded on this path. Every extra handled in the else branch,
            // including the parcel, track and templates, is ignored.
            getViewModel().loadDraft(draftId)
        } else {
            intent.getParcelableExtra<VideoCreationParcel>("video_creation_parcel")?.let {
                getViewModel().getSegmentWrapper().videoCreationParcel = it
                // Each new session starts with fresh PostData, but only when a parcel was passed.
                getViewModel().getSegmentWrapper().postData = PostData()
            }

            intent.getParcelableExtra<Track>("MUSIC_TRACK")?.let { track ->
                getViewModel().getSegmentWrapper().musicTrack = track
                getViewModel().setVideoDuration(track.trimDuration)
                // Only fills a missing provenance. For example, if track.provenance is the name of
                // an existing constant, that name is stored; an unknown name or a null parcel
                // leaves it unset.
                if (getViewModel().getSegmentWrapper().videoCreationParcel?.provenance == null) {
                    Queries.PROVENANCE_TYPE.values().find {
                        it.name == track.provenance
                    }?.let {
                        getViewModel().getSegmentWrapper().videoCreationParcel?.provenance = it.name
                    }
                }
            }

            val showRemixFlow = intent.getBooleanExtra("LAUNCH_CAMERA_REMIX", false)
            // Always written, so a launch without LAUNCH_CAMERA_REMIX explicitly sets the flag to
            // false.
            getViewModel().getSegmentWrapper().isCameraRecordingRequested = showRemixFlow
            intent.getStringExtra("CREATION_SOURCE")?.let { getViewModel().updateCreationSource(it) }
            // A missing CREATION_MODE falls back to NORMAL.
            intent.getStringExtra("CREATION_MODE")?.let { getViewModel().setCreationMode(it) }
                ?: getViewModel().setCreationMode("NORMAL")

            // The template, titan, transition and loop extras are applied independently. A launch
            // that carries several of them gets every matching setter called, in this order.
            intent.getParcelableExtra<GarvivikTemplate>("INPUT_GARVIVIK_TEMPLATE")?.let {
                getViewModel().setGarvivikTemplate(it)
            }

            intent.getParcelableExtra<TitanTemplate>("INPUT_TITAN_TEMPLATE")?.let {
                getViewModel().applyTitanTemplate(it)
            }

            intent.getParcelableExtra<TransitionPost>("INPUT_TRANSITION_POST")?.let {
                getViewModel().setTransitionPost(it)
            }

            intent.getParcelableExtra<LoopPost>("INPUT_LOOP_POST")?.let {
                getViewModel().setCameraLoopPost(it)
            }

            intent.getStringExtra("INPUT_TEMPLATE")?.let {
                // A template JSON that gson cannot parse makes fromJson throw here, before any
                // screen is opened.
                val template = gson.fromJson(it, Template::class.java)
                // Template mode is switched on before the template is set.
                getViewModel().setTemplateMode(true)
                getViewModel().setTemplate(template)

                // Only personalised template launches carry a time slot, so only they start this
                // analytics session.
                intent.getStringExtra("INPUT_PERSONALISED_TEMPLATE_TIME_SLOT")?.let {  timeSlot ->
                    val bundle = Bundle().apply {
                        // Uses the uptime clock, which does not jump when the wall clock is
                        // changed.
                        putLong(
                            "launch_time",
                            SystemClock.elapsedRealtime()
                        )
                        putString(
                            "cta_type",
                            "default"
                        )
                        putString("time_slot", timeSlot)
                        putString(
                            "id_campaign",
                            "nexus_personalization"
                        )
                        putString(
                            "template_id",
                            template.id
                        )
                        // Reports the user type from UserManager as it stands at launch.
                        putString(
                            "user_type",
                            if (UserManager.isGuest()) "guest" else "logged_in"
                        )

                        // Copies the stored preference value, defaulting to 1 when it was never
                        // written.
                        putInt(
                            "english_used",
                            RizzleApplication.prefs.getInt(
                                "PREVIOUS_USED_NEXUS_PERSONALISATION_TEXT_ID",
                                1
                            )
                        )
                    }
                    ThirdPartyAnalytics.setPushNotificationSession(bundle)
                }
            }

            // Runs after the parcel and its nexusSource are set, so this extra wins. Without a
            // parcel it is dropped.
            intent.getStringExtra("NEXUS_SOURCE")?.let {
                getViewModel().getSegmentWrapper().videoCreationParcel?.nexusSource = it
            }
            // The video path is only handed to the view model here. How it is converted is decided
            // there.
            intent.getStringExtra("CONVERT_TO_GARVIVIK_PLUS_VIDEO_PATH")?.let {
                getViewModel().setConvertToGarvivikPlusVideoPath(it)
            }
            // Like the motion tracking check below, this only ever switches the wrapper flag on,
            // never off.
            if (intent.getBooleanExtra("AUTO_APPLY_GARVIVIK_PLUS", false)) {
                getViewModel().getSegmentWrapper().reComputeGarvivikPlus = true
            }
            if (intent.getBooleanExtra("MOTION_TRACKING_ENABLED", false)) {
                getViewModel().getSegmentWrapper().motionTrackingEnabled = true
            }
            intent.getStringExtra("GARVIVIK_PLUS_RECREATION_POST_ID")?.let {
                getViewModel().getSegmentWrapper().videoCreationParcel?.garvivikPlusReCreationPostId = it
                // A recreation post id marks the session prepared even when the launch did not
                // come from the draft screen.
                getViewModel().setPrepared(true)
            }
        }

        // A draft keeps its id in VideoCreationViewModel, so the camera's backups update that draft.
        getViewModel().sessionId.takeIf { it.isNotEmpty() }?.let { videoCreationVM.loadDraftVideo(it) }
        // The camera and preview screens read the session from VideoCreationViewModel: they get
        // this one.
        videoCreationVM.segmentWrapper = getViewModel().getSegmentWrapper()
        // Without a music track, maxDurationForSong is left unchanged.
        videoCreationVM.segmentWrapper.musicTrack?.let { videoCreationVM.maxDurationForSong = it.trimDuration }

        // Each when picks the first branch that matches, so order matters. Collab, pip, gallery
        // and template drafts go to their screens even when shorter than MIN_SECOND_COUNT.
        // Only later flows hit the duration check and are sent back to capture.
        if (getViewModel().isDraft()) {
            // The camera and preview screens exit (not step back) and keep the draft for a draft's session.
            videoCreationVM.isLaunchedFromDraft = true
            // Draft routing. The duration check comes before the remix, titan and garvivik plus
            // branches, so for example a remix draft shorter than MIN_SECOND_COUNT returns to
            // capture without its last segment being examined.
            when {
                getViewModel().getSegmentWrapper().isCollabCreatorFlow -> {
                    when {
                        // A collab creator draft is sent back to capture only when it is flagged
                        // for re-recording; otherwise it opens the preview.
                        getViewModel().getSegmentWrapper().collabCreatorNeedsRecoding -> {
                            navigateToState(Destination.CAPTURE_VIDEO)
                        }
                        else -> {
                            navigateToState(Destination.SHOW_VIDEO_PREVIEW)
                        }
                    }
                }
                getViewModel().getSegmentWrapper().isCollabResponderFlow -> {
                    when {
                        // A pending scene download outranks re-recording, so the collab preview is
                        // shown first.
                        getViewModel().getSegmentWrapper().status == "SCENE_DOWNLOAD_PENDING" -> {
                            navigateToState(Destination.PREVIEW_COLLAB_VIDEO)
                        }
                        getViewModel().getSegmentWrapper().collabResponderNeedsRecording -> {
                            navigateToState(Destination.CAPTURE_VIDEO)
                        }
                        else -> {
                            navigateToState(Destination.SHOW_VIDEO_PREVIEW)
                        }
                    }
                }
                getViewModel().getSegmentWrapper().isPipReactFlow -> {
                    // Passing false here, and true after a fresh trim in handleSegmentResult, lets
                    // setPipVideo tell a restored pip clip from a newly trimmed one.
                    getViewModel().setPipVideo(getViewModel().getSegmentWrapper().pipReactVideoInfo!!, false)
                    navigateToFragment(PreviewFragment.newInstance(), TRANSITION.NONE, addToBackStack = true, withoutAnimation = false)
                }
                getViewModel().getSegmentWrapper().isGalleryUploadFlow -> {
                    navigateToFragment(PreviewFragment.newInstance(), TRANSITION.NONE, addToBackStack = true, withoutAnimation = false)
                }
                getViewModel().getSegmentWrapper().isTemplateFlow -> {
                    navigateToFragment(PreviewFragment.newInstance(), TRANSITION.NONE, addToBackStack = true, withoutAnimation = false)
                }
                getViewModel().getTotalDurationWithCurrentSegment() < MIN_SECOND_COUNT -> {
                    navigateToState(Destination.CAPTURE_VIDEO)
                }
                // Only a remix draft whose newest segment is a REMIX notch goes to preview.
                // Otherwise it must have camera recording requested, because error throws an
                // IllegalStateException and the activity is never shown.
                getViewModel().getSegmentWrapper().isRemixFlow -> {
                    getViewModel().getSegmentWrapper().segments.lastOrNull().let {
                        when (it?.notchType) {
                            NOTCH_TYPE.REMIX -> {
                                navigateToFragment(PreviewFragment.newInstance(), TRANSITION.NONE, addToBackStack = true, withoutAnimation = false)
                            }
                            else -> {
                                if (getViewModel().getSegmentWrapper().isCameraRecordingRequested) {
                                    navigateToState(Destination.CAPTURE_VIDEO)
                                } else {
                                    error("Remix creation was in illegal state ${getViewModel().getSegmentWrapper()}")
                                }
                            }
                        }
                    }
                }
                getViewModel().getSegmentWrapper().isTitanFlow -> {
                    // Searches from the end for any TITAN_REVEAL segment, so a reveal followed by
                    // other segments still opens the preview. With no reveal segment the draft
                    // returns to capture.
                    getViewModel().getSegmentWrapper().segments.findLast { it.notchType == NOTCH_TYPE.TITAN_REVEAL}?.let {
                        navigateToFragment(PreviewFragment.newInstance(), TRANSITION.NONE, addToBackStack = true, withoutAnimation = false)
                    } ?: run {
                        navigateToState(Destination.CAPTURE_VIDEO)
                    }
                }
                getViewModel().getSegmentWrapper().isConvertToGarvivikPlusFlow -> {
                    // Uses navigateToFragment's default transition, unlike the preview branches
                    // above that pass TRANSITION.NONE.
                    navigateToFragment(PreviewFragment.newInstance(), addToBackStack = true, withoutAnimation = false)
                }
                else -> navigateToState(Destination.SHOW_VIDEO_PREVIEW)
            }
        } else {
            // Fresh-session routing. As with the draft branch, the first matching flag decides, so
            // for example a remix flow that is also a template flow goes down the remix path.
            when {
                getViewModel().getSegmentWrapper().isRemixFlow -> {
                    when {
                        // A ready remix video skips capture. Without camera recording requested,
                        // the remix preview opens without being added to the back stack.
                        getViewModel().getSegmentWrapper().isRemixVideoReady -> {
                            navigateToFragment(PreviewFragment.newInstance(), TRANSITION.NONE, addToBackStack = true, withoutAnimation = false)
                        }
                        getViewModel().getSegmentWrapper().isCameraRecordingRequested -> {
                            navigateToState(Destination.CAPTURE_VIDEO)
                        }
                        else -> {
                            navigateToFragment(RemixPreviewFragment.newInstance(), TRANSITION.NONE, withoutAnimation = false)
                        }
                    }
                }
                // A new collab responder goes to capture unless the scene is still downloading.
                getViewModel().getSegmentWrapper().isCollabResponderFlow -> {
                    when {
                        getViewModel().getSegmentWrapper().status == "SCENE_DOWNLOAD_PENDING" -> {
                            navigateToState(Destination.PREVIEW_COLLAB_VIDEO)
                        }
                        else -> {
                            navigateToState(Destination.CAPTURE_VIDEO)
                        }
                    }
                }
                getViewModel().getSegmentWrapper().isPromoGalleryFlow -> {
                    when {
                        // An empty promo session needs an input_file extra to start trimming.
                        // Without one, a snack error is shown and no screen is opened.
                        getViewModel().getSegmentWrapper().isEmpty -> {
                            intent.getStringExtra("input_file")?.let { inputFile ->
                                startPromoGalleryFlow(inputFile, getViewModel().obtainNextSegment()?.filePath)
                            } ?: showSnack(getString2(R.string.error_promo_video_select), SNACK.ERROR)
                        } else -> {
                            // A promo session that already has segments resumes at the preview
                            // instead of trimming again.
                            navigateToFragment(PreviewFragment.newInstance(), TRANSITION.NONE, addToBackStack = true, withoutAnimation = false)
                        }
                    }
                }
                getViewModel().getSegmentWrapper().isTemplateFlow -> {
                    navigateToFragment(PreviewFragment.newInstance(), TRANSITION.NONE, addToBackStack = true, withoutAnimation = false)
                }
                // New garvivik and titan sessions always start at capture, with the tab chosen in
                // navigateToState.
                getViewModel().getSegmentWrapper().isGarvivikFlow || getViewModel().getSegmentWrapper().isTitanFlow -> {
                    navigateToState(Destination.CAPTURE_VIDEO)
                }
                getViewModel().getSegmentWrapper().isPostUpdateFlow -> {
                    // The post id comes from the "post" extra. Without it, error throws and the
                    // activity fails to start.
                    intent.getStringExtra("post")?.let { postId ->
                        navigateToFragment(SubmitScreenFragment.newInstanceWithPostId(postId), TRANSITION.NONE, withoutAnimation = false)
                    } ?: error("Post update flow requires post id")
                }
                getViewModel().getSegmentWrapper().isPipReactFlow -> {
                    // Prefers pip info already on the wrapper, then a raw video path that is
                    // trimmed to at most 60000 ms with pendingAction 1021, and throws when neither
                    // exists.
                    getViewModel().getSegmentWrapper().pipReactVideoInfo?.let {
                        getViewModel().setPipVideo(it, false)
                        navigateToState(Destination.CAPTURE_VIDEO)
                    } ?: intent?.getStringExtra("PIP_REACT_VIDEO_PATH")?.let {
                        pendingAction = 1021
                        openVideoTrim(VideoTrimFragment.newInstance(it, 60000L, VideoTrimActivity.PIP_REACT))
                    } ?: throw IllegalStateException()
                }
                // Checked after all the wrapper flags, so an editing session that also matches one
                // of the flows above takes that flow's screen instead.
                getViewModel().isEditingFlag() -> {
                    navigateToFragment(TemplatePreviewFragment.newInstance(), addToBackStack = true, withoutAnimation = false)
                }
                getViewModel().getSegmentWrapper().isConvertToGarvivikPlusFlow -> {
                    navigateToFragment(PreviewFragment.newInstance(), addToBackStack = true, withoutAnimation = false)
                }
                else -> navigateToState(Destination.CAPTURE_VIDEO)
            }
        }

        // Logs the provenance as it stands after the intent or the draft has been applied.
        Logger.log("onCreate provenance ${getViewModel().getSegmentWrapper().videoCreationParcel?.provenance}")
        // Marks the START_RECORD onboarding step done on every creation, draft or not.
        OnBoarding.getMarkAsDone(OnBoarding.Feature.START_RECORD)
    }

    /**
     * Records a destruction timestamp key in analytics. It then releases the view model's
     * resources and cancels its pending jobs before the framework tears the activity down.
     */
    override fun onDestroy() {
        ThirdPartyAnalytics.setKey(
            "creation_activity_destroyed",
            DeviceHelper.getAnalyticsDateKey()
        )
        getViewModel().releaseResources()
        getViewModel().cancelPendingJobs()
        super.onDestroy()
    }

    /**
     * Saves the session id and the full extras. restoreIntentFromState reverses both, so a
     * recreated activity reloads the session as a draft.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("VIDEO_ID", getViewModel().sessionId)
        outState.putBundle("INTENT", intent.extras)
        super.onSaveInstanceState(outState)
    }

    /**
     * Read fresh from the Intent on each access; null when the launch carried no category name.
     */
    val launchCameraCategoryName: String?
        get() {
            return intent?.getStringExtra("LAUNCH_CAMERA_CATEGORY_NAME")
        }

    /**
     * Merges the saved extras back into the current Intent. A non-empty saved session id then
     * overrides DRAFT_ID, which makes onCreate take the loadDraft path.
     */
    private fun restoreIntentFromState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            it.getBundle("INTENT")?.let {
                intent.putExtras(it)
            }

        }

        savedInstanceState?.getString("VIDEO_ID")?.let {
            if (it.isNotEmpty()) {
                intent.putExtra("DRAFT_ID", savedInstanceState.getString("VIDEO_ID"))
            }
        }

    }

    /**
     * Returns the id and removes it only when shouldConsume is true. navigateToState calls it
     * without consuming, so every later CAPTURE_VIDEO picks tab 3 again until some caller consumes
     * it.
     */
    fun consumeGarvivikTemplateId(shouldConsume: Boolean = false): String? {
        return intent?.getStringExtra("INPUT_GARVIVIK_TEMPLATE_ID")?.also {
            if (shouldConsume) intent?.removeExtra("INPUT_GARVIVIK_TEMPLATE_ID")
        }
    }

    /**
     * Reads through a copy of the extras bundle. Removing the key afterwards stops later calls,
     * and navigateToState, from seeing the list.
     */
    fun consumeSlideshowTemplateIds(shouldConsume: Boolean = false): ArrayList<String>? {
        return intent?.extras?.getStringArrayList("INPUT_SLIDESHOW_TEMPLATE_ID")?.also {
            if (shouldConsume) intent?.removeExtra("INPUT_SLIDESHOW_TEMPLATE_ID")
        }
    }

    /**
     * Any non-null name, even an empty string, makes navigateToState choose tab 1 until it is
     * consumed.
     */
    fun consumeTemplateCategoryName(shouldConsume: Boolean = false): String? {
        return intent?.extras?.getString("TEMPLATE_CATEGORY_NAME")?.also {
            if (shouldConsume) intent?.removeExtra("TEMPLATE_CATEGORY_NAME")
        }
    }

    /**
     * Removal is opt-in, so repeated calls without shouldConsume keep returning the same category.
     */
    fun consumeLaunchCameraCategory(shouldConsume: Boolean = false): String? {
        return intent?.getStringExtra("LAUNCH_CAMERA_CATEGORY")?.also {
            if (shouldConsume) intent?.removeExtra("LAUNCH_CAMERA_CATEGORY")
        }
    }

    /**
     * Returns false when absent. Because the flag is read before it is removed, a consuming call
     * still returns the value it had.
     */
    fun consumeAutoTrigger(shouldConsume: Boolean): Boolean {
        return intent.getBooleanExtra("INPUT_AUTO_TRIGGER", false).also {
            if (shouldConsume) intent?.removeExtra("INPUT_AUTO_TRIGGER")
        }
    }

    // Continues the pending flow once the trim screen has produced a segment; without one the session is dropped
    private fun handleSegmentResult(segmentInfo: SegmentInfo?) {
        // Only a non-null segment produces a result. Value 9, set by startPromoGalleryFlow,
        // prepares and uploads the segment before the preview opens; 10 only prepares it; 1021
        // sets the trimmed pip video and opens capture. Any other value does nothing and leaves
        // the activity open.
        val result = segmentInfo?.let { info ->
            when (pendingAction) {
                // Preparing and uploading run on the io scheduler and navigation runs on the main
                // thread. A failure is only logged and the trim screen stays.
                9 -> disposables.addItemSafely(getViewModel().prepareSegmentUpload(info).andThen(getViewModel().uploadNow())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            navigateToFragment(PreviewFragment.newInstance(), TRANSITION.NONE, addToBackStack = true, withoutAnimation = false)
                        },
                        { ThirdPartyAnalytics.logNonFatalError(it) }
                    ))
                10 -> disposables.addItemSafely(
                    getViewModel().prepareSegmentUpload(info)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {
                                navigateToFragment(PreviewFragment.newInstance(), TRANSITION.NONE, addToBackStack = true, withoutAnimation = false)
                            },
                            { ThirdPartyAnalytics.logNonFatalError(it) }
                        )
                )
                // The true flag marks this pip video as freshly trimmed, in contrast to the false
                // used when a stored one is restored.
                1021 -> {
                    getViewModel().setPipVideo(PipVideoInfo.getPipVideoInfo(info), true)
                    navigateToState(Destination.CAPTURE_VIDEO)
                }
                else -> Unit
            }
        }
        // A null segment clears the whole session and closes the activity rather than returning to
        // an earlier screen.
        if (result == null) {
            getViewModel().clearSession()
            finish()
        }
    }

    /**
     * The callback must be set before the fragment is shown so that every trim result reaches
     * handleSegmentResult. The trim screen goes on the back stack.
     */
    private fun openVideoTrim(newFragment: VideoTrimFragment) {
        newFragment.setTrimCallback(object : VideoTrimFragment.TrimCallback {
            override fun onSegmentTrimmed(segmentInfo: SegmentInfo?) {
                handleSegmentResult(segmentInfo)
            }
        })
        navigateToFragment(newFragment, TRANSITION.NONE, addToBackStack = true)
    }

    /**
     * pendingAction is set before the output path is checked, so a null output path leaves 9 set
     * but opens no trim screen.
     */
    private fun startPromoGalleryFlow(inputFile: String, outputFile: String?) {
        pendingAction = 9
        outputFile?.let {
            openVideoTrim(
                VideoTrimFragment.newInstanceWithOutput(inputFile, it, 60000L, VideoTrimActivity.CHANNEL_PROMO)
            )
        }
    }

    /**
     * Adds the collab post id, when the parcel has one, to the result under the "post" key.
     */
    fun finishWithResult(resultData: Intent, resultCode: Int) {
        getViewModel().getSegmentWrapper().videoCreationParcel?.collabPostId?.run {
            resultData.putExtra("post", this)
        }
        finishOrReturn(resultData, resultCode)
    }

    /**
     * Flags the drafts section for an update and saves the draft, then finishes with code 12 and a
     * success snack message for the caller to show.
     */
    fun finishWithSavedDraft() {
        UserManager.addSectionToUpdate(CommonSectionId.UPDATE_DRAFTS)
        getViewModel().saveDraft()
        val result = Intent()
            .putExtra("SNACK_MSG", getString2(R.string.video_saved_successfully))
            .putExtra("SNACK_MSG_TYPE", "SUCCESS")
        finishWithResult(result, 12)
    }

    /**
     * Code 13 opens MainActivity instead of returning a result: plainly when the source screen was
     * SPLASH_SCREEN, at feed position 1 otherwise. Every other code sets the result and finishes.
     */
    fun finishOrReturn(resultData: Intent? = null, resultCode: Int = Activity.RESULT_OK) {
        if (resultCode == 13) {
            when (intent?.getStringExtra("SOURCE_SCREEN")) {
                "SPLASH_SCREEN" -> MainActivity.launch(this)
                else -> {
                    MainActivity.launchWithFeedPosition(this, 1)
                }
            }
        } else {
            setResult(resultCode, resultData)
            finish()
        }
    }

    /**
     * setState, exitScreen and saveDraft are plain aliases for navigateToState, finishOrReturn and
     * finishWithSavedDraft.
     */
    fun setState(state: Destination) = navigateToState(state)

    fun exitScreen(resultData: Intent? = null, exitCode: Int = Activity.RESULT_OK) = finishOrReturn(resultData, exitCode)

    fun saveDraft() = finishWithSavedDraft()

    /**
     * Maps each Destination to one fragment. Only PREVIEW_COLLAB_VIDEO leaves the back stack
     * untouched; every other destination adds to it.
     */
    fun navigateToState(nextState: Destination) {
        when (nextState) {
            Destination.CAPTURE_VIDEO -> {
                // Priority is slideshow ids or template category (tab 1), then a garvivik template id
                // (tab 3), then the most recently used tab, then an explicit LAUNCH_CAMERA_AT_TAB,
                // then 2. For example, createCategoryNameIntent asks for tab 3 and carries no
                // template extras, so it opens at 3. A slideshow intent opens at 1 whatever tab it
                // also carries.
                val startingTab =
                    when {
                        consumeSlideshowTemplateIds() != null ||
                                consumeTemplateCategoryName() != null -> 1
                        consumeGarvivikTemplateId() != null -> 3
                        intent.getBooleanExtra("LAUNCH_MOST_RECENT_TAB", false) -> RizzleApplication.prefs.getInt(
                            "MOST_RECENT_CAMERA_TAB",
                            2
                        )
                        intent.hasExtra("LAUNCH_CAMERA_AT_TAB") -> intent.getIntExtra(
                            "LAUNCH_CAMERA_AT_TAB",
                            2
                        )
                        else -> 2
                    }

                // The pager is always added to the back stack, so each CAPTURE_VIDEO adds another
                // entry.
                navigateToFragment(CreationPagerFragment.newInstanceAtTab(startingTab), TRANSITION.NONE, addToBackStack = true, withoutAnimation = false)
            }
            Destination.CAPTURE_VIDEO_FROM_COLLAB_PREVIEW -> {
                // Logs a collaborating event with the parcel's collab post id as templateId, which
                // may be null, before opening capture.
                val bundle = Bundle()
                val parcel = getViewModel().getSegmentWrapper().videoCreationParcel
                bundle.putString("templateId", parcel?.collabPostId)
                RizzleEvent.collaborating.log(bundle)
                navigateToState(Destination.CAPTURE_VIDEO)
            }
            Destination.SHOW_VIDEO_PREVIEW -> {
                navigateToFragment(PreviewFragment.newInstance(), addToBackStack = true)
            }
            Destination.SOUND_EFFECTS -> {
                navigateToFragment(SoundEffectsFragment.newInstance(), addToBackStack = true)
            }
            Destination.VIDEO_EFFECTS -> {
                navigateToFragment(VideoEffectsFragment.newInstance(), addToBackStack = true)
            }
            Destination.VIDEO_TRANSITIONS -> {
                navigateToFragment(TransitionsFragment.newInstance(), addToBackStack = true)
            }
            Destination.ADD_VIDEO_DESCRIPTION -> {
                // The first screen on an empty back stack appears without animation; otherwise it
                // slides in from the right.
                navigateToFragment(
                    SubmitScreenFragment.newInstance(),
                    when {
                        supportFragmentManager.backStackEntryCount < 1 -> TRANSITION.NONE
                        else -> TRANSITION.RIGHT_TO_LEFT
                    },
                    addToBackStack = true
                )
            }
            Destination.PREVIEW_COLLAB_VIDEO -> {
                // Passes the "post" extra, which may be null, and does not add the preview to the
                // back stack.
                navigateToFragment(
                    CollabPreviewFragment.newInstance(
                        intent.getStringExtra(
                            "post"
                        )
                    ),
                    TRANSITION.NONE,
                    withoutAnimation = false
                )
            }
            Destination.COVER_ART_PHOTO -> {
                navigateToFragment(SelectCoverFragment.newInstance(), addToBackStack = true)
            }
            Destination.TAG_RIZZLERS -> {
                navigateToFragment(TagRizzlerSearchFragment.newInstance(), addToBackStack = true)
            }
            Destination.GUEST_POST -> {
                navigateToFragment(GuestPostFragment.newInstance(), addToBackStack = true)
            }
            Destination.VOICE_OVER -> {
                navigateToFragment(VoiceOverFragment.newInstance(), addToBackStack = true)
            }
        }
    }
}
