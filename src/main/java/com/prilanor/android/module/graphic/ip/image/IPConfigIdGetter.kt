/*
 * Maps an IP config to its id string for any (IPConfig) -> String slot.
 */
package com.prilanor.android.module.graphic.ip.image

import com.prilanor.android.module.entity.IPConfig

internal object IPConfigIdGetter : (IPConfig) -> String {
    override fun invoke(model: IPConfig): String = model.id
}
