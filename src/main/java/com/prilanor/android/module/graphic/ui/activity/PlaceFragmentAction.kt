/*
 * Ignores its Boolean argument and always calls the activity's hideCurrentFragment with false.
 */
package com.prilanor.android.module.graphic.ui.activity

class PlaceFragmentAction(private val activity: AbsEditPreviewActivity) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        activity.hideCurrentFragment(false)
    }
}
