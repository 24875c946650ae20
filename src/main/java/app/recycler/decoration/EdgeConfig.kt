package app.recycler.decoration

import android.graphics.Rect
import android.view.View

/** Which sides of a child get a divider, and the child's bounds (one Rect, reused). */
class EdgeConfig {
    private val rect = Rect()
    var left = false
    var top = false
    var right = false
    var bottom = false

    fun reset() {
        rect.setEmpty()
        left = false
        top = false
        right = false
        bottom = false
    }

    /** The child's bounds in the list, moved by its translation when [withTranslation]. */
    fun getRect(view: View, withTranslation: Boolean): Rect {
        rect.set(view.left, view.top, view.right, view.bottom)
        if (withTranslation) rect.offset(view.translationX.toInt(), view.translationY.toInt())
        return rect
    }
}
