/*
 * Routes taps inside a RecyclerView to registered click and long-click targets. On each
 * ACTION_DOWN, onInterceptTouchEvent asks every target's matcher which view lies under the touched
 * item, points the target at that view, sets this dispatcher as its listener and records it for
 * the current gesture. onClick or onLongClick then runs the matching actions with the containing
 * item view and empties that list. The dispatcher never consumes touch events; it only prepares
 * listeners before normal dispatch.
 */
package touch

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ClickBinding

@PublishedApi
internal class TouchDispatcher(val recyclerView: RecyclerView) :
    RecyclerView.SimpleOnItemTouchListener(), View.OnClickListener, View.OnLongClickListener {
    /**
     * All registered targets, kept across gestures and created lazily on the first bind.
     */
    private var touchTargets: ArrayList<TouchTarget>? = null
    /**
     * Click targets matched on the latest ACTION_DOWN; emptied on the next down and after onClick.
     */
    private var clickTargets: ArrayList<ClickTarget>? = null
    /**
     * Long-click targets matched on the latest ACTION_DOWN; emptied on the next down and after
     * onLongClick.
     */
    private var longClickTargets: ArrayList<PreviewLauncher>? = null

    init {
        // Registering here means that constructing the dispatcher is enough for it to receive
        // touch events.
        recyclerView.addOnItemTouchListener(this)
    }

    /**
     * 添加一个点击目标
     * @param matcher：判定事件是哪个view消费的
     * @param action：点击后的执行的动作
     * @param interval：两次点击之间的的间隔
     *
     * 注意：该api认定了在recyclerView触摸事件消费的时机，
     * 1. 在[touchTargets]中收集目标
     * 2. 保存当前事件消费者的target到其它列表：
     *  (1) [clickTargets]
     *  (2) [longClickTargets]
     *
     * 在[onClick]和[onLongClick]中执行回调
     */
    fun addClickTarget(
        interval: Long,
        matcher: (View, MotionEvent) -> View?,
        action: ((View) -> Unit)
    ): ClickBinding {
        // The interval is in uptime milliseconds, because onClick compares it with
        // SystemClock.uptimeMillis.
        return TargetBinder().bind(ClickTarget(interval, matcher, action), this)
    }

    fun addLongClickTarget(
        matcher: (View, MotionEvent) -> View?,
        action: ((View) -> Boolean),
    ): ClickBinding {
        return TargetBinder().bind(PreviewLauncher(matcher, action), this)
    }

    /**
     * Returned as the ClickBinding handle, holding the target and dispatcher it was bound to.
     */
    class TargetBinder : ClickBinding {
        private var target: TouchTarget? = null
        private var dispatcher: TouchDispatcher? = null

        fun bind(target: TouchTarget, dispatcher: TouchDispatcher): ClickBinding {
            this.target = target
            this.dispatcher = dispatcher
            dispatcher.touchTargets = dispatcher.touchTargets ?: ArrayList(2)
            val touchTargets = dispatcher.touchTargets!!
            // A target that is already registered is not added again, so binding it twice does not
            // run its action twice.
            if (!touchTargets.contains(target)) {
                touchTargets.add(target)
            }
            return this
        }
    }

    fun clearClickTargets() {
        clickTargets?.takeIf { it.isNotEmpty() }?.clear()
    }

    fun clearLongClickTargets() {
        longClickTargets?.takeIf { it.isNotEmpty() }?.clear()
    }

    /**
     * 命中获取view
     */
    override fun onClick(v: View) {
        // Clicks on views outside any item return early, so the pending list is not cleared in
        // that case.
        val itemView = recyclerView.findContainingItemView(v) ?: return
        clickTargets?.let { clickTargets ->
            var i = 0
            val size = clickTargets.size
            while (i < size) {
                val target = clickTargets[i++]
                if (v != target.view) {
                    continue
                }
                val currentTime = SystemClock.uptimeMillis()
                // With interval 500 and a last click at 1000, clicks up to 1500 are skipped and
                // one at 1501 runs; a skipped click does not update lastClickTime.
                if (target.lastClickTime + target.interval >= currentTime) {
                    continue
                }
                target.lastClickTime = currentTime
                // Several targets on the same view all run, each checked against its own interval.
                target.action(itemView)
            }
        }
        // Clearing the list means each ACTION_DOWN's matches serve only one click.
        clearClickTargets()
    }

    /**
     * 准备点击的目标view，此步骤做了以下几件事情：
     * 1. 同步各个目标的view:touchTargets
     * 2. 保存已经同步过的点击目标:clickTargets
     * 3. 保存已经同步过的长按目标:longClickTargets
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Only a down event rebuilds the matches; returning false on every path leaves the gesture
        // with the children.
        if (e.actionMasked != MotionEvent.ACTION_DOWN) {
            return false
        }
        clearClickTargets()
        clearLongClickTargets()

        /*
         * 从recyclerView的视图树中找到最外层的view
         */
        val outOfView = rv.findChildViewUnder(e.x, e.y)
            ?: return false

        touchTargets?.let { touchTargets ->
            var i = 0
            val size = touchTargets.size
            while (i < size) {
                val target = touchTargets[i++]
                val view = target.matcher(outOfView, e)
                // When the match changes, the old view loses its listener and attach watcher
                // before the new view gets them.
                if (view != target.view) {
                    target.detach()
                    // Watching for detachment lets the target drop its view when that view leaves
                    // the window.
                    view?.addOnAttachStateChangeListener(target)
                    target.view = view
                }
                /**
                 * 如果是ClickTarget或者PreviewLauncher，将当前View复制给它们并建立事件监听，否则丢弃
                 */
                if (view != null) {
                    if (target is ClickTarget) {
                        val targetView = target.view
                        if (targetView != null) {
                            // This replaces any click listener the view held, and detach later
                            // sets it back to null.
                            targetView.setOnClickListener(this)
                            if (clickTargets == null) {
                                clickTargets = ArrayList(2)
                            }
                            clickTargets!!.add(target)
                            // Skips the PreviewLauncher check, because a ClickTarget cannot also
                            // be a PreviewLauncher.
                            continue
                        }
                    }
                    if (target is PreviewLauncher) {
                        val targetView = target.view
                        if (targetView != null) {
                            targetView.setOnLongClickListener(this)
                            if (longClickTargets == null) {
                                longClickTargets = ArrayList(2)
                            }
                            longClickTargets!!.add(target)
                        }
                    }
                }
            }
        }
        return false
    }

    override fun onLongClick(v: View): Boolean {
        // Views outside any item return false and leave the long-click list in place.
        val itemView = recyclerView.findContainingItemView(v) ?: return false
        var result = false
        longClickTargets?.let { longClickTargets ->
            var i = 0
            val size = longClickTargets.size
            while (i < size) {
                val target = longClickTargets[i++]
                if (v != target.view) {
                    continue
                }
                // Every matching action runs, and the result is true if any one of them returns
                // true, which marks the long press as handled.
                if (target.action(itemView)) {
                    result = true
                }
            }
        }
        clearLongClickTargets()
        return result
    }
}
