/*
 * Applies a refreshed face record through the same applyFaceRecord path.
 */
package com.prilanor.android.module.graphic.effect.face

import com.prilanor.android.module.graphic.effect.entity.FaceRecord

internal suspend fun FaceFusionViewModel.applyRefreshedFaceRecord(record: FaceRecord) {
	applyFaceRecord(record)
}
