/*
 * When a watched view gains focus while the fragment's current tab is not "键盘", the panel's tab
 * strip is switched back to its first tab.
 */
package com.prilanor.android.shanjian.ui

import android.view.View
import com.prilanor.android.common.common.databinding.FontInputPanelBinding
import com.prilanor.android.pager.tabstrip.CommonTabLayout

class FontInputFocusListener(
    private val fragment: FontSettingFragment,
    private val binding: FontInputPanelBinding
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean): Unit = fragment.run {
        if (hasFocus && currentTab != "键盘") {
            this@FontInputFocusListener.binding.tabStrip.setCurrentTab(0)
        }
    }
}
