/*
 * Wraps a ViewBoundsCheck.Callback so the vertical parent start and end follow the layout
 * manager's clipToPadding, while every other call goes to delegate.
 */
package androidx.recyclerview.widget

import android.view.View

/**
 * 垂直方向的边界检查回调，父容器的起止位置按clipToPadding计算，其余委托给[delegate]
 */
internal class VerticalBoundCheckCallbackCompat(
    private val layoutManager: RecyclerView.LayoutManager,
    val delegate: ViewBoundsCheck.Callback,
) : ViewBoundsCheck.Callback by delegate {

    /**
     * With clipToPadding on, height 500 and paddingBottom 20 give an end of 480; with it off, the
     * end is 500.
     */
    override fun getParentEnd(): Int =
        if (layoutManager.clipToPadding) layoutManager.height - layoutManager.paddingBottom else layoutManager.height

    override fun getParentStart(): Int =
        if (layoutManager.clipToPadding) layoutManager.paddingTop else 0

}
