/*
 * Makes an activity close when dragged down. Every touch goes first to a DragCloseHelper that
 * moves and scales the subclass's drag view and fades its background. Normal dispatch runs only
 * when the helper does not consume the event. The activity also listens to the drag, and its close
 * calls finish.
 */
package com.prilanor.android.common.widget.drag

import android.content.Context
import android.view.MotionEvent
import android.view.View
import com.prilanor.android.annotation.DoNotStrip
import app.callback.ViewComponentKits
import app.util.DeviceUtils
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.extension.getApplication2

/**
 * 使用DragCloseHelper，重写[dispatchTouchEvent]进行拖拽状态判断和动画调动.
 *
 * host activity重写[getBackgroundView]和[getDragView]提供拖动视图给DragCloseHelper.
 */
abstract class DragCloseActivity : LocalActivityBase(), DragTouchInterceptor, DragListener {

    /**
     * Built on the first touch, so both abstract views must exist by then. A release past 7% of
     * screen height closes the activity, e.g. 140 px on a 2000 px screen.
     */
    private val dragHelper: DragCloseHelper by lazy {
        DragCloseHelper(this).apply {
            backgroundView = getBackgroundView()
            dragView = getDragView()
            finishWithTransition = false
            dismissDistance = DeviceUtils.getScreenWidthHeight(getApplication2()).height.times(0.07F).toInt()
            interceptor = this@DragCloseActivity
            addListener(this@DragCloseActivity)
        }
    }

    abstract fun getDragView(): View

    abstract fun getBackgroundView(): View

    override fun close() = finish()

    @DoNotStrip
    override fun getAppContext(): Context = ViewComponentKits.getAppContext(this)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return dragHelper.configDrag(ev)
                || super.dispatchTouchEvent(ev)
    }
}
