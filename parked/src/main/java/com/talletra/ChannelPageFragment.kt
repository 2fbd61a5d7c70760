/*
 * Groups small nested callables that ChannelPageFragment hands to other code, each a Kotlin
 * function type, a Runnable or a picker listener that forwards to the fragment, its view model or
 * its host activity. Three suppliers resolve view model lookup inputs lazily from a
 * ViewModelStoreOwner: the store, the creation extras and the factory. SectionsLoadHandler applies
 * each loaded page of sections to the section adapter and moves the page through its states. The
 * others share a channel link, route report and moderation choices, pass on a picked media path,
 * finish the activity or discard results and errors.
 */
package com.talletra

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.app.resources.getString2
import com.logging.Logger
import com.altezo.MediaPickerSheet
import com.nexus.math.addJsonString
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.CommonSectionId
import com.mivolix.mitania.models.responseModels.CommonSectionResponse
import com.mivolix.mitania.models.responseModels.MediaModel
import com.mivolix.mitania.models.responseModels.ReportModel
import com.mivolix.mitania.models.responseModels.ShareableLinkResponse

class ChannelPageFragment : BaseFragment() {

    /**
     * Reads the lazy owner only when invoked, so the owner is resolved at the first store request
     * rather than at construction.
     */
    class ViewModelStoreSupplier(
        private val owner: Lazy<ViewModelStoreOwner>
    ) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore {
            val viewModelStoreOwner = owner.value
            return viewModelStoreOwner.viewModelStore
        }
    }

    /**
     * The explicit extras supplier wins when present and non-null. Otherwise the owner's default
     * extras are used if it provides them, and CreationExtras.Empty is used last.
     */
    class CreationExtrasSupplier(
        private val extras: (() -> CreationExtras)?,
        private val owner: Lazy<ViewModelStoreOwner>
    ) : () -> CreationExtras {
        override fun invoke(): CreationExtras {
            val current = extras?.invoke()
            if (current != null) return current
            val viewModelStoreOwner = owner.value
            val hasDefaultFactory = viewModelStoreOwner as? HasDefaultViewModelProviderFactory
            return hasDefaultFactory?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
    }

    /**
     * Prefers the owner's default factory and falls back to the fragment's own when the owner does
     * not provide one.
     */
    class ViewModelFactorySupplier(
        private val fragment: Fragment,
        private val owner: Lazy<ViewModelStoreOwner>
    ) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory {
            val hasDefaultFactory = owner.value as? HasDefaultViewModelProviderFactory
            return hasDefaultFactory?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
        }
    }

    object ViewClickIgnorer : (View) -> Unit {
        override fun invoke(view: View) {
            // No-op.
        }
    }

    /**
     * Handles one page of sections. On a forced refresh with an empty description, existing
     * sections are cleared first, so the new page replaces the old list instead of adding to it.
     */
    class SectionsLoadHandler(
        private val forceRefresh: Boolean,
        private val page: ChannelPageFragment
    ) : (CommonSectionResponse) -> Unit {
        override fun invoke(response: CommonSectionResponse) {
            if (forceRefresh && page.viewModel.description.isEmpty()) {
                page.sectionAdapter.clearSections()
            }

            Logger.log("channel_upload_status : Add section from fetchSections")
            // When sections is null, null is passed on and toMutableList is never called.
            page.sectionAdapter.appendSections(response.sections?.toMutableList())
            // Set on every response and possibly overridden just below once the end of the list is
            // reached.
            page.applyState(ChannelPageState.SECTIONS_LOADED)
            // The end counts as reached on the channel's last page or on an empty list. A null
            // list does not count, because null == true is false.
            if (page.viewModel.currentChannel.isLastPage() || response.sections?.isEmpty() == true) {
                if (page.viewModel.description.isNotEmpty()) {
                    page.applyState(ChannelPageState.SECTIONS_LOADED)
                } else if (page.sectionAdapter.itemCount == 0) {
                    page.applyState(ChannelPageState.SECTIONS_NO_POSTS)
                }
                // The program section is refreshed only at the end of the list and only when the
                // channel has a program.
                val channel = page.viewModel.createChannel2()
                if (channel?.program != null) {
                    page.refreshProgramSection()
                }
            }
            // The adapter's last-page flag is updated on every response, whether or not the end
            // was reached.
            page.sectionAdapter.setLastPage(page.viewModel.currentChannel.isLastPage())
        }
    }

    /**
     * Ignores the id it receives and only marks the complete-profile section for update.
     */
    object ProfileUpdateTrigger : (String) -> Unit {
        override fun invoke(coordinatorId: String) {
            UserManager.addSectionToUpdate(CommonSectionId.COMPLETE_PROFILE_UPDATE)
        }
    }

    object UnitResultIgnorer : (Unit) -> Unit {
        override fun invoke(result: Unit) {
            // No-op: ignore result.
        }
    }

    class ActivityFinisher(
        private val page: ChannelPageFragment
    ) : Runnable {
        /**
         * Finishes nothing if the fragment has no host activity.
         */
        override fun run() {
            page.hostActivity?.finish()
        }
    }

    object ErrorIgnorer : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            // No-op.
        }
    }

    /**
     * Binds one moderation choice so that a menu entry can call the fragment without arguments.
     */
    class ChannelModerationAction(
        private val moderation: Queries.MODERATE_CHANNEL,
        private val page: ChannelPageFragment
    ) : () -> Unit {
        override fun invoke() {
            page.onModerateOptionSelected(moderation)
        }
    }

    class ShareLinkHandler(
        private val page: ChannelPageFragment
    ) : (ShareableLinkResponse) -> Unit {
        override fun invoke(response: ShareableLinkResponse) {
            // The exit reason is recorded before the share sheet opens.
            page.eventParams.addJsonString("reason_left", "sharing_channel")
            val message = getString2(R.string.text_share_channel)
            val channel = page.viewModel.createChannel2()
            // Fills the share template with the channel title and the returned link, in that
            // order.
            val messageToShare = String.format(
                message,
                channel?.title,
                response.link
            )
            page.hostActivity?.shareText(messageToShare)
        }
    }

    object StackTracePrinter : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    class ChannelRefreshAction(
        private val page: ChannelPageFragment
    ) : () -> Unit {
        override fun invoke() {
            page.onDescriptionMenuClicked()
        }
    }

    class DialogDismissListener(
        private val dialog: RizzleBottomSheet
    ) : (View) -> Unit {
        override fun invoke(view: View) {
            dialog.dismiss()
        }
    }

    class ReportLinkAction(
        private val report: ReportModel,
        private val page: ChannelPageFragment
    ) : () -> Unit {
        /**
         * A report with a web link opens in the browser. A null or empty link falls back to
         * handling the report's enum inside the app.
         */
        override fun invoke() {
            val newReportLink = report.webLink
            if (newReportLink.isNullOrEmpty()) {
                page.onReportReasonSelected(report.enum)
            } else {
                page.hostActivity?.openUrlInBrowser(newReportLink)
            }
        }
    }

    class MediaSelectionCallback(
        private val sheet: MediaPickerSheet,
        private val page: ChannelPageFragment
    ) : MediaPickerSheet.Listener {
        /**
         * The sheet is dismissed first, then the last picked item's path goes to the fragment on
         * the UI thread. An empty list, a null path or a missing parent activity delivers nothing.
         */
        override fun onMediaSelected(mediaList: List<MediaModel>) {
            sheet.dismiss()
            sheet.parentActivity?.runOnUiThread {
                val media = mediaList.lastOrNull()
                media?.path?.let { page.onMediaPicked(it) }
            }
        }
    }

    /**
     * Always returns the fragment captured at construction.
     */
    class FragmentProvider(
        private val fragment: Fragment
    ) : () -> Fragment {
        override fun invoke(): Fragment = fragment
    }

    /**
     * Calls the wrapped provider on every invoke and does not cache its result.
     */
    class ViewModelStoreOwnerProvider(
        private val provider: () -> ViewModelStoreOwner
    ) : () -> ViewModelStoreOwner {
        override fun invoke(): ViewModelStoreOwner = provider()
    }
}
