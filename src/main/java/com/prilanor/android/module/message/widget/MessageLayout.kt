/*
 * Shows a message list on a RecyclerView wrapper, with loading, empty and state views. Each page
 * result goes through updateMessages, and scrolling to the top asks for older messages through
 * loadMoreData. Two flags gate that request. loadingMore is set when a request starts and cleared
 * by the next updateMessages. noContent is set once a page has an empty nextKey and is never
 * cleared here.
 */
package com.prilanor.android.module.message.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.client.android.common.util.ColorResolver
import app.client.android.common.util.PagedLoadResult
import app.client.android.module.message.ui.adapter.MessageAdapter
import app.client.android.module.message.widget.NetworkStateListener
import com.prilanor.android.common.widget.EmptyView
import com.prilanor.android.common.widget.LocalLoadingView
import com.prilanor.android.common.widget.StateView
import com.prilanor.android.module.message.R
import com.prilanor.android.module.message.model.MessageInfo
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import kotlin.math.abs

internal class MessageLayout @JvmOverloads
constructor(context: Context, attributeSet: AttributeSet? = null) :
  RecyclerViewWrapper(context, attributeSet, 0) {

  // Setting this also sets the RecyclerView adapter. It must be non-null before updateMessages or
  // scrolling, because both use !!.
  var messageAdapter: MessageAdapter? = null
    set(value) {
      field = value
      adapter = value
    }

  private var noContent = false
  private var loadingMore = false
  var refreshData: (() -> Unit)? = null
  var loadMoreData: (() -> Unit)? = null

  init {
    loadingView = LocalLoadingView(context, null)
    emptyView = EmptyView(context).apply {
      setBackgroundColor(ColorResolver.resolve(R.color.white))
    }
    stateView = StateView(context, null).apply {
      networkState = NetworkStateListener(this@MessageLayout)
    }
    addOnScrollListener(LoadMoreScrollListener())
  }

  fun updateMessages(result: PagedLoadResult<MessageInfo>, scrollToEnd: Boolean) {
    if (result is PagedLoadResult.PageData) {
      val list = result.items.toMutableList()
      // Load-more pages go at the end of the adapter, and other pages go at index 0.
      if (result.isLoadMore) {
        messageAdapter!!.appendItems(list)
        if (scrollToEnd) {
          scrollToPosition(messageAdapter!!.itemCount() - 1)
        }
      } else {
        messageAdapter!!.insertItems(0, list)
        if (scrollToEnd) {
          // Adds the new item count to the last visible position. For example, 4 with 10 inserted
          // items targets 14, offsetting for the items put in front.
          scrollToPosition(findLastVisiblePosition(true) + list.size)
        }
      }
      // An empty nextKey marks the last page, so no further load-more is requested.
      if (result.nextKey.isEmpty()) {
        noContent = true
      }
      emptyVisible = messageAdapter!!.isEmpty()
    }

    if (result is PagedLoadResult.PageError) {
      // On error, the state view appears only when nothing is listed; existing messages stay
      // shown.
      if (messageAdapter!!.isEmpty()) {
        setStateVisible(true)
      }
    }
    // Cleared for every result, so a later scroll can request again.
    loadingMore = false
  }

  inner class LoadMoreScrollListener : OnScrollListener() {

    private var lastScrollY: Int = 0

    override fun onScrolled(refreshRecyclerView: RecyclerView, dx: Int, dy: Int) {
      // Compares dy with the last recorded dy. With lastScrollY 0, a dy of 10 is ignored and a dy
      // of 20 is checked.
      if (abs(lastScrollY - dy) > 15) {
        val firstCompletelyVisibleItemPosition = findFirstVisiblePosition(false)
        val lastCompletelyVisibleItemPosition = findLastVisiblePosition(false)
        // Older messages are loaded only once the top of the list is reached
        if (firstCompletelyVisibleItemPosition > 0 ||
          lastCompletelyVisibleItemPosition < 0
        ) {
          // Returns before lastScrollY is updated, so the recorded value stays unchanged.
          return
        }
        if (!messageAdapter!!.isEmpty() && !noContent && !loadingMore) {
          // Set before invoking, so repeated scroll events don't fire again until updateMessages
          // runs.
          loadingMore = true
          loadMoreData?.invoke()
        }
        lastScrollY = dy
      }
    }
  }
}
