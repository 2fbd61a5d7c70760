package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import com.nexus.math.getApiErrorMessage
import com.base.BaseActivity

public class SaveErrorHandler(private val adapter: FeedAdapter) : (Throwable) -> Unit{
    override fun invoke(t: Throwable) {
        // Every failure is shown as an error snack with the API error message.
        adapter.fragment.showSnack(t.getApiErrorMessage(), BaseActivity.SnackType.ERROR)
    }
}
