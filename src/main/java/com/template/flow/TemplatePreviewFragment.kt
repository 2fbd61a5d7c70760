package com.template.flow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.activityViewModels
import com.mivolix.mitania.R
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.nexus.math.setVisibilityState
import com.zalvovel.CreationViewModel

/**
 * The template preview step of the creation flow (VideoCreationActivity's editing branch,
 * WelroVelFragment). It shares the activity's CreationViewModel; the layout holds the video
 * wrapper the template player draws into, the play icon and the progress spinner.
 */
class TemplatePreviewFragment : BaseFragment() {

    companion object {
        fun newInstance() = TemplatePreviewFragment()
    }

    val viewModel: CreationViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_template_preview, container, false)

    fun setProgressVisible(visible: Boolean) {
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.setVisibilityState(visible)
    }

    fun popBackStack() = goToPreviousFragment()
}
