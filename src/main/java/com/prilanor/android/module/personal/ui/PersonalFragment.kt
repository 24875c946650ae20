/*
 * Shows the signed-in user's profile page: name, ID, avatar, the two VIP states and an optional
 * promotion entry, with links to orders, redeem codes, settings, tutorial and the payment centers.
 * onSetupView first fills the views from the cached account user, then binds the promotion entry,
 * then wires the listeners. After that, the screen is redrawn only by two observers: account
 * updateEvent calls bindUser, and config updates call bindPromoteCenter. Both observers are tied
 * to viewLifecycleOwner. Navigation and refresh go through ClickGuard-annotated methods. Payment
 * clicks go through openPayment, which picks the graphic or live VIP center.
 */
package com.prilanor.android.module.personal.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.annotation.Labels
import app.base2.EmptyPresenterHost
import annotation.ClickGuard
import app.util.AndroidKits
import app.util.TimeFormatter
import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.coroutine.launchInComponent
import com.prilanor.android.common.extension.component.dismissLoading
import com.prilanor.android.common.extension.component.postDelayedLoading
import com.prilanor.android.common.extension.loadAvatar
import com.prilanor.android.common.extension.view.setTouchScaleDefault
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.main.service.CommonService
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.PayAPI
import com.prilanor.android.module.api.forwardLiveVipCenterDefaults
import com.prilanor.android.module.api.forwardVipCenterDefaults
import com.prilanor.android.module.api.tutorial.TutorialAPI
import com.prilanor.android.module.tutorial.TutorialService
import com.prilanor.android.module.entity.MPromoteConfig
import com.prilanor.android.module.entity.Muser
import com.prilanor.android.module.pay.api.PayService
import com.prilanor.android.module.personal.R
import com.prilanor.android.module.personal.databinding.FragmentPersonalBinding
import com.prilanor.android.module.personal.ui.order.OrderActivity
import com.prilanor.android.shanjian.Promote

@Labels("USER")
class PersonalFragment: EmptyPresenterHost() {

    @AutoWired
    val payApi : PayAPI = PayService

    @AutoWired
    @JvmField
    val tutorialApi: TutorialAPI = TutorialService

    @AutoWired
    @JvmField
    val configApi: ConfigAPI = ConfigService

    @AutoWired
    @JvmField
    val commonApi: CommonAPI = CommonService

    @AutoWired
    private val accountApi: AccountAPI = AccountService

    private var promoteConfig: MPromoteConfig? = null

    /**
     * The lazy binding is handed to the host in init, before any view setup, and the binding
     * delegate below reads through the same instance.
     */
    private val bindingLazy = ViewBindingLazy(FragmentPersonalBinding::class.java)
    private val binding by bindingLazy

    init {
        setViewProvider(bindingLazy)
    }

    /**
     * With status true and an empty or null expiredAt, date stays null and is still passed into
     * the format string; otherwise, for example, a raw timestamp is reformatted to yyyy-MM-dd,
     * such as 2024-05-01.
     */
    private fun formatVipInfo(status: Boolean, expiredAt: String?):String {
        return if (status) {
            val date = expiredAt?.takeIf { it.isNotEmpty() }?.let { TimeFormatter.convertDateFormat(it, "yyyy-MM-dd") }
            getString(R.string.personal_vip_expire_info, date)
        } else {
            getString(R.string.personal_vip_disable)
        }
    }

    /**
     * The click handler is attached only when promotion is allowed, and visibility mirrors the
     * same check. This runs once at setup and again on every config update, and each run replaces
     * the stored promoteConfig.
     */
    private fun bindPromoteCenter() {
        Promote.MyPagePromote.also {
            promoteConfig = it.getPromoteConfig()
            if (it.isPromoteAllowed()) {
                it.bindClick(binding.itemPromoteCenter, getComponent())
            }
            binding.itemPromoteCenter.isVisible = it.isPromoteAllowed()
        }
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun copyId() {
        // The user number is read when the click happens, not when the view was bound, so it
        // reflects the latest account user.
        AndroidKits.copyToClipboard(getComponent().getAppContext(), "${accountApi.user.userNo}")
        this.showToast(getComponent().getAppString(R.string.copy_success))
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun enterNextPage(pageClass: Class<out ActivityBase>) {
        // The explicit intent is built from the hosting activity and then dispatched through the
        // fragment host with no extra options.
        val activity = getComponent().getTheActivity()
        val intent = Intent(activity, pageClass)
        this.dispatchActivity(intent, null)
    }

    /**
     * Runs at setup and for each updateEvent emission, so it must stay safe to repeat on the same
     * views.
     */
    fun bindUser(muser: Muser) {
        binding.tvName.text = "Hi, ${muser.name}"
        binding.tvId.text = "闪剪号: ${muser.userNo}"
        binding.tvId.setTouchScaleDefault()
        binding.ivRefresh.setTouchScaleDefault()
        // An empty or null avatar skips loading, so the image view keeps whatever it showed
        // before.
        if (!muser.avatar.isNullOrEmpty())
            binding.ivAvatar.loadAvatar(muser.avatar).start()
        // Visibility is rechecked here, but the click handler is not rebound; that happens only in
        // bindPromoteCenter.
        binding.itemPromoteCenter.isVisible = Promote.MyPagePromote.isPromoteAllowed()
        binding.tvGraphicInfo.text = formatVipInfo(muser.isClipVip(), muser.videoClipRights?.expiredAt)
        binding.tvLiveInfo.text = formatVipInfo(muser.isLiveVip(), muser.liveClipRights?.expiredAt)
    }

    @ClickGuard(requires = ["checkLightClick", "checkLoggedIn"])
    private fun refreshUser() {
        // The loading task is posted before the launch and dismissed in invokeOnCompletion. That
        // handler runs whether the job finishes, throws or is cancelled, so the indicator cannot
        // be left showing.
        val task = getComponent().postDelayedLoading()
        launchInComponent {
            // The returned user is not bound here, so the screen changes only if updateEvent
            // emits.
            accountApi.getUserSuspend()
        }.invokeOnCompletion { this.dismissLoading(task) }
    }

    private fun openPayment(isGraphic: Boolean) {
        if (isGraphic) {
            // true opens the graphic (clip) VIP center and false opens the live one; both hide
            // upgrade goods.
            payApi.forwardVipCenterDefaults(this, isShowUpgradeGood = false)
        } else {
            payApi.forwardLiveVipCenterDefaults(this, isShowUpgradeGood = false)
        }
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // Binding from the cached user before initListener means the page shows data before any
        // observer fires.
        bindUser(accountApi.user)
        bindPromoteCenter()
        initListener()
    }

    /**
     * Must run after the view exists, because the observers below use viewLifecycleOwner. Three
     * views per VIP tier (label, info text, icon) all lead to the same payment center.
     */
    private fun initListener() {
        binding.tvId.setOnClickListener {
            copyId()
        }
        binding.itemComment.setOnClickListener {
            payApi.forwardVipCommentPage(this)
        }
        binding.itemContactService.setOnClickListener(ContactServiceClickListener(this))
        binding.itemMineOrder.setOnClickListener {
            enterNextPage(OrderActivity::class.java)
        }
        binding.itemRedeemCode.setOnClickListener {
            enterNextPage(RedeemCodeActivity::class.java)
        }
        binding.itemSetting.setOnClickListener {
            enterNextPage(SettingActivity::class.java)
        }
        binding.itemTutorial.setOnClickListener {
            commonApi.forwardWebView(this, "https://tutorial.example/wiki", null)
        }
        binding.ivRefresh.setOnClickListener {
            refreshUser()
        }
        accountApi.updateEvent.observe(viewLifecycleOwner) {
            bindUser(it)
        }
        binding.tvGraphicVip.setOnClickListener {
            openPayment(true)
        }
        binding.tvGraphicInfo.setOnClickListener {
            openPayment(true)
        }
        binding.ivGraphic.setOnClickListener {
            openPayment(true)
        }
        binding.tvLiveVip.setOnClickListener {
            openPayment(false)
        }
        binding.tvLiveInfo.setOnClickListener {
            openPayment(false)
        }
        binding.ivLive.setOnClickListener {
            openPayment(false)
        }
        // This observer is tied to the view lifecycle, so updates stop when the view is destroyed.
        configApi.configUpdateEvent.observe(viewLifecycleOwner){
            bindPromoteCenter()
        }
    }

}
