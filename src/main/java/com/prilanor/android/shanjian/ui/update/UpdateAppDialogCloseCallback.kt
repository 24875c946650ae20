/*
 * Bridges a Serializable value callback to an optional action that closes the update dialog.
 */
package com.prilanor.android.shanjian.ui.update

import com.prilanor.android.data.ValueCallback
import java.io.Serializable

internal class UpdateAppDialogCloseCallback<Arg>(private val closeDialogCallback: (()-> Unit)?): ValueCallback<Serializable> {
    override fun onComplete(result: Serializable?) {
        // Only the Boolean true result triggers the action; null or any other value does nothing.
        if (result == true) closeDialogCallback?.invoke()
    }
}
