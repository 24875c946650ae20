/*
 * Hosts FontSettingFragment in a bare activity, hands it an activity-scoped EditorViewModel and a
 * fixed title, then selects the title usage through the view model's usageView. The tab strip's
 * children and the input are read after the looper idles, and a tap on the second tab must put the
 * style page's view into the panel's container. The colour list is laid out by hand so its rows
 * exist, a swatch tap is checked on fontViewModel.text, and confirm is checked through
 * visibilityCallback.
 */
package com.prilanor.android.shanjian

import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.app.core.databinding.AppBottomSheetDialogBinding
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.pager.tabstrip.CommonTabItem
import com.prilanor.android.shanjian.ui.FontSettingFragment
import com.prilanor.android.shanjian.viewmodle.EditorViewModel
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/**
 * The live-cut editor's font panel, opened as its tab delegate makes it: a title layer shows the
 * keyboard, style and animation tabs (no bubble) with the title in the input; the style tab lists
 * the backend's text styles, a picked colour reaches the editor as #AARRGGBB text, and confirm
 * closes the panel with a non-empty text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class FontPanelTest {
    @After
    fun tearDown() = StartHelper.end()

    class Host : LocalActivityBase() {
        init {
            setViewProvider(ViewBindingLazy(AppBottomSheetDialogBinding::class.java))
        }
    }

    @Test
    fun titleLayerOpensStyleTabAndConfirmCloses() {
        StartHelper.reset()
        // Registers one text style; %23 is the URL-encoded #, so the colours arrive as #FFFFFF,
        // #000000 and #00000000.
        StandInBackend.call("PUT", "_stub/text/style", "name=white&coverUrl=http://x/s.png&textColor=%23FFFFFF&strokeColor=%23000000&fillColor=%2300000000&strokeWidth=4")
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val fontViewModel = ViewModelProvider(activity)[EditorViewModel::class.java]
        val closed = mutableListOf<Boolean>()
        val panel = FontSettingFragment.newInstance(FontSettingFragment.Companion.From.LIVE_CUT_EDIT).apply {
            // Every visibility change is appended, and the end of the test expects exactly one:
            // false.
            visibilityCallback = { closed += it }
            titleProvider = { "直播标题" }
            bindViewModel(fontViewModel)
        }
        // commitNow adds the panel synchronously, so its binding exists before usageView changes
        // below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, panel).commitNow()
        fontViewModel.usageView.value = Usage.TITLE to View(activity)
        shadowOf(Looper.getMainLooper()).idle()

        val tabs = panel.binding.tabStrip.container
        assertEquals(listOf("键盘", "样式", "动画"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as CommonTabItem).text.toString() })
        assertEquals("直播标题", panel.binding.etInput.text.toString())

        tabs.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The style page may live in the panel's child manager or in the activity's; in the second
        // case it is the first fragment there other than the panel.
        val style = panel.childFragmentManager.fragments.firstOrNull() ?: activity.supportFragmentManager.fragments.first { it !== panel }
        val styleView = style.requireView()
        assertEquals(panel.binding.container, styleView.parent)
        val styles = (styleView.findViewById<View>(com.prilanor.android.common.common.R.id.rvStyle) as
                com.prilanor.android.view.recycler.DragRefreshRecyclerView).originView as RecyclerViewWrapper
        // waitUntil polls until at least two rows are bound, since the styles load asynchronously.
        StartHelper.waitUntil { styles.adapter!!.itemCount >= 2 }

        val colors = styleView.findViewById<RecyclerView>(com.prilanor.android.common.common.R.id.rvColor)!!
        // Without a measure and layout no holders are bound, and findViewHolderForAdapterPosition
        // would return null and fail on !!.
        colors.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        colors.layout(0, 0, 1080, 200)
        // the third swatch of the text palette is black
        colors.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // The colour arrives as lowercase #aarrggbb text: ff alpha, then black.
        assertEquals("#ff000000", fontViewModel.text.value)

        panel.binding.ivConfirm.performClick()
        assertEquals(listOf(false), closed)
    }
}
