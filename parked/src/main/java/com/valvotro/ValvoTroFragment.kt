/*
 * Builds the collabs screen with three sections: a row of crew users, a list of pending collab
 * requests and a carousel of collab templates. loadValvoTro fetches the screen through the view
 * model shared with the host activity, and onValvoTroLoaded fills the three adapters and decides
 * which sections are shown. P1 runs that load only while the templates adapter is still empty.
 * onActivityResult removes posts that child screens report back, and B1 detaches the adapters,
 * which setupViews attaches again.
 */
package com.valvotro

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.app.resources.getString2
import com.logging.Logger
import com.nexus.math.addDisposable
import com.nexus.math.hideView
import com.nexus.math.isNullOrEmptyString
import com.nexus.math.makeInvisible
import com.nexus.math.performHapticFeedback
import com.nexus.math.setDebouncedClickActionDefault
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.showView
import com.belvitro.ZoomPageTransformer
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.ValvoTroScreenResponse
import com.mivolix.mitania.views.channelPage.fullScreenPlayer.FullScreenVideoActivity
import com.mivolix.mitania.views.valvoTro.LorsaRiaAdapter
import com.mivolix.mitania.views.valvoTro.CollabTemplatesAdapter
import com.mivolix.mitania.views.valvoTro.lorsaRiaSearch.LorsaRiaSearchActivity
import com.mivolix.mitania.views.valvoTro.collabRequests.CollabRequestsActivity
import com.mivolix.mitania.views.valvoTro.collabRequests.CollabRequestsAdapter
import com.mivolix.mitania.views.collabTemplate.CollabTemplateActivity
import com.zalvovel.CollabScreenViewModel
import com.yarolegovich.discretescrollview.DiscreteScrollView
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_collab_now.*
import java.util.concurrent.TimeUnit

class ValvoTroFragment : BaseUploadFragment() {

    /**
     * Scoped to the host activity, so this fragment shares one view model instance with anything
     * else in that activity that asks for it.
     */
    private val viewModel by activityViewModels<CollabScreenViewModel>()
    /**
     * The adapters are fields, so they and their items outlive the views they are bound to; the
     * item count of templatesAdapter decides whether P1 reloads.
     */
    private val crewAdapter: LorsaRiaAdapter = LorsaRiaAdapter(this)
    private val requestsAdapter: CollabRequestsAdapter = CollabRequestsAdapter(this, false)
    private val templatesAdapter: CollabTemplatesAdapter = CollabTemplatesAdapter(this)

    override val screenName: String = "CollabsScreen"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_collab_now,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        // Animates the layout changes that the following view setup makes.
        TransitionManager.beginDelayedTransition(collab_now_parent_layout)
        toolbarTitleText.setText(R.string.text_collabs)
        left_icon.setTouchScaleFeedbackDefault {
            baseActivity?.onBackPressed()
        }

        lorsaRiaImagesRecyclerView.adapter = crewAdapter
        requestsRecyclerView.adapter = requestsAdapter
        templatesRecyclerView.apply {
            adapter = templatesAdapter
            // When the adapter already holds templates from an earlier load, P1 will not fetch
            // again, so the section is shown here instead of waiting for a response.
            if(templatesAdapter.itemCount>0){
                collab_templates_layout.showView()
            }
            // Keeps two extra carousel items laid out beyond the visible ones so the zoom
            // transformer can scale the neighbours.
            setOffscreenItems(2)
            setItemTransformer(ZoomPageTransformer())
            addOnItemChangedListener(DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> { viewHolder, pos ->
                onTemplatePageChanged(viewHolder, pos)
            })
            setSlideOnFlingThreshold(1200)
        }
        error_action_btn.setTouchScaleFeedbackDefault { loadValvoTro() }
        collab_template_record.setTouchScaleFeedbackDefault {
            collab_template_record.performHapticFeedback()
            // If there is no current template, or it has no id, the button opens the crew search
            // instead.
            val template = templatesAdapter.getCurrentFeed()?.id
            if (template != null) {
                openTemplateById(template)
            } else openCrewSearch()
        }
    }

    private fun openCrewSearch() {
        baseActivity?.apply {
            openActivityBuilder(LorsaRiaSearchActivity.Launcher.createIntent(requireContext()))
        }
    }

    fun openCollabTemplate(id: String) {
        baseActivity?.apply {
            openActivityBuilder(CollabTemplateActivity.Launcher.createIntent(requireContext(), id))
        }
    }

    /**
     * The fetch runs on the io scheduler and delivers on the main thread; the retry button calls
     * this again, and every subscription is added to disposables.
     */
    private fun loadValvoTro() {
        disposables.addDisposable(
            viewModel.getValvoTroScreen()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Clears an earlier error view before a retry starts.
                    collab_now_error.hideView()
                }
                .subscribe({
                    onValvoTroLoaded(it)
                }, {
                    collab_now_error.showView()
                    // On failure only the error view stays visible, until the retry button loads
                    // again.
                    collab_now_parent_layout.hideView()
                    it.printStackTrace()
                })
        )
    }

    /**
     * Each section is filled only from the parts of the response that are present; a missing part
     * leaves that section's views as they already were.
     */
    private fun onValvoTroLoaded(valvoTroScreenResponse: ValvoTroScreenResponse){
        val crew = valvoTroScreenResponse.lorsaRia
        crew?.users?.header?.let { header ->
            crewUsersHeaderTV.text = header
        }
        val templates = valvoTroScreenResponse.collabTemplates
        templates?.header?.let { header ->
            templatesHeaderTV.text = header
        }
        TransitionManager.beginDelayedTransition(crewUsersHeaderTV.parent as ViewGroup)
        collab_now_parent_layout.showView()
        crew?.videoUrl?.let { url ->
            collab_title_help.setDebouncedClickActionDefault { openVideo(url) }
            collab_title_help_onboarding.setDebouncedClickActionDefault { openVideo(url) }
            scheduleOnboardingHelp()
        }
        val count = crew?.users?.collaboratingCount
        // A count of 5 shows the formatted text, while 0 or null makes the subtitle invisible,
        // which keeps its space in the layout.
        if (count != 0L && count != null) {
            collab_title_sub.apply {
                text = String.format(getString2(R.string.x_are_collaborating_now), count)
                showView()
            }
        } else {
            collab_title_sub.makeInvisible()
        }
        crewAdapter.updateUsers(
            crew?.users?.nodes, true, crew?.users?.more
        )
        val pendingCollabs = valvoTroScreenResponse.pendingCollabs
        val feeds = pendingCollabs?.posts?.nodes
        // A null or empty request list hides the whole requests section.
        if (feeds.isNullOrEmpty()) {
            collab_requests_layout.hideView()
        } else {
            collab_requests_title.text = pendingCollabs?.header
            collab_requests_layout.showView()
            requestsAdapter.addFeeds(feeds, false)
        }

        // Show-all and the tappable title appear only when the page info has a non-empty end
        // cursor; with no page info, neither branch runs and the views keep their state.
        valvoTroScreenResponse.pendingCollabs?.posts?.pageInfo?.let { pageInfo ->
            if (pageInfo.endCursor.isNullOrEmptyString()) {
                collab_requests_show_all.hideView()
            } else {
                collab_requests_title.setTouchScaleFeedbackDefault {
                    openCollabRequestsActivity()
                }
                collab_requests_show_all.showView()
                collab_requests_show_all.setTouchScaleFeedbackDefault {
                    openCollabRequestsActivity()
                }
            }
        }
        val templateList = valvoTroScreenResponse.collabTemplates?.posts?.nodes
        // A null template list only logs and leaves the section untouched, while an empty list
        // hides it.
        if(templateList!=null){
            if (templateList.isNullOrEmpty()) {
                collab_templates_layout.hideView()
            } else {
                collab_templates_layout.showView()
                templatesAdapter.setFeeds(templateList)
            }
        }else{
            Logger.d("Must not happen - Templates are empty")
        }

    }

    /**
     * Animates the requests section away.
     */
    fun hideRequestsLayout(){
        TransitionManager.beginDelayedTransition(collab_now_parent_layout)
        collab_requests_layout.hideView()
    }


    private fun openCollabRequestsActivity(){
        baseActivity?.apply {
            openActivityBuilder(CollabRequestsActivity.Launcher.createIntent(requireContext()))
        }
    }

    /**
     * A later call after templates have arrived does not fetch again, but an empty template
     * response makes every call fetch. The analytics event is logged on every call.
     */
    override fun P1() {
        super.P1()
        if(templatesAdapter.itemCount==0) {
            loadValvoTro()
        }
        RizzleEvent.collab_screen.log()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 3 with a "post" extra is handled: result 10 removes the post from the
        // requests list, 12 or 13 removes it from both lists, and any other result is ignored.
        if(requestCode== 3){
            data?.apply {
                val postId = getStringExtra("post")
                if(postId!=null){
                    when(resultCode){
                        10-> requestsAdapter.removeFeed(postId)
                        12,
                        13->removePostFromLists(postId)
                    }
                }
            }
        }
    }

    private fun removePostFromLists(id: String) {
        requestsAdapter.removeFeed(id)
        templatesAdapter.removeFeed(id)
    }

    /**
     * Drops the link between the long-lived adapter fields and these RecyclerViews; setupViews
     * sets the adapters again.
     */
    override fun B1() {
        super.B1()
        lorsaRiaImagesRecyclerView.adapter = null
        requestsRecyclerView.adapter = null
        templatesRecyclerView.adapter = null
    }

    /**
     * With 4 templates, position 3 is the last one and gets the "create your collab" text, while
     * positions 0 to 2 get "collab now".
     */
    private fun onTemplatePageChanged(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
        templatesAdapter.selectPosition(pos)
        collab_template_record?.text = if (pos == templatesAdapter.itemCount - 1) {
            getString2(R.string.create_your_collab)
        } else {
            getString2(R.string.collab_now)
        }
    }

    private fun openVideo(url:String){
        // Opening the video counts as having seen the onboarding hint, so the flag is stored and
        // the hint is hidden before the player starts.
        appComponent.put("PREF_KEY_ONBOARDED_COLLAB_NOW" to true)
        collab_title_help_onboarding.hideView()
        val intent = FullScreenVideoActivity.Launcher.createIntentForUrl(requireContext(), url, null, 1)
        baseActivity?.openActivityBuilder(intent)
    }

    // Shows the onboarding hint on subscription and marks it as seen after three seconds.
    private fun scheduleOnboardingHelp(){
        // Runs only while the onboarding flag is unset. It is called on each load that has a video
        // URL, so every such load starts another timer until the flag is stored.
        if (!appComponent.getBoolean("PREF_KEY_ONBOARDED_COLLAB_NOW",false)) {
            disposables.addDisposable(
                Completable.timer(3, TimeUnit.SECONDS)
                    .doOnSubscribe {
                        // Runs on the subscribing thread, which here is the main thread that
                        // handles the load result.
                        collab_title_help_onboarding.showView()
                    }
                    .observeOn(
                        AndroidSchedulers.mainThread()
                    )
                    .subscribe({
                        // observeOn moves the timer's completion to the main thread before the
                        // view is touched; errors are ignored.
                        markOnboardingSeen()
                    }, {})
            )
        }
    }

    /**
     * Hides the hint and stores the flag that scheduleOnboardingHelp and openVideo both use.
     */
    private fun markOnboardingSeen(){
        collab_title_help_onboarding.hideView()
        appComponent.put("PREF_KEY_ONBOARDED_COLLAB_NOW" to true)
    }

    private fun openTemplateById(id: String) {
        // Passes the collab-template provenance, whereas openCollabTemplate launches
        // CollabTemplateActivity directly with only the id.
        baseActivity?.openTemplateWithProvenance(id, Queries.PROVENANCE_TYPE.COLLAB_TEMPLATE)
    }

    companion object Factory {
        /**
         * Creates the fragment without arguments; all data comes from the view model.
         */
        fun newInstance(): ValvoTroFragment = ValvoTroFragment()
    }
}
