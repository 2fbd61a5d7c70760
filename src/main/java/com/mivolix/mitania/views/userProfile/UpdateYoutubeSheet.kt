/*
 * Sends a Youtube update through the fragment's model and routes completion or failure to its two
 * callback classes, each holding this sheet.
 */
package com.mivolix.mitania.views.userProfile

import com.mivolix.mitania.helpers.plusAssign
import io.reactivex.android.schedulers.AndroidSchedulers

class UpdateYoutubeSheet(val fragment: EditProfileFragment): () -> Unit{
    override fun invoke() {
        // The disposable joins fragment.subscriptions; results are observed on the main thread
        // because both callbacks change fragment UI state.
        fragment.subscriptions += fragment.model.updateSocialAccount("Youtube","")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UpdateYoutubeSheetOnComplete(this), UpdateYoutubeSheetOnError(this))
    }
}
