/*
 * Holds a user's profile as a serializable record and answers questions about it: membership tier
 * for video clip and live rights, invitation status, inner role, and whether each risk tip is on.
 * Each check compares a field with a fixed literal or companion constant, and missing rights
 * objects or null fields give false. Equality and hashing rest on the id.
 */
package com.prilanor.android.module.entity

import java.io.Serializable
import kotlin.jvm.JvmField

data class Muser(
    var id : String? = "",
    var userNo : Int? = 0,
    var name : String? = "",
    var avatar : String? = "",
    var mobilePhoneNumber : String? = "",
    var sessionToken : String? = "",
    var socketLink : String? = "",
    var wechat: MWechat? = MWechat(),
    var videoClipRights: MVideoClipRights? = MVideoClipRights(),
    var liveClipRights: MLiveClipRights? = MLiveClipRights(),
    var hasBeInvited: Boolean? = false,
    var skipInviteCode: Boolean? = false,
    val innerRole: String? = null,
    val type: String? = "free", // free，basic professional
    val figureMakeRiskTip: String? = null,
    val dubbingLegalTip: String? = null,
    val liveCreateRiskTip: String? = null,
    val newerEvents: List<String>? = null
) : Serializable {

    /**
     * installId is declared in the class body, so copy(), toString() and the component functions
     * leave it out.
     */
    @JvmField
    var installId : String = ""

    /**
     * Equality is identity or a matching id, so two copies with different fields still compare
     * equal; hashCode uses the id alone to stay consistent with that.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other) || (other is Muser && other.id == id)
    }

    override fun hashCode(): Int {
        // A null id hashes to 0, and equals treats two null ids as matching, so all users without
        // an id compare equal.
        return id?.hashCode() ?: 0
    }

    fun isClipCommonVip(): Boolean {
        return videoClipRights?.type == VIP_TYPE_BASIC
    }

    fun isClipSuperVip(): Boolean {
        return videoClipRights?.type == VIP_TYPE_PRO
    }

    fun isClipVip(): Boolean {
        return videoClipRights?.isMember ?: false
    }

    fun isClipMaxVip(): Boolean {
        // A missing rank or maxRank becomes 0, so a member with neither counts as max. With rank 2
        // and maxRank 3, this gives false.
        return isClipVip() && (videoClipRights?.rank ?: 0) >= (videoClipRights?.maxRank ?: 0)
    }

    fun isLiveCommonVip(): Boolean {
        return liveClipRights?.type == VIP_TYPE_BASIC
    }

    fun isLiveSuperVip(): Boolean {
        return liveClipRights?.type == VIP_TYPE_PRO
    }

    fun isLiveVip(): Boolean {
        return liveClipRights?.isMember ?: false
    }

    fun isLiveMaxVip(): Boolean {
        return isLiveVip() && (liveClipRights?.rank ?: 0) >= (liveClipRights?.maxRank ?: 0)
    }

    fun isNeedInvited(): Boolean {
        // A null flag counts as not set. A default user, with both flags false, still needs an
        // invitation.
        return hasBeInvited != true && skipInviteCode != true
    }

    fun isTestUser(): Boolean {
        return "tester" == innerRole
    }

    fun isDesignUser(): Boolean {
        return "designer" == innerRole
    }

    fun isBetaUser(): Boolean {
        return "beta" == innerRole
    }

    // 形象制作风险提示
    fun isFigureRiskTipEnable(): Boolean {
        return "enable" == figureMakeRiskTip
    }

    // 配音风险提示
    fun isDubbingRiskTipEnable(): Boolean {
        return "enable" == dubbingLegalTip
    }

    // 直播创建风险提示
    fun isCreateLiveRiskTipEnable(): Boolean {
        return "enable" == liveCreateRiskTip
    }

    companion object {
        const val USER_FREE = "free"
        const val VIP_TYPE_PRO = "professional"
        const val VIP_TYPE_BASIC = "basic"

        /**
         * A fixed serialVersionUID keeps streams written by earlier builds readable while field
         * changes stay compatible.
         */
        private const val serialVersionUID: Long = 2034115041510836833
    }
}
