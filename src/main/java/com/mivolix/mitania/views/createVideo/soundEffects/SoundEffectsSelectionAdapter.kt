/*
 * Lists sound effects in a RecyclerView with a loading row at the end, and lets the user preview,
 * select, trim and bookmark each effect by reporting actions to an EffectActionListener. Playback
 * state lives in three adapter fields: the previewed row position, a buffering flag and the id
 * last reported ready. Row taps and local broadcasts change that state through runAndRefreshItems.
 * That method rebinds the old and new playing rows, so bind redraws the spinner, animation and
 * trim controls from the state. Broadcasts arrive only between handleResume and handlePause.
 * updateEffects and clearEffects fill the list, and release drops the listener.
 */
package com.mivolix.mitania.views.createVideo.soundEffects

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.nexus.math.ImageSize
import com.nexus.math.hideView
import com.nexus.math.isIndexOutOfRange
import com.nexus.math.replaceAll
import com.nexus.math.showView
import com.nexus.math.makeInvisible
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setTouchHighlightDefault
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.setVisibilityStateDefault
import com.nexus.math.loadUrlImageDefault
import com.nexus.math.formatDurationMmSs
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.mivolix.mitania.models.dataModels.SoundEffect
import com.mivolix.mitania.models.realm.addToRecentSoundEffects
import com.mivolix.mitania.R
import com.mivolix.mitania.views.baseViews.BaseAdapter

/**
 * fragment supplies the context for registering and unregistering the receiver; listener is
 * nullable so release can detach it.
 */
class SoundEffectsSelectionAdapter (private val fragment: BaseFragment, private var listener: EffectActionListener?):
    BaseAdapter<SoundEffectsSelectionAdapter.ViewHolder>(fragment) {
    companion object

    /**
     * Backing list, changed in place by updateEffects and clearEffects; effect rows index it
     * directly by position, and the footer sits one past its end.
     */
    private var effects = mutableListOf<SoundEffect>()
    /**
     * Position of the previewed row, -1 when none; reset by pause, by a second tap on the same
     * row, or when a broadcast finds it outside the list.
     */
    private var playingPosition = -1
    /**
     * Set by a buffering broadcast and cleared by a ready broadcast; bind uses it to choose
     * between spinner and playing animation on the playing row.
     */
    private var isBuffering = false
    /**
     * Id of the effect last reported ready; stopPlayback does not clear it.
     */
    private var playingEffectId: String? = null


    /**
     * Reacts to playback broadcasts for the row at playingPosition. Example: after row 3 is
     * tapped, a buffering broadcast sets isBuffering so row 3 shows the spinner; a ready broadcast
     * then stores row 3's id and clears the flag, so row 3 shows the playing animation.
     */
    private val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A position past the list, for example after clearEffects, is reset to -1 and
                // treated as no effect.
                val effect = if (effects.isIndexOutOfRange(playingPosition)) {
                    playingPosition = -1
                    null
                } else effects[playingPosition]
                // Broadcasts are ignored while the recorded ready id equals the effect at
                // playingPosition, including when both are null. So once a row is marked ready,
                // later buffering broadcasts for it are dropped; pause broadcasts are always handled.
                if (playingEffectId == effect?.id && intent?.action != "BROADCAST_PAUSE_PLAYBACK") return

                runAndRefreshItems {
                    // A pause broadcast runs stopPlayback inside this refresh, nesting a second
                    // refresh; both rebind the row that was playing.
                    when (intent?.action) {
                        "BROADCAST_PAUSE_PLAYBACK" -> stopPlayback(true)
                        "BROADCAST_BUFFERING" -> isBuffering = true
                        "BROADCAST_PLAY_READY" -> {
                            playingEffectId = effect?.id
                            isBuffering = false
                        }
                    }
                }
            }
        }

    /**
     * With shouldLoadMore the new items are appended and only the inserted range is notified. For
     * example, 20 existing plus 10 new notifies an insert at 20 of 10 rows; an empty list gets a
     * full refresh, as its footer row appears too. Otherwise the whole list is replaced and fully
     * refreshed.
     */
    fun updateEffects(list: List<SoundEffect>, shouldLoadMore: Boolean) {
        if (shouldLoadMore) {
            val currentSize = effects.size
            effects.addAll(list)
            if (currentSize == 0) notifyDataSetChanged()
            else notifyItemRangeInserted(currentSize, list.size)
        } else {
            effects.replaceAll(list)
            notifyDataSetChanged()
        }
    }

    /**
     * After this, every listener?. call in the adapter and its rows does nothing.
     */
    override fun release() {
        listener = null
        super.release()
    }

    /**
     * An empty list gets no footer; for example 20 effects give 21 rows, with the footer at
     * position 20.
     */
    override fun getItemCount(): Int {
        return  if (effects.isEmpty()) 0 else effects.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // the last row is the loading footer
        return if (position == itemCount - 1) 999 else 0
    }

    fun clearEffects() {
        effects.clear()
        notifyDataSetChanged()
    }

    /**
     * Type 0 inflates an effect row; any other type inflates the loading layout, held in the same
     * ViewHolder class but never passed to bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View

        return when(viewType) {
            0 -> {
                v = LayoutInflater.from(parent.context).inflate(R.layout.item_sound_effect_selection, parent, false)
                return ViewHolder(v)
            }

            else -> {
                v = LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false)
                ViewHolder(v)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> holder.bind(effects[position])
            // noMoreData comes from BaseAdapter; when it is set, the spinner is made invisible and
            // the text view is shown in its place, otherwise the reverse.
            999 -> {
                val loader = holder.itemView
                if (noMoreData) {
                    loader.findViewById<ProgressBar>(R.id.progress_bar).makeInvisible()
                    loader.findViewById<TextView>(R.id.text_no_more_data).showView()
                    loader.findViewById<TextView>(R.id.text_no_more_data).text = ""
                } else {
                    loader.findViewById<ProgressBar>(R.id.progress_bar).showView()
                    loader.findViewById<TextView>(R.id.text_no_more_data).makeInvisible()
                }
            }
        }
    }

    /**
     * Click handlers read effects[adapterPosition] when clicked rather than the bound data, so
     * they act on whatever effect occupies the row at that moment.
     */
    inner class ViewHolder(itemView: View): BaseViewHolder<SoundEffect>(itemView) {


        override fun bind(data: SoundEffect) {

            // Adds the effect to the recent list, then sends Pause and Select for it;
            // playingPosition itself is left unchanged.
            itemView.findViewById<Button>(R.id.select_btn).setDebouncedClickAction {
                addToRecentSoundEffects(effects[adapterPosition])
                val effect = effects[adapterPosition]
                itemView.findViewById<LottieAnimationView>(R.id.playing_lottie_animation_view).hideView()
                listener?.onEffectAction(EffectActionListener.EffectAction.Pause, effect)
                listener?.onEffectAction(EffectActionListener.EffectAction.Select, effect)
            }

            itemView.findViewById<ImageView>(R.id.save_ic).setImageResource(
               if (data.isSaved == true) R.drawable.ic_bookmark_solid else R.drawable.ic_bookmark_stroke )
            itemView.findViewById<TextView>(R.id.duration).text = data.duration.formatDurationMmSs()
            // Durations under 1000 are shown as 1000, so for example 400 displays the same as
            // 1000.
            if(data.duration < 1000) {
                itemView.findViewById<TextView>(R.id.duration).text = 1000L.formatDurationMmSs()
            }
            itemView.findViewById<TextView>(R.id.effect_name).text = data.name
            // A non-empty emoji replaces the artwork; otherwise the thumbnail is loaded, and the
            // playing row gets it without a placeholder or error drawable.
            if(data.emoji != null && data.emoji != ""){
                itemView.findViewById<AppCompatTextView>(R.id.emoji).showView()
                itemView.findViewById<ImageView>(R.id.album_art).makeInvisible()
                itemView.findViewById<AppCompatTextView>(R.id.emoji).text = data.emoji
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.emoji).makeInvisible()
                itemView.findViewById<ImageView>(R.id.album_art).showView()
                (when {
                    (adapterPosition == playingPosition) -> Glide.with(itemView)
                        .loadUrlImageDefault(data.thumbnailUrl, imageSize = ImageSize.EFFECT_THUMBNAIL)

                    else -> Glide.with(itemView)
                        .loadUrlImageDefault(data.thumbnailUrl, imageSize = ImageSize.EFFECT_THUMBNAIL)
                        .placeholder(R.drawable.placeholder_album_art)
                        .error(R.drawable.placeholder_album_art)
                }).transform(RoundedCorners(16)).into(itemView.findViewById<ImageView>(R.id.album_art))
            }

            (itemView.findViewById(R.id.sound_effect_layout) as ConstraintLayout).setTouchHighlightDefault {
                // Tapping the playing row stops it and tapping any other row moves playback there,
                // so at most one row plays; both affected rows are rebound.
                val effect = effects[adapterPosition]
                runAndRefreshItems {
                    if (playingPosition == adapterPosition) {
                        playingPosition = -1
                        listener?.onEffectAction(EffectActionListener.EffectAction.Pause, effect)
                    } else {
                        playingPosition = adapterPosition
                        listener?.onEffectAction(EffectActionListener.EffectAction.Play, effect)
                    }
                }
            }

            // Reloads the artwork at the TRACK_ALBUM_ART size and hides the animation, then sends
            // Pause and Trim for this effect.
            itemView.findViewById<TextView>(R.id.trim_btn).setTouchScaleFeedbackDefault {
                addToRecentSoundEffects(effects[adapterPosition])
                val effect = effects[adapterPosition]
                itemView.findViewById<LottieAnimationView>(R.id.playing_lottie_animation_view).hideView()
                Glide.with(itemView)
                    .loadUrlImageDefault(data.thumbnailUrl, imageSize = ImageSize.TRACK_ALBUM_ART)
                    .placeholder(R.drawable.placeholder_album_art)
                    .error(R.drawable.placeholder_album_art)
                    .transform(RoundedCorners(16))
                    .into(itemView.findViewById<ImageView>(R.id.album_art))
                listener?.onEffectAction(EffectActionListener.EffectAction.Pause, effect)
                listener?.onEffectAction(EffectActionListener.EffectAction.Trim, effect)
            }

            // Flips isSaved on the list's own object, so a later rebind of this row shows the new
            // icon; the listener is told before the flag changes.
            itemView.findViewById<ImageView>(R.id.save_ic).setTouchHighlightDefault {
                val effect = effects[adapterPosition]
                if (effect.isSaved == true){
                    listener?.onEffectAction(EffectActionListener.EffectAction.UnSave, effect)
                    effect.isSaved = false
                    itemView.findViewById<ImageView>(R.id.save_ic).setImageResource(R.drawable.ic_bookmark_stroke )
                } else {
                    listener?.onEffectAction(EffectActionListener.EffectAction.Save, effect)
                    effect.isSaved = true
                    itemView.findViewById<ImageView>(R.id.save_ic).setImageResource(R.drawable.ic_bookmark_solid )
                }
            }

            // The spinner shows only on the playing row while buffering, and only until that
            // effect's id has been reported ready.
            itemView.findViewById<ContentLoadingProgressBar>(R.id.loading_progress_bar)
                .setVisibilityStateDefault(adapterPosition == playingPosition && isBuffering && data.id != playingEffectId)

            // The animation and trim controls appear only on the playing row; the animation shows
            // only once buffering has ended.
            itemView.findViewById<LottieAnimationView>(R.id.playing_lottie_animation_view).setVisibilityStateDefault(adapterPosition == playingPosition && !isBuffering)
            itemView.findViewById<LottieAnimationView>(R.id.playing_lottie_animation_view).setAnimation("lottie_files/music_playing.json")

            itemView.findViewById<LinearLayout>(R.id.trim_effect_layout).setVisibilityStateDefault(adapterPosition == playingPosition)
        }
    }

    /**
     * prev is captured before run so both the old and the new playing row are rebound; when they
     * are equal, the same row is notified twice.
     */
    private fun runAndRefreshItems(run: () -> Unit) {
        val prev = playingPosition
        run.invoke()
        notifyItemChanged(prev)
        notifyItemChanged(playingPosition)
    }

    /**
     * Clears the playing row but keeps isBuffering and playingEffectId; the Pause sent when
     * withListener is true carries no effect.
     */
    fun stopPlayback(withListener: Boolean = false) {
        runAndRefreshItems {
            playingPosition = -1
            if (withListener) listener?.onEffectAction(EffectActionListener.EffectAction.Pause)
        }
    }

    /**
     * Stops playback and tells the listener before unregistering, so broadcasts sent after this no
     * longer reach the adapter.
     */
    override fun handlePause() {
        super.handlePause()
        stopPlayback(true)
        LocalBroadcastManager.getInstance(fragment.requireContext()).unregisterReceiver(receiver)
    }

    /**
     * Registers for exactly the three actions the receiver handles, through LocalBroadcastManager,
     * so only broadcasts sent inside the app process arrive.
     */
    override fun handleResume() {
        super.handleResume()
        val intentFilter = IntentFilter().apply {
            addAction("BROADCAST_PAUSE_PLAYBACK")
            addAction("BROADCAST_BUFFERING")
            addAction("BROADCAST_PLAY_READY")
        }
        LocalBroadcastManager.getInstance(fragment.requireContext())
            .registerReceiver(receiver, intentFilter)
    }

    interface EffectActionListener {
        enum class EffectAction {
            Save,
            UnSave,
            Select,
            Trim,
            Play,
            Pause
        }

        /**
         * data defaults to null; the only call that leaves it out is the Pause sent by
         * stopPlayback.
         */
        fun onEffectAction(effectAction: EffectAction, data: SoundEffect? = null)
    }
}
