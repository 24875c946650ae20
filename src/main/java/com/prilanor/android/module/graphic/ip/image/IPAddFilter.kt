/*
 * Predicate that keeps only IP configs whose isAdd flag is true.
 */
package com.prilanor.android.module.graphic.ip.image

import com.prilanor.android.module.entity.IPConfig

internal object IPAddFilter : (IPConfig) -> Boolean {
    override fun invoke(model: IPConfig): Boolean = model.isAdd
}
