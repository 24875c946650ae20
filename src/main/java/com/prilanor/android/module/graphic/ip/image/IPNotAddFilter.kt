/*
 * Predicate that keeps IP configs whose isAdd is false, the complement of IPAddFilter.
 */
package com.prilanor.android.module.graphic.ip.image

import com.prilanor.android.module.entity.IPConfig

internal object IPNotAddFilter : (IPConfig) -> Boolean {
    override fun invoke(model: IPConfig): Boolean = !model.isAdd
}
