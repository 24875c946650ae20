/*
 * Pages through themes 12 at a time using one of three presenter2 queries, and keeps the selected
 * theme in step with the activity-scoped DocumentViewModel. The adapter reads the document's
 * current theme through a provider, and each currentScene emission that carries theme info selects
 * that theme.
 */
package com.prilanor.android.module.graphic.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.callback.ViewComponentKits
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.common.extension.jetpack.observeWithLifecycle
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.graphic.viewmodel.DocumentViewModel
import com.prilanor.android.shanjian.ui.ThemeListFragmentBase

class ThemeListFragment: ThemeListFragmentBase() {
    companion object {
        const val initialIndex = 0
    }

    private val documentViewModel by activityViewModels<DocumentViewModel>()

    override fun onSetupView(rootView: View, savedViewState: Bundle?) {
        super.onSetupView(rootView, savedViewState)
        // This is a lambda rather than a value, so the adapter gets the document's theme at the
        // moment it asks.
        adapter.ownerThemeProvider = {
            documentViewModel.getThemeInfo()
        }
        
        documentViewModel.currentScene.observeWithLifecycle(component) { scene -> scene.themeInfo?.let { selectTheme(it.themeId()) } }
    }
    
    /**
     * isMine is checked first, then the subscribe recommendation id. For example, isMine false and
     * themeId "subscribe_recommend" fetches subscribed themes for subscribeStyleId, starting from
     * nextSid.
     */
    override suspend fun fetchThemes(): SidListResult<MThemeInfo> {
        return if (isMine) presenter2.queryMyThemes(
            type,
            nextSid,
            12,
            "self",
            if (subscribeStyleId.isEmpty()) "video" else "subscribe"
        ) else if (themeId == "subscribe_recommend") {
            presenter2.getSubscribeThemeList(subscribeStyleId, type, nextSid, 12)
        } else {
            // The !! throws NullPointerException when this query returns null.
            presenter2.getThemeCategoryList(
                themeId, nextSid, 12,
                if (subscribeStyleId.isEmpty()) "theme" else "subscribeTheme", type
            )!!
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }
}
