/*
 * Maps an IPConfig to its nullable id string, passing null through unchanged.
 */
package com.prilanor.android.module.graphic.ip.image

import com.prilanor.android.module.entity.IPConfig

internal object ConfigIdSelector {
    operator fun invoke(item: IPConfig): String? = item.id
}
