/*
 * Success callback that re-enables the target view whenever a Serializable result is delivered to
 * onComplete.
 */
package com.prilanor.android.common.extension.view

import android.view.View
import com.prilanor.android.data.ValueCallback
import java.io.Serializable

class JumpDoubleClickSuccess<Arg>(private val targetView: View) : ValueCallback<Serializable> {
    override fun onComplete(t: Serializable) {
        targetView.isEnabled = true
    }

}
