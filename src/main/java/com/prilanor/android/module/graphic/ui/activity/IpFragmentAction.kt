/*
 * Calls the activity's hideCurrentFragment with true each time this action runs, where
 * PlaceFragmentAction passes false.
 */
package com.prilanor.android.module.graphic.ui.activity

class IpFragmentAction(private val activity: AbsEditPreviewActivity) :
    () -> Unit {
    override fun invoke() {
        activity.hideCurrentFragment(true)
    }
}
