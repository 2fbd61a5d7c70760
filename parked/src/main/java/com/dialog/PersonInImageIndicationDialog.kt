package com.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.extensions.setTouchScaleFeedbackDefault
import com.quarevex.TargetFragment
import com.app.resources.ViewIds
import com.mivolix.mitania.R

/**
 * Hint dialog showing one image and an OK button that only dismisses it.
 */
class PersonInImageIndicationDialog : BaseDialog() {
    private val viewCache = mutableMapOf<Int, View?>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.layout_person_in_image_indication_dialog, container, false)

        rootView.findViewById<TextView>(ViewIds.txt_ok).setTouchScaleFeedbackDefault {
            dismiss()
        }

        // The image loads only when a host activity exists, and the request is tied to that
        // activity's lifecycle; otherwise the image view keeps its layout default.
        hostActivity?.let {
            Glide.with(it)
                    .load(R.drawable.perso_in_image_indication)
                    .j(R.color.placeholder_transparent)
                    .b0(R.color.placeholder_transparent)
                    .into(rootView.findViewById<AppCompatImageView>(ViewIds.ivPerson))
        }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun clearViews() {
        viewCache.clear()
    }

    companion object {
        fun newInstance(targetFragment: TargetFragment?): PersonInImageIndicationDialog {
            return PersonInImageIndicationDialog().apply {
                setTargetFragment(targetFragment)
            }
        }
    }
}
