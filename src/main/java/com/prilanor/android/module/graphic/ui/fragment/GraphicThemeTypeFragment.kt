/*
 * Theme picker whose tabs are canvas ratios, "9and16" for portrait and "16and9" for landscape.
 * Each tab page is a ThemeCategoryFragment that gets the tab value as "type" plus this fragment's
 * own "subscribeStyleId" argument. The activity-scoped DocumentViewModel supplies the document and
 * its current theme. isRatioLocked refuses a ratio that differs from the theme's ratio when the
 * document has more than one scene; it is used to check tab clicks, with a toast, and to move the
 * pager back when the fragment becomes visible.
 */
package com.prilanor.android.module.graphic.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.ComponentFragment
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.ext.getAspectRatioText
import com.prilanor.android.module.graphic.model.MDocument
import com.prilanor.android.module.graphic.viewmodel.DocumentViewModel
import com.prilanor.android.shanjian.DubbingState
import com.prilanor.android.shanjian.ui.ThemeTypeFragmentBase
import com.prilanor.android.shanjian.viewmodle.BottomViewModel
import app.callback.ViewComponentKits

class GraphicThemeTypeFragment : ThemeTypeFragmentBase() {

    private val bottomViewModel: BottomViewModel by activityViewModels()
    private val documentViewModel: DocumentViewModel by activityViewModels()

    override fun createPageFragment(type: String): ComponentFragment {
        // An absent argument becomes an empty string, so each page always receives both keys.
        val subscribeStyleId = getArgument("subscribeStyleId", "")
        val fragment: ComponentFragment = ThemeCategoryFragment()
        fragment.setArguments(mapOf("type" to type, "subscribeStyleId" to subscribeStyleId))
        return fragment
    }

    /**
     * onVisibilityChanged uses an index found in this list as the pager position, so positions
     * here are treated as pager positions.
     */
    override fun getTabs(): List<KeyValuePair<String, String>> {
        return listOf(
            KeyValuePair("竖屏", "9and16"),
            KeyValuePair("横屏", "16and9")
        )
    }

    override fun onSetupView(contentView: View, savedState: Bundle?) {
        super.onSetupView(contentView, savedState)
        // The check result for a clicked tab is isRatioLocked on that tab's value, with the toast
        // turned on.
        binding.tabStrip.setTabClickCheckListener { isRatioLocked(pageAdapter.getItemValue(it) as String?, true) }
    }

    override fun onDataChanged() {
        onConfirm?.invoke()
    }

    override fun onPageReady() {
        // Sets the activity-wide bottom bar state once the pages are ready.
        bottomViewModel.bottomState.postValue(DubbingState)
    }

    override fun onVisibilityChanged(visible: Boolean, byUser: Boolean) {
        super.onVisibilityChanged(visible, byUser)
        val document: MDocument? = documentViewModel.documentLiveData.value
        // A missing document, text or scene list counts as zero scenes, so no ratio is locked.
        val sceneCount = document?.jsonText?.scenes?.size ?: 0
        // isSetup keeps this from touching binding before the view exists.
        if (isSetup && visible && sceneCount > 1) {
            val currentItem = binding.viewPager.currentItem
            // A multi-scene document keeps its ratio: go back to the tab matching the current theme
            if (isRatioLocked(pageAdapter.getItemValue(currentItem) as String?, false)) {
                val ratio = documentViewModel.getThemeInfo()?.getAspectRatioText()
                if (ratio != null) {
                    // For example, a theme ratio of "16and9" gives index 1, the landscape tab.
                    binding.viewPager.currentItem = getTabs().indexOfFirst { it.value == ratio }
                }
            }
        }
    }

    /**
     * Whether switching to [ratio] is refused because the document has more than one scene
     * and its theme uses another ratio; shows a toast when [showTip] is set.
     */
    fun isRatioLocked(ratio: String?, showTip: Boolean): Boolean {
        val info = documentViewModel.getThemeInfo()
        val document: MDocument? = documentViewModel.documentLiveData.value
        var locked = false
        val scenes = document?.jsonText?.scenes
        // Locked only when there are at least two scenes and the ratio differs, for example 3
        // scenes, theme "9and16" and a requested "16and9". A single-scene document is never
        // locked.
        if (scenes != null && scenes.size > 1 && info?.getAspectRatioText() != ratio) {
            locked = true
        }
        if (locked && showTip) {
            // The toast shows [16:9] only when the theme text is exactly "16and9"; any other
            // value, null included, shows [9:16].
            showToast(
                "当前文档的画布比例为" + (if (info?.getAspectRatioText() == "16and9") "[16:9]" else "[9:16]")
                        + "，不支持更换比例"
            )
        }
        return locked
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }
}
