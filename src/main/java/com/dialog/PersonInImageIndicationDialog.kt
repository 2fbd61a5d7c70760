/*
 * Shows a dialog with a bundled picture, loaded through Glide, and an OK text that closes it.
 * newInstance binds the dialog to an activity, and onCreateView uses that activity as the Glide
 * context for the image.
 */
package com.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import androidx.fragment.app.FragmentActivity
import com.nexus.math.setTouchScaleFeedbackDefault
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.mivolix.mitania.R

class PersonInImageIndicationDialog : RizzleDialog() {
    private val viewCache = mutableMapOf<Int, View?>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.layout_person_in_image_indication_dialog, container, false)

        rootView.findViewById<TextView>(R.id.txt_ok).setTouchScaleFeedbackDefault {
            dismiss()
        }

        // The image loads only while an activity is bound; without one, the image view stays
        // empty.
        getDialogActivity()?.let {
            Glide.with(it)
                    .load(R.drawable.perso_in_image_indication)
                    .error(R.color.placeholder_transparent)
                    .placeholder(R.color.placeholder_transparent)
                    .into(rootView.findViewById<AppCompatImageView>(R.id.ivPerson))
        }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    fun clearViews() {
        viewCache.clear()
    }

    companion object {
        fun newInstance(targetFragment: FragmentActivity?): PersonInImageIndicationDialog {
            return PersonInImageIndicationDialog().apply {
                setActivity(targetFragment)
            }
        }
    }
}
