/*
 * Exposes report-reason lists for posts, prompts, profiles, channels, channel promos and hashtags,
 * each parsed from a JSON string that the application's remote config holds under its own key.
 */
package com.mivolix.mitania.helpers

import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.gson
import com.mivolix.mitania.models.responseModels.ReportModel

object FireBaseUtils {

    /**
     * These are custom getters, so every read fetches and parses the config again instead of
     * caching a list.
     */
    val reportPostOptions
        get() = getReportOptions("report_post_options")

    val reportPromptOptions
        get() = getReportOptions("report_prompt_options")

    val reportProfileOptions
        get() = getReportOptions("report_profile_options")

    val reportChannelOptions
        get() = getReportOptions("report_channel_options")

    val reportChannelPromoOptions
        get() = getReportOptions("report_channel_promo_options")

    val reportHashTagOptions
        get() = getReportOptions("report_hashtag_options")


    private fun getReportOptions(key: String): MutableList<ReportModel>{
        val type = ReportOptionsListType().type
        val str = RizzleApplication.remoteConfig.getString(key)
        val hashList: MutableList<ReportModel>? = gson.fromJson(str, type)
        // When Gson yields null, a new empty list is returned instead.
        return hashList ?: ArrayList()
    }
}
