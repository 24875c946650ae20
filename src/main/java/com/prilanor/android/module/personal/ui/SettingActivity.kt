package com.prilanor.android.module.personal.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.camera.core.w_2
import androidx.camera.video.internal.b_2
import app.annotation.Labels
import appcontext.ContextKits
import annotation.ClickGuard
import app.ui.progress.StateCallback
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.core.BaseDialog
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.coroutine.launchUI
import com.prilanor.android.common.extension.component.showAlertDialog
import com.prilanor.android.common.extension.component.showLoading
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.concurrent.TaskExecutor
import com.prilanor.android.httpcommon.plank.response.NonClientToast
import com.prilanor.android.media.gl.CacheCleanedCallback
import com.prilanor.android.module.account.LoginService
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.AccountBindListener
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.LoginAPI
import com.prilanor.android.module.entity.MAgentModifyBind
import com.prilanor.android.module.message.subscribe.setting.SubscribeSettingCheckListener
import com.prilanor.android.module.personal.R
import com.prilanor.android.module.personal.databinding.ActivitySettingBinding
import app.api.ServiceLazy

@Labels("USER")
class SettingActivity : LocalActivityBase() {

    private val viewBinding = ViewBindingLazy(ActivitySettingBinding::class.java).also { setViewProvider(it) }

    private val configApi: ConfigAPI.ConfigService2 by ServiceLazy(ConfigAPI.ConfigService2::class.java, this)

    @DoNotStrip
    override fun getAppContext(): Context = ContextKits.getApplicationContext(this)

    @AutoWired
    private var loginApi: LoginAPI = LoginService

    @AutoWired
    private var accountApi: AccountAPI = AccountService

    val binding: ActivitySettingBinding
        get() = viewBinding.value

    private var agentModifyBind: MAgentModifyBind? = null

    override fun onViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(contentView, savedInstanceState)
        launchUI(NonClientToast) {
            val userConfig = configApi.getUserConfig()
            // The switch mirrors the server value: only the exact string "enable" turns it on, and
            // any other value, including a missing one, leaves it off.
            binding.swPush.isChecked = userConfig.push == "enable"
        }

        // Logged-out users never see the invite-code row; for logged-in users it stays in its
        // layout state until the modify-bind check returns, then shows only when modification is
        // enabled.
        if (!accountApi.isLogin()) {
            binding.itemInviteCode.visibility = View.GONE
        } else {
            launchUI(NonClientToast) {
                // Kept so enterBindInviteCode can pass it on; while it is null, taps on the
                // invite-code row do nothing.
                agentModifyBind = accountApi.getModifyAgentBindEnable()
                binding.itemInviteCode.visibility = if (agentModifyBind?.isModifyEnable() == true) View.VISIBLE else View.GONE
            }
        }

        getAppContext()
        TaskExecutor.asyncUI(b_2(componentHandler, SettingCallback(this, 0)))

        binding.run {
            // Each row gets its own index, counting up from DEFAULT_INDEX, and
            // SettingClickListener uses it to pick the action, so these offsets must not be
            // reordered or reused.
            itemModifyInfo.setOnClickListener(SettingClickListener(this@SettingActivity, DEFAULT_INDEX))
            itemAccountBind.setOnClickListener(SettingClickListener(this@SettingActivity, DEFAULT_INDEX + 1))
            itemAbout.setOnClickListener(SettingClickListener(this@SettingActivity, DEFAULT_INDEX + 2))
            itemCleanCache.setOnClickListener(SettingClickListener(this@SettingActivity, DEFAULT_INDEX + 3))
            tvLogout.setOnClickListener(SettingClickListener(this@SettingActivity, DEFAULT_INDEX + 4))
            // Push changes go through SubscribeSettingCheckListener rather than
            // SettingClickListener, since a switch reports a checked state instead of a plain
            // click.
            swPush.setOnCheckedChangeListener(SubscribeSettingCheckListener(this@SettingActivity))
            itemInviteCode.setOnClickListener(SettingClickListener(this@SettingActivity, DEFAULT_INDEX + 5))
        }
    }


    companion object {
        const val DEFAULT_INDEX = 0

        // Push switch handler: stores the new push setting in the user config.
        @JvmStatic
        fun onPushToggled(activity: SettingActivity, button: CompoundButton, isChecked: Boolean) {
            activity.launchUI {
                // Writes exactly "enable" or "disable", the same strings onViewCreated compares
                // against when it reads the setting back.
                activity.configApi.setUserConfig(if (isChecked) "enable" else "disable")
            }
        }
    }

    @ClickGuard(requires = "checkLightClick")
    private fun enterNextPage(pageClass: Class<out ActivityBase>) {
        val intent = Intent(this, pageClass)
        dispatchActivity(intent, null)
    }

    @ClickGuard(requires = "checkLightClick")
    private fun logout() {
        loginApi.requestLogout()
    }

    @ClickGuard(requires = "checkLightClick")
    private fun cleanCache() {
        val dialog = showAlertDialog(
            getString(R.string.setting_clean_cache_dialog_title),
            content = "清除后将无法恢复"
        )
        // The cache is cleared in onFailure, so it runs on whichever dialog button this callback
        // reports as failure, not in a success handler.
        dialog.callback = object : StateCallback() {
            override fun onFailure(dialog: BaseDialog) {
                super.onFailure(dialog)
                // The loading indicator's dismiss handle goes to CacheCleanedCallback, which is
                // then the only place that closes it once cleaning finishes.
                val dismissLoading = this@SettingActivity.showLoading()
                TaskExecutor.asyncUI(
                    w_2(getAppContext(), componentHandler, CacheCleanedCallback(this@SettingActivity, dismissLoading))
                )
            }
        }
        dialog.show()

        // Restyled after show(), when the dialog's yes button exists; 0xFFF53F3F is an opaque ARGB
        // color and 16f is the text size.
        dialog.applyTextStyle(dialog.btnYes, getString(R.string.delete), 0xFFF53F3F.toInt(), 16f)
    }

    @ClickGuard(requires = "checkLightClick")
    private fun enterAccountBind() {
        (accountApi.route() as AccountBindListener).accountBind(this@SettingActivity)
    }

    @ClickGuard(requires = "checkLightClick")
    private fun enterBindInviteCode() {
        agentModifyBind?.let {
            accountApi.forwardBindInviteCode(this@SettingActivity, it).then(SettingCallback(this@SettingActivity, 1))
        }
    }

    @ClickGuard(requires = "checkLightClick")
    private fun enterModifyInfo() {
        val intent = Intent(appContext, PersonalEditActivity::class.java)
        // PersonalEditActivity receives the extra "id" with the value 1.
        intent.putExtra("id", 1)
        dispatchActivity(intent, null)
    }
}
