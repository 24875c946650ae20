/*
 * Drives a settings screen. On creation it reads the user config to set the push switch, asks the
 * account service whether the invite-code binding may change, starts a background cache-size read,
 * and wires each row to a handler. The two server reads run in launchComponent blocks, so views
 * update whenever they return. The bind result is kept in agentModifyBind for the invite-code row
 * to use later. Cache clearing confirms with a dialog, deletes on a worker thread, then recomputes
 * the displayed size.
 */
package com.prilanor.android.module.personal.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import app.annotation.Labels
import app.callback.ViewComponentKits
import app.file.FileKits
import annotation.ClickGuard
import app.ui.progress.StateCallback
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.core.BaseDialog
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.common.extension.component.showAlertDialog
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.common.upload.ClearDatabaseTask
import com.prilanor.android.concurrent.TaskExecutor
import com.prilanor.android.httpcommon.plank.response.NonClientToast
import com.prilanor.android.module.account.LoginService
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.AccountBindListener
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.LoginAPI
import com.prilanor.android.module.entity.MAgentModifyBind
import com.prilanor.android.module.personal.R
import com.prilanor.android.module.personal.databinding.ActivitySettingBinding
import app.api.ServiceLazy

@Labels("USER")
class SettingActivity : LocalActivityBase() {

    private val viewBinding = ViewBindingLazy(ActivitySettingBinding::class.java).also { setViewProvider(it) }

    private val configApi: ConfigAPI.ConfigService2 by ServiceLazy(ConfigAPI.ConfigService2::class.java, this)

    @DoNotStrip
    override fun getAppContext(): Context = ViewComponentKits.getApplicationContext(this)

    @AutoWired
    private var loginApi: LoginAPI = LoginService

    @AutoWired
    private var accountApi: AccountAPI = AccountService

    val binding: ActivitySettingBinding
        get() = viewBinding.value

    /**
     * Set only for logged-in users once the bind query returns; while it is null,
     * enterBindInviteCode does nothing.
     */
    private var agentModifyBind: MAgentModifyBind? = null

    override fun onViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(contentView, savedInstanceState)
        launchComponent(NonClientToast) {
            val userConfig = configApi.getUserConfig()
            // Anything but the exact string "enable", including a null config, leaves the switch
            // off.
            binding.swPush.isChecked = userConfig?.push == "enable"
        }

        // Logged-out users never see the invite-code row; logged-in users see it only when
        // isModifyEnable is true, so a null result hides it too.
        if (!accountApi.isLogin) {
            binding.itemInviteCode.visibility = View.GONE
        } else {
            launchComponent(NonClientToast) {
                agentModifyBind = accountApi.getModifyAgentBindEnable()
                binding.itemInviteCode.visibility = if (agentModifyBind?.isModifyEnable == true) View.VISIBLE else View.GONE
            }
        }

        showCacheSize()

        binding.run {
            // Each row calls its handler directly (the woven click listeners are not built).
            itemModifyInfo.setOnClickListener { enterModifyInfo() }
            itemAccountBind.setOnClickListener { enterAccountBind() }
            itemAbout.setOnClickListener { enterNextPage(AboutActivity::class.java) }
            itemCleanCache.setOnClickListener { cleanCache() }
            tvLogout.setOnClickListener { logout() }
            // A switch reports its checked state instead of a plain click.
            swPush.setOnCheckedChangeListener { button, isChecked -> onPushToggled(this@SettingActivity, button, isChecked) }
            itemInviteCode.setOnClickListener { enterBindInviteCode() }
        }
    }


    companion object {
        const val DEFAULT_INDEX = 0

        // Push switch handler: stores the new push setting in the user config.
        @JvmStatic
        fun onPushToggled(activity: SettingActivity, button: CompoundButton, isChecked: Boolean) {
            // isChecked maps to "enable" or "disable", the same strings the read in onViewCreated
            // compares against.
            activity.launchComponent {
                activity.configApi.setUserConfig(if (isChecked) "enable" else "disable")
            }
        }
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun enterNextPage(pageClass: Class<out ActivityBase>) {
        val intent = Intent(this, pageClass)
        dispatchActivity(intent, null)
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun logout() {
        loginApi.requestLogout()
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun cleanCache() {
        // Deletion starts only from the onFailure override below; any other dialog outcome leaves
        // the cache as it is.
        val dialog = showAlertDialog(
            getString(R.string.setting_clean_cache_dialog_title),
            content = "清除后将无法恢复"
        )
        dialog.dialogCallback = object : StateCallback() {
            override fun onFailure(dialog: BaseDialog) {
                super.onFailure(dialog)
                // Loading shows while the cache is deleted on a worker thread; afterwards the size
                // is read again, the upload database cleared and the completion toasted.
                showLoading(null)
                TaskExecutor.execute {
                    FileKits.deleteFiles(true, *cacheDirs())
                    postUI {
                        hideLoading()
                        showCacheSize()
                        TaskExecutor.executeSerial(ClearDatabaseTask.INSTANCE)
                        showToast(getString(R.string.setting_clean_cache_complete))
                    }
                }
            }
        }
        dialog.show()

        // Applied after show(), restyling the yes button with the delete label, the given colour
        // and 16f text size.
        dialog.applyTextStyle(dialog.btnYes, getString(R.string.delete), 0xFFF53F3F.toInt(), 16f)
    }

    /**
     * Null directories are dropped: with both present two paths are used, with externalCacheDir
     * null only the internal cache is measured and deleted.
     */
    private fun cacheDirs(): Array<String> = listOfNotNull(cacheDir, externalCacheDir).map { it.path }.toTypedArray()

    // The cache size is read on a worker thread and shown on the clean-cache row.
    private fun showCacheSize() {
        TaskExecutor.execute {
            val size = FileKits.getFilesSize(*cacheDirs())
            // The size is computed off the UI thread and delivered to SettingCallback with
            // KIND_CLEAN_CACHE only after postUI switches back.
            postUI { SettingCallback(this, SettingCallback.KIND_CLEAN_CACHE).onComplete(size) }
        }
    }

    /**
     * The route is cast to AccountBindListener, so a route of another type throws
     * ClassCastException on tap.
     */
    @ClickGuard(requires = ["checkLightClick"])
    private fun enterAccountBind() {
        (accountApi.route() as AccountBindListener).accountBind(this@SettingActivity)
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun enterBindInviteCode() {
        // The forward's result is passed to SettingCallback as KIND_BIND_INVITE.
        agentModifyBind?.let {
            accountApi.forwardBindInviteCode(this@SettingActivity, it).then { SettingCallback(this@SettingActivity, SettingCallback.KIND_BIND_INVITE).onComplete(it) }
        }
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun enterModifyInfo() {
        val intent = Intent(appContext, PersonalEditActivity::class.java)
        // Starts the edit screen with extra "id" set to 1, building the intent from appContext
        // rather than the activity.
        intent.putExtra("id", 1)
        dispatchActivity(intent, null)
    }
}
