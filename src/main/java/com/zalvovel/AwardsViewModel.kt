/*
 * Holds award data for screens built on SocialActionsViewModel and turns AwardRepo's raw JSON into
 * response models with Gson. Paged fetches run inside a QueryPreCheck's preCheck and pass that
 * cursor's query to the repo. After a successful parse they store the page's endCursor back into
 * query for the next call. awardListCursor is shared by four different fetches, while given and
 * received posts each keep their own lazily created cursor. awardPost writes to the server before
 * reordering the local Realm post, and getAwardImageFile saves a bitmap to a fixed PNG path on a
 * Single.
 */
package com.zalvovel

import android.graphics.Bitmap
import com.app.resources.getGson
import com.nexus.math.appStoragePath
import com.nexus.math.saveToFile
import io.reactivex.android.schedulers.AndroidSchedulers
import com.evvalia.QueryPreCheck
import io.reactivex.Completable
import io.reactivex.Single
import com.mivolix.mitania.models.AwardRepo
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.realm.getPost
import com.mivolix.mitania.models.realm.realmExecute
import com.mivolix.mitania.models.responseModels.Award
import com.mivolix.mitania.models.responseModels.AwardCountForPostResponse
import com.mivolix.mitania.models.responseModels.AwardReceiverOrGivenResponse
import com.mivolix.mitania.models.responseModels.AwardedUsersForPost
import com.mivolix.mitania.models.responseModels.AwardedUsersForPostResponse
import com.mivolix.mitania.models.responseModels.AwardsListResponse
import com.mivolix.mitania.models.responseModels.AwardsSectionData
import com.mivolix.mitania.models.responseModels.CommonSectionResponse

import java.io.File

class AwardsViewModel : SocialActionsViewModel() {
    companion object {
        /**
         * Each call writes to the same award_screen.png, so a new save replaces the previous
         * image.
         */
        private fun saveBitmapToFile(bitmap: Bitmap?): File {
            val awardImageDir = File(appStoragePath(), "images")
            awardImageDir.mkdirs()

            val imageFile = File(awardImageDir, "award_screen.png")
            if (bitmap != null) {
                try {
                    bitmap.saveToFile(imageFile.path, 100, Bitmap.CompressFormat.PNG)
                } catch (e: Exception) {
                    e.printStackTrace()
                    bitmap.recycle()
                    throw e
                }
            }
            // The bitmap is recycled after a successful save too, so callers must not draw or
            // reuse it once it has been passed in.
            bitmap?.recycle()
            // Returns the path even when the bitmap is null, so the file may then be missing or
            // hold an older image. A failed save throws instead.
            return imageFile
        }
    }

    private val awardRepo = AwardRepo()

    /**
     * Shared by fetchAwardList, fetchAwardSections, fetchAwardsSectionById and fetchAwardedUsers,
     * so interleaving those calls mixes their page cursors.
     */
    val awardListCursor = QueryPreCheck()

    /**
     * Created on first access, which includes clearCursors resetting it.
     */
    val receivedCursor by lazy {
        QueryPreCheck()
    }
    val givenCursor by lazy {
        QueryPreCheck()
    }

    /**
     * Sends the award to the server first. The local post is updated only once the server has
     * accepted it; a refused or failed request fails the Completable with its error.
     */
    fun awardPost(postId: String, awards: List<Award>): Completable =
        awardRepo.awardPost(postId, awards.mapNotNull { it.id }).ignoreElement().andThen(Completable.fromCallable {
        // If the post is not in the local store, or its awardsReceived is null, nothing changes
        // and the Completable still completes.
        realmExecute {
            val post = it.getPost(postId) ?: return@realmExecute
            post.awardsReceived?.let { realmAwards ->
                awards.forEach {
                    // indexOf matches through Award's equals. Awards are handled in list order, so
                    // the last one ends up at index 0. For example, with awards [A, B] and a
                    // stored list [B, C], A is not found and the list becomes [A, B, C]; B is then
                    // found at 1 and moved to 0, giving [B, A, C].
                    val index = realmAwards.indexOf(it)
                    if (index == -1) {
                        realmAwards.add(0, it)
                    } else {
                        realmAwards.move(index, 0)
                    }
                }
            }
            Unit
        }

    })

    fun fetchAwardList(postId: String) = awardListCursor.preCheck {
        // Unlike the other paged fetches, no observeOn is applied here, so parsing and the cursor
        // update run on whichever thread the repo emits on.
        awardRepo.getAwardList(postId, awardListCursor.query).map { json ->
            val posts = getGson().fromJson(json, AwardsListResponse::class.java)
                    ?: throw Exception("Error in deserialization")
            // A response without pageInfo leaves query null for the next call.
            awardListCursor.query = posts.awards?.pageInfo?.endCursor
            posts
        }
    }

    fun fetchAwardGivenPosts(awardId: String, userId: String) = givenCursor.preCheck {
        awardRepo.getAwardGivenPosts(awardId, userId, givenCursor.query).observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    val posts = getGson().fromJson(it, AwardReceiverOrGivenResponse::class.java)
                            ?: return@flatMap Single.error<AwardReceiverOrGivenResponse>(Exception("Error in deserialization"))

                    givenCursor.query = posts.givenPosts?.pageInfo?.endCursor
                    Single.just(posts)
                }
    }

    fun fetchAwardReceivedPosts(awardId: String, userId: String) = receivedCursor.preCheck {
        awardRepo.getAwardReceivedPosts(awardId, userId, receivedCursor.query)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    val posts = getGson().fromJson(it, AwardReceiverOrGivenResponse::class.java)
                            ?: return@flatMap Single.error<AwardReceiverOrGivenResponse>(Exception("Error in deserialization"))

                    receivedCursor.query = posts.receivedPosts?.pageInfo?.endCursor
                    Single.just(posts)
                }

    }

    fun fetchAwardSections(userId: String?) = awardListCursor.preCheck {
        awardRepo.getAwardSections(userId, awardListCursor.query).observeOn(AndroidSchedulers.mainThread()).flatMap {
            val awardDetailResponse = getGson().fromJson(it, CommonSectionResponse::class.java)

            if (awardDetailResponse == null) {
                // A null parse here fails with NullResponse rather than the generic
                // deserialization Exception used elsewhere.
                Single.error(NullResponse())
            } else {
                awardListCursor.query = awardDetailResponse.pageInfo?.endCursor
                Single.just(awardDetailResponse)
            }
        }
    }

    /**
     * Saving runs only when the Single is subscribed, on whatever scheduler the subscriber picks.
     */
    fun getAwardImageFile(bitmap: Bitmap?): Single<File> =
            Single.fromCallable {
                saveBitmapToFile(bitmap)
            }

    override fun onCleared() {
        super.onCleared()
        // Runs after the base class has cleared its own state.
        awardRepo.clear()
    }

    fun fetchAwardsSectionById(userId: String?, featuredSectionID: String?): Single<AwardsSectionData> =
            awardListCursor.preCheck {
                awardRepo.getAwardSectionById(userId, awardListCursor.query, featuredSectionID).observeOn(AndroidSchedulers.mainThread()).flatMap {
                    val awardDetailResponse = getGson().fromJson(it, AwardsSectionData::class.java)

                    if (awardDetailResponse == null) {
                        Single.error(NullResponse())
                    } else {
                        awardListCursor.query = awardDetailResponse.section?.awards?.pageInfo?.endCursor
                        Single.just(awardDetailResponse)
                    }
                }
            }

    /**
     * No cursor is involved. The same JSON is parsed twice into two models, and the result pairs
     * the count model's input1 with the users model's input2. A null from either parse fails the
     * Single.
     */
    fun fetchMergedAwardCount(postId: String) = awardRepo.getMergedAwardCount(postId).observeOn(AndroidSchedulers.mainThread()).flatMap {
        val awardCount = getGson().fromJson(it, AwardCountForPostResponse::class.java)
        val awardUsers = getGson().fromJson(it, AwardedUsersForPostResponse::class.java)
        if (awardCount == null || awardUsers == null) {
            Single.error(Exception("Error in deserialization"))
        } else {
            Single.just(awardCount.input1 to awardUsers.input2)
        }
    }

    fun fetchAwardedUsers(postId: String, awardId: String, keepCursor: Boolean): Single<AwardedUsersForPost> {
        // Unless keepCursor is set, the shared cursor is overwritten before the request,
        // discarding whatever end cursor an earlier fetch on awardListCursor left.
        if (!keepCursor) awardListCursor.query = ""
        return awardListCursor.preCheck {
            awardRepo.getUsersByAward(postId, awardId, awardListCursor.query).observeOn(AndroidSchedulers.mainThread()).flatMap {
                val awardedUsers = getGson().fromJson(it, AwardedUsersForPost::class.java) ?: return@flatMap Single.error<AwardedUsersForPost>(Exception("Error in deserialization"))
                awardListCursor.query = awardedUsers.awardedUsers?.pageInfo?.endCursor
                Single.just(awardedUsers)
            }
        }
    }

    /**
     * Only the given and received cursors are reset. awardListCursor is left as it is and is
     * cleared only through fetchAwardedUsers with keepCursor false.
     */
    fun clearCursors() {
        givenCursor.reset()
        receivedCursor.reset()
    }
}
