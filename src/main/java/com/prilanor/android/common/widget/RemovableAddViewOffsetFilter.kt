/*
 * Predicate over views that accepts only RemovableView.ApplyView instances, subclasses included.
 */
package com.prilanor.android.common.widget

import android.view.View

internal object RemovableAddViewOffsetFilter : (View) -> Boolean {
    override fun invoke(view: View): Boolean {
        return view is RemovableView.ApplyView
    }
}
