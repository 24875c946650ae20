/*
 * Keeps the entity list for one video tab, plus an optional smartEntity row held at index 0 as a
 * marker for smart creations in progress. acceptsEntity is the check that every insert and update
 * goes through. updateSmartItem and withSmartItem add or remove the marker, and new entities are
 * inserted below it so it stays first. Every check for the marker uses reference identity, so the
 * list must hold this exact smartEntity object.
 */
package com.prilanor.android.module.live_cut.detail.video

import androidx.annotation.CallSuper
import androidx.annotation.CheckResult
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.view.recycler.list.ItemList
import com.prilanor.android.view.recycler.list.add
import com.prilanor.android.view.recycler.list.get
import com.prilanor.android.view.recycler.list.removeAt
import com.prilanor.android.view.recycler.list.set
import com.prilanor.android.view.recycler.paging.LoadType

open class LiveVideoListController(
    val createWay: CreateWay,
    val supportSmartItem: Boolean
) {
    /**
     * If this object is replaced while it is in the list, isSmartItemAtTop and realEntities stop
     * recognising the old row.
     */
    var smartEntity = LiveVideoEntity(
        id = "com.prilanor.android.module.live_cut.detail.video.SMART_ID",
        status = "generating",
        createWay = "smart"
    )

    @JvmField
    val entityList = ItemList<LiveVideoEntity>()

    open fun getEntityList(): ItemList<LiveVideoEntity> {
        return entityList
    }

    /**
     * from is a position hint checked first; otherwise this returns the first index with that id,
     * or -1 if there is none.
     */
    fun indexOf(from: Int, id: String): Int {
        val item = getEntityList().get(from)
        if (item?.id == id)
            return from
        return getEntityList().items.indexOfFirst { it.id == id }
    }

    val realEntities: List<LiveVideoEntity>
        get() {
            return getEntityList().items.filter { it !== smartEntity }
        }

    fun isSmartItemAtTop(): Boolean {
        return getEntityList().items.getOrNull(0) === smartEntity
    }

    fun updateSmartItem(show: Boolean) {
        if (!supportSmartItem) return
        if (show && !isSmartItemAtTop()) {
            getEntityList().add(0, smartEntity)
        } else if (!show && isSmartItemAtTop()) {
            getEntityList().removeAt(0)
        }
    }

    fun updateEntity(entity: LiveVideoEntity) {
        if (!acceptsEntity(entity)) return

        // A row with the same id is replaced in place. A new one goes to index 1, below the
        // marker, or to 0 when there is no marker.
        val index = indexOf(-1, entity.id)
        if (index != -1) {
            getEntityList().set(index, entity)
        } else {
            getEntityList().add(when {
                isSmartItemAtTop() -> 1
                else -> 0
            }, entity)
        }
    }

    /**
     * Unlike updateEntity, this does not look for an existing id, so inserting an id already in
     * the list adds a second row.
     */
    fun insertEntity(entity: LiveVideoEntity) {
        if (!acceptsEntity(entity)) return

        getEntityList().add(when {
            isSmartItemAtTop() -> 1
            else -> 0
        }, entity)
    }

    /**
     * Subclasses must call this first; LiveVideoFilterController does, and then adds its tag
     * check.
     */
    @CallSuper
    open fun acceptsEntity(entity: LiveVideoEntity): Boolean {
        if (supportSmartItem) {
            val weHaveSmartItem = when (entity.createWay) {
                CreateWay.SECTION_SMART.value,
                CreateWay.HIGHLIGHT_SMART.value -> true

                CreateWay.CLIPS_SMART.value -> true
                else -> false
            }
            // While the marker is supported, smart creations that are still generating or
            // rendering are left out of the list.
            if (weHaveSmartItem) {
                val isSmart = entity.status == "generating" || entity.status == "rendering"
                if (isSmart) return false
            }
        }

        // Example: an entity with status publishing is rejected here whatever its createWay.
        val canShow = when (entity.status) {
            "generateSucceed",
            "publishing",
            "publishSucceed",
            "publishFailed" -> false
            else -> true
        }
        if (!canShow) return false

        return CreateWay.matches(createWay, entity.createWay)
    }

    @CheckResult
    fun withSmartItem(type: LoadType, list: List<LiveVideoEntity>): List<LiveVideoEntity> {
        if (type != LoadType.REFRESH) return list
        if (!supportSmartItem) return list
        val arrayList = list.toMutableList()
        val first = arrayList.getOrNull(0)
        if (first !== smartEntity) arrayList.add(0, smartEntity)
        return arrayList
    }
}
