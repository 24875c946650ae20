/*
 * Forwards a dub confirm-or-cancel choice to the activity, which hides its current fragment.
 */
package com.prilanor.android.module.graphic.ui.activity

internal class DubConfirmSetting(private val activity: AbsEditPreviewActivity): (Boolean) -> Unit {
    override fun invoke(confirm: Boolean) = activity.hideCurrentFragment(confirm)
}
