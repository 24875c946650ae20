/*
 * Drives one DubListFragment inside a Robolectric host activity. Each test seeds a category and
 * its voices through StandInBackend PUT calls, opens the tab, and then polls with
 * StartHelper.waitUntil, because the tab loads its list asynchronously. openTab lets a test set up
 * the activity's DocumentViewModel before the fragment is added, so the tab sees that state when
 * it first loads. Every select callback is recorded in picks as a (voice, play) pair. laidOut
 * gives the list a real size so that rows can be clicked and scrolled. Each test calls
 * StartHelper.reset first and is closed by tearDown.
 */
package com.prilanor.android.module.graphic

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.app.core.databinding.AppBottomSheetDialogBinding
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.entity.MCategory
import com.prilanor.android.module.entity.MDubbing
import com.prilanor.android.module.graphic.model.Scene
import com.prilanor.android.module.graphic.ui.fragment.DubListFragment
import com.prilanor.android.module.graphic.viewmodel.DocumentViewModel
import com.prilanor.android.shanjian.FromModule
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/**
 * A tab of the graphic editor's dubbing panel, made as `DubbingFragment.DubCategoryAdapter` makes it
 * (category, position, module, the select listener and the current-dubbing provider): the category's
 * voices come from the backend after the "local" row, the default voice is checked and reported
 * without playing, and a tapped voice is checked and reported to play. The panel itself
 * (`DubbingFragment`) waits on the editor's IP view model (src/test/pending `DubbingPanelTest`).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class DubListTest {
    /**
     * Runs after every test and pairs with the StartHelper.reset call at the start of each one.
     */
    @After
    fun tearDown() = StartHelper.end()

    /**
     * The activity supplies android.R.id.content, which openTab adds the tab into.
     */
    class Host : LocalActivityBase() {
        init {
            // The view provider is set in init, which runs at construction, so it is in place
            // before Robolectric's setup() calls onCreate.
            setViewProvider(ViewBindingLazy(AppBottomSheetDialogBinding::class.java))
        }
    }

    /**
     * JUnit makes a new instance for each test, so this list starts empty in every test and grows
     * by one pair per callback.
     */
    private val picks = mutableListOf<Pair<MDubbing, Boolean>>()

    /**
     * Prefixes each voice form with its category and returns the new ids in argument order. For
     * example, seed("c", "name=a") sends "categoryId=c&name=a".
     */
    private fun seed(category: String, vararg voices: String): List<String> = voices.map {
        (StandInBackend.call("PUT", "_stub/clip/dubbing", "categoryId=$category&$it") as JSONObject).getString("id")
    }

    /**
     * prepare runs before the fragment is committed, so a scene set here is already present when
     * the tab loads.
     */
    private fun openTab(category: String, prepare: (DocumentViewModel) -> Unit = {}): DubListFragment {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        prepare(ViewModelProvider(activity)[DocumentViewModel::class.java])
        val tab = DubListFragment().apply {
            putArgument("id", MCategory(category, "女声"))
            putArgument("position", 0)
            putArgument("type", FromModule.VIDEO)
            dubbingSelectListener = { dub, play -> picks += dub to play }
            // The tab gets no current dubbing from a panel, so the checked row comes from the
            // scene or the default voice.
            dubbingProvider = { null }
            needsPlaceholder = true
        }
        // commitNow attaches the fragment synchronously, so the tab's view exists as soon as this
        // returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        return tab
    }

    /**
     * Without a measure and layout pass the RecyclerView binds no holders, so
     * findViewHolderForAdapterPosition would return null and scrollBy would not move.
     */
    private fun laidOut(tab: DubListFragment): RecyclerView = (tab.requireView() as RecyclerView).apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 800)
    }

    @Test
    fun voicesListAfterTheLocalRowDefaultIsCheckedAndATapPicksOne() {
        StartHelper.reset()
        val category = (StandInBackend.call("PUT", "_stub/clip/dubbing/category", "name=女声&type=dubbing") as JSONObject).getString("id")
        val (first, default) = seed(category, "name=晓晓&exampleUrl=http://127.0.0.1/a.mp3", "name=云希&isDefault=true&exampleUrl=http://127.0.0.1/b.mp3")

        val tab = openTab(category)
        // A size of 3 is the local row plus the two seeded voices.
        StartHelper.waitUntil { tab.dubAdapter.dataSize == 3 }
        assertTrue(tab.dubAdapter.getItem(0).isLocal)
        assertEquals(listOf(first, default), tab.dubAdapter.getItems(false).drop(1).map { it.id })
        // loading checks the default voice and reports it, not to be played
        StartHelper.waitUntil { picks.isNotEmpty() }
        assertEquals(listOf(default to false), picks.map { it.first.id to it.second })
        // The default is the second voice, which sits at position 2 because the local row takes
        // position 0.
        assertEquals(listOf(2), tab.dubAdapter.checkedPositions)

        // Position 1 holds the first seeded voice, which is not the default.
        laidOut(tab).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(first to true, picks.last().let { it.first.id to it.second })
        assertEquals(listOf(1), tab.dubAdapter.checkedPositions)
    }

    @Test
    fun theScenesDubbingIsCheckedOverTheDefault() {
        StartHelper.reset()
        val category = (StandInBackend.call("PUT", "_stub/clip/dubbing/category", "name=男声&type=dubbing") as JSONObject).getString("id")
        val (_, chosen) = seed(category, "name=云健&isDefault=true", "name=云扬")

        // The scene names the second, non-default voice.
        val tab = openTab(category) { it.currentScene.value = Scene(id = "s1", dubId = chosen) }
        StartHelper.waitUntil { tab.dubAdapter.dataSize == 3 && picks.isNotEmpty() }
        // single() fails if the default voice was also reported.
        assertEquals(chosen, picks.single().first.id)
        assertEquals(listOf(2), tab.dubAdapter.checkedPositions)
    }

    @Test
    fun theListsEndLoadsTheNextPage() {
        StartHelper.reset()
        val category = (StandInBackend.call("PUT", "_stub/clip/dubbing/category", "name=童声&type=dubbing") as JSONObject).getString("id")
        // Seeds 21 voices, v0 through v20.
        val ids = seed(category, *Array(21) { "name=v$it" })

        val tab = openTab(category)
        // 21 rows are the local row plus 20 voices, so the first page stops one voice short.
        StartHelper.waitUntil { tab.dubAdapter.dataSize == 21 }
        StartHelper.idle()
        // 5000 px is far beyond the 800 px viewport, so the scroll reaches the list's end.
        laidOut(tab).scrollBy(0, 5000)
        StartHelper.waitUntil { tab.dubAdapter.dataSize == 22 }
        // All 21 ids come back in seeded order after the local row.
        assertEquals(ids, tab.dubAdapter.getItems(false).drop(1).map { it.id })
    }
}
