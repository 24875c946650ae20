/*
 * Narrows a live video list to the tags the user has selected, only for the types whose
 * supportFilterTags is true, which are SECTION and HIGHLIGHT; other types behave like the plain
 * list controller. updateTagList loads the available tags into tagList, with an entry whose id is
 * "all" at the front, and trims the current selection to match. updateSelectedTags stores the
 * selection in mutableTags. acceptsEntity reads that selection to decide which entities the
 * inherited list keeps, and the join methods turn the same selection into a comma-joined id
 * string.
 */
package com.prilanor.android.module.live_cut.detail.video

import com.prilanor.android.module.entity.LiveVideoTag
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.view.recycler.list.ItemList
import com.prilanor.android.view.recycler.list.reset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class LiveVideoFilterController(
    val type: LiveVideoType
) : LiveVideoListController(type.createWay, type.supportSmartItem) {

    /**
     * Represents choosing every tag: updateSelectedTags drops any tag with id "all", so picking it
     * leaves an empty selection, which acceptsEntity treats as no filter.
     */
    val allTag = LiveVideoTag(id = "all", name = "全部")

    val tagList = ItemList<LiveVideoTag>()
    val mutableTags = MutableStateFlow<List<LiveVideoTag>>(emptyList())

    val tagsState: StateFlow<List<LiveVideoTag>> = mutableTags.asStateFlow()

    /**
     * This is the same ItemList object as entityList, so the base class's inserts and updates act
     * on the filtered list directly.
     */
    val filteredEntities = entityList

    /**
     * Runs after tagList and mutableTags are initialised, which updateTagList needs. For types
     * without filter tags the call returns false and tagList stays empty.
     */
    init {
        updateTagList(listOf(allTag))
    }

    override fun getEntityList(): ItemList<LiveVideoEntity> {
        return filteredEntities
    }

    override fun acceptsEntity(entity: LiveVideoEntity): Boolean {
        if (!super.acceptsEntity(entity)) return false
        if (!type.supportFilterTags) return true
        val tags = tagsState.value
        if (tags.isEmpty()) return true
        val sectionId = entity.sliceLabel?.id
        val highlightId = entity.tag?.id
        // SECTION matches the entity's sliceLabel id and HIGHLIGHT matches its tag id, so the same
        // selection tests a different field for each type.
        return when (type) {
            LiveVideoType.SECTION -> tags.any { it.id == sectionId }
            LiveVideoType.HIGHLIGHT -> tags.any { it.id == highlightId }
            else -> true
        }
    }

    /**
     * Example: selected ids a and b give "a,b,". Tags with null or empty ids are skipped, and null
     * is returned for non-SECTION types or an empty selection.
     */
    fun joinSectionTagIds(): String? {
        if (!type.supportFilterTags) return null
        return when {
            type != LiveVideoType.SECTION -> null
            tagsState.value.isEmpty() -> null
            else -> buildString {
                tagsState.value
                    .filter { !it.id.isNullOrEmpty() }
                    .forEach {
                        append(it.id)
                        append(",")
                    }
            }
        }
    }

    /**
     * Works like joinSectionTagIds, but returns a value only for HIGHLIGHT.
     */
    fun joinHighlightTagIds(): String? {
        if (!type.supportFilterTags) return null
        return when {
            type != LiveVideoType.HIGHLIGHT -> null
            tagsState.value.isEmpty() -> null
            else -> buildString {
                tagsState.value
                    .filter { !it.id.isNullOrEmpty() }
                    .forEach {
                        append(it.id)
                        append(",")
                    }
            }
        }
    }

    fun updateSelectedTags(list: List<LiveVideoTag>): Boolean {
        if (!type.supportFilterTags) return false
        // Returns true only when the stored selection actually changes, so callers can skip
        // reloading; the check uses element equality.
        val selected = list.filterNot { it.id == "all" }
        if (mutableTags.value == selected) return false
        mutableTags.value = selected
        return true
    }

    fun updateTagList(list: List<LiveVideoTag>): Boolean {
        if (!type.supportFilterTags || tagList.items == list) return false
        // A list that already has an entry with id "all" is used unchanged; otherwise allTag is
        // put first.
        val remoteList = if (list.any { it.id == "all" }) list else {
            buildList {
                add(allTag)
                addAll(list)
            }
        }
        tagList.reset(remoteList)
        val existed = tagsState.value
        if (existed.isEmpty()) return true
        // keep only the selected tags that are still present in the new list
        val selectedIdSet = existed.map { it.id ?: "" }.toSet()
        // Keeps the new list's objects. Example: selected ids a and b against [all, a, c] become
        // [a]. An empty result clears the filter.
        val result = list.filter { it.id?.let { id -> selectedIdSet.contains(id) } == true }
        updateSelectedTags(result)
        return true
    }
}
