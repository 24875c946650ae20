/*
 * Extension helpers declared inside the RecyclerView package so they can read its package-private
 * fields, the holder stored in layout params and the pre-layout flag. The check helpers return
 * false for views that have no view holder, and isTouched tests a raw screen point against the
 * view's on-screen bounds.
 */
@file:JvmName("_ViewHolderKt")

package androidx.recyclerview.widget

import android.view.View
import com.prilanor.android.view.recycler.concat.ViewAdapter

/**
 * Null when the view's layout params are not RecyclerView.LayoutParams, for example a view that is
 * not a RecyclerView child.
 */
val View.holder get() = (layoutParams as? RecyclerView.LayoutParams)?.mViewHolder

/** Whether the RecyclerView is in its pre-layout pass (the state is package-private). */
fun RecyclerView.isPreLayout() = mState.isPreLayout

fun RecyclerView.isHeaderOrFooterOrRemoved(child: View) : Boolean{
    val vh = getChildViewHolder(child)?:return false
    // True for holders bound by a ViewAdapter, or for any holder marked removed.
    return vh.bindingAdapter is ViewAdapter || vh.isRemoved
}

fun View.isTouched(rawX :Float,rawY :Float): Boolean {
    val iv = this
    val ivLocation = IntArray(2)
    iv.getLocationOnScreen(ivLocation)
    val sTop = ivLocation[1]
    val sLeft = ivLocation[0]
    val sRight = sLeft + iv.getMeasuredWidth()
    val sBottom = sTop + iv.getMeasuredHeight()
    // All four edges are inclusive and the size is the measured size: a view at screen x 100 with
    // measured width 50 accepts any rawX from 100 to 150.
    if (rawY <=  sBottom && sTop <=  rawY && rawX <=  sRight && sLeft <=  rawX)
        return true
    return false
}
fun RecyclerView.isViewHolderRemoved(child: View) : Boolean{
    val vh = getChildViewHolder(child)?:return false
    return vh.isRemoved
}
