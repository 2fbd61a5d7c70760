/*
 * Lists episode numbers in a sheet opened from SubmitScreenFragment so that one can be picked.
 * setEpisodes fills the list and picks the first selection from UserManager.activeEpisode. Tapping
 * a row reads the number back from its text, saves it as the active episode, passes it to the
 * fragment's postViewModel and dismisses channelSheet. Each bound row reads the shared
 * selectedEpisode and firstEpisode to set its highlight and label.
 */
package com.mivolix.mitania.views.channelManage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.app.resources.getString2
import com.nexus.math.replaceAll
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.welsatra.SubmitScreenFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.views.baseViews.BaseAdapter
import kotlinx.android.synthetic.main.item_missed_episode.view.*

class EpisodeSelectionAdapter(private val fragment: SubmitScreenFragment): BaseAdapter<EpisodeSelectionAdapter.ViewHolder>() {

    private val episodes = mutableListOf<Int>()
    var selectedEpisode: Int? = null
        private set
    var firstEpisode: Int? = null
        private set

    override fun getItemCount(): Int = episodes.size

    fun clearEpisodes() {
        episodes.clear()
        notifyDataSetChanged()
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindEpisode(episodes[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_missed_episode, parent, false)
        return ViewHolder(v)
    }

    fun setEpisodes(list: List<Int>) {
        episodes.replaceAll(list)
        // list[0] throws on an empty list, so callers must pass at least one episode.
        firstEpisode = list[0]
        // When activeEpisode is 0, the first listed episode is preselected. Otherwise the saved
        // number is kept, even if it is not in the list: for [4,5,6], a value of 0 selects 4 and a
        // value of 9 selects 9.
        selectedEpisode =  if(UserManager.activeEpisode == 0) {
            episodes[0]
        } else {
            UserManager.activeEpisode
        }

        notifyDataSetChanged()
    }

    // This does not notify the adapter, so highlights change only when rows are rebound.
    fun setSelectedEpisode(episode:Int?) {
        selectedEpisode = episode
    }

    inner class ViewHolder(private val view: View) : BaseViewHolder<Int>(view) {

        init {
            view.setOnClickListener {
                    setSelectedEpisode(view.episodeNumber.text.toString().toInt())
                    UserManager.saveActiveEpisodeNumber(selectedEpisode!!)
                    fragment.postViewModel.onEpisodeSelected(selectedEpisode)
                    fragment.channelSheet?.dismiss()
            }
        }

        fun bindEpisode(num: Int) {
            view.episodeNumber.text = num.toString()
            // The first episode of the list is labelled as the next one
            if(num== firstEpisode) {
                view.episodeLabel.text = getString2(R.string.next)
            } else {
                view.episodeLabel.text = ""
            }
            view.episodeContainer.isSelected = num.toString().toInt() == selectedEpisode
        }

    }
}
