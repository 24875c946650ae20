/*
 * Treats two FaceRecords as the same item when their id values are equal, whatever their other
 * fields hold.
 */
package com.prilanor.android.module.graphic.effect.face

import com.prilanor.android.module.graphic.effect.entity.FaceRecord

internal class RecordIdMatcher : (FaceRecord, FaceRecord) -> Boolean {

    override fun invoke(old: FaceRecord, new: FaceRecord): Boolean {
        return old.id == new.id
    }
}
