package com.prilanor.android.module.music

import android.view.View
import androidx.fragment.app.FragmentManager
import app.music2.MusicSource
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.main.module.MainFrameActivity
import com.prilanor.android.module.api.music.MusicAPI
import com.prilanor.android.module.api.music.MusicInfo
import com.prilanor.android.module.create.CreateTabTest.Companion.fragments
import com.prilanor.android.module.create.CreateTabTest.Companion.put
import com.prilanor.android.module.music.fragment.MusicModuleFragment
import com.prilanor.android.module.music.fragment.NetworkMusicListFragment
import com.prilanor.android.module.music.fragment.MaterialMusicListFragment
import app.music.MusicListAdapter
import androidx.viewpager.widget.ViewPager
import org.json.JSONObject
import com.prilanor.android.module.music.widget.MusicUsingLayout
import com.prilanor.android.progressive.tickseek.TickSeekBar
import org.junit.After
import org.robolectric.shadows.ShadowDialog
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
    @After
    fun tearDown() = StartHelper.end()

    private val musicApi: MusicAPI = MusicService
    private lateinit var category: String
    private lateinit var track: String
    private lateinit var token: String

    @Before
    fun setUp() {
        StartHelper.reset()
        token = StartHelper.signedInApp().sessionToken!!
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

    /** Opens the library as the live editor does, [using] in use, [answer] taking its answer; its page and module fragment once resumed. */
    private fun openModule(using: MusicInfo?, answer: (MusicInfo?) -> Unit): Pair<MainFrameActivity, MusicModuleFragment> {
        val page = StartHelper.open(MainFrameActivity::class.java)
        musicApi.showMusicDialog(page, FromModule.LIVE, using)!!.then { answer(it) }
        var module: MusicModuleFragment? = null
        StartHelper.waitUntil {
            module = fragments(page.supportFragmentManager).filterIsInstance<MusicModuleFragment>().firstOrNull { it.isResumed }
            module != null
        }
        return page to module!!
    }

    /** The user's pick of the track [id] in [list]: a tap plays the row, whose use button then shows and is tapped. */
    private fun pick(list: NetworkMusicListFragment, id: String) {
        val row = { list.musicAdapter.attachedHolders.first { it.item?.id == id } as app.music.NetworkMusicAdapter.NetworkTrackViewHolder }
        StartHelper.waitUntil { list.musicAdapter.attachedHolders.any { it.item?.id == id } }
        row().itemView.performClick()
        StartHelper.waitUntil { row().trackBinding.tvUse.visibility == View.VISIBLE }
        row().trackBinding.tvUse.performClick()
    }

    @Test
    fun theLiveEditorsLibraryListsItsMusicAndHandsBackThePickWithTheLiveVolume() {
        val result = arrayOfNulls<MusicInfo>(1)
        val list = open(null, result)
        // a live category's first page starts with the category as an album, then its music
        assertEquals(listOf(true to category, false to track), list.musicAdapter.getItems(false).map { it.isAlbum to it.id })

        // a tap plays the row, whose use button then shows; using it closes the library with that music
        pick(list, track)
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
        val (page, module) = openModule(null) { result[0] = it; answered = true }
        // the back arrow closes the library; its fragment goes with it
        module.requireView().findViewById<View>(R.id.ivBack)!!.performClick()
        StartHelper.waitUntil { answered }
        assertNull(result[0])
        assertTrue(fragments(page.supportFragmentManager).none { it is MusicModuleFragment })
    }

    @Test
    fun aVolumeSetOnTheMusicInUseGoesBackWithIt() {
        val result = arrayOfNulls<MusicInfo>(1)
        var answered = false
        val using = MusicInfo(track, MusicSource.Network, "晴天", musicUrl = "${StandInBackend.baseUrl}m/1.m4a", volume = 35)
        val (_, module) = openModule(using) { result[0] = it; answered = true }
        // the bar shows the music in use; its volume button opens the volume sheet at the music's volume
        val bar = module.requireView().findViewById<MusicUsingLayout>(R.id.musicUsingLayout)!!
        StartHelper.waitUntil { bar.binding.tvDesc.text.toString() == "使用中：晴天" }
        bar.binding.ivVolume.performClick()
        StartHelper.idle()
        val sheet = ShadowDialog.getLatestDialog()
        val seek = sheet.findViewById<TickSeekBar>(R.id.seekBarStroke)!!
        assertEquals(35, seek.progress)
        seek.progress = 60
        sheet.findViewById<View>(R.id.iv_confirm)!!.performClick()
        StartHelper.idle()

        // closing the library hands the music in use back at the new volume
        module.requireView().findViewById<View>(R.id.ivBack)!!.performClick()
        StartHelper.waitUntil { answered }
        assertEquals(track to 60, result[0]!!.id to result[0]!!.volume)
    }

    @Test
    fun aNewPickKeepsTheVolumeOfTheMusicInUse() {
        val result = arrayOfNulls<MusicInfo>(1)
        val other = put("_stub/live/music", "categoryId=$category&name=雨天&duration=60&musicUrl=${StandInBackend.baseUrl}m/2.m4a")
        val list = open(MusicInfo(track, MusicSource.Network, "晴天", musicUrl = "${StandInBackend.baseUrl}m/1.m4a", volume = 20), result)
        pick(list, other)
        StartHelper.waitUntil { result[0] != null }
        // not the live default (35): the volume the music in use had
        assertEquals(other to 20, result[0]!!.id to result[0]!!.volume)
    }

    /** The library's "my music" tab (the user's audio materials of the editor's module) once it has loaded. */
    private fun myMusic(result: Array<MusicInfo?>): MaterialMusicListFragment {
        val (page, module) = openModule(null) { result[0] = it }
        module.requireView().findViewById<ViewPager>(R.id.vpMusic)!!.currentItem = 1
        var list: MaterialMusicListFragment? = null
        StartHelper.waitUntil {
            list = fragments(page.supportFragmentManager).filterIsInstance<MaterialMusicListFragment>().firstOrNull { it.isResumed }
            list?.let { it.adapter.getItems(false).isNotEmpty() } == true
        }
        return list!!
    }

    private fun material(module: String, name: String) = (StandInBackend.call("POST", "1.0/clip/material/audio",
        """{"module":"$module","materials":[{"name":"$name","materialUrl":"${StandInBackend.baseUrl}m/$name.m4a","fileSize":1,"duration":30}]}""",
        token) as JSONObject).getJSONArray("results").getJSONObject(0).getString("id")

    @Test
    fun theMyMusicTabListsTheUsersLiveMaterialsAndUsesThePickedOne() {
        val mine = material("live", "录音")
        material("video", "别处")
        val result = arrayOfNulls<MusicInfo>(1)
        val list = myMusic(result)
        // the live module's own materials, under an album row that counts them
        assertEquals(listOf(true to "", false to mine), list.adapter.getItems(false).map { it.isAlbum to it.id })
        assertEquals(1, list.adapter.getItems(false)[0].albumTotal)

        StartHelper.waitUntil { list.adapter.attachedHolders.any { it.item?.id == mine } }
        (list.adapter.attachedHolders.first { it.item?.id == mine } as MusicListAdapter.MaterialMusicViewHolder).materialBinding.tvUse.performClick()
        StartHelper.waitUntil { result[0] != null }
        assertEquals(listOf(mine, MusicSource.Material2, "${StandInBackend.baseUrl}m/录音.m4a", 35),
            result[0]!!.let { listOf(it.id, it.type, it.musicUrl, it.volume) })
    }

    @Test
    fun deletingTheLastMaterialTakesItsAlbumRowOutToo() {
        val mine = material("live", "录音")
        val list = myMusic(arrayOfNulls(1))
        StartHelper.waitUntil { list.adapter.attachedHolders.any { it.item?.id == mine } }
        (list.adapter.attachedHolders.first { it.item?.id == mine } as MusicListAdapter.MaterialMusicViewHolder).materialBinding.ivDelete.performClick()
        StartHelper.waitUntil { list.adapter.getItems(false).isEmpty() }
        assertEquals(0, (StandInBackend.call("GET", "1.0/clip/material/audio", "module=live&sid=&pageSize=10", token) as JSONObject).getJSONArray("results").length())
    }

    companion object {
        /** In the library an editor has opened: the "my music" page, then the use button of the material [id]. */
        fun useFromMyMusic(fm: FragmentManager, id: String) {
            var module: MusicModuleFragment? = null
            StartHelper.waitUntil {
                module = fragments(fm).filterIsInstance<MusicModuleFragment>().firstOrNull { it.isResumed }
                module != null
            }
            module!!.requireView().findViewById<ViewPager>(R.id.vpMusic)!!.currentItem = 1
            var list: MaterialMusicListFragment? = null
            StartHelper.waitUntil {
                list = fragments(fm).filterIsInstance<MaterialMusicListFragment>().firstOrNull { it.isResumed }
                list?.adapter?.attachedHolders?.any { it.item?.id == id } == true
            }
            (list!!.adapter.attachedHolders.first { it.item?.id == id } as MusicListAdapter.MaterialMusicViewHolder).materialBinding.tvUse.performClick()
        }
    }
}
