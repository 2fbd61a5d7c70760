package com.mivolix.mitania.views.soundeffects

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.app.resources.R2
import com.app.resources.getColor
import com.app.resources.getString2
import com.solnelor.SoundEffectsFragment
import com.dialog.DialogActionListener
import com.dialog.StatusDialog
import com.dialog.StatusType
import com.nexus.math.disableView
import com.nexus.math.setDebouncedClick
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setVisibilityStateDefault
import com.nexus.math.show
import com.evvalia.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.models.dataModels.SoundEffect
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.customViews.soundeffects.SoundEffectTimeline

class SoundEffectsAdapter(val fragment: SoundEffectsFragment) : BaseAdapter<SoundEffectsAdapter.ViewHolder>(fragment) {
    fun getSoundEffects(): MutableList<SoundEffect>{
        // The list is read live from the timeline on every call, and the adapter keeps no copy. If
        // the timeline view is not found, it returns an empty list, so the count is 0.
        return (fragment.findCachedViewById(R2.tl_audio) as SoundEffectTimeline?)?.getSoundEffects() ?: arrayListOf()
    }
    override fun getItemCount(): Int = getSoundEffects().size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getSoundEffects()[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_audio_preview, parent, false)
        )
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder<SoundEffect>(itemView) {

        fun bind(data: SoundEffect) {
            itemView.show()
            val deleteAudio = itemView.findViewById<ImageView>(R2.delete_audio)
            deleteAudio.show()
            // A selected item takes its own gradient; unselected items get the plain dark gray
            // background.
            if (data.selected) {
                itemView.findViewById<ConstraintLayout>(R2.cl_audio_selection).background = (data.gradientDrawable)
            } else {
                itemView.findViewById<ConstraintLayout>(R2.cl_audio_selection).setBackgroundColor(getColor(R.color.gray_dark))
            }
            // isBgMusic is nullable; null is treated the same as false and gets the sound-effect
            // icon.
            if (data.isBgMusic == true) {
                itemView.findViewById<ImageView>(R2.iv_image).setImageResource(R.drawable.ic_music_tab)
            } else {
                itemView.findViewById<ImageView>(R2.iv_image).setImageResource(R.drawable.ic_sound_effect_tab)
            }
            itemView.findViewById<TextView>(R2.tv_text).text = data.name
            // The delete icon's visibility follows the selection state and overrides the
            // unconditional show() above.
            deleteAudio.setVisibilityStateDefault(data.selected)
        }


        init {
            setDebouncedClick(itemView,300){
                view, hasFocus ->
                if(pos >=0) {
                    disableView(view)
                    // The hasFocus flag sent by the debounced click decides the action: trim
                    // editing when true, plain selection otherwise.
                    if (hasFocus) {
                        fragment.editSoundEffectTrim(getSoundEffects()[pos])
                    } else {
                        this@SoundEffectsAdapter.fragment.selectSoundEffect(getSoundEffects()[pos])
                    }
                }
            }
            itemView.findViewById<ImageView>(R2.delete_audio)
                    .setDebouncedClickAction{
                        disableView(it)
                        // A sound effect with no name falls back to the generic effect label in
                        // the dialog message.
                        this@SoundEffectsAdapter.showDeleteDialog(getSoundEffects()[pos].name ?: getString2(R.string.effect) ,pos)
                    }
        }
    }

    fun showDeleteDialog(data: String, position: Int){
        StatusDialog.newInstance(fragment.getHostActivity(), StatusType.ERROR)
                .setTitle(getString2(R.string.delete_effect_title))
                .setMessage(String.format(getString2(R.string.delete_effect_sub_title),data))
                .setPositiveText(getString2(R.string.text_delete))
                .setNegativeText(getString2(R.string.text_no))
                .setListener(object : DialogActionListener {
                    override fun onNegativeAction(dialog: StatusDialog) {
                        dialog.onDestroy()
                    }

                    // Runs y(position) before the timeline deletes its selected sound, then closes
                    // the dialog.
                    override fun onPositiveAction(dialog: StatusDialog) {
                        y(position)
                        (fragment.findCachedViewById(R2.tl_audio) as SoundEffectTimeline)
                                .deleteSelectedSound()
                        dialog.onDestroy()
                    }
                }).showInActivity()
    }
    fun refreshAll(){
        q()
    }
    fun refreshItem(position: Int){
        s(position)
    }
    fun removeItemAt(i: Int){
        r(i)
    }


}
