package com.prilanor.android.module.graphic

import app.api.ApiFactory
import com.prilanor.android.httpcommon.StandInBackend
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.graphic.api.ClipApi
import com.prilanor.android.module.graphic.other.GraphicRightsChecker
import com.prilanor.android.module.graphic.video.GraphicVideoRepository
import com.prilanor.android.module.personal.ui.AboutActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.beldetor.app.ShadowMMKV
import tv.beldetor.app.StartHelper

/**
 * What the picture-and-text entry's lists and its create button rest on: the video list keeps only
 * the records in an active state and pages on by the backend's sid, a renamed document lists under
 * its new name, and the rights checker's space and material rules.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class GraphicListsTest {
    @After
    fun tearDown() = StartHelper.end()

    @Before
    fun setUp() {
        StartHelper.reset()
        StartHelper.signedInApp()
    }

    @Test
    fun videoListKeepsActiveRecordsAndPagesBySid() {
        val api = ApiFactory.createApi(ClipApi::class.java, null)
        val doc = StartHelper.await { api.createDocument("", "normal", null) }!!.documentId
        // The videos are made on a video membership's merges (set here), without the consumption tip.
        StartHelper.redeem("module=video&days=30&videoMergeNum=3")
        repeat(3) { StartHelper.await { api.compositeVideo(doc, "", false, 0, null, null, emptyList(), null, true) } }
        val ids = StartHelper.await { api.queryVideoRecord("", 10) }!!.data.map { it.id!! }
        assertEquals(3, ids.size)
        // The newest (listed first) is finished, the middle one is in a state no list shows.
        StandInBackend.call("PUT", "_stub/clip/video/${ids[0]}", "status=completed&videoUrl=http://127.0.0.1/v.mp4")
        StandInBackend.call("PUT", "_stub/clip/video/${ids[1]}", "status=deleted")

        val first = StartHelper.await { GraphicVideoRepository.getVideoList("", 2) }
        assertEquals(listOf(ids[0]), first.data.map { it.id })
        assertEquals(ids[1], first.sid)
        val last = StartHelper.await { GraphicVideoRepository.getVideoList(first.sid, 2) }
        assertEquals(listOf(ids[2]), last.data.map { it.id })
        assertEquals("pending", last.data[0].status)
        assertEquals("", last.sid)
    }

    @Test
    fun renamedDocumentListsUnderItsNewNameAndDeletedOneIsGone() {
        val api = ApiFactory.createApi(ClipApi::class.java, null)
        val first = StartHelper.await { api.createDocument("", "normal", null) }!!.documentId
        val second = StartHelper.await { api.createDocument("", "normal", null) }!!.documentId
        StartHelper.await { api.renameDocument(first, "春天") }
        StartHelper.await { api.deleteDocument(second) }

        val page = StartHelper.await { api.loadDocuments("", 10, "title", "", -1, false) }!!
        assertEquals(listOf(first), page.data.map { it.id })
        assertEquals("春天", page.data[0].production)
        val found = StartHelper.await { api.loadDocuments("", 10, "title", "春", -1, false) }!!
        assertEquals(listOf(first), found.data.map { it.id })
    }

    /** A basic video membership with [storage] units of cloud space, given on the stand-in (a redeem code) and loaded as the app reloads the user. */
    private fun giveStorage(storage: Int) {
        StartHelper.redeem("module=video&days=30&storage=$storage")
        StartHelper.await { AccountService.getUserSuspend() }
    }

    @Test
    fun rightsCheckerBlocksFullSpaceAndHigherLevelMaterial() {
        val activity = StartHelper.open(AboutActivity::class.java)
        val checker = GraphicRightsChecker(activity)
        // One unit left counts as full.
        giveStorage(1)
        assertFalse(StartHelper.await { checker.checkSpace() })
        giveStorage(2)
        assertTrue(StartHelper.await { checker.checkSpace() })

        // A basic member may use free and basic material, not professional material.
        assertTrue(checker.checkMaterial(""))
        assertTrue(checker.checkMaterial("basic"))
        assertFalse(checker.checkMaterial("professional"))
    }
}
