/*
 * LinearLayout that infers whether the soft keyboard is showing by watching the window's visible
 * height. On each callback from the size watcher registered in init, it keeps the largest and
 * smallest visible heights seen so far. Once they differ by more than thresholdHeight, the
 * difference is taken as the keyboard height and stored in shared preferences. softKeyboardShown
 * flips, and keyboardListener is told, only when the visible height lands exactly on the recorded
 * minimum or maximum.
 */
package com.prilanor.android.view.core.container

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout

import com.prilanor.android.logcat.Logcat

import java.lang.ref.WeakReference

open class SoftKeyboardLayout(context: Context, attrs: AttributeSet) : LinearLayout(context,
        attrs) {

    var softKeyboardShown: Boolean = false

    var mInputView: EditText? = null

    var keyboardListener: KeyboardStateListener? = null

    /**
     * Preferences file that keeps the measured keyboard height across launches.
     */
    private val spLazy: Lazy<SharedPreferences> = lazy {
        context.getSharedPreferences("ui.dat", Context.MODE_PRIVATE)
    }

    private val sp get() = spLazy.value

    /**
     * 可见区域高度：[0] 为记录到的最大值，[1] 为记录到的最小值
     */
    private val visibleHeights: IntArray = intArrayOf(0, 0)

    /**
     * Read at construction, which forces the lazy preferences to load; stays -1 until a height is
     * measured.
     */
    var mSoftKeyboardHeight: Int = sp.getInt("sk.height", -1) // 0 or negative means not captured

    /**
     * Minimum gap, in pixels, between the largest and smallest visible heights before a keyboard
     * is assumed.
     */
    val thresholdHeight: Int = 300

    private var layoutListener: ViewRects.SizeCallback? = null

    init {
        Logcat(javaClass.simpleName, null)

        if (!isInEditMode) {
            layoutListener = object : ViewRects.SizeCallback() {
                override fun onSizeChanged(size: ViewRects.ViewSize?) {
                    val r = Rect()
                    getWindowVisibleDisplayFrame(r)
                    // A height that is neither a new maximum nor below the minimum leaves both
                    // records untouched; a zero height is ignored.
                    if (r.height() > 0) {
                        if (r.height() > visibleHeights[0]) {
                            // 界面最大化
                            visibleHeights[0] = r.height()
                        } else if (visibleHeights[1] <= 0 || r.height() < visibleHeights[1]) {
                            // 底部最小化
                            visibleHeights[1] = r.height()
                        }
                    }
                    // 最小高度已记录且两者差值超过阈值时才进行判断
                    if (visibleHeights[0] > visibleHeights[1] + thresholdHeight && visibleHeights[1] > 0) {
                        // Example: visible heights of 1800 and 1000 give 800, which is above 300,
                        // so 800 is stored. It is written only when it changes.
                        if (mSoftKeyboardHeight != visibleHeights[0] - visibleHeights[1]) {
                            //保存或更新键盘高度
                            mSoftKeyboardHeight = visibleHeights[0] - visibleHeights[1]
                            sp.edit().putInt("sk.height", mSoftKeyboardHeight).apply()
                        }
                        // 记为已显示且可见高度恢复到最大值，说明键盘已关闭
                        if (softKeyboardShown && mSoftKeyboardHeight > 0 && r.height() == visibleHeights[0]) {
                            softKeyboardShown = false
                            // 尝试发布"软键盘已隐藏"事件
                            keyboardListener?.onKeyboardStateChanged(false)
                        }
                        // 记为未显示且可见高度降到最小值，说明键盘已弹出
                        if (!softKeyboardShown && mSoftKeyboardHeight > 0 && r.height() == visibleHeights[1]) {
                            softKeyboardShown = true
                            // 尝试发布"软键盘已显示"事件
                            keyboardListener?.onKeyboardStateChanged(true)
                        }
                    }
                }
            }.also { listener ->
                with(rootView) {
                    // Inside with, this is the root view. While the constructor runs the view has
                    // no parent, so that is this layout itself.
                    val weakThis = WeakReference(this)
                    val weakListener = WeakReference(listener)
                    viewTreeObserver.apply {
                        if (isAlive) {
                            // Inside apply, this is the tree observer, which is passed to the
                            // watcher along with weak references to the view and the listener.
                            addOnGlobalLayoutListener(LayoutWatcher(weakThis, weakListener,
                                    this
                            ))
                            // Resolves to the root view's requestLayout, since ViewTreeObserver
                            // has no such method.
                            requestLayout()
                        }
                    }
                }
            }
            // Lets the layout itself take focus in touch mode, and requests that focus right away.
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
            requestFocusFromTouch()
        }
    }

    /**
     * Receives true when the keyboard is judged shown and false when it is judged hidden.
     */
    interface KeyboardStateListener {
        fun onKeyboardStateChanged(shown: Boolean)
    }
}
