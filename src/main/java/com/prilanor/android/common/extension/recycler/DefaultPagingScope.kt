/*
 * Supplies the default paging setup for a RecyclerView. The companion lambdas build the header and
 * footer views for the loading, failure, empty and end-of-list states. initConfig installs the
 * footer views on a PagingConfig, and initHeader installs the header views on a HeaderConfig.
 * attachTo then wires the adapter from createAdapter into the RecyclerView in the order header,
 * list, footer, and clears headerConfig and pendingConfig once attached.
 */
package com.prilanor.android.common.extension.recycler

import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.common.common.R
import com.prilanor.android.common.widget.EmptyView
import com.prilanor.android.common.widget.LocalLoadingView
import com.prilanor.android.common.widget.StateView
import com.prilanor.android.view.common.RotateImageView
import com.prilanor.android.view.recycler.extension.merge
import com.prilanor.android.view.recycler.paging.HeaderConfig
import com.prilanor.android.view.recycler.paging.LoadHeaderAdapter
import com.prilanor.android.view.recycler.paging.PagingConfig
import com.prilanor.android.view.recycler.paging.PagingScope
import com.prilanor.android.view.recycler.paging.RetryHolder
import v4.DimensionUtils

open class DefaultPagingScope @PublishedApi internal constructor() : PagingScope() {
    
    companion object {
    
        /**
         * Header loading view; the shown-listener given to it answers true only while the view is
         * VISIBLE.
         */
        private val DefaultHeaderLoadingView: (RetryHolder<out View>, ViewGroup) -> View = { _, parent ->
            LocalLoadingView(parent.context, null).apply {
                setOnShownListener { view: View -> view.visibility == View.VISIBLE }
            }
        }
    
        /**
         * Header failure view whose network-state click calls the holder's onRetry, and does
         * nothing if no retry callback is set.
         */
        private val DefaultHeaderFailureView: (RetryHolder<out View>, ViewGroup) -> View =
            { holder, parent ->
                StateView(parent.context, null).apply {
                    setNetworkState(View.OnClickListener {
                        holder.onRetry?.invoke()
                    })
                }
            }
    
        private val DefaultHeaderEmptyView: (RetryHolder<out View>, ViewGroup) -> View = { _, parent ->
            EmptyView(parent.context, null as AttributeSet?)
        }
    
        /**
         * Footer loading spinner, a 25dp square centred by FrameLayout layout params.
         */
        private val DefaultFooterLoadingView: (RetryHolder<out View>, ViewGroup) -> View = { _, parent ->
            RotateImageView(parent.context, null).apply {
                layoutParams = FrameLayout.LayoutParams(
                    DimensionUtils.dp(25),
                    DimensionUtils.dp(25),
                    Gravity.CENTER
                )
                setImageResource(R.drawable.view_circle_loading)
            }
        }
    
        /**
         * Footer failure row: one centred, ellipsized line of 14dp text that retries through
         * holder.onRetry when tapped.
         */
        private val DefaultFooterFailureView: (RetryHolder<out View>, ViewGroup) -> View = { holder, parent ->
            AppCompatTextView(parent.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER
                )
                includeFontPadding = false
                gravity = Gravity.CENTER
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                text = context.getString(R.string.ui_load_failed_retry)
                setOnClickListener {
                    holder.onRetry?.invoke()
                }
                setTextColor(-0x8A8A8B)
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            }
        }
    
        /**
         * Footer end-of-list row, styled like the failure row but with no click listener, so
         * tapping it does nothing.
         */
        private val DefaultFooterFullyView: (RetryHolder<out View>, ViewGroup) -> View = { _, parent ->
            AppCompatTextView(parent.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER
                )
                includeFontPadding = false
                gravity = Gravity.CENTER
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                text = context.getString(R.string.ui_load_full)
                setTextColor(-0x8A8A8B)
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            }
        }
    }

    /**
     * Item animations are off unless changed before attachTo, which then removes the
     * RecyclerView's itemAnimator.
     */
    init {
        animateItems = false
    }

    /**
     * Sets a 50dp sticky header height and gives the loading, failure and fully footer states
     * their default creators; subclasses can override this to change them.
     */
    override fun initConfig(pageConfig: PagingConfig): Boolean {
        val minimumHeight = DimensionUtils.dpToPx(50)
        pageConfig.prepare()
        pageConfig.headerHeight = minimumHeight
        pageConfig.prepare()
        pageConfig.sticky = true
        pageConfig.prepare()
        pageConfig.loadingView = RetryHolder<View>().apply { setCreator(DefaultFooterLoadingView) }
        pageConfig.prepare()
        pageConfig.failureView = RetryHolder<View>().apply { setCreator(DefaultFooterFailureView) }
        pageConfig.prepare()
        pageConfig.fullyView = RetryHolder<View>().apply { setCreator(DefaultFooterFullyView) }
        return true
    }
    
    /**
     * Overrides must call super. With an existing ConcatAdapter, the content and footer are
     * appended to it. Otherwise the adapter from createAdapter becomes the base, with an optional
     * header in front and an optional footer behind, and the result replaces view.adapter.
     */
    @CallSuper
    @PublishedApi
    internal open fun attachTo(view: RecyclerView) {
        val adapter = view.adapter
        if (adapter is ConcatAdapter) {
            val footerAdapter = createFooter()
            // When the RecyclerView already has a ConcatAdapter, the paged content is appended
            // followed by a single footer adapter and no header adapter is built.
            adapter.addAdapter(createAdapter())
            footerAdapter?.also { adapter.addAdapter(it) }
        } else {
            val listAdapter = createAdapter()
            val wrappedAdapter: RecyclerView.Adapter<*> = listAdapter
            // The header is built only when hasHeader is set; initHeader fills in defaults first,
            // so the caller's headerConfig block, which runs after it, can override any of them.
            val headerAdapter = if (!hasHeader) {
                null
            } else {
                val headerConfig = HeaderConfig()
                initHeader(headerConfig)
                this.headerConfig?.invoke(headerConfig)
                // The header wraps the list adapter above, the same instance that is displayed.
                LoadHeaderAdapter(headerConfig, listAdapter)
            }
            var head = wrappedAdapter
            if (headerAdapter != null) {
                // If the list adapter is itself a ConcatAdapter, the header is inserted at index 0
                // so that it comes first; otherwise merge produces the combined adapter.
                head = if (head is ConcatAdapter) {
                    head.addAdapter(0, headerAdapter)
                    head
                } else {
                    head.merge(headerAdapter)
                }
            }
            // The footer is added after the header step, giving the order header, list, footer.
            val footerAdapter = createFooter()
            if (footerAdapter != null) {
                head = if (head is ConcatAdapter) {
                    head.addAdapter(footerAdapter)
                    head
                } else {
                    head.merge(footer = footerAdapter)
                }
            }
            view.adapter = head
        }
        if (!animateItems) {
            view.itemAnimator = null
        }
        // Both configs are dropped after use, so a second attachTo call builds the header from the
        // initHeader defaults alone.
        this.headerConfig = null
        pendingConfig = null
    }

    /**
     * Default header states: the loading and failure views are wrapped in RetryHolders, while the
     * empty-view creator is assigned directly; attachTo calls this before the caller's header
     * block.
     */
    open fun initHeader(config: HeaderConfig): Boolean {
        config.prepare()
        config.loadingView = RetryHolder<View>().apply { setCreator(DefaultHeaderLoadingView) }
        config.prepare()
        config.failureView = RetryHolder<View>().apply { setCreator(DefaultHeaderFailureView) }
        config.emptyView = DefaultHeaderEmptyView
        return true
    }

}
