/*
 * Inflates the view binding for a normal face-record list item, as a function value whose shape
 * matches the generated binding's static inflate.
 */
package com.prilanor.android.module.graphic.effect.face

import android.view.LayoutInflater
import android.view.ViewGroup
import com.prilanor.android.module.graphic.databinding.ItemEffectRecordNormalBinding

object NormalRecordBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemEffectRecordNormalBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): ItemEffectRecordNormalBinding {
        // With attachToParent true, the inflated root is added to the parent immediately.
        return ItemEffectRecordNormalBinding.inflate(inflater, parent, attachToParent)
    }
}
