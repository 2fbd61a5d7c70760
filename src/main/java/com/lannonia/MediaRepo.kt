package com.lannonia

import android.net.Uri
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.BaseRepo
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Checks picked media before the picker hands it on.
 */
class MediaRepo : BaseRepo() {

    /**
     * A uri counts as valid when the content resolver can open it and it holds at least one byte.
     */
    fun validateUri(uri: Uri): Single<Boolean> = Single.fromCallable {
        try {
            RizzleApplication.getInstance().contentResolver.openInputStream(uri)?.use { it.read() != -1 } ?: false
        } catch (e: Exception) {
            false
        }
    }.subscribeOn(Schedulers.io())
}
