/*
 * Serializable record of a render task's review, paid-content, paid-guide, consumption-tip, return
 * and rejection state.
 */
package com.prilanor.android.module.graphic.model

import java.io.Serializable

data class RenderTask(
    val isReview:Boolean = false,
    val renderTaskId: String? = null,
    val paidContent: PaidContent? = null,
    var paidGuides: PaidGuides? = null,
    val isPaidGuides: Boolean = false,
    val isConsumptionTips: Boolean,
    val isReturn: Boolean = false,
    val rejectContent: List<String>? = null,// 驳回内容列表
) : Serializable {

    companion object {
       const val CONSUME_ONCE = "once";
       const val CONSUME_MEMBER_RIGHT = "memberRights";
    }
}
