/*
 * Finds the view holder for a touched item view and hands its avatar view, if it has one, to
 * hitTestView with the motion event; the result is null when no holder is found.
 */
package com.prilanor.android.module.message.message

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import message.MessageViewHolder
import touch.findViewHolder
import touch.hitTestView

/** Resolves which view of a message item was touched, preferring the avatar. */
class MessageItemHitTester(
    private val adapter: RecyclerView.Adapter<*>,
) : Function2<View, MotionEvent, View?> {
    override fun invoke(v: View, e: MotionEvent): View? {
        return v.findViewHolder(adapter)?.let {
            // Holders that are not MessageViewHolder give a null target, which is still passed on.
            var target = (it as? MessageViewHolder)?.messageView?.ivAvatar
            hitTestView(it, target, e)
        }
    }
}
