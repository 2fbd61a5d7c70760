package com.teltero

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import com.app.resources.ViewIds
import com.quabetra.getString2
import com.evvalia.BaseActivity
import com.mivolix.mitania.R
import com.mivolix.mitania.models.dataModels.TemplateProjection
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.ReportModel
import com.mivolix.mitania.models.responseModels.ShareableLinkResponse
import com.utils.buildUrl
import com.utils.disableView
import com.utils.enableView
import com.utils.getApiErrorMessage

class FlairFragment {

    // Producers backing the lazily created view model
    class GetFragment(private val fragment: Fragment) : () -> Fragment {
        override fun invoke() : Fragment {
            return fragment
        }
    }

    class OwnerProducer(private val ownerProducer: () -> androidx.lifecycle.ViewModelStoreOwner) : () -> androidx.lifecycle.ViewModelStoreOwner {
        override fun invoke() : androidx.lifecycle.ViewModelStoreOwner {
            return ownerProducer()
        }
    }

    /**
     * Reading value forces the lazy owner, so the owner is resolved only when the store is first
     * requested.
     */
    class StoreProducer(private val viewModelStoreOwner: Lazy<androidx.lifecycle.ViewModelStoreOwner>) : () -> androidx.lifecycle.ViewModelStore {
        override fun invoke() : androidx.lifecycle.ViewModelStore {
            return viewModelStoreOwner.value.viewModelStore
        }
    }

    class ExtrasProducer(private val mExtrasProducer: (() -> androidx.lifecycle.viewmodel.CreationExtras)?, private val owner: Lazy<androidx.lifecycle.ViewModelStoreOwner>) : () -> androidx.lifecycle.viewmodel.CreationExtras {
        override fun invoke() : androidx.lifecycle.viewmodel.CreationExtras {
            // An explicit extras producer wins; otherwise the owner's default extras are used, and
            // Empty when the owner offers no defaults.
            return mExtrasProducer?.invoke() ?: owner.value.let {
                return (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: androidx.lifecycle.viewmodel.CreationExtras.Empty
            }
        }
    }

    class ViewModelFactory(private val fragment: Fragment, private val owner: Lazy<androidx.lifecycle.ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
        override fun invoke() : ViewModelProvider.Factory {
            // The owner's default factory is preferred and the fragment's own factory is only the
            // fallback.
            return (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        }
    }

    class ShareFlairResponse(private val flair: Queries.FLAIRS, private val fragment: FlairFragment) : (ShareableLinkResponse) -> Unit {
        override fun invoke(response: ShareableLinkResponse) {
            when(flair) {
                Queries.FLAIRS.GARVIVIK_TEMPLATE -> {
                    // A missing projection passes a null title into the format.
                    val text = String.format(
                            getString2(R.string.text_share_flair_garvivik),
                            fragment.retrieveTrimProjection()?.title,
                            response.link
                    )
                    // Nothing is shared when the fragment has no base activity.
                    fragment.baseActivity?.shareText(text)
                }
                Queries.FLAIRS.TEMPLATE -> {
                    val text = String.format(
                            getString2(R.string.text_share_flair_template),
                            fragment.retrieveTrimProjection()?.title,
                            response.link
                    )
                    fragment.baseActivity?.shareText(text)
                }
                Queries.FLAIRS.TRANSITION -> {
                    val text = String.format(
                            getString2(R.string.text_share_flair_transition),
                            fragment.retrieveTransition()?.title,
                            response.link
                    )
                    fragment.baseActivity?.shareText(text)
                }
                Queries.FLAIRS.LOOP -> {
                    val text = String.format(
                            getString2(R.string.text_share_flair_loop),
                            fragment.retrieveTransition()?.title,
                            response.link
                    )
                    fragment.baseActivity?.shareText(text)
                }
                else -> {
                    // This fallback text takes only the link, with no title.
                    val text = String.format(
                            getString2(R.string.text_share_flair_motion_tracking),
                            response.link
                    )
                    fragment.baseActivity?.shareText(text)
                }
            }
        }
    }

    class ShareFlairError(private val fragment: FlairFragment) : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            // The error is passed on before the user sees the API message as an error snack.
            com.gt.a.e(throwable)
            fragment.showSnack(
                throwable.getApiErrorMessage(),
                BaseActivity.SnackType.ERROR
            )
        }
    }

    private class FlairSelectionAction(private val fragment: FlairFragment) : () -> Unit {
        override fun invoke() {
            // Templates get the report menu and loops or transitions the reason menu; any other
            // flair type does nothing.
            when(fragment.retrieveFlairType()) {
                Queries.FLAIRS.TEMPLATE, Queries.FLAIRS.GARVIVIK_TEMPLATE -> fragment.showReportMenu()
                Queries.FLAIRS.LOOP, Queries.FLAIRS.TRANSITION -> fragment.showReasonMenu()
                else -> {}
            }
        }
    }

    private class ShareWebLinkAction(private val report: ReportModel, private val fragment: FlairFragment) : () -> Unit {
        override fun invoke() {
            // Without a web link the report is submitted directly; otherwise the link is opened
            // with the projection id, which may be null.
            if(report.webLink.isNullOrEmpty()) {
                fragment.submitReport(report.enum)
            } else {
                val webLink = report.webLink
                fragment.baseActivity?.openUrlInBrowser(buildUrl(webLink, fragment.retrieveTrimProjection()?.id))
            }
        }
    }

    private class ProjectionSaveClickListener(private val projection: TemplateProjection?, private val fragment: FlairFragment) : (View) -> Unit {
        override fun invoke(view: View) {
            // A null projection, an empty id or a missing projection type ends the click without
            // sending any request.
            if (projection == null || projection.id == "") return
            val projectionType = projection.projectionType ?: return
            // Toggles the saved state; the header button stays disabled while the request runs
            fragment.fetchProjectionOf(projection.isSaved, projection.id, projectionType)
                .w(com.rp.b.e())
                .l {
                    // The cast throws if the cached header view is not an AppCompatImageView.
                    disableView(fragment.findCachedViewById(ViewIds.generic_header_centered_extra_right) as AppCompatImageView) }
                .j {
                    enableView(fragment.findCachedViewById(ViewIds.generic_header_centered_extra_right) as AppCompatImageView) }
                .B({
                        // Flips the flag; a null flag compares unequal to false, so it ends up
                        // false.
                        projection.isSaved = projection.isSaved == false
                        fragment.updateBookmarkIconOf(projection)
                    }
                    , {
                        fragment.showSnack(it.getApiErrorMessage(), BaseActivity.SnackType.ERROR)
                    })
        }
    }
}
