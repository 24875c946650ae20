/*
 * Keeps at most one of a fixed set of views selected. Clicks route to select, which sets
 * isSelected on every view and calls the listener. A ConstraintLayout Group acts as one option
 * whose referenced children mirror its state.
 */
package com.prilanor.android.module.pay.ui.pay

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

internal class ViewSelector(private vararg val views: View) {

    private var selectedView: View? = null

    private var listener: OnSelectedChangeListener? = null

    init {
        for (view in views) {
            if (view is Group) {
                // The lambda returns the group's parent only if it is a ConstraintLayout; when it
                // yields null, the referenced children get no listener.
                val parent = p@{
                    var theParent = view.parent
                    if (theParent is ConstraintLayout) {
                        theParent
                    } else {
                        null
                    }
                }()

                // Clicking a view referenced by a group selects the group itself
                for (id in view.referencedIds) {
                    parent?.getViewById(id)?.setOnClickListener { select(view) }
                }
            }
            view.setOnClickListener { select(it) }
        }
    }

    fun interface OnSelectedChangeListener {
        fun onSelectedChange(selected: View)
    }

    fun setOnSelectedChangeListener(listener: OnSelectedChangeListener?) {
        this.listener = listener
    }

    fun select(newView: View) {
        // Views outside the set are ignored, leaving the current selection and the listener
        // untouched.
        if (views.indexOf(newView) == -1) {
            return
        }
        for (view in views) {
            if (view is Group) {
                val parent = p@{
                    var theParent = view.parent
                    if (theParent is ConstraintLayout) {
                        theParent
                    } else {
                        null
                    }
                }()
                for (id in view.referencedIds) {
                    val target = parent?.getViewById(id) ?: continue
                    // Children take the group's state, so they turn true only when the group
                    // itself is newView.
                    target.isSelected = newView == view
                }
            }
            view.isSelected = newView == view
        }
        // The listener fires only on a change: selecting A and then A again notifies once, though
        // the states are reapplied both times.
        if (selectedView != newView) {
            listener?.onSelectedChange(newView)
        }
        selectedView = newView
    }
}
