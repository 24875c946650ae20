/*
 * Maps each cut state to the string value that MixCutInfo compares its button field against.
 */
package com.prilanor.android.module.api.videostream

enum class CutStateType(val value: String) {
    /**
     * 开通试用
     */
    TRIAL("toBeTried"),

    /**
     * 开通付费
     */
    PAY("toBePaid"),

    /**
     * 使用中
     */
    USING("using")

}
