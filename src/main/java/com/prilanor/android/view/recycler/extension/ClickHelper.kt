package com.prilanor.android.view.recycler.extension

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import touch.findViewHolder
import touch.hitTestView

/**
 * Click lookups of the item click helpers: the holder a clicked view belongs to, and the target
 * view a touch hits.
 */
internal object ClickHelper {

    /** The holder bound by [adapter] whose item view is [view], or null. */
    fun holderOf(view: View, adapter: RecyclerView.Adapter<*>): RecyclerView.ViewHolder? =
        view.findViewHolder(adapter)

    fun findHolder(view: View, adapter: RecyclerView.Adapter<*>): RecyclerView.ViewHolder? =
        holderOf(view, adapter)

    /** [target] when the event falls on it (the item view always counts), else null. */
    fun dispatch(holder: RecyclerView.ViewHolder, target: View?, event: MotionEvent): View? =
        hitTestView(holder, target, event)

    fun resolveClickTarget(holder: RecyclerView.ViewHolder, target: View?, event: MotionEvent): View? =
        dispatch(holder, target, event)
}

/** The holder bound by [adapter] whose item view is this view ([findViewHolder] under the name the click pieces call). */
internal fun View.findHolder(adapter: RecyclerView.Adapter<*>): RecyclerView.ViewHolder? = findViewHolder(adapter)

/** [target] when [event] falls on it ([hitTestView] under the name the click pieces call). */
internal fun RecyclerView.ViewHolder.longClick(target: View?, event: MotionEvent): View? = hitTestView(target, event)
