/*
 * Shows a list of FanQuest tracks followed by one loading footer row, and marks at most one row as
 * playing. attachPlayer creates a player once and registers a listener. The listener records
 * whether playback is buffering and rebinds the marked row. detachPlayer releases the player and
 * clears both the player and the listener. Row taps change playingIndex only while a player
 * exists, and updateData replaces or appends the list.
 */
package com.mivolix.mitania.views.fanQuest.otherUser

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.exoplayer2.n1
import com.google.android.exoplayer2.source.l0
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.ImageSize
import com.mivolix.mitania.helpers.PlayerEventListener
import com.mivolix.mitania.helpers.PlayerProvider
import com.mivolix.mitania.helpers.formatDuration
import com.mivolix.mitania.helpers.loadImage
import com.mivolix.mitania.helpers.releasePlayer
import com.mivolix.mitania.helpers.replaceItems
import com.mivolix.mitania.helpers.setVisible
import com.mivolix.mitania.models.responseModels.FanQuest
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import kotlinx.android.synthetic.main.item_fan_quest_search.view.*
import kotlinx.android.synthetic.main.item_loading.view.*

class UserFanQuestsSearchAdapter(private val fragment: BaseFragment) : BaseAdapter(fragment) {

    // Positions 0 until quests.size map into this list, and position quests.size is the footer.
    private val quests = mutableListOf<FanQuest>()
    // -1 means no row is marked; binding compares it with holder.f() to choose the indicator a row
    // shows.
    private var playingIndex = -1
    // Null before attachPlayer and after detachPlayer; the row click handler does nothing while it
    // is null.
    private var player: n1? = null
    private var mediaSource: l0? = null
    private var playerListener: PlayerEventListener? = null
    // Written only by the listener; it decides whether the marked row shows the buffering
    // indicator or the playing animation.
    private var isBuffering = false

    override fun attachPlayer() {
        super.attachPlayer()
        // Repeated attach calls reuse the existing player, so no second player or listener is
        // created.
        if (player == null) {
            player = PlayerProvider.instance.createPlayer()
            playerListener = object : PlayerEventListener() {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    // 2 = buffering
                    isBuffering = playbackState == 2
                    notifyItemChanged(playingIndex)
                    notifyItemChanged(playingIndex)
                }
            }
            playerListener?.let { player?.addListener(it) }
        }
    }

    // Leaves player null, so row taps are ignored until attachPlayer runs again.
    override fun detachPlayer() {
        super.detachPlayer()
        releasePlayer(player)
        playerListener?.also { player?.removeListener(it) }
        playerListener = null
        player = null
    }

    // Appending inserts at the old size: for example, 10 existing plus 5 new notifies 5 rows
    // starting at position 10. Replacing resets playingIndex and releases the player, so no row in
    // the new data stays marked.
    fun updateData(data: List<FanQuest>, append: Boolean) {
        if (append) {
            val itemCount = quests.size
            quests.addAll(data)
            notifyItemRangeInserted(itemCount, data.size)
        } else {
            replaceItems(quests, data)
            notifyDataSetChanged()
            playingIndex = -1
            releasePlayer(player)
        }
    }

    // An empty list shows no rows, not even the footer; otherwise the footer adds one, so 3 quests
    // give 4 rows.
    override fun getItemCount() = when {
        quests.isEmpty() -> 0
        else -> quests.size + 1
    }

    // View type 999 is given only to the last position; onCreateViewHolder maps it to the loading
    // layout.
    override fun getItemViewType(position: Int) = when {
        position == quests.size -> 999
        else -> 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both view types are built as SearchQuestViewHolder, so this cast also holds for the
        // footer.
        holder as SearchQuestViewHolder
        when (holder.itemViewType) {
            999 -> {
                // The footer's progress bar is visible only while hasMore is true.
                holder.itemView.progress_bar.setVisible(hasMore)
            }
            else -> {
                val quest = quests[position]

                holder.itemView.apply {
                    Glide.with(this)
                            .loadImage(quest.track?.albumArtUrl, size = ImageSize.TRACK_ALBUM_ART)
                            .j(R.drawable.placeholder_album_art)
                            .v(R.drawable.placeholder_album_art)
                            .transform(RoundedCorners(16))
                            .into(fan_quest_search_music_art)

                    fan_quest_search_name.text = quest.track?.trackName

                    fan_quest_search_desc.text = quest.track?.artist

                    fan_quest_search_sub_desc.text = quest.track?.duration?.let { formatDuration(it) }

                    // On the marked row exactly one indicator shows: buffering while isBuffering
                    // is true, the playing animation otherwise. Every other row shows neither.
                    fan_quest_search_music_is_buffering.setVisible(holder.f() == playingIndex && isBuffering)

                    fan_quest_search_music_is_playing.setVisible(holder.f() == playingIndex && !isBuffering)
                    fan_quest_search_music_is_playing.setAnimation("lottie_files/music_playing.json")

                    // A tap toggles the mark. With playingIndex 2, tapping row 2 sets -1, releases
                    // the player and rebinds row 2. Tapping row 5 instead sets 5 and rebinds rows
                    // 2 and 5.
                    holder.setClickListener(this, block = {
                        player?.also {
                            val prevIndex = playingIndex
                            playingIndex = holder.f()
                            when {
                                prevIndex == playingIndex -> {
                                    playingIndex = -1
                                    releasePlayer(it)
                                    notifyItemChanged(prevIndex)
                                }
                                else -> {
                                    notifyItemChanged(prevIndex)
                                    notifyItemChanged(playingIndex)
                                }
                            }
                        }
                    })

                    // Tapping the artwork opens the track mini profile, but only when the quest
                    // has a track.
                    holder.setOnClickListener(fan_quest_search_music_art, block = {
                        quest.track?.let(fragment::openTrackMiniProfile)
                    })
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(when {
            viewType == 999 -> R.layout.item_loading
            else -> R.layout.item_fan_quest_search
        }, parent, false)
        return SearchQuestViewHolder(view)
    }

    inner class SearchQuestViewHolder(itemView: View) : BaseViewHolder<FanQuest>(itemView)
}
