/*
 * Singleton margin-params action whose invoke does nothing, leaving the params unchanged.
 */
package com.prilanor.android.common.extension.view

import android.view.ViewGroup

object WithLayoutParamsAction : (ViewGroup.MarginLayoutParams) -> Unit {
    override fun invoke(params: ViewGroup.MarginLayoutParams) {}
}
