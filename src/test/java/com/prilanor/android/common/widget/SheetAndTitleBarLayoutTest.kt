package com.prilanor.android.common.widget

import android.graphics.PixelFormat
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.prilanor.android.module.album.CommonAlbumActivity
import com.prilanor.android.module.message.subscribe.recommend.SubscribeListActivity
import com.prilanor.android.module.personal.ui.PersonalEditActivity
import com.prilanor.android.module.personal.ui.SettingActivity
import com.prilanor.android.view.common.app.TitleBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper
import com.prilanor.android.common.common.R as CommonR
import com.prilanor.android.module.personal.R as PersonalR
import com.prilanor.android.view.common.R as ViewR

/** Where the views of the common bottom sheet and title bar lie on a laid-out screen: apart, in the order the code fills them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class SheetAndTitleBarLayoutTest {
    @After
    fun tearDown() = StartHelper.end()

    @Before
    fun setUp() {
        StartHelper.reset()
        StartHelper.signedInApp()
        StartHelper.awaitSignInFetch()
    }

    /** [root] measured and laid out on a phone's screen (the height of its content at most). */
    private fun laidOut(root: View) = root.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.AT_MOST))
        layout(0, 0, measuredWidth, measuredHeight)
    }

    private fun View.bounds() = IntArray(2).let { getLocationInWindow(it); Rect(it[0], it[1], it[0] + width, it[1] + height) }

    private fun textView(root: View, text: String): TextView? =
        if (root is TextView && root.text.toString() == text) root
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { textView(g.getChildAt(it), text) } }

    /** The edit-profile page's "更换头像" sheet, laid out. */
    private fun openPhotoPicker(page: PersonalEditActivity): View {
        page.findViewById<View>(PersonalR.id.tv_change_avatar)!!.performClick()
        StartHelper.idle()
        return laidOut(ShadowDialog.getLatestDialog().window!!.decorView)
    }

    @Test
    fun thePhotoPickerSheetShowsCameraAlbumAndCancelOneUnderAnotherOnItsPanelAndEachTakesItsTap() {
        val settings = StartHelper.open(SettingActivity::class.java)
        settings.findViewById<View>(PersonalR.id.item_modify_info)!!.performClick()
        StartHelper.idle()
        val page = StartHelper.follow(PersonalEditActivity::class.java)

        var sheet = openPhotoPicker(page)
        val rows = listOf("拍照", "从相册选择", "取消").map { requireNotNull(textView(sheet, it)) { "no \"$it\" on the sheet" } }
        val bounds = rows.map { it.bounds() }
        bounds.forEach { assertTrue("$it", it.width() > 0 && it.height() > 0) }
        // each on the sheet's opaque panel, not over the page under it
        rows.forEach { row -> assertTrue(generateSequence<View>(row) { it.parent as? View }.any { it.background?.opacity == PixelFormat.OPAQUE }) }
        // camera above album above cancel, none over another
        assertTrue("$bounds", bounds[0].bottom <= bounds[1].top && bounds[1].bottom <= bounds[2].top)

        // a tap where the album row shows opens the album and closes the sheet
        StartHelper.started()
        StartHelper.tapRow(sheet, rows[1])
        assertEquals(listOf(CommonAlbumActivity::class.java), StartHelper.started())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // a tap where cancel shows closes the sheet and opens nothing
        sheet = openPhotoPicker(page)
        StartHelper.tapRow(sheet, textView(sheet, "取消")!!)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(emptyList<Class<*>>(), StartHelper.started())
    }

    @Test
    fun theSubscriptionsTitleBarShowsItsTitleBetweenBackAndItsEdgesUncovered() {
        val screen = StartHelper.open(SubscribeListActivity::class.java)
        laidOut(screen.window.decorView)
        val bar = screen.findViewById<ActionTitleBar>(CommonR.id.titleBar)!!
        val title = bar.mainTitle.bounds()
        assertEquals("订阅", bar.mainTitle.text.toString())
        assertTrue("$title", title.width() > 0 && title.height() > 0 && bar.bounds().contains(title))
        // the title lies in the middle of the bar, clear of the back button and of the divider along its bottom
        assertEquals(bar.bounds().centerX().toFloat(), title.exactCenterX(), 1f)
        for (other in listOf(bar.leftBack, bar.driverLine)) {
            assertEquals(View.VISIBLE, other.visibility)
            assertFalse("${other.bounds()} over $title", Rect.intersects(other.bounds(), title))
        }
    }

    @Test
    fun aTitleBarGivenAnOptionsIconAndTextShowsTheIconBesideTheText() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(ViewR.attr.option_drawable, "@mipmap/view_back_dark")
            .addAttribute(ViewR.attr.option_text, "更多")
            .build()
        val options = TitleBar(StartHelper.open(SettingActivity::class.java), attrs).options
        assertEquals("更多", options.text.toString())
        // the layout's icon, not the empty placeholder (which has no size)
        assertTrue(options.compoundDrawables[0].intrinsicWidth > 0)
    }
}
