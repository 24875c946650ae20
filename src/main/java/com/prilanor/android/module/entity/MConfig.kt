/*
 * Holds the app's remote configuration as one Serializable data class: mostly nullable link
 * strings, plus nested agent-promotion, version-requirement, newer-event and video settings. Every
 * property has a default, so an instance can be built from any subset of fields. Two computed
 * flags are derived from nested data: isNeedBindInviteCode and isForceUpdate. The two nested
 * entities are Serializable too, each pinning its own serialVersionUID.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

/**
 * The first nine link fields default to an empty string and the rest to null, so a missing value
 * may show up as either.
 */
data class MConfig(
    /**
     * 服务中断跳转链接
     */
    val serviceStopJumpLink: String? = "",

    /**
     * 隐私协议
     */
    val privacyAgreement: String? = "",

    /**
     * 用户协议
     */
    val userAgreement: String? = "",

    /**
     * 作品发布须知
     */
    val publishMustKnow: String? = "",

    /**
     * APP下载地址
     */
    val appDownloadLink: String? = "",

    /**
     * 相关条款跳转URL
     */
    val subscribeMustKnow: String? = "",

    /**
     * 安装包下载地址
     */
    val installPackageDownloadLink: String? = "",

    /**
     * 注销协议
     */
    val accountCancelAgreement: String? = "",

    /**
     * 联系客服
     */
    val contactCustomerService: String? = "",

    /**
     * Banner信息(已废弃)
     **/
    @Deprecated("1.9.8配置移除了Banner")
    val banner: List<BannerEntity>? = null,

    /**
     * 代理商推广
     */
    val agent: MAgentPromote? = null,

    /**
     * 当前版本
     */
    val currentVersion: String? = null,

    /**
     * 低版本需要提升的
     */
    val lowerVersionRequired: LowerVersionRequiredEntity? = null,

    /**
     * 新人课程链接
     */
    val newerCourseLinkUrl: String? = null,

    /**
     * 新人活动
     */
    val newerEvents: List<MNewerEvent>? = null,

    /**
     * 分享出去的图标
     */
    val appShareIcon: String? = null,

    /**
     * 视频配置
     */
    val videoConfig: VideoConfig? = null,

    /**
     * 2d客服联系地址
     */
    val figure2dContactLink: String? = null,

    /**
     * 视频会员权益比较链接
     */
    val videoMemberRightsCompareLink: String? = null,

    /**
     * 直播会员权益比较链接
     */
    val liveMemberRightsCompareLink: String? = null,

    /**
     * 用户付费协议
     */
    val userPayAgreement: String? = null,

    /**
     * 数字人伦理道德入口
     */
    val figureEthicLink: String? = null,

    /**
     * 发音修正
     */
    val phonemeImageLink: String? = null,

    /**
     * 咨询客服
     */
    val purchaseConsultationLink: String? = null,
    /**
     * 会员随机混剪弹窗提示
     */
    val subscribeMixCutTip: String? = null
) : Serializable {
    /**
     * A null agent gives null from the safe call, which matches neither state, so the result is
     * false; only OPTION or REQUIRED give true.
     */
    val isNeedBindInviteCode: Boolean
        get() = agent?.state == MAgentPromote.State.OPTION || agent?.state == MAgentPromote.State.REQUIRED

    /**
     * The deprecated banner field still uses this type, so the two can only be removed together.
     */
    @Deprecated("1.9.8配置移除了Banner")
    data class BannerEntity(
        val imageUrl: String? = null,
        val linkUrl: String? = null
    ) : Serializable {
        companion object {
            private const val serialVersionUID = -52L
        }
    }

    /**
     * isForceUpdate is an exact, case-sensitive match on required, so "must" gives true while
     * null, "MUST" or any other value gives false.
     */
    data class LowerVersionRequiredEntity(
        val version: String? = null,
        val required: String? = null,
        val updateVersionBrief: String? = null
    ) : Serializable {
        /**
         * 是否需要强制更新
         *
         * @return true 强制更新
         */
        val isForceUpdate: Boolean
            get() = required == "must"

        companion object {
            private const val serialVersionUID = -45L
        }
    }

    companion object {
        /**
         * Java serialization compares this fixed value rather than a computed hash, so previously
         * serialized MConfig data stays readable only while it is unchanged.
         */
        private const val serialVersionUID = 8923087335816301087L
    }
}
