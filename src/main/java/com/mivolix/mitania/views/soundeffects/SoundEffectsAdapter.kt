/*
 * Shows the sound effects held by the fragment's timeline view as list rows. It reads that list
 * again from the view on every count, bind and click, and keeps no copy of its own. Each row shows
 * the effect's name, a music or effect icon, and a background picked by the selection flag. Row
 * clicks go back to the fragment. The delete button opens a confirmation dialog whose positive
 * action tells the timeline to delete its selected sound. The refresh and remove methods only send
 * notifications, so the timeline's list must be changed first.
 */
package com.mivolix.mitania.views.soundeffects

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.app.resources.getColor
import com.app.resources.getString2
import com.dialog.DialogActionListener
import com.dialog.StatusType
import com.nexus.math.disableView
import com.nexus.math.setDebouncedClick
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setVisibilityStateDefault
import com.nexus.math.show
import com.mivolix.mitania.R
import com.mivolix.mitania.models.dataModels.SoundEffect
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.mivolix.mitania.views.customViews.soundeffects.SoundEffectTimeline

class SoundEffectsAdapter(val fragment: SoundEffectsFragment) : BaseAdapter<SoundEffectsAdapter.ViewHolder>(fragment) {
    fun getSoundEffects(): MutableList<SoundEffect>{
        // If the fragment has no view or the timeline is not found, this returns a new empty list,
        // so the count becomes 0 and edits to the returned list are lost.
        return fragment.view?.findViewById<SoundEffectTimeline>(R.id.timeLineBar)?.soundEffects ?: arrayListOf()
    }
    override fun getItemCount(): Int = getSoundEffects().size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position indexes the timeline's live list, so it is valid only while notifications
        // match the changes made to that list.
        holder.bind(getSoundEffects()[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_audio_preview, parent, false)
        )
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder<SoundEffect>(itemView) {

        override fun bind(data: SoundEffect) {
            itemView.show()
            val deleteAudio = itemView.findViewById<ImageView>(R.id.delete_audio)
            deleteAudio.show()
            // Both branches set a background because recycled holders would otherwise keep the
            // previous row's background.
            if (data.selected) {
                itemView.findViewById<ConstraintLayout>(R.id.cl_audio_selection).background = (data.gradientDrawable)
            } else {
                itemView.findViewById<ConstraintLayout>(R.id.cl_audio_selection).setBackgroundColor(getColor(R.color.gray_dark))
            }
            // A null isBgMusic falls into the sound effect branch, the same as false.
            if (data.isBgMusic == true) {
                itemView.findViewById<ImageView>(R.id.iv_image).setImageResource(R.drawable.ic_music_tab)
            } else {
                itemView.findViewById<ImageView>(R.id.iv_image).setImageResource(R.drawable.ic_sound_effect_tab)
            }
            itemView.findViewById<TextView>(R.id.tv_text).text = data.name
            // Set last, so the delete button's final visibility follows the selection flag after
            // the show() call above.
            deleteAudio.setVisibilityStateDefault(data.selected)
        }


        init {
            itemView.setDebouncedClick(300){
                view, hasFocus ->
                val pos = adapterPosition
                // adapterPosition is negative when the holder has no current position, for example
                // during removal, and the click is then ignored.
                if(pos >=0) {
                    disableView(view)
                    // The second callback argument picks the action: true sends the effect to trim
                    // editing, false selects it.
                    if (hasFocus) {
                        fragment.changeEffectTrim(getSoundEffects()[pos])
                    } else {
                        this@SoundEffectsAdapter.fragment.selectSoundEffect(getSoundEffects()[pos])
                    }
                }
            }
            itemView.findViewById<ImageView>(R.id.delete_audio)
                    .setDebouncedClickAction{
                        disableView(it)
                        val pos = adapterPosition
                        // An effect with a null name falls back to the generic effect label in the
                        // dialog text.
                        if (pos >= 0) this@SoundEffectsAdapter.showDeleteDialog(getSoundEffects()[pos].name ?: getString2(R.string.effect) ,pos)
                    }
        }
    }

    /**
     * data is used only as the format argument of the message, and position is used only for the
     * removal notification.
     */
    fun showDeleteDialog(data: String, position: Int){
        RizzleDialog.newInstance(fragment.activity, StatusType.ERROR)
                .setTitle(getString2(R.string.delete_effect_title))
                .setMessage(String.format(getString2(R.string.delete_effect_sub_title),data))
                .setPositiveText(getString2(R.string.text_delete))
                .setNegativeText(getString2(R.string.text_no))
                .setListener(object : DialogActionListener {
                    override fun onNegativeAction(dialog: RizzleDialog) {
                        dialog.dismiss()
                    }

                    // Marks the row removed before the timeline deletes its selected sound, then
                    // closes the dialog.
                    override fun onPositiveAction(dialog: RizzleDialog) {
                        notifyItemRemoved(position)
                        fragment.view?.findViewById<SoundEffectTimeline>(R.id.timeLineBar)
                                ?.deleteSelectedSound()
                        dialog.dismiss()
                    }
                }).showInActivity()
    }
    fun refreshAll(){
        // Rebinds every row, for when the whole timeline list may have changed.
        notifyDataSetChanged()
    }
    fun refreshItem(position: Int){
        notifyItemChanged(position)
    }
    /**
     * Only notifies, so the item must already be gone from the timeline's list.
     */
    fun removeItemAt(i: Int){
        notifyItemRemoved(i)
    }


}
