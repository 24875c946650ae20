/*
 * Wraps ItemEffectRecordAddBinding.inflate as a stateless three-argument function value, so it can
 * be passed wherever an inflater lambda for that binding is expected.
 */
package com.prilanor.android.module.graphic.effect.figure

import android.view.LayoutInflater
import android.view.ViewGroup
import com.prilanor.android.module.graphic.databinding.ItemEffectRecordAddBinding

internal object AddBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemEffectRecordAddBinding {

    override fun invoke(
        inflater: LayoutInflater,
        group: ViewGroup?,
        attachToParent: Boolean
    ): ItemEffectRecordAddBinding {
        return ItemEffectRecordAddBinding.inflate(inflater, group, attachToParent)
    }
}
