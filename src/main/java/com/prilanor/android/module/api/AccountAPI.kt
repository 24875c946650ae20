/*
 * Declares the account contract: login and phone-binding state, the current Muser with its read,
 * update and clear calls, agent binding by invite code, and video and live clip rights. Update and
 * clear are each published both as a LiveData event and as a Flow. Some lookups are suspend calls
 * with nullable results. Others report through a ValueCallback or a ComponentFuture tied to a
 * ViewComponent.
 */
package com.prilanor.android.module.api

import androidx.lifecycle.LiveData
import com.prilanor.android.app.core.ComponentFuture
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Api
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.entity.MAgentModifyBind
import com.prilanor.android.module.entity.MAgentUser
import com.prilanor.android.module.entity.MAuthUserInfo
import com.prilanor.android.module.entity.MLiveClipRights
import com.prilanor.android.module.entity.MVideoClipRights
import com.prilanor.android.module.entity.Muser
import com.prilanor.android.module.entity.RiskType
import kotlinx.coroutines.flow.Flow
import route.RouteInfo

@Api
interface AccountAPI {
    
    companion object {
        const val KEY_COMPLETE_INFO = "key_complete_info"
        
        /**
         * The edit modes are two distinct int codes, 0 and 1. No method in this interface takes
         * them as a parameter.
         */
        const val EDIT_MODE_PERFECT = 0
        const val EDIT_MODE_MODIFY = 1
    }
    
    val isLogin: Boolean
    val isNotBindPhone: Boolean
    
    fun read()
    
    fun clear()
    
    val clearEvent: LiveData<Unit>
    
    fun clearFlow(): Flow<Unit>
    
    val updateEvent: LiveData<Muser>
    
    fun updateFlow(): Flow<Muser>
    
    /**
     * The user property is declared non-null even when isLogin is false, so isCurrentUser checks
     * isLogin before it compares ids.
     */
    val user: Muser
    
    fun getUser(component: ViewComponent, callback: ValueCallback<Muser>?)
    
    fun route(): RouteInfo
    
    /**
     * Unlike the user property, this call may return null.
     */
    suspend fun getUserSuspend(): Muser?
    
    suspend fun modifyRiskTip(type: RiskType, enable: Boolean)
    
    /**
     * The outcome arrives as a Boolean through a ComponentFuture bound to the given component.
     */
    fun forwardBindInviteCode(
        component: ViewComponent,
        agentBind: MAgentModifyBind
    ): ComponentFuture<Boolean>
    
    suspend fun getAgentUser(inviteCode: String?, isParent: Boolean): MAgentUser?
    
    suspend fun getModifyAgentBindEnable(): MAgentModifyBind?
    
    fun existAccountNotPhone(): Boolean
    
    /**
     * 微信授权获取的昵称头像
     */
    fun getWechatUserInfo(
        component: ViewComponent,
        code: String,
        callback: ValueCallback<MAuthUserInfo>?
    )
    
    fun update(muser: Muser)
    
    fun updateSessionToken(sessionToken: String)
    
    /**
     * 当前登录用户视频剪辑VIP权益
     */
    val videoClipRights: MVideoClipRights
    
    /**
     * 是否是视频剪辑VIP用户
     */
    val isVideoClipVip: Boolean
    
    /**
     * 直播剪辑权益
     */
    val liveClipRights: MLiveClipRights
}
