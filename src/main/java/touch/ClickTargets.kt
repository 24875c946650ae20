package touch

import android.view.MotionEvent
import android.view.View

/**
 * A click target: the matched view fires [action] with its item view, at most once per [interval]
 * milliseconds.
 */
internal class ClickTarget(
    val interval: Long,
    matcher: (View, MotionEvent) -> View?,
    val action: (View) -> Unit
) : TouchTarget(matcher) {
    // No click yet, so the first one always passes the interval.
    var lastClickTime = Long.MIN_VALUE
}

/**
 * A long-click target: the matched view fires [action] with its item view; its result tells
 * whether the long click was consumed.
 */
internal class PreviewLauncher(
    matcher: (View, MotionEvent) -> View?,
    val action: (View) -> Boolean
) : TouchTarget(matcher)
