/*
 * Holds the mix-cut button state and trial days, with flags derived from that button string.
 */
package com.prilanor.android.module.api.videostream

import java.io.Serializable

data class MixCutInfo(
        /**
         * 混剪按钮：toBeTried-开通试用 toBePaid-开通付费 using(或null)-使用中
         */
        val mixCutButton: String? = null,
        /**
         * 试用天数
         */
        val mixCutTrialDays: Int? = null) : Serializable {

    /**
     * A null or "using" button makes both free and needPay false.
     */
    val free: Boolean get() = mixCutButton == CutStateType.TRIAL.value

    val needPay: Boolean get() = mixCutButton == CutStateType.PAY.value
}
