/*
 * Backs the award screens in four ways: it merges chosen awards into a stored post's
 * awardsReceived, sends awards through AwardRepo, pages the award list and a user's award section,
 * and writes a bitmap to a PNG in a cache "images" folder. Both paged queries read
 * queryState.endCursor before each request and overwrite it from the reply's pageInfo, so they
 * share one cursor. Calling them alternately therefore mixes their pages. onCleared clears both
 * repositories.
 */
package com.mivolix.mitania.viewModels

import android.graphics.Bitmap

import com.mivolix.mitania.gson
import com.mivolix.mitania.models.AwardRepo
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.responseModels.Award
import com.mivolix.mitania.models.responseModels.AwardsListResponse
import com.mivolix.mitania.models.responseModels.AwardsSectionData
import com.mivolix.mitania.views.baseViews.QueryState

import h.d.d0.b.a
import h.d.d0.e.e.e_2
import h.d.d0.e.e.f_2
import h.d.d0.e.e.g_2
import h.d.u
import h.e.d0

import java.io.File
import java.io.FileOutputStream

class AwardViewModel : BaseViewModel() {
    companion object {
        const val MAX_LENGTH = 20
    }

    private val awardRepo = AwardRepo()
    private val viewAllRepo = ViewAllPostRepo()
    val queryState = QueryState()

    fun addAwardsToPost(postId: String, selectedAwardList: List<Award>) {
        getPost(postId).let {
            realm.V {
                val awards = it?.awardsReceived ?: d0()
                // Only awards not already in the list are added, so choosing the same award twice
                // leaves one entry; the check uses Award's equals.
                selectedAwardList.forEach { award ->
                    if (awards.contains(award).not())
                        awards.add(award)
                }
            }
        }
    }

    fun awardPost(postId: String, awardIds: List<String>) = awardRepo.awardPost(postId, awardIds)

    fun getAllAwardList(postId: String): u<AwardsListResponse> {
        return queryState.preCheck {
            // The request passes the cursor saved by the previous call, so each call fetches the
            // page after the last one; the reply's pageInfo.endCursor then replaces it.
            return@preCheck awardRepo.getAwardList(postId, queryState.endCursor).o {
                return@o gson.d(it, AwardsListResponse::class.java)
                    .also { res ->
                        queryState.endCursor = res.awards?.pageInfo?.endCursor
                    }
            }
        }
    }

    fun getFileFromBitmap(bitmap: Bitmap?): u<File> {
        return f_2<File> {
            g.f.w.o_2.d()
            val cacheDirHolder = g.f.e_2.i
            // Wait until the SDK has resolved its cache directory
            cacheDirHolder.b?.let { latch ->
                try {
                    latch.await()
                } catch (e: InterruptedException) {
                }
            }
            val file = File(cacheDirHolder.a as File, "images").also {
                it.mkdirs()
            }
            // The file name is fixed, so each call overwrites the previous screenshot.
            val imageFile = File(file, "screenshot.png")
            // A null bitmap still produces an empty file, because the stream is opened but
            // compress is skipped; a non-null bitmap is recycled on both success and failure, so
            // callers must not use it afterwards.
            try {
                FileOutputStream(imageFile).use { fout ->
                    bitmap?.compress(Bitmap.CompressFormat.PNG, 100, fout)
                    fout.flush()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                bitmap?.recycle()
                throw e
            }
            bitmap?.recycle()
            imageFile
        }
    }

    fun getUserSectionsById(userId: String?, sectionId: String?) : u<AwardsSectionData> {
        return queryState.preCheck {
            return@preCheck viewAllRepo.getUserSectionById(userId, queryState.endCursor, sectionId)
                    .p(h.d.z.a.a.a())
                    .k {
                        // A null parse result takes the NullResponse branch and leaves the cursor
                        // unchanged.
                        val obj = gson.d(it, AwardsSectionData::class.java) ?: return@k e_2<AwardsSectionData>(a.h_2(NullResponse()))
                        // If section, userAwards or pageInfo is null, the cursor becomes null.
                        queryState.endCursor = obj.section?.userAwards?.pageInfo?.endCursor
                        g_2(obj)
                    }
        }
    }

    override fun onCleared() {
        super.onCleared()
        awardRepo.clear()
        viewAllRepo.clear()
    }
}
