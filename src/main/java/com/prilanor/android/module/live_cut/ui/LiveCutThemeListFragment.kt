/*
 * Lists live themes twelve per page, starting from nextSid: the user's own themes when isMine is
 * set, otherwise those of the themeId category. The adapter reads the currently chosen theme from
 * the view model's channel.
 */
package com.prilanor.android.module.live_cut.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.shanjian.ui.ThemeListFragmentBase
import app.callback.ViewComponentKits

class LiveCutThemeListFragment: ThemeListFragmentBase() {

    override fun onSetupView(rootView: View, savedInstanceState: Bundle?) {
        super.onSetupView(rootView, savedInstanceState)

        adapter.ownerThemeProvider = {
            viewModel.themeInfoChannel.value
        }
    }

    override suspend fun fetchThemes(): SidListResult<MThemeInfo> {
        return if (isMine) {
            presenter2.queryMyThemes(type, nextSid, 12, "self", "live")
        } else {
            // The !! throws if the category query returns null.
            presenter2.getThemeCategoryList(themeId, nextSid, 12, "live", type)!!
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }
}
