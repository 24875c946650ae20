package com.prilanor.android.module.graphic.ip.image

import android.view.View
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.ip.camare.CaptureFragment
import com.prilanor.android.module.graphic.ip.camare.CreateSelfHeadActivity
import com.prilanor.android.module.personal.ui.AboutActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/**
 * Where a figure head comes from, as the IP panel's figure-head tab asks for one when the user has none
 * (`ensureIPFigure`): the source dialog's "shoot" opens the selfie capture screen, which (no dubbing risk tip due
 * for this user) hosts the capture page with its record button. The capture itself (CameraX) can't run here, so the
 * head id stays unanswered.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class IPFigureDialogTest {
    @After
    fun tearDown() = StartHelper.end()

    @Test
    fun shootingOpensTheSelfieCapturePage() {
        StartHelper.reset()
        StartHelper.signedInApp()
        val host = StartHelper.open(AboutActivity::class.java)
        var headId: String? = null
        host.launchComponent { headId = host.ensureIPFigure() }
        StartHelper.idle()

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvRecord)!!.performClick()
        StartHelper.idle()
        val capture = StartHelper.follow(CreateSelfHeadActivity::class.java)
        StartHelper.waitUntil { capture.supportFragmentManager.fragments.any { it is CaptureFragment && it.isResumed } }
        val page = capture.supportFragmentManager.fragments.single { it is CaptureFragment }
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.tvRecord)!!.visibility)
        assertNull(headId)
    }
}
