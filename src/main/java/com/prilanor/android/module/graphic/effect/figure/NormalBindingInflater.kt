/*
 * Wraps ItemEffectRecordNormalBinding.inflate as a three-argument function value. Its type matches
 * the inflater parameter of FigureHeadAdapter2, so it can be passed there directly.
 */
package com.prilanor.android.module.graphic.effect.figure

import android.view.LayoutInflater
import android.view.ViewGroup
import com.prilanor.android.module.graphic.databinding.ItemEffectRecordNormalBinding

internal object NormalBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemEffectRecordNormalBinding {

    override fun invoke(
        inflater: LayoutInflater,
        group: ViewGroup?,
        attachToParent: Boolean
    ): ItemEffectRecordNormalBinding {
        return ItemEffectRecordNormalBinding.inflate(inflater, group, attachToParent)
    }
}
