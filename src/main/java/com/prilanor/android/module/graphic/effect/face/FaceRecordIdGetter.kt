/*
 * Maps a face record to its id, typed as Any? so any key type fits.
 */
package com.prilanor.android.module.graphic.effect.face

import com.prilanor.android.module.graphic.effect.entity.FaceRecord

object FaceRecordIdGetter : (FaceRecord) -> Any? {
    override fun invoke(item: FaceRecord): Any? {
        return item.id
    }
}
