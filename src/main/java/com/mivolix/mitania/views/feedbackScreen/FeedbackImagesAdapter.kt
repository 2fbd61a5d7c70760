/*
 * Shows up to ten feedback screenshot slots, uploads each picked image and keeps the URL the
 * upload returns. The list starts with one empty slot. Tapping a row's add area records that row
 * in selectedPosition and asks the fragment to pick an image, which comes back through
 * addImageItem. Binding a row with a picked but not yet uploaded uri starts the upload through the
 * fragment's model. setState switches the row's views, the fragment's save button and the shared
 * isImageLoaded flag as the upload runs. Deleting a row adds a new empty slot when no empty slot
 * is left.
 */
package com.mivolix.mitania.views.feedbackScreen

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.ImageResolution
import com.mivolix.mitania.helpers.disable
import com.mivolix.mitania.helpers.enable
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.setSize
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.item_feedback.view.*

class FeedbackImagesAdapter(private val fragment: FeedbackFragment) : RecyclerView.Adapter<FeedbackImagesAdapter.ViewHolder>() {

    // Row whose add area was tapped last; addImageItem writes the picked uri into this row.
    private var selectedPosition: Int = 0
    // An entry with an empty uri is the slot that shows the add area; the list starts with one
    // such entry.
    val screenShotList = mutableListOf(ImageUrls(Uri.parse("")))
    // One flag for all rows: any row's LOADING sets it false, and any row's LOADED or ERROR sets
    // it true again, so add taps are ignored between them.
    private var isImageLoaded = true

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    // The save button lives in the fragment's view, so fragment.view must be non-null whenever an
    // upload starts or ends.
    private fun setState(state: STATE, view: View) {
        when (state) {
            STATE.LOADING -> {
                view.add_screen_shot_layout.gone()
                fragment.view!!.findViewById<TextView>(R.id.save_text_view).disable()
                view.delete_feedback_screen.gone()
                view.progress_bar.show()
                isImageLoaded=false
            }

            STATE.LOADED -> {
                view.delete_feedback_screen.show()
                view.progress_bar.gone()
                view.add_screen_shot_layout.gone()
                fragment.view!!.findViewById<TextView>(R.id.save_text_view).enable()
                isImageLoaded=true
            }
            // status stays false here, so the next bind of this row starts its upload again.
            STATE.ERROR -> {
                view.delete_feedback_screen.gone()
                fragment.view!!.findViewById<TextView>(R.id.save_text_view).enable()
                view.progress_bar.gone()
                isImageLoaded=true
            }
        }
    }

    // The upload runs on the io scheduler and its result comes back on the main thread. Its
    // disposable goes into fragment.subscriptions.
    private fun uploadAndGetUrl(data: ImageUrls, itemView: View) {
        if (data.uri.toString().isEmpty()) return
        setState(STATE.LOADING, itemView)
        fragment.subscriptions
                .plusAssign(fragment.model.uploadImage(data.uri)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ imageUrl ->
                            // The row uploaded, even when a deletion has moved it. A status of
                            // true stops onBindViewHolder from uploading it again on a rebind.
                            data.apply {
                                this.imageUrl = imageUrl
                                status = true
                            }
                            setState(STATE.LOADED, itemView)
                        },
                                { error ->
                                    setState(STATE.ERROR, itemView)
                                    error.printStackTrace()
                                }))
    }

    fun addImageItem(imageUri: Uri) {
        // Example: with 3 entries, an empty slot is appended to make 4, and the picked uri fills
        // the selected slot. With 10 entries nothing is appended, so this method never grows the
        // list past 10.
        if (screenShotList.isEmpty() || screenShotList.size < 10) {
            screenShotList.add(ImageUrls(Uri.parse("")))
            notifyItemInserted(screenShotList.lastIndex)
        }
        screenShotList[selectedPosition].apply {
            this.uri = imageUri
        }
        notifyItemChanged(selectedPosition)
    }

    override fun getItemCount() = screenShotList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (screenShotList.isEmpty()) return
        val data = screenShotList[position]
        Glide.with(fragment).load(data.uri).apply(RequestOptions().setSize(ImageResolution.GRID_4_4)).into(holder.itemView.screen_shot)

        // Only uploaded rows show the delete button; rows that are not uploaded hide it and try
        // the upload.
        if (data.status) {
            holder.itemView.delete_feedback_screen.show()
        } else {
            holder.itemView.screen_shot.setBackgroundResource(R.drawable.curved_feedback_gray)
            holder.itemView.delete_feedback_screen.gone()
            //Not uploaded yet; empty uris are skipped by uploadAndGetUrl
            uploadAndGetUrl(data, holder.itemView)
        }

        // Only rows that hold no image show the add area.
        if (data.uri.toString().isNotEmpty()) holder.itemView.add_screen_shot_layout.gone() else holder.itemView.add_screen_shot_layout.show()


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_feedback, parent, false)).apply {
            itemView.add_screen_shot_layout.touch {
                if (isImageLoaded) {
                    // The add tap is honoured only when no upload is pending, so selectedPosition
                    // can't change under an upload in flight.
                    selectedPosition = this@apply.adapterPosition
                    fragment.selectScreenShot()
                }
            }

            itemView.delete_feedback_screen.touch {
                // A second tap while the row is being removed finds no position: nothing to delete.
                if (this.adapterPosition == RecyclerView.NO_POSITION) return@touch
                screenShotList.removeAt(this.adapterPosition)
                // Removing the only entry leaves nothing to add into, so the list is reset to a
                // single empty slot and fully rebound.
                if (screenShotList.isEmpty()) {
                    selectedPosition = 0
                    screenShotList.add(ImageUrls(Uri.parse("")))
                    notifyDataSetChanged()
                } else {
                    // Empty slots have status false, so "all uploaded" means no empty slot is
                    // left. Example: deleting one image from 10 uploaded ones leaves 9, and a new
                    // empty slot brings the list back to 10.
                    val allUploaded = screenShotList.all { it.status }
                    if (allUploaded) {
                        screenShotList.add(ImageUrls(Uri.parse("")))
                        notifyItemRemoved(this.adapterPosition)
                        notifyItemInserted(screenShotList.lastIndex)
                    } else notifyItemRemoved(this.adapterPosition)
                }
            }
        }
    }

    // uri is the picked image, and imageUrl is the URL returned by the upload. status becomes true
    // only after a successful upload.
    data class ImageUrls(var uri: Uri, var imageUrl: String = "", var status: Boolean = false)

    enum class STATE {
        LOADING, LOADED, ERROR
    }
}
