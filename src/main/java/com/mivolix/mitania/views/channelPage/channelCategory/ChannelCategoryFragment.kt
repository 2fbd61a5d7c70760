/*
 * Shows the channel categories as a list of chips, loaded from a ChannelViewModel shared with the
 * host activity, and requires at least one to be picked before going on. The load runs on an IO
 * thread and hands its results to the adapter on the main thread, along with the view model's
 * saved selection. A progress bar and a retry-able error layout surround the load. Pressing next
 * copies the adapter's selection into the view model and then asks the host
 * ChannelCreationActivity to update or to create the channel, depending on its flow.
 */
package com.mivolix.mitania.views.channelPage.channelCategory

import io.reactivex.rxkotlin.plusAssign
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.clearAndAddAll
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.showIf
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.viewModels.ChannelViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.channelPage.ChannelCreationActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class ChannelCategoryFragment : BaseFragment(){

    /**
     * activityViewModels gives every fragment of the host activity the same instance, so
     * selectedCategories outlives this page.
     */
    val model: ChannelViewModel by activityViewModels()
    lateinit var adapter: ChannelCategoryAdapter

    companion object {
        fun newInstance(): ChannelCategoryFragment {
            val args = Bundle()
            val fragment = ChannelCategoryFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A new adapter is created each time the view is inflated, before initViews attaches it to
        // the list.
        adapter = ChannelCategoryAdapter()
        return inflater.inflate(R.layout.fragment_channel_category, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        getChannelCategories()
    }

    private fun getChannelCategories() {
        // The stream is added to subscriptions, which update and create also pass to the activity.
        subscriptions += model.getAllCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Each load, retries included, hides the error layout and shows progress
                    // first; doFinally hides progress after either success or error.
                    requireView().findViewById<View>(R.id.error_layout).gone()
                    requireView().findViewById<ProgressBar>(R.id.channel_category_progress).show()
                }
                .doFinally{
                    requireView().findViewById<ProgressBar>(R.id.channel_category_progress).gone()
                }
                .subscribe({
                    // Passing the model's selection lets the adapter mark categories that were
                    // chosen earlier.
                    adapter.updateCategories(it, model.selectedCategories)
                }, {
                    // QueryAlreadyInProgress is ignored, so a repeated request while one is
                    // running shows no error and logs nothing.
                    if(it !is QueryAlreadyInProgress){
                        requireView().findViewById<View>(R.id.error_layout).show()
                        Timber.e(it)
                    }
                })
    }

    private fun initViews(){
        requireView().findViewById<ImageView>(R.id.left_icon).touch {
            baseActivity?.onBackPressed()
        }
        requireView().findViewById<ImageView>(R.id.right_icon).gone()
        requireView().findViewById<RelativeLayout>(R.id.header_wrapper).gone()

        requireView().findViewById<RecyclerView>(R.id.channel_category_chips).let {
            it.adapter = adapter
            it.layoutManager = ChipsLayoutManager.newBuilder(requireContext()).build()
        }
        requireView().findViewById<ImageView>(R.id.channel_category_next).touch {
            // toList copies the selection, so later changes in the adapter do not alter what goes
            // into the model.
            val list = adapter.selectedCategories.toList()
            if(list.isEmpty())
                showSnack(R.string.min_topics_required, BaseActivity.SNACK.ERROR)
            else {
                // The selection is stored in the shared model before update or create is called.
                model.selectedCategories.clearAndAddAll(list)
                if (isUpdateFlow())
                    update()
                else
                    create()
            }
        }
        // Retry reruns the same load, which hides this error layout again.
        requireView().findViewById<TextView>(R.id.error_action_btn).touch {
            getChannelCategories()
        }
    }


    private fun isUpdateFlow(): Boolean {
        // The cast throws if baseActivity is null or is not a ChannelCreationActivity.
        return (baseActivity as ChannelCreationActivity).isChannelCategoryUpdateFlow()
    }

    private fun update() {
        (baseActivity as ChannelCreationActivity).updateChannel(subscriptions,object : ChannelCreationActivity.ResultCallback {
            override fun notifyFinished(isLoading: Boolean) {
                // Reuses the load's progress bar to show the activity's request state.
                requireView().findViewById<ProgressBar>(R.id.channel_category_progress).showIf(isLoading)
            }
            override fun onSuccess() {
                super.onSuccess()
            }
            override fun onError(e: Throwable) {
                // Update failures show a snackbar; create leaves its errors to the callback's
                // default handling.
                showSnack(R.string.channel_update_error)
            }
        })
    }

    private fun create() {
        (baseActivity as ChannelCreationActivity).createChannel(subscriptions,object : ChannelCreationActivity.ResultCallback {
            override fun notifyFinished(isLoading: Boolean) {
                requireView().findViewById<ProgressBar>(R.id.channel_category_progress).showIf(isLoading)
            }
            override fun onSuccess() {
                super.onSuccess()
            }
            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }
}
