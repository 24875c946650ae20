/*
 * No-argument callback that forwards to the activity's onConfirmSetting each time it is invoked.
 */
package com.prilanor.android.module.graphic.ui.activity

internal class ThemeConfirmReference(private val activity: AbsEditPreviewActivity) :
    () -> kotlin.Unit {
    override fun invoke() {
        activity.onConfirmSetting()
    }
}
