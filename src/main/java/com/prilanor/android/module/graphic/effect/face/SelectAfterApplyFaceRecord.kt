package com.prilanor.android.module.graphic.effect.face

import com.prilanor.android.module.graphic.effect.entity.FaceRecord
import com.prilanor.android.view.recycler.itemselect.Selection
import com.prilanor.android.view.recycler.itemselect.select

// Selects the given record on the bound selection; the select result is ignored.
internal class SelectAfterApplyFaceRecord(private val selection: Selection<FaceRecord>) {
    /**
     * Suspends until select finishes; its result is discarded, so a refused selection goes
     * unnoticed here.
     */
    suspend operator fun invoke(faceRecord: FaceRecord) {
        selection.select(faceRecord)
    }
}
