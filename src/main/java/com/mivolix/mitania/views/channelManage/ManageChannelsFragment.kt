/*
 * Shows either the unarchived or the archived channels held by a view model shared at the activity
 * level, choosing the list from the type string passed in the arguments. The list is copied into
 * the adapter when the view is set up, after each successful load and on every resume, so changes
 * made on other screens appear on return. fetchChannels moves the screen between loading, loaded
 * and error states. In unarchived mode a row with the archived count opens a new instance of this
 * fragment in archived mode on the back stack.
 */
package com.mivolix.mitania.views.channelManage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.Constants
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.viewModels.ManageChannelViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.channelPage.ChannelCreationActivity

import kotlinx.android.synthetic.main.fragment_manage_channels.*

import timber.log.Timber

class ManageChannelsFragment: BaseFragment() {

   companion object {
      private const val KEY_MANAGE_CHANNEL_TYPE = "KEY_MANAGE_CHANNEL_TYPE"
      fun newInstance(channelType: Constants.ManageChannelType = Constants.ManageChannelType.UNARCHIVED) = ManageChannelsFragment().apply {
         arguments = Bundle().apply {
            putString(KEY_MANAGE_CHANNEL_TYPE, channelType.name)
         }
      }
   }

   enum class UI_STATE{
      LOADING,
      LOADED,
      ERROR
   }

   private var adapter = ManageChannelsAdapter(this)
   /**
    * Stays ARCHIVED only when there are no arguments; if arguments exist but lack the key, the
    * empty string matches neither type and populateAdapter takes the unarchived branch.
    */
   private var channelType: String = Constants.ManageChannelType.ARCHIVED.name
   private val model: ManageChannelViewModel by activityViewModels()

   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
      return inflater.inflate(R.layout.fragment_manage_channels, container, false)
   }

   override fun onResume() {
      super.onResume()
      populateAdapter()
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      arguments?.let{
         channelType = it.getString(KEY_MANAGE_CHANNEL_TYPE,"")
      }
      initViews()
      fetchChannels()
      // Retry after an error puts the loading state back and loads the channels again.
      error_action_btn.touch {
         setState(UI_STATE.LOADING)
         fetchChannels()
      }
      create_channel_text_view.touch {
         activity?.launchActivity(intent = ChannelCreationActivity.createIntentForMode(activity, 1))
      }
   }

   private fun fetchChannels() {
      setState(UI_STATE.LOADING)
      subscriptions += model.loadChannels(UserManager.userId).subscribe({
         populateAdapter()
         setState(UI_STATE.LOADED)
      }, {
         it.printStackTrace()
         // A failed load shows the error layout only when there is nothing to display; channels
         // already in the adapter stay visible and the screen is marked loaded.
         if(adapter.itemCount ==0)
            setState(UI_STATE.ERROR)
         else
            setState(UI_STATE.LOADED)

      })
   }

   private fun initViews() {
      right_icon.hide()
      left_icon.click {
         goToPreviousFragment()
      }
      // Fills the adapter from whatever the view model already holds, before any load completes,
      // so cached channels show at once.
      populateAdapter()
      manage_channel_rv.layoutManager = LinearLayoutManager(activity)
      manage_channel_rv.adapter = adapter
   }

   private fun populateAdapter() {
      val listOfChannelList = model.getChannelList()
      // The pair's second element holds the archived channels and its first the unarchived ones.
      updateArchivedChannelVisibility(listOfChannelList.second?.size)
      if(channelType == Constants.ManageChannelType.ARCHIVED.name) {
         header_text_view.setText(R.string.text_archived_channels)
         adapter.setChannelList(listOfChannelList.second, Constants.ManageChannelType.ARCHIVED)
      } else {
         header_text_view.setText(R.string.manage_channels)
         adapter.setChannelList(listOfChannelList.first, Constants.ManageChannelType.UNARCHIVED)
      }
   }

   private fun setState(state: UI_STATE){
      Timber.d("setState $state")
       when(state) {
          UI_STATE.LOADING -> {
             error_layout.hide()
             progress_bar.show()
          }
          UI_STATE.LOADED -> {
             error_layout.hide()
             progress_bar.hide()
          }
          UI_STATE.ERROR -> {
             progress_bar.hide()
             error_layout.show()
          }
       }
   }

   private fun updateArchivedChannelVisibility(count: Int?) {
      // The archived entry is hidden when there are no archived channels or when this screen is
      // itself the archived list.
      if(count == 0 || channelType == Constants.ManageChannelType.ARCHIVED.name)
         archivedLayout.gone()
      else {
         number_of_channels.text = R.string.channels.string().format(count.toString())
         archivedLayout.show()
      }
      // The listener is set again on each refresh, replacing the earlier one; the new fragment
      // receives the ARCHIVED name, which makes its populateAdapter choose the archived list.
      archivedLayout.touch {
         val archivedFragment = newInstance(Constants.ManageChannelType.valueOf(Constants.ManageChannelType.ARCHIVED.name))
         activity?.replaceFragment(archivedFragment, addToBackStack = true, isAdd = true, animate = true)
      }
   }
}
