/*
 * Client error for missing live-stream rights, built from a negative code with a fixed
 * description.
 */
package com.prilanor.android.module.live_cut

import com.prilanor.android.httpcore.ClientError

class LiveRightsException(code: Int) : ClientError(0, code, messageFor(code)) {
    companion object {
        /**
         * Only -100, -200, -300 and -400 map to text; any other code throws
         * IllegalArgumentException while constructing.
         */
        private fun messageFor(code: Int): String {
            return when (code) {
                -400 -> "未知错误，可能是缺少直播权益信息"
                -300 -> "是直播会员，并且已开通直播切片，但列表数据为空，需要创建新的直播"
                -200 -> "是直播会员，但未开通直播切片，需要升级会员"
                -100 -> "不是直播会员，需要开通会员"
                else -> throw IllegalArgumentException("不支持的错误码")
            }
        }
    }
}
