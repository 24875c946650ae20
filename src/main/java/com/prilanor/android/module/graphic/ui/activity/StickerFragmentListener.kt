/*
 * Callback that ignores its Boolean and asks the activity to hide its current fragment, passing
 * false.
 */
package com.prilanor.android.module.graphic.ui.activity

internal class StickerFragmentListener(private val activity: AbsEditPreviewActivity) :
    (kotlin.Boolean) -> kotlin.Unit {
    override fun invoke(flag: Boolean) {
        activity.hideCurrentFragment(false)
    }
}
