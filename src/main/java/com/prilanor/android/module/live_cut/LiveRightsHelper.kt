/*
 * Reads the current user's live-clip rights for three jobs: gating a feature, listing live goods
 * that would upgrade those rights, and streaming rights changes. It reaches the account and pay
 * services through two injectable fields. Failures are rethrown as ClientError, with code 10000
 * used for errors that carry no code of their own.
 */
package com.prilanor.android.module.live_cut

import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.PayAPI
import com.prilanor.android.module.entity.MLiveClipRights
import com.prilanor.android.module.pay.api.PayService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

object LiveRightsHelper {
    @AutoWired
    @JvmField
    var payApi: PayAPI = PayService

    @AutoWired
    @JvmField
    var accountApi: AccountAPI = AccountService

    /**
     * Coroutine cancellation is rethrown unchanged so it still propagates. A ClientError keeps its
     * type and code but takes the given message. Any other failure becomes type 0, code 10000.
     */
    suspend fun awaitUseUpdated(message: String) {
        try {
            accountApi.getUserSuspend()
        } catch (e: Throwable) {
            if (e is CancellationException) {
                throw e
            } else if (e is ClientError) {
                throw ClientError(e.type, e.code, message)
            } else {
                throw ClientError(0, 10000, message)
            }
        }
    }

    /**
     * @param checkAtUse 为 true 时直接返回，不刷新用户信息也不检查权益；否则先刷新用户信息，再检查本地权益，无效时抛出 [LiveRightsException]。
     */
    suspend fun checkRights(checkAtUse: Boolean) {
        if (checkAtUse) {
            return
        }
        awaitUseUpdated("更新用户信息失败")
        // The user is read only after the refresh above succeeds, so the checks below see the
        // updated rights.
        val user = accountApi.user
        var reason = 0
        val rights = user.liveClipRights
        // Reason codes: -400 means the user has no rights object, -100 means rights exist but the
        // user is not a live VIP, and -200 means a VIP without cutSlice.
        if (rights == null) {
            // 没有权益
            reason = -400
        } else if (user.isLiveVip()) {
            if (user.isLiveVip() && !rights.cutSlice) {
                // 没有vip权益
                reason = -200
            } else if (user.isLiveVip() && rights.cutSlice) {
                reason = -300
            }
        } else {
            // 权益不是vip
            reason = -100
        }
        if (reason != 0) throw LiveRightsException(reason)
    }

    /**
     * 返回可切片且等级高于当前权益的直播商品 id
     */
    suspend fun getLiveSectionGoodsIds(): Array<String> {
        try {
            val currentRights = accountApi.user.liveClipRights
            val liveGoods = payApi.getLiveGoods().orEmpty()
            val candidates = liveGoods.filter {
                val memberInfo = it.memberInfo
                // Goods without memberInfo are dropped, and everything is dropped when the user
                // has no rights. For example, with a current rank of 2, a cutSlice good of rank 3
                // is kept and one of rank 2 is not.
                if (memberInfo != null && currentRights != null) {
                    // 不能比当前权益低
                    memberInfo.cutSlice && memberInfo.rank > currentRights.rank
                } else false
            }
            return candidates.map {
                it.id
            }.toTypedArray()
        } catch (e: ClientError) {
            // Only a ClientError is caught here; other exceptions pass through unchanged.
            if (e.code == 10000) {
                throw e
            } else {
                throw ClientError(0, 10000, e.localizedMessage)
            }
        }
    }

    /**
     * 监听当前的权益
     */
    fun rightsUpdateEvent(): Flow<MLiveClipRights> {
        // The baseline is taken when this method is called, not when the flow is collected.
        // Emissions whose rights are null are skipped and leave the baseline unchanged.
        var lastRights: MLiveClipRights? = accountApi.user.liveClipRights
        return accountApi.updateFlow()
            .mapNotNull { it.liveClipRights }
            .filter { it != lastRights }
            .onEach { lastRights = it }
    }
}
