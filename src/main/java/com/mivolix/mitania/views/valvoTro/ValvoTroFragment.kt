/*
 * Loads one screen response from the activity-scoped view model and fills three sections from it:
 * the lorsaRia users row, a list of pending collab requests and a carousel of collab templates.
 * initViews wires the static buttons once per created view. onResume then starts
 * getCollaboratorsData, which fetches on the io scheduler and hands the result to setScreenData on
 * the main thread, and setScreenData sets headers, counts, adapter contents and section
 * visibility. Posts that come back through onBaseActivityResult are removed from the adapters in
 * place. A shared preference flag records whether the onboarding hint has already been shown.
 */
package com.mivolix.mitania.views.valvoTro

import io.reactivex.rxkotlin.plusAssign
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.edit
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager

import com.mivolix.mitania.R
import com.mivolix.mitania.drawable
import com.mivolix.mitania.string
import com.mivolix.mitania.analytics.RizzleAnalytics
import com.mivolix.mitania.analytics.RizzleBaseEvent
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.isNullString
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.ValvoTroScreenResponse
import com.mivolix.mitania.viewModels.ValvoTroViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.valvoTro.lorsaRiaSearch.LorsaRiaSearchActivity
import com.mivolix.mitania.views.valvoTro.collabRequests.CollabRequestsActivity
import com.mivolix.mitania.views.valvoTro.collabRequests.CollabRequestsAdapter
import com.mivolix.mitania.views.collabTemplate.CollabTemplateActivity
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.customViews.CollabTemplateTransformer
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.mivolix.mitania.views.draftVideos.getDefaultChannelId
import com.mivolix.mitania.views.prompts.util.getVideoCreationData
import com.mivolix.mitania.views.channelPage.fullScreenPlayer.FullScreenVideoActivity
import com.yarolegovich.discretescrollview.DiscreteScrollView

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

import java.util.concurrent.TimeUnit

class ValvoTroFragment: BaseFragment() {

    companion object {
        /**
         * Key of a boolean in pref. Once it is true, onBoardIfRequired no longer shows the hint;
         * either the three-second timer or a tap on a help link sets it.
         */
        private const val PREF_KEY_ONBOARDED = "PREF_KEY_ONBOARDED_COLLAB_NOW"
        fun newInstance() = ValvoTroFragment()
    }

    /**
     * The adapters are fields of the fragment, not of its view, so they keep their items when the
     * view is recreated; the itemCount check in onResume depends on this.
     */
    private val lorsaRiaAdapter = LorsaRiaAdapter(this)
    private val collabRequestsAdapter = CollabRequestsAdapter(this, false)
    private val collabTemplatesAdapter = CollabTemplatesAdapter(this)
    /**
     * Scoped to the host activity, so the same ViewModelStore entry is shared with anything else
     * in that activity that asks for it.
     */
    val model: ValvoTroViewModel by activityViewModels()

    /**
     * True while the fragment is shown (added, not hidden, view attached); the templates adapter
     * starts playback only then.
     */
    val visible: Boolean
        get() = isVisible

    /**
     * The templates adapter shows the loader while its player buffers, and hides it when the
     * player plays or is idle, ended or paused.
     */
    fun updateLoader(show: Boolean) {
        // Safe call on view, so a call that arrives after the view is destroyed does nothing.
        view?.findViewById<View>(R.id.collab_templates_loader)?.let { if (show) it.show() else it.gone() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_collab_now, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Fetches only while the templates adapter reports no items, so returning from a launched
        // screen does not reload; after a failed load the count stays 0 and every resume retries.
        if(collabTemplatesAdapter.itemCount == 0){
            getCollaboratorsData()
        }
        RizzleAnalytics.logRizzleEvent(RizzleBaseEvent(RizzleEvent.collab_screen))
    }

    override fun onStop() {
        super.onStop()
        logFragmentActivityEvent(RizzleEvent.in_collab_now)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    fun removeCollabRequestsSection(){
        // Starts a delayed transition before the visibility change so the section collapses with
        // the default transition (null) instead of jumping.
        TransitionManager.beginDelayedTransition(requireView().findViewById<NestedScrollView>(R.id.collab_now_parent_layout), null)
        requireView().findViewById<RelativeLayout>(R.id.collab_requests_layout).gone()
    }

    private fun initViews() {
        TransitionManager.beginDelayedTransition(requireView().findViewById<NestedScrollView>(R.id.collab_now_parent_layout), null)
        // The header's back icon is reused as a close button that forwards to the activity's back
        // handling.
        requireView().findViewById<ImageView>(R.id.back_icon).setImageDrawable(drawable(R.drawable.ic_close))
        requireView().findViewById<ImageView>(R.id.back_icon).touch {
            activity?.onBackPressed()
        }
        requireView().findViewById<TextView>(R.id.header_label).gone()
        // Records the reason for leaving in the parent fragment's eventPayload before launching
        // the camera; if the parent is not a BaseFragment, nothing is recorded.
        requireView().findViewById<TextView>(R.id.save_text_view).click {(parentFragment as? BaseFragment)?.eventPayload?.put("reason_left", "free_camera"); launchCamera()}
        // The gallery flag picks both the icon and the tap action; when disabled, the tap opens an
        // explanatory dialog instead of the upload flow.
        if(UserManager.isGalleryUploadEnabled()) {
            requireView().findViewById<ImageView>(R.id.gallery_upload).setImageResource(R.drawable.ic_gallery_upload)
            requireView().findViewById<ImageView>(R.id.gallery_upload).touch {
                launchGalleryUpload()
                (parentFragment as? BaseFragment)?.eventPayload?.put("reason_left", "gallery_upload")
            }
        } else {
            requireView().findViewById<ImageView>(R.id.gallery_upload).setImageResource(R.drawable.ic_disabled_gallery_icon)
            requireView().findViewById<ImageView>(R.id.gallery_upload).touch {
                showGalleryUploadAlertDialog()
            }
        }


        requireView().findViewById<RecyclerView>(R.id.collabed_users_recycler).adapter = lorsaRiaAdapter
        requireView().findViewById<RecyclerView>(R.id.collab_requests_recycler).adapter = collabRequestsAdapter
        requireView().findViewById<DiscreteScrollView>(R.id.collab_templates_recycler).let { dsrv ->
            dsrv.adapter = collabTemplatesAdapter
            // Keeps two items on each side laid out so CollabTemplateTransformer can render the
            // neighbours of the centred template.
            dsrv.setOffscreenItems(2)
            dsrv.setItemTransformer(CollabTemplateTransformer())
            dsrv.addOnItemChangedListener(
                object : DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> {
                    override fun onCurrentItemChanged(
                        viewHolder: RecyclerView.ViewHolder?,
                        adapterPosition: Int
                    ) {
                        // Selection is pushed into the adapter first. The record button's label
                        // then depends on the position, e.g. with 5 items, position 4 reads
                        // create_your_collab and positions 0 to 3 read collab_now.
                        collabTemplatesAdapter.selectPosition(adapterPosition)
                        requireView().findViewById<Button>(R.id.collab_template_record)?.let {
                            it.text = if (adapterPosition == collabTemplatesAdapter.itemCount - 1) string(R.string.create_your_collab) else string(R.string.collab_now)
                        }
                    }
                }
            )
            dsrv.setSlideOnFlingThreshold(1200)
        }
        requireView().findViewById<TextView>(R.id.error_action_btn).touch {
            getCollaboratorsData()
        }
        requireView().findViewById<Button>(R.id.collab_template_record).touch {
            // The id of the current carousel feed decides the flow. A non-null id opens the
            // responder flow for that post, and no current feed or no id sends the user to the
            // initiator search.
            val post = collabTemplatesAdapter.getCurrentFeed()?.id
            if (post != null) goToResponderFlow(post)
            else {
                goToInitiatorSearch()
            }
        }
    }

    /**
     * Each launcher below goes through BaseActivity; if the host activity is of another type, the
     * cast yields null and nothing opens.
     */
    fun goToCollabTemplate(post: String){
        (activity as? BaseActivity)?.launchActivity(CollabTemplateActivity.createIntent(requireContext(), post))
    }

    fun goToInitiatorSearch() {
        (activity as? BaseActivity)?.launchActivity(LorsaRiaSearchActivity.createIntent(requireContext()))
    }

    private fun goToCollabRequests(){
        (activity as? BaseActivity)?.launchActivity(
            CollabRequestsActivity.createIntent(requireContext())
        )
    }

    private fun goToResponderFlow(postId: String) {
        (activity as? BaseActivity)?.launchCollabResponderFlow(postId, Queries.PROVENANCE_TYPE.COLLAB_TEMPLATE)
    }

    private fun launchCamera(){
        // The parcel is built with a null first argument, the COLLAB_SCREEN provenance and the
        // default channel id, and the intent is handed to the activity's creation flow rather than
        // started directly.
        val i = Intent(activity, VideoCreationActivity::class.java).also {
            it.putExtra(
                "video_creation_parcel", getVideoCreationData(
                    null, Queries.PROVENANCE_TYPE.COLLAB_SCREEN,
                    channelId = getDefaultChannelId()
                )
            ) }
        (activity as? BaseActivity)?.launchCreationFlow(i)
    }

    private fun launchGalleryUpload() {
        (activity as? BaseActivity)?.launchGalleryUpload(Queries.PROVENANCE_TYPE.COLLAB_SCREEN)
    }

    private fun getCollaboratorsData() {
        // Added to subscriptions alongside the onboarding timer. doOnSubscribe hides the error
        // view at the start of every attempt, so a retry from error_action_btn clears the previous
        // error first.
        subscriptions += model.getCollaboratorsData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { requireView().findViewById<View>(R.id.collab_now_error).gone() }
            .subscribe(
                {
                    // A null response is skipped and leaves the screen as it was.
                    it?.let { response -> setScreenData(response) }
                },
                {
                    // On failure the content is hidden and only the error view stays;
                    // setScreenData shows the content again after a later successful retry.
                    requireView().findViewById<View>(R.id.collab_now_error).show()
                    requireView().findViewById<NestedScrollView>(R.id.collab_now_parent_layout).gone()
                    it.printStackTrace() })
    }

    private fun setScreenData(response: ValvoTroScreenResponse) {
        // Headers are replaced only when the response carries them; otherwise the layout's text
        // stays.
        response.lorsaRia?.users?.header?.let { requireView().findViewById<TextView>(R.id.collab_title_header).text = it }
        response.collabTemplates?.header?.let { requireView().findViewById<TextView>(R.id.collab_templates_header).text = it }

        // The transition is begun on the header's parent so the visibility changes made below
        // animate within it.
        requireView().findViewById<TextView>(R.id.collab_title_header).parent.apply {
            this as ViewGroup
            TransitionManager.beginDelayedTransition(this, null)
        }
        requireView().findViewById<NestedScrollView>(R.id.collab_now_parent_layout).show()

        // Help links and onboarding are set up only when the response has a video URL; without
        // one, the hint is never shown by this code.
        response.lorsaRia?.videoUrl?.let { videoUrl ->
            val launchCollabIntro: (String) -> Unit = { url ->
                pref.edit {
                    putBoolean(
                        PREF_KEY_ONBOARDED,
                        true
                    )
                }
                requireView().findViewById<TextView>(R.id.collab_title_help_onboarding).gone()
                val intent = FullScreenVideoActivity.newInstance(
                    requireContext(),
                    url,
                    null,
                    1
                )
                (activity as? BaseActivity)?.launchActivity(intent)
            }
            requireView().findViewById<TextView>(R.id.collab_title_help).click {
                launchCollabIntro(
                    videoUrl
                )
            }
            requireView().findViewById<TextView>(R.id.collab_title_help_onboarding).click {
                launchCollabIntro(
                    videoUrl
                )
            }

            onBoardIfRequired()
        }

        //Set users collaborating count
        response.lorsaRia?.users?.collaboratingCount.let {
            // A missing or zero count hides the subtitle; e.g. a count of 12 is formatted into
            // x_are_collaborating_now and the subtitle is shown.
            if(it== null || it==0L)
                requireView().findViewById<TextView>(R.id.collab_title_sub).hide()
            else{
                requireView().findViewById<TextView>(R.id.collab_title_sub).text = String.format(string(R.string.x_are_collaborating_now), it)
                requireView().findViewById<TextView>(R.id.collab_title_sub).show()
            }
        }

        //Set collab crew
        val lorsaRia = response.lorsaRia?.users?.nodes
        val endCursor = response.lorsaRia?.users?.more
        // The nodes and the more value are passed together as the users and the end cursor on
        // every successful load.
        lorsaRiaAdapter.updateUsers(lorsaRia, true, endCursor)

        //Set collab requests
        val pendingCollabs = response.pendingCollabs?.posts?.nodes
        val pendingPageInfo = response.pendingCollabs?.posts?.pageInfo

        // The requests section is shown only when at least one pending post exists; otherwise the
        // whole layout is removed.
        if(!pendingCollabs.isNullOrEmpty()){
            requireView().findViewById<TextView>(R.id.collab_requests_title).text = response.pendingCollabs?.header
            requireView().findViewById<RelativeLayout>(R.id.collab_requests_layout).show()
            collabRequestsAdapter.addFeeds(pendingCollabs, false)
        }
        else{
            requireView().findViewById<RelativeLayout>(R.id.collab_requests_layout).gone()
        }

        // A null or empty end cursor, as judged by isNullString, hides show-all. Otherwise both
        // the title and the icon open the full requests screen. If pageInfo itself is null,
        // neither branch runs and show-all keeps its earlier state.
        pendingPageInfo?.let { pageInfo ->
            if (isNullString(pageInfo.endCursor)) {
                requireView().findViewById<ImageView>(R.id.collab_requests_show_all).gone()
            } else {
                requireView().findViewById<TextView>(R.id.collab_requests_title).touch {
                    goToCollabRequests()
                }
                requireView().findViewById<ImageView>(R.id.collab_requests_show_all).show()
                requireView().findViewById<ImageView>(R.id.collab_requests_show_all).touch {
                    goToCollabRequests()
                }
            }
        }

        //Set collab templates
        response.collabTemplates?.posts?.nodes?.let{
            // An empty template list hides the section, a non-empty one replaces the adapter's
            // feeds, and a null list is only logged and leaves the layout untouched.
            if(it.isEmpty())
                requireView().findViewById<LinearLayout>(R.id.collab_templates_layout).gone()
            else{
                requireView().findViewById<LinearLayout>(R.id.collab_templates_layout).show()
                collabTemplatesAdapter.setFeeds(it)
            }

        } ?: run {
            Timber.e("Must not happen - Templates are empty")
        }
    }

    /**
     * The same post id is dropped from both the requests and the templates adapter.
     */
    private fun removeTemplate(postId: String){
        collabRequestsAdapter.removeFeed(postId)
        collabTemplatesAdapter.removeFeed(postId)
    }

    override fun onBaseActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onBaseActivityResult(requestCode, resultCode, data)
        // Only request code 3 with a result intent is handled, and the post id is read from its
        // "post" extra.
        if(requestCode == 3 && data != null){
            data.getStringExtra("post")?.let {
                // 10 drops only the request; 12 and 13 drop the template as well
                when(resultCode){
                    10 -> collabRequestsAdapter.removeFeed(it)
                    12, 13 -> {
                        removeTemplate(it)
                    }
                    else -> {}
                }
            }
        }
    }

    private fun onBoardIfRequired(){
        // When the flag is unset, the hint is shown as soon as the timer is subscribed. It is
        // hidden three seconds later on the main thread, and only then is the flag stored.
        if(!pref.getBoolean(PREF_KEY_ONBOARDED, false)){
            subscriptions += Completable.timer(3, TimeUnit.SECONDS, Schedulers.computation())
                .doOnSubscribe{ requireView().findViewById<TextView>(R.id.collab_title_help_onboarding).show() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    requireView().findViewById<TextView>(R.id.collab_title_help_onboarding).gone()
                    pref.edit { putBoolean(PREF_KEY_ONBOARDED, true) }
                }, {
                })
        }
    }

    private fun showGalleryUploadAlertDialog() {
        // The dialog offers just one close button; the negative action is hidden.
        RizzleDialog.newInstance(requireActivity())
                .setTitle(string(R.string.unlock_gallery_upload_title))
                .setMessage(string(R.string.unlock_gallery_upload_message))
                .setPositiveText(string(R.string.text_close))
                .hideNegativeText(true).show()
    }
}
