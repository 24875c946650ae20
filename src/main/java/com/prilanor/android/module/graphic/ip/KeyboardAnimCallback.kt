package com.prilanor.android.module.graphic.ip

import android.view.View
import com.prilanor.android.module.graphic.R
import keyboard.KeyboardPopup

/** The IP editor's keyboard listener: the fields' scroll area keeps the keyboard's height free below them. */
class KeyboardAnimCallback(private val activity: IPEditorActivity) : KeyboardPopup.HeightListener {
    override fun onHeightChanged(height: Int, orientation: Int) {
        val container = activity.findViewById<View>(R.id.edit_container) ?: return
        container.setPadding(container.paddingLeft, container.paddingTop, container.paddingRight, height)
    }
}
