/*
 * A base for click and long-click targets that holds the matcher and the view it last matched, and
 * removes that view's listener when the target is detached or the view leaves its window.
 */
package touch

import android.view.MotionEvent
import android.view.View

internal sealed class TouchTarget(
    val matcher: (View, MotionEvent) -> View?
) : View.OnAttachStateChangeListener {
    var view: View? = null

    fun detach() {
        val v = view ?: return
        // Only the listener that belongs to the subclass is cleared.
        when (this) {
            is ClickTarget -> v.setOnClickListener(null)
            is PreviewLauncher -> v.setOnLongClickListener(null)
        }
        v.removeOnAttachStateChangeListener(this)
        view = null
    }

    override fun onViewDetachedFromWindow(v: View) {
        detach()
    }

    override fun onViewAttachedToWindow(v: View) {
    }
}
