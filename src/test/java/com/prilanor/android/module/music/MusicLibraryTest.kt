package com.prilanor.android.module.music

import android.view.View
import app.music2.MusicSource
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.module.api.music.MusicAPI
import com.prilanor.android.module.api.music.MusicInfo
import com.prilanor.android.module.create.CreateTabTest.Companion.fragments
import com.prilanor.android.module.create.CreateTabTest.Companion.put
import com.prilanor.android.module.music.fragment.MusicModuleFragment
import com.prilanor.android.module.music.fragment.NetworkMusicListFragment
import com.prilanor.android.shanjian.FromModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/**
 * The music library an editor opens through MusicAPI: its network tab lists the backend's music of the
 * editor's module, and the music picked with its use button is what the editor gets back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class MusicLibraryTest {
    private val musicApi: MusicAPI = MusicService
    private lateinit var category: String
    private lateinit var track: String

    @Before
    fun setUp() {
        StartHelper.reset()
        StartHelper.signedInApp()
        StandInBackend.call("DELETE", "_stub/live/music")
        category = put("_stub/live/music/category", "name=轻快")
        track = put("_stub/live/music", "categoryId=$category&name=晴天&artist=小周&duration=90&musicUrl=${StandInBackend.baseUrl}m/1.m4a")
        // another module's music stays out of the live editor's library
        put("_stub/clip/music", "categoryId=${put("_stub/clip/music/category", "name=视频")}&name=别处")
    }

    /** Opens the library as the live editor does; the category's list page once it holds the music. */
    private fun open(using: MusicInfo?, result: Array<MusicInfo?>): NetworkMusicListFragment {
        val page = StartHelper.open(MainFrameActivity::class.java)
        musicApi.showMusicDialog(page, FromModule.LIVE, using)!!.then { result[0] = it }
        var list: NetworkMusicListFragment? = null
        StartHelper.waitUntil {
            list = fragments(page.supportFragmentManager).filterIsInstance<NetworkMusicListFragment>().firstOrNull()
            list?.let { it.musicAdapter.getItems(false).isNotEmpty() } == true
        }
        return list!!
    }

    @Test
    fun theLiveEditorsLibraryListsItsMusicAndHandsBackThePickWithTheLiveVolume() {
        val result = arrayOfNulls<MusicInfo>(1)
        val list = open(null, result)
        // a live category's first page starts with the category as an album, then its music
        assertEquals(listOf(true to category, false to track), list.musicAdapter.getItems(false).map { it.isAlbum to it.id })

        // a tap plays the row, whose use button then shows; using it closes the library with that music
        val row = { list.musicAdapter.attachedHolders.first { it.item?.id == track } as app.music.NetworkMusicAdapter.NetworkTrackViewHolder }
        row().itemView.performClick()
        StartHelper.waitUntil { row().trackBinding.tvUse.visibility == View.VISIBLE }
        row().trackBinding.tvUse.performClick()
        StartHelper.waitUntil { result[0] != null }
        val picked = result[0]!!
        assertEquals(listOf(track, "晴天", MusicSource.Network, "${StandInBackend.baseUrl}m/1.m4a"), listOf(picked.id, picked.name, picked.type, picked.musicUrl))
        // music newly picked in a live editor starts at the live default volume
        assertEquals(35, picked.volume)
    }

    @Test
    fun closingTheLibraryWithoutAPickAnswersNoMusic() {
        val result = arrayOfNulls<MusicInfo>(1)
        var answered = false
        val page = StartHelper.open(MainFrameActivity::class.java)
        musicApi.showMusicDialog(page, FromModule.LIVE, null)!!.then { result[0] = it; answered = true }
        var module: MusicModuleFragment? = null
        StartHelper.waitUntil {
            module = fragments(page.supportFragmentManager).filterIsInstance<MusicModuleFragment>().firstOrNull { it.isResumed }
            module != null
        }
        // the back arrow closes the library; its fragment goes with it
        module!!.requireView().findViewById<View>(R.id.ivBack)!!.performClick()
        StartHelper.waitUntil { answered }
        assertNull(result[0])
        assertTrue(fragments(page.supportFragmentManager).none { it is MusicModuleFragment })
    }
}
