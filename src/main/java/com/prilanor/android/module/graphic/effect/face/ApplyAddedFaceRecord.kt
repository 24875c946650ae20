/*
 * Applies a newly added face record through the view model's applyFaceRecord.
 */
package com.prilanor.android.module.graphic.effect.face

import com.prilanor.android.module.graphic.effect.entity.FaceRecord

internal suspend fun FaceFusionViewModel.applyAddedFaceRecord(record: FaceRecord) {
	applyFaceRecord(record)
}
