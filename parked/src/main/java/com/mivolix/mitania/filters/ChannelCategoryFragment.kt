/*
 * Shows a chip-style list of channel categories, requires the user to pick at least one, then asks
 * the hosting ChannelCreationActivity to create or update the channel. The adapter is built in
 * onCreateView, and onViewCreated then attaches it to the RecyclerView and starts the load, so
 * that order must hold. Categories and the current selection live in the activity-scoped
 * ChannelEditViewModel, and the chosen items are written back into viewModel.categories before the
 * host call. The error layout's retry button reruns the same load.
 */
package com.mivolix.mitania.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.app.resources.ViewIds
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.zalvovel.ChannelEditViewModel
import com.nexus.addItemSafely
import com.nexus.hideView
import com.nexus.replaceAll
import com.nexus.setTouchScaleFeedback
import com.nexus.showView
import com.evvalia.BaseActivity
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.views.channelPage.ChannelCreationActivity
import com.mivolix.mitania.views.channelPage.channelCategory.ChannelCategoryAdapter

class ChannelCategoryFragment : BaseUploadFragment() {

	companion object {
		fun newInstance() = ChannelCategoryFragment().apply {
			arguments = Bundle()
		}
	}
	override val screenName: String
		get() = "ChannelCategory"

	private val viewModel: ChannelEditViewModel by activityViewModels()
	/**
	 * Assigned in onCreateView; reading it before then throws, so setupViews and the load must run
	 * after view creation.
	 */
	lateinit var adapter: ChannelCategoryAdapter

	/**
	 * The cast fails if this fragment is hosted by any other activity; the create and update calls
	 * make the same cast.
	 */
	private fun isLaunchMode() = (hostActivity as ChannelCreationActivity).isLaunchMode()


	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupViews()
		observeCategories()
	}

	private fun observeCategories() {
		// The subscription goes into disposables, the same container the create and update calls
		// use.
		addItemSafely(disposables, viewModel.loadCategories()
				.D(com.nq.a.d())
				.w(com.rp.b.e())
				.l {
					// Hiding the error layout at the start clears a previous failure when retry
					// reruns the load.
					requireView().findViewById<View>(ViewIds.error_layout)!!.hideView()
					postShowCommonLoader()
				}
				.j { postHideCommonLoader() }
				.B({
					// The adapter gets the freshly loaded list together with the view model's
					// current selection.
					adapter.updateCategories(it, viewModel.categories)
				}) {
					// QueryAlreadyInProgress errors leave the error layout hidden and go
					// unreported; any other error shows the layout with its retry button.
					if (it !is QueryAlreadyInProgress) {
						requireView().findViewById<View>(ViewIds.error_layout)!!.showView()
						com.gt.a.e(it)
					}
				})
	}

	private fun createChannel() {
		(hostActivity as ChannelCreationActivity).createChannel(disposables, object : ChannelCreationActivity.ResultCallback {
			override fun notifyFinished(success: Boolean) {
				// The success flag is ignored; the loader is shown whether or not the call
				// succeeded.
				postShowCommonLoader()
			}

			override fun onError(e: Throwable) {
				// Only the create path shows a snack on error; the update callback below overrides
				// notifyFinished alone.
				showSnackWithResource(R.string.channel_update_error)
			}
		})
	}

	private fun updateChannel() {
		(hostActivity as ChannelCreationActivity).updateChannel(disposables, object : ChannelCreationActivity.ResultCallback{
			override fun notifyFinished(success: Boolean) {
				postShowCommonLoader()
			}
		})
	}

	private fun setupViews() {
		requireView().findViewById<ImageView>(ViewIds.left_icon)!!.setTouchScaleFeedback {
			hostActivity?.onBackPressed()
		}
		requireView().findViewById<ImageView>(ViewIds.right_icon)!!.hideView()
		requireView().findViewById<RelativeLayout>(ViewIds.header_wrapper)!!.hideView()
		requireView().findViewById<RecyclerView>(ViewIds.channel_category_list)!!.adapter = adapter
		requireView().findViewById<RecyclerView>(ViewIds.channel_category_list)!!.layoutManager = ChipsLayoutManager
				.D2(y2())
				.a()
		requireView().findViewById<ImageView>(ViewIds.channel_category_next)!!.setTouchScaleFeedback {
			val selected = adapter.getSelectedCategories()
			// With nothing selected, an error snack is shown and neither create nor update runs.
			if(selected.isEmpty()) {
				showSnackWithResource(R.string.min_topics_required, BaseActivity.SnackType.ERROR)
			} else {
				// The selection is copied into the shared list before the host call, so the view
				// model holds it when that call runs.
				viewModel.categories.replaceAll(selected)
				// Launch mode chooses creating a new channel; otherwise the existing one is
				// updated.
				if (isLaunchMode()) {
					createChannel()
				} else {
					updateChannel()
				}
			}
		}

		requireView().findViewById<TextView>(ViewIds.error_action_btn)!!.setTouchScaleFeedback {
			// Each tap starts a new load subscription.
			observeCategories()
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		adapter = ChannelCategoryAdapter(
			onMaximumReached = {
			showSnackWithResource(R.string.max_topics_reached, BaseActivity.SnackType.ERROR)
		})
		return inflater.inflate(R.layout.fragment_channel_category, container, false)
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
