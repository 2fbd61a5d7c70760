/*
 * Shows the details of one Awards entry in a bottom sheet: its count, icon, name and description.
 * newInstance stores the entry as a Parcelable argument, onCreate reads it back, and initView
 * binds it to the views once the view exists. Touching the close view dismisses the sheet.
 */
package com.mivolix.mitania.views.award

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.responseModels.Awards
import com.mivolix.mitania.views.baseViews.BaseBottomSheetDialogFragment

class AwardDetailsBottomSheet : BaseBottomSheetDialogFragment() {

    /**
     * Stays null until onCreate reads the argument; every use below is null-safe, so a missing
     * entry leaves the fields without content.
     */
    private var awards: Awards? = null

    companion object{
        const val TAG = "AwardDetailsBottomSheet"
        private const val AWARD = "AWARD"

        @JvmStatic
        fun newInstance(awards: Awards) = AwardDetailsBottomSheet().apply {
                arguments = Bundle().apply {
                    putParcelable(AWARD, awards)
                }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateView and onViewCreated, so the entry is ready when initView
        // binds it.
        awards = arguments?.getParcelable(AWARD)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = inflater.inflate(R.layout.layout_award_detail, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView(){
        // toString on a nullable value yields the text "null", which is what this view shows when
        // the count or the entry is missing.
        requireView().findViewById<TextView>(R.id.award_detail_count).text = awards?.count.toString()
        // Glide is bound to this fragment, so the load follows its lifecycle; the same drawable is
        // shown while loading and when the load fails.
        with(Glide.with(this)
                .load(awards?.award?.iconUrl)
                .error(R.drawable.ic_award_placeholder) /* Placeholder Image */
                .placeholder(R.drawable.ic_award_placeholder)){
            into(requireView().findViewById<ImageView>(R.id.award_detail_image))
        }
        requireView().findViewById<TextView>(R.id.award_detail_name_text).text = awards?.award?.name
        requireView().findViewById<TextView>(R.id.award_description).text = awards?.award?.description

        /* Close on touch */
        requireView().findViewById<TextView>(R.id.close_bottom_sheet).touch{
            dismiss()
        }
    }
}
