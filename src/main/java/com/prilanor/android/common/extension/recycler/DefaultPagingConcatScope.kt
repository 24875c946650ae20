/*
 * Joins a list adapter with an optional header adapter before it and an optional footer adapter
 * after it. refreshEnabled decides whether the header exists and loadEnabled whether the footer
 * exists. Each config is filled with the companion's default views and handed to its listener
 * before its adapter is built. Both listeners are then cleared. The connected flag allows
 * complete() to run once per scope.
 */
package com.prilanor.android.common.extension.recycler

import adapter.concat
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.common.ViewUtils
import com.prilanor.android.view.recycler.paging.AdapterConfig
import com.prilanor.android.view.recycler.paging.FooterConfig
import com.prilanor.android.view.recycler.paging.HeaderConfig
import com.prilanor.android.view.recycler.paging.LoadFooterAdapter
import com.prilanor.android.view.recycler.paging.LoadHeaderAdapter
import com.prilanor.android.view.recycler.paging.SlotBuilder

class DefaultPagingConcatScope @PublishedApi internal constructor() : AdapterConfig() {
    companion object {
        /**
         * These are shared default builders. Each call creates a new view, so the same builder can
         * serve many lists.
         */
        val defaultHeaderLoadingView: (SlotBuilder<out View>, ViewGroup) -> View = DefaultHeaderLoadingView
        val defaultHeaderFailureView: (SlotBuilder<out View>, ViewGroup) -> View = DefaultHeaderFailureView
        val defaultHeaderEmptyView: (SlotBuilder<out View>, ViewGroup) -> View = DefaultHeaderEmptyView
        val defaultFooterLoadingView: (SlotBuilder<out View>, ViewGroup) -> View = DefaultFooterLoadingView
        val defaultFooterFailureView: (SlotBuilder<out View>, ViewGroup) -> View = DefaultFooterFailureView
        val defaultFooterFullyView: (SlotBuilder<out View>, ViewGroup) -> View = DefaultFooterFullyView
    }

    //连接
    @PublishedApi
    internal fun complete(listAdapter: RecyclerListAdapter<*, *>): RecyclerView.Adapter<*> {
        // Item animations are switched off on the list's RecyclerView right away. If no
        // RecyclerView is attached yet, a callback does it on attach.
        val headerAdapter = with(listAdapter.recyclerView) {
            if (this == null) {
                listAdapter.addAttachCallback(AttachCallbackHolder().apply {
                    this.adapter = listAdapter
                    this.callback = { recyclerView -> recyclerView.itemAnimator = null }
                })
            } else {
                this.itemAnimator = null
            }
            // connected is set only after this check, so a second complete() on the same scope
            // reaches it with connected already true.
            checkNotConnected()
            connected = true
            return@with if (!refreshEnabled) null else HeaderConfig().apply {
                setHeaderView(defaultHeaderLoadingView)
                setFailureView(defaultHeaderFailureView)
                setRefreshView(defaultHeaderEmptyView)
            }.run {
                // The listener gets the header config with the defaults already set, so it can
                // replace them before LoadHeaderAdapter is built.
                detachListener?.invoke(this)
                LoadHeaderAdapter(this, listAdapter)
            }
        }

        // The header adapter goes before listAdapter: the first page's rows come in below its loading row, which
        // leaves then (after the list, the list's rows came in above it, and the view kept the end in sight).
        var combinedAdapter: RecyclerView.Adapter<*> = if (headerAdapter == null) listAdapter else concat(headerAdapter, listAdapter)

        val footerAdapter = if (!loadEnabled) null else FooterConfig().apply {
            footerIndex = ViewUtils.dpToPx(50)
            pending = true
            setLoadingView(defaultFooterLoadingView)
            setEmptyView(defaultFooterFailureView)
            setFooterView(defaultFooterFullyView)
        }.run {
            attachListener?.invoke(this)
            LoadFooterAdapter(this, listAdapter)
        }

        if (footerAdapter != null) {
            // With a header, combinedAdapter is already a ConcatAdapter and the footer is appended
            // to it. Without one, listAdapter is wrapped together with the footer. Either way the
            // footer comes last.
            if (combinedAdapter is ConcatAdapter) {
                combinedAdapter.addAdapter(footerAdapter)
            } else {
                combinedAdapter = combinedAdapter.concat(extra = footerAdapter)
            }
        }

        // Cleared so each listener is invoked by this call at most once.
        detachListener = null
        attachListener = null

        return combinedAdapter
    }
}
