/*
 * A predicate that is true for records flagged isAdd; NormalRecordFilter is its exact complement.
 */
package com.prilanor.android.module.graphic.effect.face

import com.prilanor.android.module.graphic.effect.entity.FaceRecord

object IsAddRecordFilter : (FaceRecord) -> Boolean {
    override fun invoke(item: FaceRecord): Boolean {
        return item.isAdd
    }
}
