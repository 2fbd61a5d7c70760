/*
 * Supplies one TrackPostsFragment page per category, in list order, giving every page the same
 * trackId and justWatchedPostId and titling its tab with the category name.
 */
package com.mitania.trackposts

import android.os.Parcelable
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.mivolix.mitania.models.responseModels.TrackCategory

class TrackCategoryPagerAdapter(
    fm: FragmentManager,
    private val categories: List<TrackCategory>,
    var trackId: String?,
    private val justWatchedPostId: String?
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    // Page fragments are not restored from saved state
    override fun saveState(): Parcelable? {
        return null
    }

    override fun getItem(position: Int): TrackPostsFragment {
        val track = categories[position]
        // trackId is read each time a page is created, so changing it affects only pages built
        // afterwards.
        return TrackPostsFragment.newInstance(track, trackId, justWatchedPostId)
    }

    override fun getCount() = categories.size

    override fun getPageTitle(position: Int): CharSequence? {
        return categories[position].name
    }
}
