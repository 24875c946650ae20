package com.prilanor.android.module.graphic

import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.app.core.databinding.AppBottomSheetDialogBinding
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.entity.MDubbing
import com.prilanor.android.module.graphic.ui.fragment.DubbingFragment
import com.prilanor.android.shanjian.FromModule
import com.prilanor.android.shanjian.viewmodle.ThemeViewModel
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/**
 * The graphic editor's dubbing panel made as `AbsEditPreviewActivity.dubFragment` makes it (the
 * module argument, `doOnCallBack` to the editor's `onDubbingChanged`), in a plain host: the backend's
 * dubbing categories become its tabs with their voices; a tapped voice plays and the host's back key
 * (`stopPlay`) stops it; the confirm button hands the picked voice to `doOnCallBack` and the theme
 * view model's dubbing channel.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class DubbingPanelTest {
    @After
    fun tearDown() = StartHelper.end()

    class Host : LocalActivityBase() {
        init {
            setViewProvider(ViewBindingLazy(AppBottomSheetDialogBinding::class.java))
        }
    }

    @Test
    fun categoriesListTheirVoicesAPickPlaysStopsAndIsConfirmed() {
        StartHelper.reset()
        // (the library is every user's and the stand-in one per JVM: emptied, so the tabs are this test's)
        StandInBackend.call("DELETE", "_stub/clip/dubbing")
        val category = (StandInBackend.call("PUT", "_stub/clip/dubbing/category", "name=女声&type=dubbing") as JSONObject).getString("id")
        StandInBackend.call("PUT", "_stub/clip/dubbing/category", "name=订阅&type=subscribeDubbing")
        val voice = (StandInBackend.call("PUT", "_stub/clip/dubbing", "categoryId=$category&name=晓晓&exampleUrl=${StandInBackend.baseUrl}voice.mp3") as JSONObject).getString("id")

        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val confirmed = mutableListOf<MDubbing>()
        val panel = DubbingFragment().apply {
            putArgument("type", FromModule.VIDEO)
            doOnCallBack = { confirmed += it }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, panel).commitNow()
        // only the editor's own category type becomes a tab
        StartHelper.waitUntil { panel.dubListFragments.keys == setOf(category) }
        val tab = panel.dubListFragments.getValue(category)
        StartHelper.waitUntil { tab.dubAdapter.dataSize == 2 }

        val list = (tab.requireView() as RecyclerView).apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 800)
        }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(voice, panel.currentDubbing!!.id)
        assertTrue(panel.currentDubbing!!.isPlaying)

        panel.stopPlay()
        assertFalse(panel.currentDubbing!!.isPlaying)
        assertFalse(tab.dubAdapter.getItem(1).isPlaying)

        panel.requireView().findViewById<View>(R.id.iv_confirm)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(voice), confirmed.map { it.id })
        assertEquals(voice, ViewModelProvider(activity)[ThemeViewModel::class.java].dubbingChannel.value!!.id)
    }
}
