/*
 * Feeds FontSettingFragment from several LiveData streams, and the type passed at construction
 * picks which one. A type selects theme changes, text-style reloads, panel target changes, usage
 * changes or tab names. Each branch casts the value to the shape its stream carries, so pairing a
 * type with the wrong stream fails with a ClassCastException. Usage changes and tab changes can
 * both rebuild the tabs through setupTabs.
 */
package com.prilanor.android.shanjian.ui

import android.view.View
import androidx.lifecycle.Observer
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.ext.Usage
import app.util.AndroidKits

class FontSettingObserver(
    private val fragment: FontSettingFragment,
    private val type: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?): Unit = fragment.run {
        when (type) {
            0 -> {
                value as MThemeInfo
                currentView = null
            }
            1 -> {
                val (_, view) = value as Pair<*, View?>
                view?.loadTextStyle()
            }
            2 -> {
                onPanelTargetChanged(value as Pair<Boolean, View?>)
            }
            3 -> {
                val (usage, view) = value as Pair<Usage?, View?>
                if (usage == null && view == null) {
                    currentView = null
                }
                // Work happens only on a real usage change, so posting the same usage again
                // neither rebuilds tabs nor hides the keyboard.
                if (this.usage != usage) {
                    this.usage = usage
                    if (inputDismissed) {
                        setupTabs()
                    }
                    if (usage !in arrayOf(
                            Usage.TITLE,
                            Usage.TEXT_STICKER,
                            Usage.LOCATION_STICKER,
                            Usage.DATE_STICKER
                        ) &&
                        currentTab == "键盘" && AndroidKits.isKeyboardShown(binding.etInput)) {
                        AndroidKits.hideKeyboard(theActivity, binding.etInput)
                    }
                }
            }
            else -> {
                currentTab = value as String
                inputDismissed = true
                setupTabs()
            }
        }
    }
}
