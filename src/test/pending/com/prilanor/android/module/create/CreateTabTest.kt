package com.prilanor.android.module.create

import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.create.widget.CreateBanner
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beldetor.app.AppInitializer
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/**
 * Pending (module/create is not in the build yet, see README "Part: create"): signed in, the first
 * page's Create tab is CreateMainFragment, and it shows the banners the backend serves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class CreateTabTest {

    @Before
    fun setUp() {
        StartHelper.reset()
        AppInitializer.setAgreePrivacyDialog(true)
        AccountService.update(StartHelper.signedInUser())
    }

    @Test
    fun createTabShowsTheServedBanners() {
        val link = "beldetor://x/fenxiao?n=" + StartHelper.newPhone()
        StandInBackend.call("PUT", "_stub/config/banner", "imageUrl=http://127.0.0.1/b.png&linkUrl=$link")
        val page = StartHelper.open(MainFrameActivity::class.java)
        val tab = page.supportFragmentManager.fragments.filterIsInstance<CreateMainFragment>().single()
        StartHelper.waitUntil { tab.viewModel.state.value.visible == CreateVisible.CONTENT }
        assertEquals(link, tab.viewModel.state.value.bannerList.last().linkUrl)
    }
}
