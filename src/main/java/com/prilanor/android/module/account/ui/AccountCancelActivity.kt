/*
 * Shows the signed-in user's account summary before cancellation and lets them move on to
 * verification or read the agreement. onViewCreated fills the avatar and name at once from
 * accountApi.user and shows a placeholder subscription count. It then starts a component-scoped
 * coroutine that fetches the real count and fills the video-clip and live-clip rows from the
 * user's VIP flags and the rights' expiry dates. The next button opens PhoneActivity in
 * verification mode. The statement link opens the configured cancellation agreement in a web view.
 */
package com.prilanor.android.module.account.ui

import app.account.AccountApi
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.annotation.Labels
import app.api.ServiceLazy
import annotation.ClickGuard
import app.callback.ViewComponentKits
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.coroutine.launchInComponent
import com.prilanor.android.common.extension.loadAvatar
import com.prilanor.android.common.extension.view.setTouchScaleDefault
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.main.service.CommonService
import com.prilanor.android.module.account.R
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.account.databinding.ActivityAccountCancelBinding
import com.prilanor.android.module.account.model.PhoneType
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.PayAPI
import com.prilanor.android.module.pay.api.PayService
import com.prilanor.android.module.entity.MLiveClipRights
import app.util.TimeFormatter

@Labels("USER")
internal class AccountCancelActivity : LocalActivityBase() {

    @AutoWired
    private val payApi: PayAPI = PayService

    @AutoWired
    private val accountApi: AccountAPI = AccountService

    @AutoWired
    private var configApi: ConfigAPI = ConfigService

    @AutoWired
    private var commonApi: CommonAPI = CommonService

    /**
     * Registered as the view provider while the field is being built; binding below reads its
     * value, so views are only touched from onViewCreated on.
     */
    private val bindingLazy = ViewBindingLazy(ActivityAccountCancelBinding::class.java).also { setViewProvider(it) }

    /**
     * Resolved on first access, which happens inside the coroutine in onViewCreated.
     */
    private val subscribeApiLazy = ServiceLazy(AccountApi::class.java,this)

    private val binding get() = bindingLazy.value

    /**
     * Runs after the property initializers above, so both var services end up holding these same
     * objects whether or not anything else assigns them.
     */
    init {
        configApi = ConfigService
        commonApi = CommonService
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun safeVerificationClick() {
        val intent = Intent(appContext, PhoneActivity::class.java)
        // The "type" extra is what puts PhoneActivity into verification mode rather than another
        // phone flow.
        intent.putExtra("type", PhoneType.VERIFICATION)
        dispatchActivity(intent, null)
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun statementClick() {
        // A null agreement address falls back to an empty string instead of skipping the call.
        commonApi.forwardWebView(this,configApi.config.accountCancelAgreement ?: "",
            getString(R.string.app_cancel_statement))

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvStatement.setTouchScaleDefault()
        val user = accountApi.user

        binding.ivAvatar.loadAvatar(user.avatar).start()
        binding.tvName.setText(user.name)
        // Shows 0 until getSubscribeVideoNum returns; if the fetch fails, the row keeps this
        // value.
        binding.tvSubVideo.setText("当前有效订阅: $INITIAL_FLAG")
        binding.tvNext.setOnClickListener { safeVerificationClick() }
        binding.tvStatement.setOnClickListener { statementClick() }

        launchInComponent {
            //当前有效订阅粗切展示数量
            val subscribeVideoNumTemp = subscribeApiLazy.value.getSubscribeVideoNum()
            binding.tvSubVideo.setText("当前有效订阅: ${subscribeVideoNumTemp.subscribeShowNum}")

            //视频粗切VIP状态
            val localUser = accountApi.user

            val videoVipName = payApi.getVideoVipName()
            val liveVipName = payApi.getLiveVipName()

            //视频粗切数据展示
            val videoClipRights = accountApi.videoClipRights
            binding.tvVideoClip.text =
                if (localUser.isClipVip()) {
                    // A null expiredAt is passed to the formatter as an empty string, so a VIP
                    // with no expiry still gets the name and label.
                    videoVipName + "\n到期时间: " + TimeFormatter.convertDateFormat(videoClipRights.expiredAt ?: "", "yyyy-MM-dd")
                } else {
                    "免费用户"
                }

            //直播切片vip数据
            val liveClipRights: MLiveClipRights = accountApi.liveClipRights
            // The live row depends on isLiveCommonVip, independent of the video-clip check above.
            binding.tvLiveClip.text =
                if (localUser.isLiveCommonVip()) {
                    liveVipName + "\n到期时间: " + TimeFormatter.convertDateFormat(liveClipRights.expiredAt ?: "", "yyyy-MM-dd")
                } else {
                    "免费用户"
                }
        }
    }

    companion object {
        /**
         * The count shown before the subscription fetch completes.
         */
        const val INITIAL_FLAG = 0
    }

    /**
     * Kept from stripping; appContext is what the verification Intent is built from.
     */
    @DoNotStrip
    override fun getAppContext(): Context = ViewComponentKits.getApplicationContext(this)

}
