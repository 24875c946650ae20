package com.prilanor.android.module.graphic.ui.material

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.Fragment
import album.holder.AlbumItemHolder
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.album.AlbumPickTest
import com.prilanor.android.module.album.R
import com.prilanor.android.module.album.fragment.AlbumCategoryFragment
import com.prilanor.android.module.album.fragment.SelectorFragment
import com.prilanor.android.module.api.album.entity.AlbumItem
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.ShadowResultActivity
import tv.beldetor.app.StartHelper

/** The editor's material picker: the device's album and the net materials, the picks handed back to the opener. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class, ShadowResultActivity::class])
class MaterialPickerTest {
    @After
    fun tearDown() = StartHelper.end()

    /** the device's media store, as the photo picker's test sets it up */
    private val device = AlbumPickTest()

    @Before
    fun setUp() {
        device.setUp()
    }

    /**
     * The resumed grid under [root] once it lists items, laid out on a 1080 x 1920 screen (its own items: the empty
     * view it shows until the device's scan or the net page comes back is an item of the list's wrapper too).
     */
    internal fun grid(root: Fragment): RecyclerViewWrapper? {
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        return all(root).filterIsInstance<AlbumCategoryFragment>().firstOrNull { it.isResumed }
            ?.view?.findViewById<RecyclerViewWrapper>(R.id.list)?.takeIf { (it.dataAdapter?.itemCount ?: 0) > 0 }
            ?.apply { laidOut(this) }
    }

    private fun laidOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    /** Ticks the selector of the grid's cell whose media is [uri]. */
    internal fun pick(grid: RecyclerViewWrapper, uri: String) {
        val cell = (0 until grid.adapter!!.itemCount).mapNotNull { grid.findViewHolderForAdapterPosition(it) as? AlbumItemHolder }
            .single { ((it.item as? AlbumItem)?.mediaFile?.uri) == uri }
        cell.itemView.findViewById<View>(R.id.selectorView)!!.performClick()
        StartHelper.idle()
    }

    /** The picker opened as openAlbumAndCheck opens it (the scene's text, the last tab; AlbumConfigAction's limit of 9). */
    private fun openPicker(page: MainFrameActivity, then: (ArrayList<MediaFile>?) -> Unit = {}): Pair<ComplexAlbumActivity, Intent> {
        ComplexAlbumInitiator(page, "海边", true)
            .configure { albumState.openParams.selector.maxMultiSelectNum = 9 }
            .then { then(it) }
        StartHelper.idle()
        val started = shadowOf(page).nextStartedActivityForResult
        assertEquals(ComplexAlbumActivity::class.java.name, started.intent.component!!.className)
        return Robolectric.buildActivity(ComplexAlbumActivity::class.java, started.intent).setup().get() to started.intent
    }

    /** The user's tap on the net tab: the list's click binder takes the press (past its 500 ms guard against a second tap), then the tab's click. */
    private fun tapNetTab(picker: ComplexAlbumActivity) {
        laidOut(picker.window.decorView)
        StartHelper.idle(1)
        val tab = picker.binding.tabs.findViewHolderForAdapterPosition(1)!!.itemView
        val time = SystemClock.uptimeMillis()
        picker.binding.tabs.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, tab.left + tab.width / 2f, tab.height / 2f, 0))
        tab.performClick()
        StartHelper.idle()
    }

    @Test
    fun aLocalAndANetMaterialPickedComeBackToTheOpener() {
        device.image("a.jpg", "Camera", 40, 30, 1_000)
        device.image("b.jpg", "Camera", 60, 20, 2_000)
        StandInBackend.call("PUT", "_stub/clip/network_material",
            "type=image&name=sea&keyword=sea&url=http://x/sea.jpg&thumbnailUrl=http://x/sea_s.jpg&width=64&height=48&size=1000")
        val page = StartHelper.open(MainFrameActivity::class.java)
        var picked: ArrayList<MediaFile>? = null
        val (picker, started) = openPicker(page) { picked = it }

        // The local tab first: the device's images.
        val albumFragment = picker.supportFragmentManager.fragments.single { it.isVisible && it !is SelectorFragment }
        var local: RecyclerViewWrapper? = null
        StartHelper.waitUntil { grid(albumFragment)?.also { local = it } != null }
        val localUri = (0 until local!!.adapter!!.itemCount).mapNotNull { local!!.findViewHolderForAdapterPosition(it) as? AlbumItemHolder }
            .mapNotNull { (it.item as? AlbumItem)?.mediaFile?.uri }.first()
        pick(local!!, localUri)

        // The net tab: the stand-in's materials.
        tapNetTab(picker)
        val net = picker.supportFragmentManager.fragments.filterIsInstance<NetSourceAlbumFragment>().single()
        assertTrue(!net.isHidden && albumFragment.isHidden)
        // the album takes the page above the selected strip
        assertTrue(picker.binding.layoutAlbum.height > 0)
        var netGrid: RecyclerViewWrapper? = null
        StartHelper.waitUntil { grid(net)?.also { netGrid = it } != null }
        pick(netGrid!!, "http://x/sea.jpg")

        // Added: both come back to the opener, the net one marked as the server's.
        picker.supportFragmentManager.fragments.filterIsInstance<SelectorFragment>().single().binding.btnSelect.performClick()
        StartHelper.idle()
        assertTrue(picker.isFinishing)
        val result = shadowOf(picker)
        shadowOf(page).receiveResult(started, result.resultCode, result.resultIntent)
        StartHelper.idle()
        assertEquals(listOf(localUri, "http://x/sea.jpg"), picked!!.map { it.uri })
        assertEquals(listOf(false, true), picked!!.map { it.isFromServer })
    }

    @Test
    fun twoPhotosPickedShowSideBySideInTheSelectedStrip() {
        device.image("a.jpg", "Camera", 40, 30, 1_000)
        device.image("b.jpg", "Camera", 60, 20, 2_000)
        val picker = openPicker(StartHelper.open(MainFrameActivity::class.java)).first
        val albumFragment = picker.supportFragmentManager.fragments.single { it.isVisible && it !is SelectorFragment }
        StartHelper.waitUntil { grid(albumFragment) != null }
        val uris = grid(albumFragment)!!.let { g -> (0 until g.adapter!!.itemCount).mapNotNull { g.findViewHolderForAdapterPosition(it) as? AlbumItemHolder } }
            .mapNotNull { (it.item as? AlbumItem)?.mediaFile?.uri }
        uris.forEach { pick(grid(albumFragment)!!, it) }
        laidOut(picker.window.decorView)
        val strip = picker.supportFragmentManager.fragments.filterIsInstance<SelectorFragment>().single().binding.selectedList
        assertEquals(2, strip.adapter!!.itemCount)
        val (first, second) = (0..1).map { strip.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(first.top, second.top)
        assertTrue(first.right <= second.left && second.right <= strip.width)
    }

    @Test
    fun thePickerReopensOnTheTabLastChosen() {
        val page = StartHelper.open(MainFrameActivity::class.java)
        val first = openPicker(page).first
        tapNetTab(first)
        first.finish()
        StartHelper.idle()
        // Reopened with the last tab asked for: the net materials, not the device's album.
        val again = openPicker(page).first
        val visible = again.supportFragmentManager.fragments.filter { it.isVisible && it !is SelectorFragment }
        assertTrue(visible.single() is NetSourceAlbumFragment)
    }

    /** The net tab of a picker opened from the first page, with its search shown; the tab and the search. */
    private fun openSearch(): Pair<NetSourceAlbumFragment, SearchFragment> {
        val picker = openPicker(StartHelper.open(MainFrameActivity::class.java)).first
        tapNetTab(picker)
        val net = picker.supportFragmentManager.fragments.filterIsInstance<NetSourceAlbumFragment>().single()
        net.requireView().findViewById<View>(R.id.tvSearch)!!.performClick()
        StartHelper.idle()
        val search = net.childFragmentManager.fragments.filterIsInstance<SearchFragment>().single()
        StartHelper.waitUntil { search.isVisible && search.view != null }
        return net to search
    }

    /** The uris of the search's grid rows laid out now. */
    private fun searchedUris(search: SearchFragment) = grid(search)?.let { g ->
        (0 until g.adapter!!.itemCount).mapNotNull { g.findViewHolderForAdapterPosition(it) as? AlbumItemHolder }
            .map { (it.item as AlbumItem).mediaFile.uri }
    }

    /** The net tab's search (SearchFragment): a keyword searched lists only the stand-in's materials that hold it; cancel goes back to all. */
    @Test
    fun aSearchedKeywordListsOnlyTheMaterialsThatHoldIt() {
        for (name in listOf("lake", "hill")) StandInBackend.call("PUT", "_stub/clip/network_material",
            "type=image&name=$name&keyword=$name&url=http://x/$name.jpg&thumbnailUrl=http://x/${name}_s.jpg&width=64&height=48&size=1000")
        val (net, search) = openSearch()
        val field = search.requireView().findViewById<EditText>(R.id.etSearch)!!
        field.setText("hill")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // (the search's album loaded only once ComponentFragment heard the panel shown: androidx shows its view after onHiddenChanged)
        val uris = { searchedUris(search) }
        StartHelper.waitUntil { uris() == listOf("http://x/hill.jpg") }

        search.requireView().findViewById<View>(R.id.cancel)!!.performClick()
        StartHelper.idle()
        assertTrue(search.isHidden && !net.isHidden)
        assertEquals("", field.text.toString())
    }

    /** The search field's clear button empties the field only: the search panel stays open. */
    @Test
    fun theClearButtonEmptiesTheFieldAndKeepsTheSearchOpen() {
        val (_, search) = openSearch()
        StartHelper.idle(1) // the field takes the focus as the keyboard shows, before the user types
        val field = search.requireView().findViewById<EditText>(R.id.etSearch)!!
        field.setText("hill")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        StartHelper.idle()

        search.requireView().findViewById<View>(R.id.btnClear)!!.performClick()
        StartHelper.idle()
        assertEquals("", field.text.toString())
        assertTrue(!search.isHidden)
    }

    /** A second keyword searched after a first one that filled more than a page lists its own materials from their first page. */
    @Test
    fun aKeywordSearchedAfterAFullPageOfAnotherListsItsMaterials() {
        StandInBackend.call("PUT", "_stub/clip/network_material",
            "type=image&name=pond&keyword=pond&url=http://x/pond.jpg&thumbnailUrl=http://x/pond_s.jpg&width=64&height=48&size=1000")
        for (n in 1..37) StandInBackend.call("PUT", "_stub/clip/network_material",
            "type=image&name=dune$n&keyword=dune&url=http://x/dune$n.jpg&thumbnailUrl=http://x/dune${n}_s.jpg&width=64&height=48&size=1000")
        val (_, search) = openSearch()
        val field = search.requireView().findViewById<EditText>(R.id.etSearch)!!
        val uris = { searchedUris(search) }
        // the first keyword fills a page of 36, more to come
        field.setText("dune")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        StartHelper.waitUntil { uris()?.firstOrNull() == "http://x/dune37.jpg" }

        field.setText("pond")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        StartHelper.waitUntil { uris() == listOf("http://x/pond.jpg") }
    }
}
