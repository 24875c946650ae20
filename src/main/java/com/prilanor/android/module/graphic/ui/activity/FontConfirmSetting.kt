/*
 * Forwards a font confirm-or-cancel choice to the activity, which hides its current fragment.
 */
package com.prilanor.android.module.graphic.ui.activity

internal class FontConfirmSetting(private val activity: AbsEditPreviewActivity): (Boolean) -> Unit {
    override fun invoke(confirm: Boolean) = activity.hideCurrentFragment(confirm)
}
