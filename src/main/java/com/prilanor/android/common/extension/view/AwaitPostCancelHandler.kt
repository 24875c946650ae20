/*
 * Ignores the given throwable and hands the stored action to the view's removeCallbacks.
 */
package com.prilanor.android.common.extension.view

import android.view.View

private class AwaitPostCancelHandler(
    private val view: View,
    private val action: () -> Unit
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        view.removeCallbacks(action)
    }

}
