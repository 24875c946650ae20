package com.prilanor.android.module.graphic.effect.face

import com.prilanor.android.module.graphic.effect.entity.FaceRecord
import com.prilanor.android.view.recycler.list.insert

/**
 * Puts the record before the first entry that is not an "add" entry.
 */
internal suspend fun FaceRecordListViewModel.addFaceRecord(record: FaceRecord) {
	// New records go right after the leading "add" entries
	val index = recordList.items.indexOfFirst {
		!it.isAdd()
	}.let { if (it < 0) recordList.items.size else it }
	recordList.insert(index, record)
}
