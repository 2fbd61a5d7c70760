/*
 * Loads lists of report reasons, one key per report target, from strings returned by
 * DeviceHelper.getRemoteString. Each JSON array is parsed with Gson into ReportModel items.
 */
package com.nexus.math

import com.app.resources.getGson
import com.mivolix.mitania.models.responseModels.ReportModel

object ReportOptions {
    /**
     * The subclass keeps the generic list type at runtime, so Gson builds ReportModel objects
     * rather than plain maps.
     */
    class ReportListTypeToken : com.google.gson.reflect.TypeToken<MutableList<ReportModel>>()

    fun getReportTemplateOptions() = loadReportOptions("report_template_options")
    fun getReportTrackOptions() = loadReportOptions("report_track_options")
    fun getReportPromptOptions() = loadReportOptions("report_prompt_options")
    fun getReportProfileOptions() = loadReportOptions("report_profile_options")
    fun getReportPostOptions() = loadReportOptions("report_post_options")
    fun getReportHashtagOptions() = loadReportOptions("report_hashtag_options")
    fun getReportChannelOptions() = loadReportOptions("report_channel_options")
    fun getReportChannelPromoOptions() = loadReportOptions("report_channel_promo_options")

    private fun loadReportOptions(key: String): MutableList<ReportModel>{
        val type = ReportListTypeToken().type
        val json =  DeviceHelper.getRemoteString(key)

        /**
         * When fromJson returns null, as it does for null input, an empty mutable list is
         * returned. Malformed JSON throws instead.
         */
        return getGson().fromJson<MutableList<ReportModel>>(json, type) ?: mutableListOf()
    }
}
