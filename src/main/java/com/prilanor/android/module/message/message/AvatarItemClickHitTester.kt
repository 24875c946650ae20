/*
 * Hit test for avatar clicks in a RecyclerView: it finds the touched row's view holder in this
 * adapter, then checks the event against that row's avatar view.
 */
package com.prilanor.android.module.message.message

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import message.MessageViewHolder
import touch.findViewHolder
import touch.hitTestView

class AvatarItemClickHitTester(private val adapter: RecyclerView.Adapter<*>) : (View, MotionEvent) -> View? {
    override fun invoke(view: View, event: MotionEvent): View? {
        val vh = view.findViewHolder(adapter) ?: return null
        // Rows whose holder is not a MessageViewHolder give a null target view, which is still
        // passed on to hitTestView.
        val hitView = (vh as? MessageViewHolder)?.messageView?.ivAvatar
        return vh.hitTestView(hitView, event)
    }
}
