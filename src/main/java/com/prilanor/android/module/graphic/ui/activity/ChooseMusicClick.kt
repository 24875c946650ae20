/*
 * Click action that hands off to the activity's music chooser and makes no checks of its own.
 */
package com.prilanor.android.module.graphic.ui.activity

private class ChooseMusicClick(
    private val activity: AbsEditPreviewActivity
) : () -> Unit {
    override fun invoke() {
        activity.chooseMusic()
    }
}
