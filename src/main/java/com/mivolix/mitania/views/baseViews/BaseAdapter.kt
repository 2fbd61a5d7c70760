/*
 * Binds a RecyclerView adapter to a fragment's lifecycle and drives paged loading. At construction
 * the adapter observes the fragment's lifecycle, and onStateChanged routes start, resume, pause,
 * stop and destroy to overridable hooks, with destroy dropping its references. Once
 * setLoadMoreCallback is called, each full data change posts a check to the fragment's main
 * handler, which runs the callback when the last item is visible and noMoreData is false. The
 * footer item shows either a progress bar or the no-more-data text, depending on noMoreData.
 */
package com.mivolix.mitania.views.baseViews

import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.mivolix.mitania.R
import com.mivolix.mitania.databinding.LoadingItemBinding
import com.nexus.math.makeInvisible
import com.nexus.math.setVisibilityState
import com.nexus.math.showView
import com.logging.Logger

abstract class BaseAdapter<T : RecyclerView.ViewHolder>(private var fragment: BaseFragment? = null) : RecyclerView.Adapter<T>(), LifecycleEventObserver {

    var recyclerView: RecyclerView? = null
    /**
     * Setting it rebinds the last position, so a footer drawn by updateFooterHolder or
     * bindLoadingItem switches between spinner and text.
     */
    open var noMoreData: Boolean = false
        set(value) {
            field = value
            notifyItemChanged(itemCount - 1)
        }

    private var loadMoreCallback: (() -> Unit)? = null
    /**
     * Lazy, so no data observer exists until a load-more callback is set; release uses
     * isInitialized to unregister only a registered observer.
     */
    private val observer = lazy { LoadMoreDataObserver(this) }
    val loadMoreObserver: LoadMoreDataObserver get() = observer.value

    init {
        Logger.info("init with fragment ${fragment?.javaClass?.simpleName}")
        fragment?.lifecycle?.addObserver(this)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * Does nothing until a callback is set; without a fragment it only logs an error, since
     * nothing can be posted.
     */
    fun postLoadMoreCheck() {
        loadMoreCallback?.let { cb ->
            if (fragment == null) {
                Logger.error(IllegalStateException("Attached Fragment to adapter is null"))
            }
            // Posting defers the check until the current main-thread work, including the data
            // change, has finished.
            fragment?.mainHandler?.post {
                val rv = recyclerView

                // Any other layout manager, or a detached adapter, yields NO_POSITION, so the
                // callback never fires.
                val currentItemPosition = when(val layoutManager = rv?.layoutManager) {
                    is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
                    is GridLayoutManager -> layoutManager.findLastVisibleItemPosition()
                    else -> RecyclerView.NO_POSITION
                }

                //queue load more once the last item is reached and more data may still come
                if (currentItemPosition != RecyclerView.NO_POSITION && currentItemPosition == itemCount - 1 && !noMoreData) {
                    // Example: with itemCount 20, a last visible position of 19 and noMoreData
                    // false triggers loading; a last visible position of 15 does not.
                    cb()
                }
            }
        }
    }

    open fun clearHolder(holder: T?) {
        Logger.info("clearHolder clearing $holder at position ${holder?.adapterPosition}")
    }

    open fun isValidPosition(pos: Int) = pos != RecyclerView.NO_POSITION && pos < itemCount

    /**
     * Runs on ON_DESTROY; after it, postLoadMoreCheck can no longer post because the fragment is
     * null. Overrides must call super.
     */
    @CallSuper
    open fun release() {
        Logger.info("onDestroy")
        if (observer.isInitialized()) {
            unregisterAdapterDataObserver(loadMoreObserver)
        }
        fragment = null
        recyclerView = null
    }

    @CallSuper
    open fun handlePause() {
        Logger.info("onPause")
    }

    @CallSuper
    open fun handleResume() {
        Logger.info("onResume")
    }

    @CallSuper
    open fun handleStart() {
        Logger.info("onResume")
        // Rebinds every item when the fragment becomes visible again.
        notifyDataSetChanged()
    }

    //default implementation hands every holder still attached to the list to clearHolder
    @CallSuper
    open fun handleStop() {
        Logger.info("onStop")
        // Walks only the child views currently laid out, so holders held in the recycler's pool
        // are not passed to clearHolder.
        recyclerView?.children?.mapIndexed { _, view -> recyclerView?.getChildViewHolder(view) }?.filterNotNull()?.forEach { holder ->
            @Suppress("UNCHECKED_CAST")
            clearHolder(holder as T)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        Logger.tag("BaseAdapter").log("onStateChanged $source $event")
        // ON_CREATE and ON_ANY fall through to the else branch and only log.
        when(event) {
            Lifecycle.Event.ON_START -> handleStart()
            Lifecycle.Event.ON_RESUME -> handleResume()
            Lifecycle.Event.ON_PAUSE -> handlePause()
            Lifecycle.Event.ON_STOP -> handleStop()
            Lifecycle.Event.ON_DESTROY -> release()
            else -> {
                Logger.tag("BaseAdapter").log("onStateChanged do not react")
            }
        }
    }

    fun updateFooterHolder(holder: RecyclerView.ViewHolder){
        val progressBar: ProgressBar = holder.itemView.findViewById(R.id.progress_bar)
        val tvNoMoreData: TextView = holder.itemView.findViewById(R.id.text_no_more_data)
        if (noMoreData){
            progressBar.makeInvisible()
            tvNoMoreData.showView()
        }else{
            progressBar.showView()
            tvNoMoreData.makeInvisible()
        }
    }

    fun bindLoadingItem(binding: ViewBinding) {
        // Throws for any binding other than LoadingItemBinding.
        if (binding !is LoadingItemBinding) throw IllegalStateException("Invalid binding, need loading item binding")
        with(binding) {
            progressBar.setVisibilityState(!noMoreData, true)
            textNoMoreData.setVisibilityState(noMoreData, true)
        }
    }

    /**
     * Returns null when no RecyclerView is attached or no holder is laid out at that adapter
     * position.
     */
    fun getHolderAtPosition(pos: Int) = recyclerView?.findViewHolderForAdapterPosition(pos) as? T

    fun getHolderAtLayoutPosition(pos: Int) = recyclerView?.findViewHolderForLayoutPosition(pos) as? T

    /**
     * Returns this for chaining. The first call registers the data observer; later calls only
     * replace the callback.
     */
    fun setLoadMoreCallback(pag: () -> Unit): BaseAdapter<T> {
        loadMoreCallback = pag
        if (!observer.isInitialized()) registerAdapterDataObserver(loadMoreObserver)
        return this
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept until detach for postLoadMoreCheck, handleStop and the holder lookups.
        this.recyclerView = recyclerView
    }

    enum class ScrollDirection {
        UP, DOWN
    }

    /**
     * Only onChanged is overridden, so range notifications such as notifyItemInserted do not
     * trigger the load-more check.
     */
    class LoadMoreDataObserver(private val adapter: BaseAdapter<*>) : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            adapter.postLoadMoreCheck()
        }
    }

    companion object
}
