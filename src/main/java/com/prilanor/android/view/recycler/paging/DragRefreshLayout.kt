/*
 * Wraps a RecyclerView in a pull-to-refresh layout and links the refresh gesture to a paging
 * collector created from a RecyclerListAdapter. When the drag reaches PreRefresh, the layout
 * records a minimum-display deadline and asks the current collector to refresh. One inner listener
 * is registered with the collector both as a page submitter and as a load-state listener. As a
 * submitter it holds back refresh events whose refresh state is terminal until that deadline. As a
 * load-state listener it ends the refresh state when the refresh turns terminal. Until setAdapter
 * attaches a collector, the gesture requests no refresh.
 */
package com.prilanor.android.view.recycler.paging

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.prilanor.android.view.draglib.DragToRefreshBase
import com.prilanor.android.view.draglib.Mode
import com.prilanor.android.view.draglib.Orientation
import com.prilanor.android.view.draglib.State
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import kotlinx.coroutines.delay
import refresh.StateListener

/**
 * DragLayout connect [RecyclerListAdapter]
 *
 * #### 此布局搭配[RecyclerListAdapter]使用，使其自动绑定其分页数据的更新过程，并在刷新完成后结束刷新状态
 * */
open class DragRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    originView: RecyclerView? = null
) : DragToRefreshBase<RecyclerView>(
    context, attrs, Mode.Start, originView
), StateListener<RecyclerView> {

    @JvmField
    var currentCollector: PagingCollector<*>? = null
    @JvmField
    val refreshDelayListener = RefreshDelayListener()

    init {
        // Registers the layout as its own state listener, so its onStateChanged receives the drag
        // states.
        preListeners.add(this)
    }

    override fun onStateChanged(view: RecyclerView, state: State) {
        if (state == State.PreRefresh) {
            // Sets the earliest time the refresh may finish. For example, with an uptime of 10_000
            // ms and a resetDuration of 300 ms, the deadline is 10_300 ms.
            refreshDelayListener.delayUntil = SystemClock.uptimeMillis() + resetDuration
            // With no collector attached, the safe call skips the block and no refresh is
            // requested.
            currentCollector?.runWorkingInMainThread {
                refresh()
            }
        }
    }

    override fun getDefaultOrientation(): Orientation {
            // GridLayoutManager extends LinearLayoutManager, so the first branch also covers
            // grids. Other layout managers use the base class default.
            val layoutManager = originView.layoutManager
            return when {
                layoutManager is LinearLayoutManager -> {
                    when (layoutManager.orientation) {
                        RecyclerView.VERTICAL -> Orientation.VERTICAL
                        else -> Orientation.HORIZONTAL
                    }
                }
                layoutManager is StaggeredGridLayoutManager -> {
                    when (layoutManager.orientation) {
                        RecyclerView.VERTICAL -> Orientation.VERTICAL
                        else -> Orientation.HORIZONTAL
                    }
                }
                else -> super.getDefaultOrientation()
            }
        }

    public override fun createOriginView(context: Context, attrs: AttributeSet?): RecyclerView = RecyclerView(context, attrs)

    fun setAdapter(adapter: RecyclerListAdapter<*, *>?) {
        // A new collector is created on every call; the equality check below decides whether it
        // replaces the current one.
        val next =  if (adapter == null) null else adapter.createPagingCollector()
        // An equal collector keeps the existing registrations, so the listener is not added twice.
        if (currentCollector == next) return

        // Unregisters from the old collector first, so it can no longer delay pages for this
        // layout or finish its refresh.
        currentCollector?.removeLoadStateListener(refreshDelayListener)
        currentCollector?.removePageSubmitter(refreshDelayListener)

        currentCollector = next
        next?.addLoadStateListener(refreshDelayListener)
        next?.addPageSubmitter(refreshDelayListener)
    }

    inner class RefreshDelayListener: PageSubmitter<Any>, LoadStateListener {

        @JvmField
        var delayUntil: Long = 0

        override suspend fun submit(view: RecyclerView, event: PageEvent<Any>) {
            // A list update (PageEvent.Static) carries no load type.
            val loadType = when (event) {
                is PageEvent.Insert -> event.loadType
                is PageEvent.LoadStateUpdate -> event.loadType
                else -> null
            }
            // The refresh state is read from every event. Only events whose load type is REFRESH
            // are delayed, so list updates and append or prepend events pass straight through.
            val loadState = event.loadStates.refresh
            if (loadType == LoadType.REFRESH && LoadStateKt.isTerminal(loadState)) {
                // Gives the time left until the deadline. For a deadline of 10_300 ms and a
                // current time of 10_100 ms, the wait is 200 ms; at 10_400 ms the result is -100
                // and the method returns at once.
                val ms = delayUntil - SystemClock.uptimeMillis()
                if (ms <= 0) return
                delay(ms)
            }
        }

        /**
         * Refresh is finished on the transition of refresh into a terminal state (the Pager keeps
         * append Idle while it refreshes). A refresh that was already terminal does not end it again.
         */
        override fun onStateChanged(previous: LoadStates, current: LoadStates) {
            // 刷新状态由未结束变为结束时，关闭刷新状态
            if (!LoadStateKt.isTerminal(previous.refresh) &&
                LoadStateKt.isTerminal(current.refresh)) {
                // Runs once per transition, because the previous state must still have been
                // non-terminal.
                finishRefresh()
            }
        }
    }
}
