/*
 * A paged message list built on RecyclerViewWrapper. applyResult replaces the adapter data on a
 * refresh, or inserts a page at the front otherwise, and sets noMoreData from the result's sid.
 * ScrollListener asks for another page through loadMoreData when the wrapper's offset checks pass,
 * guarded by loadingMore, and applyResult clears that flag. setMessageAdapter has to run before
 * any result or scroll event, because both paths dereference the adapter with !!.
 */
package com.prilanor.android.module.message.message

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.common.extension.ListResult
import com.prilanor.android.common.extension.ResourceUtils
import com.prilanor.android.common.widget.EmptyView
import com.prilanor.android.common.widget.LocalLoadingView
import com.prilanor.android.common.widget.StateView
import com.prilanor.android.module.message.R
import com.prilanor.android.module.message.message.adapter.MessageAdapter
import com.prilanor.android.module.message.model.MessageInfo
import com.prilanor.android.view.recycler.RecyclerViewWrapper

class MessageLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RecyclerViewWrapper(context, attrs, defStyleAttr) {

    companion object {
        const val INITIAL_FLAG = 0
    }

    private var messageAdapter: MessageAdapter? = null
    /**
     * Called when the state view's network action is clicked, so a failed first load can be
     * retried.
     */
    var refreshData: (() -> Unit)? = null
    /**
     * Called by ScrollListener at most once until applyResult resets loadingMore.
     */
    var loadMoreData: (() -> Unit)? = null

    /**
     * no more data flag
     */
    var noMoreData = false

    /**
     * load more flag
     */
    var loadingMore = false

    init {

        setLoadingView(LocalLoadingView(context, null))

        setEmptyView(EmptyView(context, null).apply {
            setBackgroundColor(ResourceUtils.getColor(R.color.white))
        })

        setStateView(StateView(context, null).apply {
            setNetworkState(View.OnClickListener {
                refreshData?.invoke()
            })
        })

        addOnScrollListener(ScrollListener())
    }

    fun setMessageAdapter(messageAdapter: MessageAdapter) {
        this.messageAdapter = messageAdapter
        // The typed field is kept alongside the RecyclerView adapter so applyResult can call
        // setData and insertAll on it.
        adapter = messageAdapter
    }


    /**
     *  @param scrollToBottom 新加载的数据加入后，表示是否要滑动列表
     */
    fun applyResult(
        result: ListResult<MessageInfo>,
        scrollToBottom: Boolean
    ) {
        if (result is ListResult.Loaded<MessageInfo>) {
            val messageList = ArrayList(result.items)

            if (result.refresh) {
                messageAdapter!!.setData(messageList)
                if (scrollToBottom) {
                    this.scrollToPosition(messageAdapter!!.itemCount - 1)
                }
            } else {
                // A non-refresh page goes in at position 0, in front of the existing items.
                messageAdapter!!.insertAll(0, messageList)
                if (scrollToBottom) {
                    val topOffset = bottomOffset(true)
                    // Target is just past the inserted block, shifted by bottomOffset(true); for
                    // example, 20 new items and an offset of 1 scroll to position 21.
                    this.scrollToPosition(messageList.size + topOffset)
                }
            }
            // An empty sid means the server has no further page, which stops ScrollListener from
            // loading more.
            noMoreData = result.sid.isEmpty()
            setEmptyVisible(messageAdapter!!.isEmpty())
        }

        // A failure with items already shown leaves the list as it is, and the state view stays
        // hidden.
        if (result is ListResult.Failed<MessageInfo>) {
            // 列表为空时发生加载错误，显示状态视图
            if (messageAdapter!!.isEmpty()) {
                setStateVisible(true)
            }
        }

        // Reset for every result type, so the next qualifying scroll can request a page again.
        loadingMore = false
    }

    //view滑动监听
    inner class ScrollListener : RecyclerView.OnScrollListener() {
        private var lastY = 0 // 上一次记录的纵向滑动距离

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Acts only when dy differs from the last recorded value by more than 15; for example,
            // with lastY 0, a dy of 10 is ignored and a dy of 20 goes on to the offset check.
            if (StrictMath.abs(lastY - dy) > 15) {
                if (topOffset(false) <= 0 && bottomOffset(false) >= 0) {
                    if (!messageAdapter!!.isEmpty() && !noMoreData && !loadingMore) {
                        loadingMore = true
                        loadMoreData?.invoke()
                    }
                    // lastY is updated only when the offset check passes, even if a load was
                    // blocked by the guards.
                    lastY = dy
                }
            }
        }
    }
}
