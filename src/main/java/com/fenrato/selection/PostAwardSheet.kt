/*
 * Presents a bottom sheet with one tab per award page for a post: a give-awards page, added only
 * when the post is not the current user's, and a post-awards page. newInstance packs the post id,
 * the starting tab and the ownership flag into arguments. onCreate reads the id, setupTabs builds
 * the pager, its tabs and their custom title views, and onResume expands the sheet each time it
 * comes back to the foreground. A selection listener keeps tab styling in step by swapping color
 * and font, and deliverEmojis hands a bitmap map to the registered listener and closes the sheet.
 */
package com.fenrato.selection

import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.app.resources.getColor
import com.app.resources.getString2
import com.app.resources.getTypeface
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.mivolix.mitania.views.baseViews.BaseBottomSheetDialogFragment
import com.evvalia.TabFragmentAdapter
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.views.customViews.BottomSheetViewPager

class PostAwardSheet : BaseBottomSheetDialogFragment() {
    
    interface EmojisListener {
        fun onEmojisLoaded(emojis: Map<Int, Bitmap?>)
    }
    
    private var postAwards: AwardsBottomSheet? = null
    private var giveAwards: AwardsGiveFragment? = null
    private var postId: String? = null
    private var listener: EmojisListener? = null
    
    /**
     * Returns this as the base type so the registration can be chained.
     */
    fun setListener(listener: EmojisListener): BaseBottomSheetDialogFragment {
        this.listener = listener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        postId = arguments?.getString("POST_ID")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_post_give_award, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTabs()
    }

    fun setupTabs() {
        val tabTitleList = listOf(
            getString2(R.string.text_post_awards),
            getString2(R.string.text_give_awards)
        )
        
        postAwards = AwardsBottomSheet.newInstance(postId)
        giveAwards = AwardsGiveFragment.newInstance(postId)
        
        val adapter = TabFragmentAdapter(childFragmentManager)
        // Give is added first, so for someone else's post tab 0 is give and tab 1 is post, while
        // the user's own post gets a single post tab at index 0. With no arguments at all, give is
        // skipped as well.
        arguments?.let {
            if(!it.getBoolean("IS_CURRENT_USER_POST")) {
                giveAwards?.let { adapter.addFragment(it, tabTitleList[1]) }
            }
        }
        postAwards?.let { adapter.addFragment(it, tabTitleList[0]) }

        requireView().findViewById<BottomSheetViewPager>(R.id.post_award_viewpager).adapter = adapter
        requireView().findViewById<TabLayout>(R.id.post_award_tabs).setupWithViewPager(requireView().findViewById<BottomSheetViewPager>(R.id.post_award_viewpager))

        // set current position
        arguments?.let {
            // Bundle.getInt returns 0 when the key is absent. ViewPager clamps the item to the
            // page range, so a position of 1 on a one-page pager opens page 0.
            val position = it.getInt("TAB_POSITION")
            requireView().findViewById<BottomSheetViewPager>(R.id.post_award_viewpager).currentItem = position
        }

        // transform tabs
        for (i in 0 until requireView().findViewById<TabLayout>(R.id.post_award_tabs).tabCount) {
            val tab = requireView().findViewById<TabLayout>(R.id.post_award_tabs).getTabAt(i)
            val tv = AppCompatTextView(requireContext())
            // customView is set before layoutParams are touched, because the new TextView only
            // gets layout params once the tab takes it in as its custom view.
            tab?.customView = tv
            tv.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            tv.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            tv.text = tab?.text

            // Reads as (arguments present and i equals TAB_POSITION) or a single tab, since &&
            // binds tighter than ||. Example: an own post with TAB_POSITION 1 has one tab; i = 0
            // fails the first part, but the one-tab rule still styles it as selected.
            if (arguments != null && i == arguments!!.getInt("TAB_POSITION") || requireView().findViewById<TabLayout>(R.id.post_award_tabs).tabCount == 1) {
                tv.setTextColor(getColor(R.color.white))
                tv.typeface = getTypeface(R.font.work_sans_bold)
            } else {
                tv.setTextColor(getColor(R.color.gray_lighter))
                tv.typeface = getTypeface(R.font.work_sans_medium)
            }
        }

        requireView().findViewById<TabLayout>(R.id.post_award_tabs).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                requireView().findViewById<BottomSheetViewPager>(R.id.post_award_viewpager).currentItem = tab.position
                val textView = tab.customView as TextView?
                textView?.setTextColor(getColor(R.color.white))
                textView?.typeface = getTypeface(R.font.work_sans_bold)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val textView = tab.customView as TextView?
                textView?.setTextColor(getColor(R.color.gray_lighter))
                textView?.typeface = getTypeface(R.font.work_sans_medium)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    
    fun deliverEmojis(emojisMap: HashMap<Int, Bitmap?>) {
        // With no listener registered, the map is dropped and the sheet still dismisses.
        listener?.onEmojisLoaded(emojisMap)
        dismiss()
    }
    
    fun expandSheet() {
        val bottomSheet = getBottomSheetLayout()
        if (bottomSheet != null) {
            // Uses the full device display height, so a 2400 px screen gives a minimum of 1200 px;
            // if getBottomSheetLayout returns null, nothing changes.
            bottomSheet.minimumHeight = Resources.getSystem().displayMetrics.heightPixels / 2
            val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
    
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the sheet is fully expanded again whenever the fragment returns
        // to the foreground.
        expandSheet()
    }

    companion object {
        fun newInstance(feed: ForYouFeed?, tabPosition: Int): PostAwardSheet {
            val args = Bundle()
            args.putInt("TAB_POSITION", tabPosition)
            args.putString("POST_ID", feed?.id)
            // A null feed or a null isMySelf counts as not the user's post, which keeps the give
            // tab.
            args.putBoolean("IS_CURRENT_USER_POST", feed?.user?.isMySelf ?: false)
            val fragment = PostAwardSheet()
            fragment.arguments = args
            return fragment
        }
    }
}
