/*
 * Helps RecyclerView touch handling in two ways: it finds the ViewHolder that owns a child view
 * and is bound to a given adapter, and it tests whether a touch's screen point lies inside a
 * target view. The JvmName wrappers call the same logic in the other form, so callers can use
 * either the extension or the top-level call.
 */
package touch

import android.view.MotionEvent
import android.view.View
import androidx.annotation.CheckResult
import androidx.recyclerview.widget.RecyclerView

/**
 * 查找该view所属且由[adapter]绑定的ViewHolder
 */
@CheckResult
@PublishedApi
internal fun <VH: RecyclerView.ViewHolder> View.findViewHolder(adapter: RecyclerView.Adapter<out VH>): VH? {
    // Only a view whose direct parent is a RecyclerView can resolve; deeper descendants give null.
    return (parent as? RecyclerView?)?.let {
        it.getChildViewHolder(this)?.let { vh ->
            if (vh.bindingAdapter== adapter) {
                // Returns the holder only when its bindingAdapter is the same adapter that was
                // passed in; otherwise the result is null.
                vh as VH?
            } else {
                null
            }
        }
    }
}

@CheckResult
@PublishedApi
internal fun hitTestView(holder: RecyclerView.ViewHolder, target: View?, ev: MotionEvent) : View? {
    // The item view itself is returned without any visibility or bounds check.
    if (target == holder.itemView) {
        return target
    }
    target ?: return null
    // Raw coordinates are used because they are compared with the view's on-screen location.
    val rawX = ev.rawX
    val rawY = ev.rawY
    val valid = target?.let {
        if (it.visibility == View.VISIBLE) {
            val array = IntArray(2)
            target.getLocationOnScreen(array)
            val x0 = array[0]
            val y0 = array[1]
            val x1 = x0 + target.width
            val y1 = y0 + target.height
            // Every edge is inclusive: a view at (100,200) sized 50x40 accepts x from 100 to 150
            // and y from 200 to 240.
            rawY <= y1 && y0 <= rawY && rawX <= x1 && x0 <= rawX
        } else {
            // A view that is invisible or gone never matches, even if the point lies within its
            // bounds.
            false
        }
    } ?: false
    return target.takeIf { valid }
}

@CheckResult
@PublishedApi
@JvmName("findViewHolderOf")
internal fun <VH: RecyclerView.ViewHolder> findViewHolder(view: View, adapter: RecyclerView.Adapter<out VH>): VH? =
    view.findViewHolder(adapter)

@CheckResult
@PublishedApi
@JvmName("hitTestViewOf")
internal fun RecyclerView.ViewHolder.hitTestView(target: View?, ev: MotionEvent): View? =
    hitTestView(this, target, ev)
