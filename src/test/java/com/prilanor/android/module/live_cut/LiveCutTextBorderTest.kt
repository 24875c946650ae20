/*
 * Opens an editor through LiveCutVideoEditTest's setup and helpers, using LiveCutPanelsTest's
 * one-title template. It then taps the layout's title twice and checks the picked layer and the
 * shown panel.
 */
package com.prilanor.android.module.live_cut

import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.ShadowResultActivity
import tv.beldetor.app.StartHelper

/**
 * The live-cut editor (opened from the stream page's edit button, [LiveCutVideoEditTest]): a tap on the picked
 * title opens the text panel, as the text tab's edit button does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class, ShadowResultActivity::class])
class LiveCutTextBorderTest {

    private val edit = LiveCutVideoEditTest()

    @Before
    fun setUp() = edit.setUp()

    @After
    fun tearDown() = edit.tearDown()

    @Test
    fun aTapOnThePickedTitleOpensTheTextPanel() {
        // The third of openEditor's triple is the editor.
        val editor = edit.openEditor(edit.madeVideo(LiveCutPanelsTest().videoTheme("t0", "直播标题"))).third
        val tlVideo = editor.binding.tlVideo
        StartHelper.waitUntil { tlVideo.getCurTheme() != null }
        val tabs = editor.delegate.tabDelegate

        StartHelper.tapRow(tlVideo, tlVideo.titleView)
        assertSame(tlVideo.titleView, tlVideo.targetView)
        // The first tap only picks the title; no panel opens.
        assertNull(tabs.currentFragment)

        StartHelper.tapRow(tlVideo, tlVideo.titleView)
        // A second tap on the title that is already picked opens the font panel and counts as an
        // edit.
        StartHelper.waitUntil { tabs.currentFragment === tabs.fontFragment }
        assertTrue(tabs.fontFragment.isVisible)
        assertTrue(editor.hasEdited)
    }
}
