/*
 * Returns true for IPConfig items whose isAdd flag is false, the inverse of that flag.
 */
package com.prilanor.android.module.graphic.ip.image

import com.prilanor.android.module.entity.IPConfig

internal object NotAddPredicate {
    operator fun invoke(item: IPConfig): Boolean = !item.isAdd
}
