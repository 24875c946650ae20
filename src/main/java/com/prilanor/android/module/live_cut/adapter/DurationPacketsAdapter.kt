/*
 * Declares an adapter class whose only member is a nested holder for MGoods items, built with no
 * item view and no component.
 */
package com.prilanor.android.module.live_cut.adapter

import com.prilanor.android.common.base.LocalRvHolderBase
import com.prilanor.android.module.entity.MGoods

class DurationPacketsAdapter {

    class VH protected constructor() :
        LocalRvHolderBase<MGoods>(null, null) {

        override fun bindData(data: MGoods?, dataType: Int) {
            throw NullPointerException()
        }
    }
}
