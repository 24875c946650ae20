/*
 * Account-binding screen that shows the user's phone number, a WeChat bind toggle and a
 * deregistration entry. When the view is created it fills the phone row from the account API and
 * wires the two buttons. It also asks UserLoginController for the user's bound third-party
 * platforms. WechatBindCallback then writes that list into the WeChat button's label and selected
 * state. Binding or unbinding re-runs the same query, and deregistration passes through a warning
 * dialog before AccountCancelActivity opens.
 */
package com.prilanor.android.module.account.ui

import android.os.Bundle
import android.view.View
import annotation.ClickGuard
import app.ui.progress.StateCallback
import com.prilanor.android.app.core.BaseDialog
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.extension.component.showAlertDialog
import com.prilanor.android.common.extension.view.setTouchScaleDefault
import com.prilanor.android.common.widget.AlignmentGravityTask
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.account.R
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.account.controller.UserLoginController
import com.prilanor.android.module.account.databinding.ActivityAccountBindBinding
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.system.Platform
import com.prilanor.android.text.Alignment
import app.annotation.Labels

@Labels("USER")
class AccountBindActivity : LocalActivityBase(){

    /**
     * Starts as AccountService and is read with !! in onViewCreated, so it must be non-null by
     * then.
     */
    @AutoWired
    @Transient
    private var accountApi: AccountAPI? = AccountService

    private val bindingLazy = ViewBindingLazy(ActivityAccountBindBinding::class.java).also { setViewProvider(it) }

    /**
     * Not private so that WechatBindCallback can update tvWechatBind.
     */
    val binding by bindingLazy

    /**
     * Created on first use; the initial query and later bind calls share this one controller.
     */
    private val loginControllerLazy = lazy {
        UserLoginController(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvWechatBind.setTouchScaleDefault()
        binding.tvCancelAccout.setTouchScaleDefault()

        // A null number becomes empty, so a missing or empty number shows the bind prompt and
        // leaves the phone row unselected.
        val phone = accountApi!!.user.mobilePhoneNumber.orEmpty()
        binding.tvBindingPhone.isSelected = phone.isNotEmpty()
        binding.tvPhone.text =
            if (phone.isEmpty()) "绑定手机号领取免费权益" else phone

        binding.tvWechatBind.setOnClickListener {
            bindWechat()
        }

        binding.tvCancelAccout.setOnClickListener {
            cancelAccount()
        }

        // Initial load of bound platforms; until it returns, the WeChat button keeps its layout
        // defaults.
        loginControllerLazy.value.getBindThird(WechatBindCallback(this))
    }

    /**
     * @desc: 注销账号
     */
    @ClickGuard(requires = ["checkLightClick"])
    private fun cancelAccount(){
        val cancelDialog = showAlertDialog(
            title = "注销后，您的账号将会",
            message = "1.无法登录；\n" +
                    "2.账号信息订单记录、创作记录等永久删除；\n" +
                    "3.用户信息手机绑定等将被清空；\n" +
                    "4.购买商品、会员等权限视为放弃，权限即刻到期。",
            confirmText = "暂不注销"
        )
        // Dismisses the warning before opening the deregistration screen.
        cancelDialog.dialogCallback = object : StateCallback() {
            override fun onSuccess(dialog: BaseDialog) {
                dialog.dismiss()
                forwardAccountCancel()
            }
        }
        // Left-aligns the numbered warning lines and hides majorMsgView, both posted to the
        // dialog's UI queue.
        cancelDialog.postUI(AlignmentGravityTask(cancelDialog, Alignment.ALIGN_START, 1))
        cancelDialog.postUI { cancelDialog.majorMsgView.visibility = View.GONE }
        cancelDialog.show()

        // Applied after show so the cancel button exists; it is relabelled to carry the real
        // deregistration action.
        cancelDialog.applyTextStyle(cancelDialog.btnCancel,"我要注销",getAppColor(R.color.app_font_secondary_desc_color),15f)
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun forwardAccountCancel(){
        dispatchActivity(AccountCancelActivity::class.java, null)
    }

    /**
     * @desc:微信绑定
     */
    @ClickGuard(requires = ["checkLightClick"])
    private fun bindWechat(){
        // The selected flag tells the controller whether WeChat is bound right now. For example, a
        // selected button labelled "取消绑定" requests an unbind. On completion the list is fetched
        // again, so the label follows the fresh result rather than a local toggle.
        loginControllerLazy.value.bindThird(Platform.Wechat,binding.tvWechatBind.isSelected){
            loginControllerLazy.value.getBindThird(WechatBindCallback(this))
        }
    }

}
