package com.prilanor.android.module.music

import android.view.View
import album.holder.AlbumItemHolder
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.album.AlbumPickTest
import com.prilanor.android.module.album.AlbumVideoClipActivity
import com.prilanor.android.module.album.CommonAlbumActivity
import com.prilanor.android.module.album.R as AlbumR
import com.prilanor.android.module.api.album.entity.AlbumItem
import com.prilanor.android.module.create.CreateTabTest.Companion.fragments
import com.prilanor.android.module.create.CreateTabTest.Companion.views
import com.prilanor.android.module.music.fragment.MaterialMusicListFragment
import com.prilanor.android.module.music.fragment.MusicModuleFragment
import com.prilanor.android.shanjian.FromModule
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/**
 * The music library's "my music" tab, opened as the picture-and-text editor opens it (its video module): extracting music
 * from a video checks the cloud space, picks the video in the album, uploads its sound and lists it as the user's material.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class, ShadowResultActivity::class])
class MusicExtractTest {
    @After
    fun tearDown() = StartHelper.end()

    /** the device's media store, as the photo picker's test sets it up */
    private val device = AlbumPickTest()

    @Before
    fun setUp() {
        device.setUp()
    }

    /** A 3 s video with a sound track on the device. */
    private fun videoWithSound(): File {
        val file = File(StartHelper.app.cacheDir, "dcim/Camera/v.mp4").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(64)) }
        AlbumPickTest.video(file, "Camera", 64, 64, 4_000, 3_000, withSound = true)
        return file
    }

    /** A video membership with [storage] units of cloud space (a free user has none), given on the stand-in (a redeem code) and loaded as the app reloads the user. */
    private fun giveStorage(storage: Int) {
        StartHelper.redeem("module=video&days=30&storage=$storage")
        StartHelper.await { AccountService.getUserSuspend() }
    }

    private fun laidOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    /** The library as the editor opens it, switched to its "my music" tab by a tap; the tab's page once loaded. */
    private fun materialTab(page: MainFrameActivity): MaterialMusicListFragment {
        MusicService.showMusicDialog(page, FromModule.VIDEO, null)
        var module: MusicModuleFragment? = null
        StartHelper.waitUntil {
            module = fragments(page.supportFragmentManager).filterIsInstance<MusicModuleFragment>().firstOrNull { it.isResumed }
            module != null
        }
        laidOut(module!!.requireView().rootView)
        StartHelper.idle(1)
        val tabs = module!!.requireView().findViewById<com.prilanor.android.pager.tabstrip.CommonTabLayout>(R.id.tabMusic)!!
        assertEquals("我的音乐", (tabs.container.getChildAt(1) as com.prilanor.android.pager.tabstrip.CommonTabItem).text.toString())
        tabs.container.getChildAt(1).performClick()
        StartHelper.idle()
        var list: MaterialMusicListFragment? = null
        StartHelper.waitUntil {
            list = fragments(module!!.childFragmentManager).filterIsInstance<MaterialMusicListFragment>().firstOrNull { it.isResumed && it.isVisible }
            list?.let { isLoaded(it) } == true
        }
        return list!!
    }

    private fun isLoaded(list: MaterialMusicListFragment) = extractButton(list) != null

    /** The shown extract button: the empty list's, or the one under a list with rows. */
    private fun extractButton(list: MaterialMusicListFragment): View? =
        views(list.requireView()).firstOrNull { it.id == R.id.tvExtractMusic && it.isShown }

    @Test
    fun musicExtractedFromAPickedVideoIsListedAsTheUsersMaterial() {
        giveStorage(100)
        val video = videoWithSound()
        val page = StartHelper.open(MainFrameActivity::class.java)
        val list = materialTab(page)
        assertEquals(0, list.adapter.dataSize)

        // the extract button opens the album on the device's videos (the album's start, past the shared click guard)
        StartHelper.idle(1)
        extractButton(list)!!.performClick()
        StartHelper.waitUntil { shadowOf(page).peekNextStartedActivityForResult() != null }
        val albumStart = shadowOf(page).nextStartedActivityForResult
        assertEquals(CommonAlbumActivity::class.java.name, albumStart.intent.component!!.className)
        val album = Robolectric.buildActivity(CommonAlbumActivity::class.java, albumStart.intent).setup().get()
        var grid: androidx.recyclerview.widget.RecyclerView? = null
        StartHelper.waitUntil { device.grid(album)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }?.also { grid = it } != null }
        // laid out again until the video's row is in (rows that come in a later pass have no holders before)
        var cell: AlbumItemHolder? = null
        StartHelper.waitUntil {
            laidOut(grid!!)
            cell = (0 until grid!!.adapter!!.itemCount).mapNotNull { grid!!.findViewHolderForAdapterPosition(it) as? AlbumItemHolder }
                .firstOrNull { (it.item as? AlbumItem)?.mediaFile?.uri == video.absolutePath }
            cell != null
        }
        cell!!.itemView.performClick()
        StartHelper.idle()

        // a video the device can re-mux opens its clip page (up to a minute); its range submitted, the album closes with the pick
        var clipStart: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        var starter: android.app.Activity? = null
        StartHelper.waitUntil {
            starter = listOf(album, page).firstOrNull { shadowOf(it).peekNextStartedActivityForResult() != null }
            clipStart = starter?.let { shadowOf(it).nextStartedActivityForResult }
            clipStart != null
        }
        assertEquals(AlbumVideoClipActivity::class.java.name, clipStart!!.intent.component!!.className)
        val clip = Robolectric.buildActivity(AlbumVideoClipActivity::class.java, clipStart!!.intent).setup().get()
        StartHelper.idle()
        val bar = clip.findViewById<View>(AlbumR.id.clipSeekbar)!!
        bar.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(bar.width, bar.height, android.graphics.Bitmap.Config.ARGB_8888)))
        clip.findViewById<View>(AlbumR.id.btnSubmit)!!.performClick()
        val clipped = shadowOf(clip)
        shadowOf(starter!!).receiveResult(clipStart!!.intent, clipped.resultCode, clipped.resultIntent)
        StartHelper.idle()
        StartHelper.waitUntil { album.isFinishing }
        val result = shadowOf(album)
        shadowOf(page).receiveResult(albumStart.intent, result.resultCode, result.resultIntent)
        StartHelper.waitUntil(20_000) { list.adapter.dataSize == 1 }
        val added = list.adapter.getItem(0)
        assertTrue(added.name!!.startsWith("提取["))
        val listed = StandInBackend.call("GET", "1.0/clip/material/audio", "module=video&sid=&pageSize=10", AccountService.user.sessionToken)
        assertTrue(listed.toString().contains(added.id!!))
    }

    @Test
    fun aListOfTheUsersMusicShowsTheExtractButtonUnderIt() {
        giveStorage(100)
        StandInBackend.call("POST", "1.0/clip/material/audio", """{"module":"video","materials":[{"name":"Rain","url":"${StandInBackend.baseUrl}m/2.m4a","size":100,"duration":3}]}""", AccountService.user.sessionToken)
        val list = materialTab(StartHelper.open(MainFrameActivity::class.java))
        StartHelper.waitUntil { list.adapter.dataSize > 0 }
        StartHelper.idle()
        assertEquals(R.id.flExtractMusic, (extractButton(list)!!.parent as View).id)
    }

    @Test
    fun withNoCloudSpaceLeftTheAlbumDoesNotOpen() {
        // a video membership whose cloud space is used up (one unit left counts as full)
        giveStorage(1)
        videoWithSound()
        val page = StartHelper.open(MainFrameActivity::class.java)
        val list = materialTab(page)
        StartHelper.idle(1)
        extractButton(list)!!.performClick()
        StartHelper.idle(2)
        // the user is told the space is full (no goods give more: a toast), and no album opens
        assertEquals("空间已不足，请释放空间", org.robolectric.shadows.ShadowToast.getTextOfLatestToast()?.toString())
        assertNull(shadowOf(page).peekNextStartedActivityForResult())
    }
}
