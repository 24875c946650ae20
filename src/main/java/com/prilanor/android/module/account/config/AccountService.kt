/*
 * Acts as the process-wide account entry point. It reads and changes the locally held user through
 * NativeUser, fetches user, agent, risk-tip and WeChat data from a lazily created AccountApi, and
 * opens account screens. Changes go through update or clear, which write NativeUser first and then
 * announce on both a ResettableLiveData and a SharedFlow, so LiveData observers and coroutine
 * collectors both see them. Network-backed user lookups first check existAccountNotPhone and
 * return the cached user when it is false. Callback-style calls run in the component's coroutine
 * scope and report a fallback value when they fail for any reason other than cancellation.
 */
package com.prilanor.android.module.account.config

import app.account.AccountApi
import android.content.Intent
import app.api.ApiFactory
import com.prilanor.android.app.core.ComponentFuture
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Service
import com.prilanor.android.data.DataKits
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.account.model.PhoneType
import com.prilanor.android.module.account.ui.AccountBindActivity
import com.prilanor.android.module.account.ui.InvitationPostActivity
import com.prilanor.android.module.account.ui.PhoneActivity
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.AccountBindListener
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.entity.MAgentModifyBind
import com.prilanor.android.module.entity.MAgentUser
import com.prilanor.android.module.entity.MAuthUserInfo
import com.prilanor.android.module.entity.MLiveClipRights
import com.prilanor.android.module.entity.MVideoClipRights
import com.prilanor.android.module.entity.Muser
import com.prilanor.android.module.entity.RiskType
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import app.lifecycle.ResettableLiveData
import tv.beldetor.app.CoreApplication
import java.util.concurrent.CancellationException

/**
 * 账户，模块全局服务
 */
@Service
object AccountService : AccountAPI, AccountBindListener {

    private const val SP_KEY_VERIFICATION_TIME = "sp_key_verification_time"

    /**
     * Starts as the application instance; read passes its application to NativeUser to load the
     * stored user.
     */
    @AutoWired
    private var contextAPI: ApplicationAPI = CoreApplication.getInstance()

    @AutoWired
    private var configAPI: ConfigAPI = ConfigService

    /**
     * Built on first access under a lock, so concurrent first callers share one API instance.
     */
    internal val mAccountRequestApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ApiFactory.createApi(AccountApi::class.java, null) }

    override val clearEvent: ResettableLiveData<Unit> = ResettableLiveData()
    /**
     * resetWhenUnobserved is true here but not for clearEvent.
     */
    override val updateEvent: ResettableLiveData<Muser> = ResettableLiveData(true, false, 2)

    /**
     * With no replay, collectors see only clears emitted after they subscribe; one buffer slot
     * with DROP_OLDEST lets tryEmit return without suspending, and a slow collector loses older
     * events.
     */
    private val _clearFlow by lazy {
        MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    }
    /**
     * asSharedFlow hands out a read-only view, so emitting stays inside this object.
     */
    override fun clearFlow(): Flow<Unit> = _clearFlow.asSharedFlow()

    private val _updateFlow by lazy {
        MutableSharedFlow<Muser>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    }
    override fun updateFlow(): Flow<Muser> = _updateFlow.asSharedFlow()

    override fun route(): AccountBindListener = this

    /**
     * When existAccountNotPhone is false, the callback gets the cached user at once and no request
     * is made; otherwise the fetched user goes to successAction before the callback.
     */
    private fun requestUserInfo(
        component: ViewComponent,
        callback: ValueCallback<Muser>?,
        successAction: ((Muser) -> Unit)?,
    ) {
        if (existAccountNotPhone().not()) {
            callback?.onComplete(user)
        } else {
            ComponentCoroutines.launchInComponent(component) {
                val user = mAccountRequestApi.getUserInfo()
                successAction?.invoke(user)
                callback?.onComplete(user)
            }.invokeOnCompletion {
                // A cancelled job calls back nothing; any other failure, including one thrown by
                // successAction, hands the callback the cached user instead.
                if (null != it && it !is CancellationException) {
                    callback?.onComplete(user)
                }
            }
        }
    }

    /**
     * 获取本地用户信息
     */
    override val user: Muser
        get() = NativeUser.getInstance().user

    /**
     * Unlike getUser, request errors propagate to the caller rather than falling back to the
     * cached user.
     */
    override suspend fun getUserSuspend(): Muser {
        return if (existAccountNotPhone().not()) {
            user
        } else {
            val user = mAccountRequestApi.getUserInfo()
            update(user)
            user
        }
    }

    /**
     * 是否未绑定手机号
     */
    override val isNotBindPhone: Boolean
        get() = NativeUser.getInstance().isNotBindPhone()

    /**
     * 是否存在账户但未绑定手机
     */
    override fun existAccountNotPhone() =
        NativeUser.getInstance().existAccountNotPhone()

    /**
     * 是否登录
     */
    override val isLogin: Boolean
        get() = NativeUser.getInstance().isLogin()

    /**
     * A user without rights gets a new default MVideoClipRights on each read; it is not stored
     * back on the user.
     */
    override val videoClipRights: MVideoClipRights
        get() = user.run {
            videoClipRights ?: MVideoClipRights()
        }

    /**
     * Missing rights count as not a member.
     */
    override val isVideoClipVip: Boolean
        get() = user.videoClipRights?.isMember ?: false

    override val liveClipRights: MLiveClipRights
        get() = user.run {
            liveClipRights ?: MLiveClipRights()
        }

    /**
     * 获取用户信息
     */
    override fun getUser(
        component: ViewComponent,
        callback: ValueCallback<Muser>?
    ) {
        // update stores and broadcasts the fetched user before the callback runs, so the callback
        // can read the new user from local state.
        requestUserInfo(component, callback) {
            update(it)
        }
    }

    /**
     * 绑定手机
     */
    override fun bindPhone(component: ViewComponent) {
        PhoneActivity.start(component, PhoneType.BIND)
    }

    override fun accountBind(component: ViewComponent) {
        component.dispatchActivity(
            Intent(
                component.getTheActivity(),
                AccountBindActivity::class.java
            ),
            null
        )
    }

    /**
     * 清除本地用户信息，并通知订阅者
     */
    override fun clear() {
        // Storage is cleared before notifying, so observers that read user see the cleared state.
        NativeUser.getInstance().clear()
        clearEvent.value = Unit
        _clearFlow.tryEmit(Unit)
    }

    /**
     * 从本地读取信息
     */
    override fun read() {
        NativeUser.getInstance().read(contextAPI.application)
    }

    /**
     * 更新本地User，并通知订阅者
     */
    override fun update(muser: Muser) {
        // The clone keeps later edits to the caller's object out of the stored user; storage,
        // LiveData and flow all get this same clone.
        val newUser = DataKits.clone(muser)
        NativeUser.getInstance().update(newUser)
        updateEvent.value = newUser
        _updateFlow.tryEmit(newUser)
    }

    /**
     * 更新本地sessionToken
     */
    override fun updateSessionToken(sessionToken: String) {
        NativeUser.getInstance().updateSessionToken(sessionToken)
    }

    private var isVerificationing = false
    override suspend fun getModifyAgentBindEnable(): MAgentModifyBind? {
        return mAccountRequestApi.getModifyAgentBindEnable()
    }

    override suspend fun getAgentUser(inviteCode: String?, isParent: Boolean): MAgentUser? {
        // A missing user id or invite code is sent as an empty string.
        return mAccountRequestApi.agentUserInfo(user.id ?: "", inviteCode ?: "", isParent)
    }

    override fun forwardBindInviteCode(
        component: ViewComponent,
        agentBind: MAgentModifyBind
    ): ComponentFuture<Boolean> {
        // The started screen receives agentBind under the key "entity".
        @Suppress("UNCHECKED_CAST")
        return component.dispatchActivityWithArgs(
            InvitationPostActivity::class.java,
            null,
            KeyValuePair("entity", agentBind)
        ) as ComponentFuture<Boolean>
    }

    /**
     * 获取微信用户信息
     */
    override fun getWechatUserInfo(
        component: ViewComponent,
        code: String,
        callback: ValueCallback<MAuthUserInfo>?
    ) {
        ComponentCoroutines.launchInComponent(component) {
            // Only a successful result gets isAuthorization set to 1; on failure the callback gets
            // an empty MAuthUserInfo with that field left at its default.
            callback?.onComplete(mAccountRequestApi.getWechatUserInfo(code).apply {
                isAuthorization = 1
            })
        }.invokeOnCompletion {
            if (null != it && it !is CancellationException) {
                callback?.onComplete(MAuthUserInfo())
            }
        }
    }

    override suspend fun modifyRiskTip(type: RiskType, enable: Boolean) {
        // Maps enable to the string "enable" or "disable" expected by all three risk-tip
        // endpoints.
        val risk = if (enable) "enable" else "disable"
        // The when covers every RiskType, and each endpoint returns the updated user.
        val user = when (type) {
            RiskType.FIGURE -> mAccountRequestApi.modifyFigureRiskTip(risk)
            RiskType.DUBBING -> mAccountRequestApi.modifyDubbingRiskTip(risk)
            RiskType.LIVE -> mAccountRequestApi.modifyCreateLiveRiskTip(risk)
        }
        // Storing through update also notifies every subscriber of the changed risk setting.
        update(user)
    }
}
