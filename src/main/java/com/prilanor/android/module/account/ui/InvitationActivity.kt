/*
 * Lets a newly signed-in user enter an invite code, skip it, or back out of login. onViewCreated
 * prefills the field from the default_invite_code argument, and a text watcher keeps the confirm
 * button selected and fully opaque only while the field has text. Confirm hands the code to a
 * lazily built UserLoginController and returns to the first page when it reports success. Skip is
 * visible only when the configured agent promote state is OPTION. Close and back both run
 * exitLogin, which clears login state and finishes this page if LoginActivity is running,
 * otherwise logs out.
 */
package com.prilanor.android.module.account.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.annotation.Labels
import app.callback.ViewComponentKits
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.core.ComponentLifecycle
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.helper.LocalToast
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.account.LoginService
import com.prilanor.android.module.account.controller.UserLoginController
import com.prilanor.android.module.account.databinding.ActivityInvicationBinding
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.LoginAPI
import com.prilanor.android.module.api.clearLoginState
import com.prilanor.android.module.entity.MAgentPromote
import com.prilanor.android.shanjian.Promote

@Labels("SIGN")
internal class InvitationActivity : LocalActivityBase() {

    /**
     * Filled from the extra of the same key that start writes; start never leaves it null, but a
     * launch from elsewhere may.
     */
    @AppNavigator.ArgumentKey("default_invite_code")
    private var inviteCode: String? = null

    @AutoWired
    private val loginApi: LoginAPI = LoginService

    /**
     * Assigned in init, so it is set before onViewCreated reads config.
     */
    @AutoWired
    private lateinit var configApi: ConfigAPI

    val bindingLazy = ViewBindingLazy(ActivityInvicationBinding::class.java).also { setViewProvider(it) }
    /**
     * Created lazily so the controller is built only when a code is submitted or skipped.
     */
    private val loginControllerLazy = lazy{ UserLoginController(this@InvitationActivity) }

    init {
        configApi = ConfigService
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = bindingLazy.value
        binding.editCode.setText(inviteCode ?: "")
        // Initial confirm state follows the same rule the watcher applies afterwards: selected and
        // alpha 1 for a non-empty code, otherwise 0.4.
        binding.tvConfirm.isSelected = !inviteCode.isNullOrEmpty()
        binding.tvConfirm.alpha = if (binding.tvConfirm.isSelected) 1f else .4f
        binding.editCode.addTextChangedListener(ConfirmStateWatcher(binding))
        // A null agent gives a null state, which is not OPTION, so skip stays hidden.
        binding.tvJump.visibility =
            if (configApi.config.agent?.state == MAgentPromote.State.OPTION) View.VISIBLE
            else View.GONE

        binding.ivClose.setOnClickListener { exitLogin() }
        // Skipping is recorded on the server and on the user, so the next launch doesn't ask again.
        binding.tvJump.setOnClickListener {
            loginControllerLazy.value.skipInvocation()
            AppNavigator.popToFirstPage()
        }
        // The static handler gets the activity so it can reach the private controller lazy.
        binding.tvConfirm.setOnClickListener { onConfirmClick(binding, this, it) }

        val backCallback = object : ComponentLifecycle() {
            // Returning true consumes the back press, so exitLogin alone decides what happens to
            // the page.
            override fun onBackPressed(): Boolean {
                exitLogin()
                return true
            }
        }
        addCallback(backCallback, backCallback)
    }

    private fun exitLogin() {
        // Decides whether login is still on the stack underneath this page.
        val isLoginActivity = AppNavigator.isActivityRunning(LoginActivity::class.java)
        if (isLoginActivity) {
            // Login state is cleared before finishing, so returning to LoginActivity shows a
            // signed-out state.
            loginApi.clearLoginState()
            finishSelf(null)
        } else {
            // The dispatcher's branch for this page, run in place: the loading shown for the logout ends.
            loginApi.logout(ValueCallback { hideLoading() })
        }
    }

    private class ConfirmStateWatcher(private val binding: ActivityInvicationBinding) : TextWatcher {
        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editable: Editable?) {
            // Reads the field directly instead of the editable argument; whitespace alone counts
            // as text and enables confirm.
            binding.tvConfirm.isSelected = !binding.editCode.text.isNullOrEmpty()
            binding.tvConfirm.alpha = if (binding.tvConfirm.isSelected) 1f else .4f
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context = ViewComponentKits.getApplicationContext(this)

    companion object {
        fun start(component: ViewComponent, inviteCode: String?) {
            val intent = Intent(component.theActivity, InvitationActivity::class.java).apply {
                // A null code is replaced by Promote.tipText, so the field is prefilled with it
                // and confirm starts enabled if it is non-empty.
                putExtra("default_invite_code", inviteCode ?: Promote.tipText)
            }
            component.dispatchActivity(intent, null)
        }


        @JvmStatic
        fun onConfirmClick(binding: ActivityInvicationBinding, activity: InvitationActivity, view: View) {
            // Null text is treated as empty, giving the toast branch.
            val code = binding.editCode.text?.toString() ?: ""
            if (code.isEmpty()) {
                // The controller is not built on this path, so an empty submit triggers no
                // request.
                LocalToast.show(activity.appContext, "请输入邀请码")
            } else {
                // On failure the page stays open with the code still entered; nothing else is done
                // here.
                activity.loginControllerLazy.value.setInvocationCode(code) { success ->
                    if (success) {
                        AppNavigator.popToFirstPage()
                    }
                }
            }
        }
    }
}
