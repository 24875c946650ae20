package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.module.entity.LiveVideoTag
import com.prilanor.android.module.live_cut.detail.video.LiveVideoFilterController
import com.prilanor.android.module.live_cut.detail.video.LiveVideoType
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.view.recycler.paging.LoadType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The rules a room's video list keeps: which videos a tab shows, where a new one goes (below the
 * placeholder that stands for the videos still being made), and how the tag filter narrows it.
 */
class LiveVideoListRulesTest {

    private fun video(id: String, createWay: String, status: String = "renderSucceed", tag: String? = null) =
        LiveVideoEntity(id = id, createWay = createWay, status = status, tag = tag?.let { LiveVideoTag(it, it) })

    @Test
    fun aTabShowsItsOwnFinishedVideosBelowThePlaceholder() {
        val list = LiveVideoFilterController(LiveVideoType.SECTION)
        // a smart section still being made is the placeholder's; a published one and a clip are not this tab's
        assertFalse(list.acceptsEntity(video("1", "smart", "generating")))
        assertFalse(list.acceptsEntity(video("2", "artificial", "publishSucceed")))
        assertFalse(list.acceptsEntity(video("3", "clip_smart")))
        assertTrue(list.acceptsEntity(video("4", "artificial", "rendering")))

        val page = list.withSmartItem(LoadType.REFRESH, listOf(video("5", "smart")))
        assertEquals(listOf(list.smartEntity.id, "5"), page.map { it.id })
        assertEquals(listOf("6"), list.withSmartItem(LoadType.APPEND, listOf(video("6", "smart"))).map { it.id })

        list.updateSmartItem(true)
        list.updateEntity(video("7", "artificial"))
        list.updateEntity(video("8", "smart"))
        list.updateEntity(video("7", "artificial", "renderFailed"))
        assertEquals(listOf(list.smartEntity.id, "8", "7"), list.filteredEntities.items.map { it.id })
        assertEquals("renderFailed", list.filteredEntities.items[2].status)
        assertEquals(listOf("8", "7"), list.realEntities.map { it.id })
    }

    @Test
    fun theTagFilterKeepsOnlyTagsStillListedAndNarrowsTheVideos() {
        val list = LiveVideoFilterController(LiveVideoType.HIGHLIGHT)
        assertNull(list.joinHighlightTagIds())
        list.updateTagList(listOf(LiveVideoTag("3", "3"), LiveVideoTag("7", "7")))
        assertEquals(listOf("all", "3", "7"), list.tagList.items.map { it.id })
        assertTrue(list.updateSelectedTags(listOf(list.allTag, LiveVideoTag("3", "3"), LiveVideoTag("7", "7"))))
        assertEquals("3,7,", list.joinHighlightTagIds())
        assertTrue(list.acceptsEntity(video("1", "highlight", tag = "7")))
        assertFalse(list.acceptsEntity(video("2", "highlight", tag = "9")))

        // a new tag list drops the selected tags it no longer has
        list.updateTagList(listOf(LiveVideoTag("7", "7")))
        assertEquals("7,", list.joinHighlightTagIds())
        assertNull(list.joinSectionTagIds())
    }
}
