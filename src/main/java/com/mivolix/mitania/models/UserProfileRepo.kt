/*
 * Wraps the current user's profile and account GraphQL calls in RxJava Singles that subscribe on
 * the io scheduler. Most methods pass the raw response string through, while a few parse it with
 * Gson into a Boolean or a combined result. getOverlayTOSandVersionState merges terms acceptance
 * and overlay data with a version status, found by comparing the installed version name against a
 * minimum and a recommended version. updateProfilePic chains three requests in order: fetch a
 * signed upload URL, upload the file, then patch the profile with the uploaded location.
 * updateUser, updateProfilePic and updateSocialAccount deliver their results on the Android main
 * thread.
 */
package com.mivolix.mitania.models

import android.net.Uri
import com.app.resources.getGson
import com.nexus.math.DeviceHelper
import com.nexus.math.VersionStatus
import com.mivolix.mitania.helpers.FileUtils
import com.logging.Logger
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.getDeviceSelectedLanguages
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.requestModels.ProfileImageInput
import com.mivolix.mitania.models.requestModels.SocialLinksInput
import com.mivolix.mitania.models.requestModels.UpdateMeInputPatch
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.ForceUpgradeResponse
import com.mivolix.mitania.models.responseModels.MergedTOSAndForceUpgradeResponse
import com.mivolix.mitania.models.responseModels.SignedMultipartUrl
import com.mivolix.mitania.models.responseModels.TOSAndVersionStateResponse
import org.json.JSONObject

class UserProfileRepo : BaseRepo() {

    /**
     * Builds a new Single on each access, and no request is made until it is subscribed.
     */
    private val url: Single<String>
        get() = NetworkClient.graphQuery(Queries.getMultipartSignedUrl(Queries.SIGNED_URL_TYPE.PROFILE_IMAGE))

    fun getMe(): Single<String> {
        return NetworkClient.graphQuery(Queries.me).subscribeOn(Schedulers.io())
    }

    fun verifyMe(): Single<String> {
        return NetworkClient.graphQuery(Queries.verifyMe).subscribeOn(Schedulers.io())
    }

    fun getOverlayTOSandVersionState(): Single<TOSAndVersionStateResponse> {
        return NetworkClient.graphQuery(Queries.overlayTOSAndForceUpgradeQuery, true)
            .subscribeOn(Schedulers.io())
            .flatMap {
                val mergedResponse =
                    getGson().fromJson(it, MergedTOSAndForceUpgradeResponse::class.java)
                // A null parse result fails the Single with NullResponse instead of passing null
                // to the field reads below.
                if (mergedResponse == null) {
                    return@flatMap Single.error(NullResponse())
                }
                val finalResponse = TOSAndVersionStateResponse(
                    isTOSAccepted = mergedResponse.termsAndCondition.accepted,
                    versionState = versionCheck(mergedResponse.forceUpgrade),
                    overlay = mergedResponse.overlay
                )
                return@flatMap Single.just(finalResponse)
            }
    }

    /**
     * The minimum is checked first, so OBSOLETE wins when both thresholds are missed. For example,
     * app 1.2.0 with minimum 1.3.0 gives OBSOLETE_VERSION. With minimum 1.0.0 and recommended
     * 1.2.5 it gives RECOMMENDED_VERSION, and with both met it gives GOOD_TO_GO_VERSION.
     */
    private fun versionCheck(versionResponse: ForceUpgradeResponse): VersionStatus {
        val appVersion = DeviceHelper.getVersionName()
        return when {
            !versionCheck(appVersion, versionResponse.minAndroidVersion) -> VersionStatus.OBSOLETE_VERSION
            !versionCheck(appVersion, versionResponse.recommendedMinAndroidVersion) -> VersionStatus.RECOMMENDED_VERSION
            else -> VersionStatus.GOOD_TO_GO_VERSION
        }
    }

    fun acceptTOS(): Single<Boolean> {
        return NetworkClient.graphQuery(Queries.acceptTOS)
            .subscribeOn(Schedulers.io())
            .flatMap {
                // Exceptions thrown here, from invalid JSON or a non-boolean "accepted", are
                // turned into an error of the Single by flatMap.
                val response = JSONObject(it)
                // A response without the "accepted" key ends in NullResponse rather than a default
                // of false.
                if (!response.has("accepted")) {
                    return@flatMap Single.error(NullResponse())
                }
                return@flatMap Single.just(response.getBoolean("accepted"))
            }
    }

    fun updateUser(patch: UpdateMeInputPatch): Single<String> {
        return NetworkClient.graphQuery(Queries.updateMe(patch))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getLanguages(): Single<String> {
        return NetworkClient.graphQuery(Queries.availableLanguages()).subscribeOn(Schedulers.io())
    }

    fun getDeviceStoredLanguages(): Single<Languages> {
        // The read runs at once on the calling thread, not on io, because Single.just wraps a
        // value that is already computed. use closes the Realm instance after the read.
        val deviceLanguages = realm().use {
            it.getDeviceSelectedLanguages()
        }
        return Single.just(deviceLanguages)
    }

    fun removeProfile(): Single<String> {
        return NetworkClient.graphQuery(Queries.removeProfilePic())
            .subscribeOn(Schedulers.io())
    }

    fun bribeVel(): Single<Boolean> {
        return NetworkClient.graphQuery(Queries.bribeVel)
            .subscribeOn(Schedulers.io())
            .map { getGson().fromJson(it, BooleanResponse::class.java).success }
    }

    fun dismissCommunityCard(actionCard: String, channelId: String?): Single<String> {
        return NetworkClient.graphQuery(
            Queries.dismissCommunityCard(
                channelId,
                actionCard
            )
        )
            .subscribeOn(Schedulers.io())
    }


    /**
     * The when covers all three logout types, so query is assigned exactly once before use.
     */
    fun logOut(logoutType: Queries.LOGOUT_TYPE): Single<Boolean> {
        val query: Pair<String, String>
        when (logoutType) {
            Queries.LOGOUT_TYPE.LOGOUT_ALL_DEVICES -> query = Queries.logoutAll
            Queries.LOGOUT_TYPE.LOGGED_OUT_FROM_OTHER_DEVICES -> query = Queries.logoutOthers
            Queries.LOGOUT_TYPE.LOGOUT_THIS_DEVICE -> query = Queries.logOut
        }
        // Emits only the success flag of the BooleanResponse.
        return NetworkClient.graphQuery(query).subscribeOn(Schedulers.io()).map {
            getGson().fromJson(it, BooleanResponse::class.java).success
        }
    }

    fun deleteMe(reason: String?, otherReason: String?): Single<Boolean> {
        return NetworkClient.graphQuery(Queries.deleteMe(reason, otherReason))
            .subscribeOn(Schedulers.io())
            .map { getGson().fromJson(it, BooleanResponse::class.java).success }
    }

    fun updateProfilePic(uri: Uri?): Single<String> {
        // A null uri fails at once, before any network request.
        return if (uri == null)
            Single.error(Exception("Null uri"))
        else url.subscribeOn(Schedulers.io())
            .flatMap { signedMultipartObj ->
                val responseObj = getGson().fromJson(signedMultipartObj, SignedMultipartUrl::class.java)
                println("Got the signed url ${responseObj.url}")
                Single.just(responseObj)
            }
            .flatMap { multipartObj ->
                println("Putting image data on signed url")
                // If FileUtils returns null, the !! throws and the chain ends with an error before
                // the upload.
                val path = FileUtils.getFile(RizzleApplication.instance, uri)!!
                // retry(3) resubscribes up to three more times on an error, so the upload is
                // attempted at most four times. The content type is always image/jpeg.
                NetworkClient.postData(multipartObj, path, "image/jpeg").retry(3)
            }
            .flatMap { multipartObj ->
                println("Profile will be updated here")
                val patch = UpdateMeInputPatch()
                val patchImage = ProfileImageInput()
                // If the signed fields contain a "Key" entry, its value replaces url, and with
                // several matches the last one wins. Without such an entry, the signed URL itself
                // is sent as originalUrl.
                multipartObj.fields.forEach { entry -> if (entry.key == "Key") multipartObj.url = entry.value }
                patchImage.originalUrl = multipartObj.url
                patch.profileImage = patchImage
                NetworkClient.graphQuery(Queries.updateMe(patch))
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * itemsPerPage defaults to SECTION_ITEM_COUNT (100) when the caller leaves it out.
     */
    fun getUserSectionById(sectionType: String?, userId: String?, cursor: String?, itemsPerPage: Int = SECTION_ITEM_COUNT): Single<String> {
        return NetworkClient.graphQuery(
            Queries.getUserSectionById(
                sectionType,
                userId,
                cursor,
                false,
                itemsPerPage
            )
        ).subscribeOn(Schedulers.io())
    }

    fun getCollabsSection(sectionName: String?, userId: String?, itemsPerPage: Int = SECTION_ITEM_COUNT): Single<String> {
        return NetworkClient.graphQuery(
            Queries.getCollabsSection(
                sectionName,
                userId,
                itemsPerPage
            )
        ).subscribeOn(Schedulers.io())
    }

    fun getIdFromUserName(userName: String): Single<String> {
        return NetworkClient.graphQuery(Queries.getUserIdByUsername(userName)).subscribeOn(Schedulers.io())
    }

    fun fetchCategories(): Single<String> {
        return NetworkClient.graphQuery(Queries.fetchUserCategories()).subscribeOn(Schedulers.io())
    }

    fun updateSocialAccount(socialValue: String?, accountId: String?): Single<String> {
        val socialLinks = SocialLinksInput()
        socialValue?.let {
            // Matching is exact and case-sensitive, so "twitter" or an unknown name sets no link,
            // and a null socialValue skips the match entirely.
            when (socialValue) {
                "Twitter" -> socialLinks.twitter = accountId
                "Facebook" -> socialLinks.facebook = accountId
                "Instagram" -> socialLinks.instagram = accountId
                "Youtube" -> socialLinks.youtube = accountId
                "Spotify" -> socialLinks.spotify = accountId
            }
        }
        // When isValid() fails, the Single errors without making a network request.
        if(!socialLinks.isValid()){
            return Single.error(RuntimeException("Empty social links object"))
        }
        val patch = UpdateMeInputPatch()
        patch.socialLinks = socialLinks
        return NetworkClient.graphQuery(Queries.updateMe(patch))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    }

    fun sendBlockRequest(userID: String): Single<String> {
        return NetworkClient.graphQuery(Queries.blockUser(userID))
            .subscribeOn(Schedulers.io())
    }

    fun sendUnBlockRequest(userID: String): Single<String> {
        return NetworkClient.graphQuery(Queries.unblockUser(userID))
            .subscribeOn(Schedulers.io())
    }

    fun sendReportRequest(userID: String, reportType: String): Single<String> {
        return NetworkClient.graphQuery(Queries.reportUser(userID, reportType))
            .subscribeOn(Schedulers.io())
    }

    fun getUserPremiumChannelsCount(): Single<String> {
        return NetworkClient.graphQuery(Queries.getPremiumChannelsCount())
            .subscribeOn(Schedulers.io())
    }

    /**
     * subscribeOn affects the whole chain whatever its position, so placing it after map still
     * runs the subscription on io. Unlike logOut, this returns the whole BooleanResponse rather
     * than just its flag.
     */
    fun moderateUser(userId: String, action: Queries.MODERATE_USER): Single<BooleanResponse> {
        return NetworkClient.graphQuery(Queries.moderateUser(userId, action))
            .map { getGson().fromJson(it, BooleanResponse::class.java) }
            .subscribeOn(Schedulers.io())
    }

    fun getDeleteReasons(): Single<String> {
        return NetworkClient.graphQuery(Queries.getDeleteReasons())
            .subscribeOn(Schedulers.io())
    }

    // Returns false when appVersion (major.minor.patch) is lower than comparisonVersion
    private fun versionCheck(appVersion: String, comparisonVersion: String): Boolean {

        // Parts are compared as integers, so 2.10.0 counts as newer than 2.5.1, which a string
        // comparison would get wrong.
        val appVersionArray = appVersion.split(".")
        val comparisonVersionArray = comparisonVersion.split(".")
        if (appVersionArray.size != comparisonVersionArray.size || appVersionArray.size < 3) return true
        // A non-numeric part such as "3-beta" makes toInt throw NumberFormatException, which is
        // logged, and the check then returns true.
        try {
            // Major is compared first; minor and then patch only matter while the higher parts are
            // equal. For example, 2.5.1 against 2.5.3 fails at patch and returns false.
            if (appVersionArray[0].toInt() < comparisonVersionArray[0].toInt()) {
                return false
            } else if ((appVersionArray[0].toInt() == comparisonVersionArray[0].toInt())
                && (appVersionArray[1].toInt() < comparisonVersionArray[1].toInt())
            ) {
                return false
            } else if ((appVersionArray[0].toInt() == comparisonVersionArray[0].toInt())
                && (appVersionArray[1].toInt() == comparisonVersionArray[1].toInt())
                && (appVersionArray[2].toInt() < comparisonVersionArray[2].toInt())
            ) {
                return false
            }
        } catch (e: Exception) {
            Logger.log("Version check exception ${e.message}")
        }
        return true
    }

    companion object {
        /**
         * Default page size for the user section and collabs section queries.
         */
        private const val SECTION_ITEM_COUNT = 100
    }
}
