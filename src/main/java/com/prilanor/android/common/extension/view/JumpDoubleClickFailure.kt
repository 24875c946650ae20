/*
 * Failure callback that re-enables the target view whenever a throwable is delivered to
 * onComplete.
 */
package com.prilanor.android.common.extension.view

import android.view.View
import com.prilanor.android.data.ValueCallback

class JumpDoubleClickFailure<Arg>(private val targetView: View) : ValueCallback<Throwable> {
    override fun onComplete(t: Throwable) {
        targetView.isEnabled = true
    }
}
