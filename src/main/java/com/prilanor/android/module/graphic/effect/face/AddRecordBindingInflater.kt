/*
 * Inflates the view binding for an add-record list item, as a function value whose shape matches
 * the generated binding's static inflate.
 */
package com.prilanor.android.module.graphic.effect.face

import android.view.LayoutInflater
import android.view.ViewGroup
import com.prilanor.android.module.graphic.databinding.ItemEffectRecordAddBinding

object AddRecordBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemEffectRecordAddBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): ItemEffectRecordAddBinding {
        // Passing attachToParent as false returns the root unattached, leaving the caller to add
        // it.
        return ItemEffectRecordAddBinding.inflate(inflater, parent, attachToParent)
    }
}
