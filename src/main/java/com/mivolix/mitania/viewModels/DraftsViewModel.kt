/*
 * Reads draft segments out of the Realm database when subscribed, and looks up channel titles for
 * display.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.realm.getAllDrafts
import com.mivolix.mitania.models.realm.getChannel
import com.mivolix.mitania.models.realm.realm

import io.reactivex.Single

class DraftsViewModel : BaseViewModel() {

	/**
	 * fromCallable defers the Realm query until subscription, and use closes the realm instance
	 * afterwards even if copying throws.
	 */
	fun getDraftVideos() = Single.fromCallable<List<SegmentWrapper>> {
		mutableListOf<SegmentWrapper>().also { list ->
			realm().use { realm ->
				realm.executeTransaction { transactionRealm ->
					// Drafts are copied out so they stay usable after the realm is closed
					list.addAll(
						transactionRealm.getAllDrafts().map {
							transactionRealm.copyFromRealm(it)
						}
					)
				}
			}
		}
	}
	
	fun getChannelName(id: String): String {
		realm.let {
			// A channel that is not found gives an empty title.
			return it.getChannel(id, true)?.title ?: ""
		}
	}
}
