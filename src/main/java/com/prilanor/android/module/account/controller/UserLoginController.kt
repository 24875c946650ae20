/*
 * Drives the account login screen: it starts social authorization, sends SMS codes, submits SMS
 * login, phone binding or account-cancel verification, and applies the invitation-code step. The
 * social path starts in launchSocialLogin or bindThird, which set the shared binding flag and
 * onFinish callback; SocialKits later calls back into onAuthComplete, onAuthError or onAuthCancel.
 * Every successful login, whether by SMS, by WeChat or after binding a phone, ends in
 * handleLoginSuccess. That method stores the user, notifies login and chooses the next page.
 * Network work goes through viewModel inside component coroutines. Each job's completion handler
 * shows ClientError messages as toasts and removes the loading indicator it started.
 */
package com.prilanor.android.module.account.controller

import app.account.AccountApi
import app.api.ServiceLazy
import app.util.AndroidKits
import com.prilanor.android.analysis.common.Analysis
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.common.coroutine.launchScope
import com.prilanor.android.common.extension.component.dismissLoading
import com.prilanor.android.common.extension.component.showDelayLoading
import com.prilanor.android.common.extension.component.showDelayProgress
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.common.social.SocialKits
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.httpcommon.plank.response.NonClientToast
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.account.LoginService
import com.prilanor.android.module.account.R
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.account.entity.MThirdBind
import com.prilanor.android.module.account.model.PhoneType
import com.prilanor.android.module.account.ui.InvitationActivity
import com.prilanor.android.module.account.ui.PhoneActivity
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.isCurrentUser
import com.prilanor.android.module.api.LoginAPI
import com.prilanor.android.module.entity.Muser
import com.prilanor.android.shanjian.Promote
import com.prilanor.android.social.AuthInfo
import com.prilanor.android.system.Platform
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import v4.KwaiErrorResult

/**
 * 登录页 - mvc - 包含VM
 */
class UserLoginController(val component: ViewComponent): SocialKits.AuthListener {

    /**
     * Only read in handleLoginSuccess, for the isNeedBindInviteCode switch.
     */
    @AutoWired
    @Transient
    private var configApi: ConfigAPI = ConfigService

    @AutoWired
    @Transient
    private var loginApi: LoginAPI = LoginService

    @AutoWired
    @Transient
    private var accountApi: AccountAPI = AccountService

    /**
     * Supplies every server call made here; it is obtained through ServiceLazy with this
     * component.
     */
    private val viewModel by ServiceLazy(AccountApi::class.java, component)

    /**
     * True when the next social authorization result should bind an account rather than log in. It
     * is written by bindThird and launchSocialLogin and read in onAuthComplete, so it must be set
     * before SocialKits.login is called.
     */
    private var binding = false

    /**
     * Callback saved by bindThird; onAuthComplete invokes it only after a WeChat bind succeeds.
     */
    private var onFinish: (()->Unit)? = null

    /**
     * Entry point for a successful social authorization; authInfo.code is forwarded to the server
     * either to log in or to bind.
     */
    override fun onAuthComplete(platform: Platform, authInfo: AuthInfo) {
        AndroidKits.hideKeyboard(component.appContext, component.view)
        component.showForceLoading(component.getAppString(R.string.account_login_loading_loginning))
        when(platform) {
            Platform.Wechat -> {

                AndroidKits.hideKeyboard(component.appContext, component.view)

                // While binding, the delayed loading has no text; while logging in, it shows the
                // logging-in string.
                val delayLoading = component.showDelayLoading(loadingText = if (binding) null else component.getAppString(R.string.account_login_loading_loginning))
                component.launchComponent(NonClientToast) {
                    if (!binding) {
                        // 第三方登录接口
                        val muser = viewModel.thirdLogin(authInfo.code, Platform.Wechat.shareName, Promote.hintText)

                        // Reached only if thirdLogin returns without throwing; a failure skips
                        // routing and ends in the completion handler.
                        handleLoginSuccess(muser)

                    } else {
                        viewModel.bindThird(Platform.Wechat.shareName, authInfo.code).apply {
                            onFinish?.invoke()
                        }
                    }
                }.invokeOnCompletion {
                    (it as? ClientError)?.let { error -> component.showToast(error.msg) }
                    // Runs on success, failure and cancellation alike, so the delayed loading is
                    // always dismissed.
                    component.dismissLoading(delayLoading)
                }
            }
            else -> {
                // Any platform other than WeChat only gets a "not supported" toast, but the force
                // loading above has already been shown.
                component.showToast("未支持")
            }
        }
    }

    /**
     * Authorization errors and cancellations only hide the loading; binding and onFinish keep
     * their values until the next call sets them.
     */
    override fun onAuthError(platform: Platform, error: KwaiErrorResult) {
        component.hideLoading()
    }

    override fun onAuthCancel(platform: Platform) {
        component.hideLoading()
    }

    /**
     * The callback runs inside the coroutine with the data list from the server, and only if the
     * request succeeds.
     */
    fun getBindThird(block: (List<MThirdBind>)->Unit) {
        component.launchComponent {
            block(viewModel.getBindThird().data)
        }
    }

    /**
     * Shared finishing step for every login path. It saves the user, notifies login, calls
     * installDevice(false) and posts an analytics event, then routes by the user's state. A user
     * without a phone number goes to phone binding. A user who needs an invitation code goes to
     * InvitationActivity while this page closes. Everyone else goes to the first page.
     */
    private fun handleLoginSuccess(muser: Muser) {
        // 保存用户信息
        accountApi.update(muser)

        // 通知登录
        loginApi.notifyLoginSuccess()
        loginApi.installDevice(false)

        // "userid" carries userNo as it is, while "userNo" carries it as a string.
        Analysis.postEvent("__register", mapOf("userid" to muser.userNo, "userNo" to muser.userNo.toString()))

        // 是否需要绑定手机号
        if (muser.mobilePhoneNumber.isNullOrEmpty()) {
            // 需要绑定手机号
            PhoneActivity.start(component, PhoneType.BIND)
        } else
        {
            // Both the server config switch and the user's own flag must be true for the
            // invitation page to be shown.
            if (configApi.config.isNeedBindInviteCode && muser.isNeedInvited()) {
                InvitationActivity.start(component, null)
                component.finish()
            } else {
                // 首页
                val firstPage = AppNavigator.getFirstPageClass()
                // If the first page is already running, the stack is popped back to it instead of
                // starting another instance.
                if (AppNavigator.isActivityRunning(firstPage)) {
                    AppNavigator.popToFirstPage()
                } else {
                    // CallbackAction returns to the first page when the page reloads.
                    val dispatchResult = component.dispatchActivity(firstPage, null)
                    dispatchResult.withLifecycle(CallbackAction(dispatchResult))
                }
            }
        }
    }

    // 绑定或者解除绑定第三方账号
    fun bindThird(platform: Platform, isBind: Boolean, onFinish: () -> Unit) {
        // Stored before branching so that onAuthComplete can read both values when authorization
        // returns.
        binding = isBind
        this.onFinish = onFinish
        // With isBind true, this branch calls unBindThird directly and no social authorization
        // takes place. With false, the else branch starts authorization in binding mode.
        if (isBind) {
            when(platform) {
                Platform.Wechat -> {
                    val shareName = Platform.Wechat.shareName
                    val runnable = component.showDelayLoading()
                    component.launchComponent(NonClientToast) {
                        viewModel.unBindThird(shareName).apply {
                            onFinish()
                        }
                    }.invokeOnCompletion {
                        (it as? ClientError)?.let { error -> component.showToast(error.msg) }
                        component.dismissLoading(runnable)
                    }
                }
                else -> {
                    component.showToast("暂不支持")
                }
            }
        } else {
            // launchSocialLogin sets binding to true again, so the auth callback takes the
            // bindThird path.
            launchSocialLogin(platform, true)
        }
    }

    // 下一步
    fun nextStep(type: PhoneType, phone: String, code: String) {
        AndroidKits.hideKeyboard(component.appContext, component.view)
        // Assigned inside the coroutine and read in the completion handler. It stays null when the
        // job fails before a branch shows loading, or when verification is rejected for a
        // mismatched phone.
        var delayLoading: Runnable? = null
        component.launchComponent(NonClientToast) {
            when (type) {
                PhoneType.LOGIN -> {
                    delayLoading = component.showDelayLoading(
                        loadingText = component.getAppString(R.string.account_login_loading_loginning)
                    )
                    val muser = viewModel.smsLogin(phone, code, Promote.hintText)
                    handleLoginSuccess(muser)
                }
                PhoneType.BIND -> {
                    delayLoading = component.showDelayLoading(
                        loadingText = component.getAppString(R.string.account_login_loading_loginning)
                    )
                    val result = viewModel.bindPhone(phone, code)

                    // A bind can switch the account. The new session token is stored before
                    // getUserSuspend, so the user fetched next belongs to that session.
                    if (result.changeAccount && !result.sessionToken.isNullOrEmpty()) {
                        accountApi.updateSessionToken(result.sessionToken)
                    }
                    val muser = accountApi.getUserSuspend()
                    handleLoginSuccess(muser!!)
                }
                PhoneType.VERIFICATION -> {
                    // Verification only proceeds when the entered phone equals the stored user's
                    // number; otherwise a toast is shown and no request is sent.
                    if (accountApi.user.mobilePhoneNumber!=phone) {
                        component.showToast("请使用绑定的手机号进行验证")
                    } else {
                        delayLoading = component.showDelayLoading()
                        viewModel.cancelAccount(code)
                        component.showToast("验证成功")
                        loginApi.logout()
                    }
                }
                else -> {
                    // nothing todo.
                }
            }
        }.invokeOnCompletion {
            (it as? ClientError)?.let { error -> component.showToast(error.msg) }
            component.dismissLoading(delayLoading)
        }
    }

    // 发送验证码
    fun sendSmsCode(phone: String, type: PhoneType, block: suspend () -> Unit, errorBlock: () -> Unit) {
        AndroidKits.hideKeyboard(component.appContext, component.view)
        val runnable = component.showDelayProgress()

        component.launchComponent {
            when (type) {
                PhoneType.LOGIN -> {
                    viewModel.sendSmsLoginCode(phone)
                }
                PhoneType.BIND -> {
                    viewModel.sendSmsBindCode(phone)
                }
                PhoneType.VERIFICATION -> {
                    viewModel.sendSmsCancelAccountCode(phone)
                }
                else -> {
                    // nothing todo.
                }
            }
            // Loading is dismissed here on success before the toast, and the completion handler
            // dismisses it again on every outcome.
            component.dismissLoading(runnable)
            component.showToast(component.getAppString(R.string.account_code_already_send_tips))
            // block runs inside the same coroutine, so an exception it throws also triggers
            // errorBlock.
            block()
        }.apply {
            invokeOnCompletion {
                // Cancellation does not count as failure, so leaving the page does not call
                // errorBlock.
                if (it != null && it !is CancellationException) {
                    errorBlock()
                }
            }
        }.invokeOnCompletion {
            // 关闭loading
            component.dismissLoading(runnable)
        }
    }

    // 设置邀请码
    fun setInvocationCode(code: String, result: (success: Boolean) -> Unit) {
        component.showLoading("")
        component.launchComponent {
            viewModel.setInviteCode(code)
            // The cached user is changed on the main thread, and only if it is still the current
            // user. This keeps a logout during the request from marking another account.
            withContext(Dispatchers.Main) {
                accountApi.user.apply {
                    if (isCurrentUser(this)) {
                        hasBeInvited = true
                        accountApi.update(this)
                    }
                }
            }
            result(true)
        }.apply {
            invokeOnCompletion {
                // result(false) is reported only for real failures; a cancelled job calls neither
                // result(true) nor result(false).
                if (it != null && it !is CancellationException) {
                    result(false)
                }
            }
        }.invokeOnCompletion {
            component.hideLoading()
        }

    }

    // 跳过邀请码
    fun skipInvocation(){
        // Runs on GlobalScope instead of the component, so the skip request and local flag update
        // carry on after this page closes.
        GlobalScope.launchScope {
            viewModel.skipInviteCode()
            withContext(Dispatchers.Main) {
                accountApi.user.apply {
                    if (isCurrentUser(this)) {
                        skipInviteCode = true
                        accountApi.update(this)
                    }
                }
            }
        }
    }

    fun launchSocialLogin(platform: Platform, isBinding: Boolean) {
        binding = isBinding
        component.showLoading(component.getAppString(R.string.account_login_loading_launch_client, platform.cnName))
        // The launch loading hides itself after 2000 ms even when no auth callback arrives.
        component.postDelay(Runnable {
            component.hideLoading()
        }, 2000)
        AndroidKits.hideKeyboard(component.appContext, component.view)

        // Passes this controller as listener; the outcome arrives through onAuthComplete,
        // onAuthError or onAuthCancel.
        SocialKits.login(platform, component, this)
    }
}
