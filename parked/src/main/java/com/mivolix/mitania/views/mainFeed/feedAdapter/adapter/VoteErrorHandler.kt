package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import com.quabetra.getString2
import com.evvalia.BaseActivity
import com.mivolix.mitania.R

class VoteErrorHandler(
    private val adapter: FeedAdapter
) : (Throwable) -> Unit {

    /**
     * Every failure shows one fixed snackbar. The throwable is neither inspected nor logged.
     */
    override fun invoke(e: Throwable) {
        adapter.fragment.showSnackbar(
            getString2(R.string.unable_to_register_vote),
            BaseActivity.SnackType.ERROR
        )
    }
}
