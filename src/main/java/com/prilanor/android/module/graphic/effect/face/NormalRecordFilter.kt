/*
 * A predicate that is true for records without isAdd, so it and IsAddRecordFilter split any list
 * with no overlap.
 */
package com.prilanor.android.module.graphic.effect.face

import com.prilanor.android.module.graphic.effect.entity.FaceRecord

object NormalRecordFilter : (FaceRecord) -> Boolean {
    override fun invoke(item: FaceRecord): Boolean {
        return !item.isAdd
    }
}
