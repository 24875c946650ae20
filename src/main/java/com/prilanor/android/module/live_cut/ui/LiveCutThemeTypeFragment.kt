/*
 * Hosts the live-cut theme type screen. Once the view is set up, it renders the theme carried in
 * its "entity" argument. It offers a single portrait tab, whose key becomes the "type" argument of
 * a LiveCutThemeCategoryFragment, and it calls onConfirm when a page reports ready.
 */
package com.prilanor.android.module.live_cut.ui

import com.prilanor.android.app.core.AppNavigator.ArgumentKey
import com.prilanor.android.app.core.ComponentFragment
import com.prilanor.android.common.coroutine.launchInComponent
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.live_cut.http.entity.LiveDetailEntity
import com.prilanor.android.shanjian.ui.ThemeTypeFragmentBase

class LiveCutThemeTypeFragment: ThemeTypeFragmentBase() {

    /**
     * Filled from the argument keyed "entity"; it is lateinit, so reading it before it is set
     * throws.
     */
    @ArgumentKey("entity")
    lateinit var themeInfo: LiveDetailEntity.ThemeInfo

    override fun onViewSetupFinished() {
        // The id is posted before the check below, so a null or empty id still reaches
        // toastLiveData.
        viewModel.toastLiveData.setValue(themeInfo.id)

        // 渲染默认的视频主题
        val id = themeInfo.id
        val json = themeInfo.jsonText
        when {
            // Rendering is skipped for a null or empty id; otherwise renderTheme runs in a
            // coroutine tied to component, and jsonText may be null.
            id.isNullOrEmpty() -> return
            else -> getRenderTheme(id, json)
        }
    }

    private fun getRenderTheme(id: String, json: MThemeInfo?) {
        component.launchInComponent { renderTheme(id, json) }
    }

    override fun createPageFragment(categoryId: String): ComponentFragment =
        LiveCutThemeCategoryFragment().apply {
            putArgument("type", categoryId)
        }

    override fun getTabs(): List<KeyValuePair<String, String>> {
        return listOf(KeyValuePair("竖屏", "9and16"))
    }

    override fun onPageReady() {
        onConfirm?.invoke()
    }

    override fun onDataChanged() { }
}
