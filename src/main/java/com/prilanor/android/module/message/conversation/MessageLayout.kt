/*
 * Shows a paged message list that asks for older pages when the user scrolls to its start, and
 * applies each loaded page to the adapter. The scroll listener and applyMessageResult share two
 * flags: loadingMore is set before loadMoreData runs and cleared whenever a result is applied, and
 * noMoreData stops requests once a page arrives with an empty cursor. setMessageAdapter has to be
 * called before any scroll or result reaches the layout.
 */
package com.prilanor.android.module.message.conversation

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.common.extension.ColorExtensions
import com.prilanor.android.common.extension.PagedLoadResult
import com.prilanor.android.common.widget.EmptyView
import com.prilanor.android.common.widget.LocalLoadingView
import com.prilanor.android.common.widget.StateView
import com.prilanor.android.module.message.R
import com.prilanor.android.module.message.conversation.adapter.MessageAdapter
import com.prilanor.android.module.message.model.MessageInfo
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import network.NetworkStateListener
import kotlin.math.abs

class MessageLayout @JvmOverloads constructor(
  context: Context, attrs: AttributeSet?, defStyleAttr: Int = DEFAULT_MODE
): RecyclerViewWrapper(context, attrs, defStyleAttr) {
  
  /**
   * Set once a page arrives with an empty cursorId, and never cleared in this class, so no further
   * load-more requests are made.
   */
  var noMoreData = false
  /**
   * Blocks overlapping requests; applyMessageResult clears it for every result type, success or
   * error.
   */
  var loadingMore = false
  
  private lateinit var messageAdapter: MessageAdapter
  
  fun setMessageAdapter(adapter: MessageAdapter) {
    // The field is lateinit, so any scroll or result handled before this call throws.
    messageAdapter = adapter
    setAdapter(adapter)
  }
  
  var loadMoreData: (() -> Unit)? = null
  var refreshData: (() -> Unit)? = null
  
  inner class LoadMoreListener: RecyclerView.OnScrollListener() {
    
    private var lastScrollY = 0
    
    override fun onScrolled(recyclerView: RecyclerView, x: Int, y: Int) {
      // y is this event's scroll delta, compared with the delta saved at the last check made at
      // the list start; for example, a saved 0 and a y of -20 gives 20, which passes.
      if (abs(lastScrollY - y) > 15) {
        // request more data once the list is scrolled to its start
        if (findFirstItemPosition(false) <= 0 && findFirstVisiblePosition(false) >= 0) {
          if (!messageAdapter.isDataEmpty() && !noMoreData && !loadingMore) {
            loadingMore = true
            loadMoreData?.invoke()
          }
          // Updated only while at the list start, so scrolling elsewhere leaves the saved delta
          // unchanged.
          lastScrollY = y
        }
      }
    }
  }
  
  fun applyMessageResult(pagedResult: PagedLoadResult<MessageInfo>, scrollToBottom: Boolean) {
    if (pagedResult is PagedLoadResult.PagedResultWrapper<MessageInfo>) {
      val items = ArrayList(pagedResult.items)
      if (!pagedResult.isLoadMore) {
        messageAdapter.setDataList(items)
        
        if (scrollToBottom) {
          // A first page replaces the list; with 20 items this scrolls to index 19, the last
          // message.
          scrollToPosition(messageAdapter.getDataCount() - 1)
        }
      } else {
        // An older page is put before the existing items.
        messageAdapter.addDataList(0, items)
        
        if (scrollToBottom) {
          // Shifts the view by the inserted count so the same message stays in view; for example,
          // first visible 0 plus 20 new items scrolls to 20.
          val target = findFirstVisiblePosition(true) + items.size
          scrollToPosition(target)
        }
      }
    
      if (pagedResult.cursorId.isEmpty()) {
        noMoreData = true
      }
      setEmptyVisible(messageAdapter.isDataEmpty())
    }
    if (pagedResult is PagedLoadResult.ErrorResult<MessageInfo>) {
      // On error the state view is shown only when there is nothing to display.
      if (messageAdapter.isDataEmpty()) {
        setStateVisible(true)
      }
    }
  
    loadingMore = false
  }
  
  init {
    setLoadingView(LocalLoadingView(context, null))
    val emptyView = EmptyView(context, null as AttributeSet?)
    emptyView.setBackgroundColor(ColorExtensions.getColor(R.color.white))
    setEmptyView(emptyView)
    
    val stateView = StateView(context, null)
    stateView.setNetworkState(NetworkStateListener(this))
    setStateView(stateView)
    
    addOnScrollListener(LoadMoreListener())
  }
  
  companion object {
    const val DEFAULT_MODE = 0
  }
}
