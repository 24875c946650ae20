/*
 * Shows membership goods to buy, for video clip rights or live rights as picked by the "type"
 * argument, and in clip mode splits them into a basic and a professional tier that the user
 * switches with a two-view selector. Each emission of viewModel.goodsFlow is filtered by the id
 * lists passed in at launch, grouped by tier into basicGoods and professionalGoods, and handed to
 * showGoods. showGoods picks a default item, binds header, goods and privileges through the
 * current uiController, then loads member effective info for the info dialog. refreshUIController
 * must run after every level change and before showGoods, because it swaps the controller and the
 * goods adapter's UI state. Paying goes through PayMethodsDialog, and onOrderPaid can re-arm the
 * one-shot default selection.
 */
package com.prilanor.android.module.pay.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import app.callback.ViewComponentKits
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.core.BundleArguments
import java.io.Serializable
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.common.extension.component.forwardToUri
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.DeepCloneBundle
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.entity.MOrder
import com.prilanor.android.module.pay.dialog.OrderResultHandler
import com.prilanor.android.module.entity.MGoods
import com.prilanor.android.module.pay.R
import com.prilanor.android.module.pay.adapter.BasicVipAdapter
import com.prilanor.android.module.pay.adapter.LivePayUIController
import com.prilanor.android.module.pay.adapter.MemberSelectCallback
import com.prilanor.android.module.pay.adapter.PrivilegeAdapter
import com.prilanor.android.module.pay.adapter.ProVipAdapter
import com.prilanor.android.module.pay.adapter.VipCenterAdapterStub
import com.prilanor.android.module.pay.adapter.VipCenterCallback
import com.prilanor.android.module.pay.adapter.VipGoodsAdapter
import com.prilanor.android.module.pay.databinding.ActivityVipCenterUpBinding
import com.prilanor.android.module.pay.dialog.MyPrivilegeDialog
import com.prilanor.android.module.pay.dialog.PayMethodsDialog
import com.prilanor.android.module.pay.dialog.VipEffectiveInfoDialog
import com.prilanor.android.module.pay.dialog.VipInstructionDialog
import com.prilanor.android.module.pay.entry.MemberEffectiveInfo
import com.prilanor.android.module.pay.ui.pay.PayViewModel
import com.prilanor.android.module.pay.ui.pay.ViewSelector
import com.bumptech.glide.Glide
import com.prilanor.android.view.common.ViewUtils
import app.util.DeviceUtils
import annotation.ClickGuard
import vip.privilege.VipPrivilegeBuilder

class VipCenterActivity : LocalActivityBase(), ViewSelector.OnSelectedChangeListener {

    /**
     * Source of the purchase consultation link and the two rights comparison links.
     */
    @AutoWired
    @Transient
    private var configApi: ConfigAPI = ConfigService

    /**
     * Gives the user's rights, ranks and waitMember flags, and updateEvent, which refetches goods.
     */
    @AutoWired
    @Transient
    private var accountApi: AccountAPI = AccountService

    /**
     * Goods id to preselect; only honored by the first showGoods while needRefreshItem is true,
     * then cleared there.
     */
    @AppNavigator.ArgumentKey("id")
    private var defaultSelectId: String? = null

    /**
     * Live mode only: when non-null, only goods whose id is listed are shown, so an empty array
     * leaves no goods at all.
     */
    @AppNavigator.ArgumentKey("live_filter_ids")
    private var liveFilterIds:Array<String>?=null

    /**
     * Clip mode only: a non-empty array restricts goods to the listed ids, while null or empty
     * shows all; any non-null value also makes a successful payment close the page.
     */
    @AppNavigator.ArgumentKey("clip_filter_ids")
    private var clipFilterIds:Array<String>?=null

    /**
     * Seeds needRefreshItem in onViewCreated and re-arms it after a successful payment.
     */
    @AppNavigator.ArgumentKey("isUpgrade")
    private var isUpgradeLevelEnable: Boolean = false

    /**
     * Registered with the base class during construction, before any lifecycle callback reads
     * binding.
     */
    private val viewProvider = ViewBindingLazy(ActivityVipCenterUpBinding::class.java).also { setViewProvider(it) }
    private val binding: ActivityVipCenterUpBinding by viewProvider

    /**
     * Built on first access with the UI state of the controller current at that moment;
     * refreshUIController overwrites uiState on each later switch.
     */
    private val goodsAdapter by lazy {
        VipGoodsAdapter(this, uiController.getUiState())
    }

    private val balanceAdapter by lazy {
        PrivilegeAdapter(this)
    }

    val viewModel by viewModels<PayViewModel>()

    /**
     * Starts as a stub and is replaced in onViewCreated; showGoods casts it to
     * MemberSelectCallback, so every controller assigned here must implement that interface.
     */
    private var uiController: VipCenterCallback = VipCenterAdapterStub()

    /**
     * Either BASIC or PROFESSIONAL; only changes which controller is used in clip mode.
     */
    private var level:String="basic"

    private val BASIC = "basic"

    private val PROFESSIONAL = "professional"

    private val liveVipPayUIController by lazy {
        LivePayUIController()
    }
    private val clipProUIController by lazy {
        ProVipAdapter()
    }
    private val clipBasicUIController by lazy {
        BasicVipAdapter()
    }

    //标记会员类型，通过页面参数传递
    @AppNavigator.ArgumentKey("type")
    private var isClipPay: Boolean = true

    /**
     * One-shot flag: while true, showGoods may preselect defaultSelectId or the next rank up, and
     * the clip branch may jump to the professional tab; showGoods clears it.
     */
    private var needRefreshItem: Boolean = true

    /**
     * Keeps one of the two tier groups selected and reports changes to onSelectedChange once the
     * listener is set.
     */
    private val singleSelected by lazy {
        ViewSelector(binding.basicVipGroup, binding.proVipGroup)
    }

    private var isContainVideoPlus = false

    /**
     * Null until the first member info response; rebuilt after each showGoods, and the info dialog
     * opens only when it is non-empty.
     */
    private var memberEffectiveInfos: ArrayList<MemberEffectiveInfo>? = null

    /**
     * Last grouped tier lists, kept so a tab switch can show goods without a new request.
     */
    private var basicGoods:List<MGoods>? = null

    private var professionalGoods:List<MGoods>? = null

    /**
     * 微信单笔支付限制额度
     */
    private var wxPayLimit: Double = 0.0

    /**
     * Captures the mode when first accessed.
     */
    val myPrivilegeDialog:MyPrivilegeDialog by lazy {
        MyPrivilegeDialog(this, isClipPayMode())
    }

    private val vipInstructionDialog:VipInstructionDialog by lazy {
        VipInstructionDialog(this)
    }

    private fun isClipPayMode(): Boolean {
        return isClipPay
    }

    /**
     * Mapping: live mode gives the live controller whatever the level; clip mode gives the pro
     * controller for PROFESSIONAL and the basic one otherwise.
     */
    private fun refreshUIController() {
        uiController = if(!isClipPayMode()) {
            liveVipPayUIController
        } else {
            if(level == PROFESSIONAL) {
                clipProUIController
            } else {
                clipBasicUIController
            }
        }
        goodsAdapter.uiState = uiController.getUiState()
    }

    private fun isProfessionalClip(): Boolean {
        return level == PROFESSIONAL && isClipPayMode()
    }

    /**
     * Clip mode compares against video clip rights, live mode against live clip rights.
     */
    private fun getCurrentRank(): Int {
        //直播剪辑和视频剪辑分开
        return if(isClipPayMode()) {
            accountApi.videoClipRights.rank
        } else {
            accountApi.liveClipRights.rank
        }
    }

    /**
     * Ignores goods without a rank; e.g. ranks 2, null, 5 give 5, and an empty or all-null list
     * gives Int.MIN_VALUE, which any current rank is at or above.
     */
    private fun getMaxRank(goods:List<MGoods>): Int {
        return goods.fold(Int.MIN_VALUE) { max, item ->
            val rank = item.memberInfo?.rank
            if (rank != null && rank > max) {
                rank
            } else max
        }
    }

    override fun onPreLoad(savedInstanceState: Bundle?) {
        super.onPreLoad(savedInstanceState)
        mergeFlags(16)
    }

    override fun onViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(contentView, savedInstanceState)
        // The bar grows by the status bar height and gets the same top padding, e.g. 48px plus a
        // 24px status bar gives 72px with 24px on top, so its content sits below the status bar.
        binding.titleBar.run {
            val lp = layoutParams as ViewGroup.MarginLayoutParams
            lp.height += DeviceUtils.getStatusBarHeight(appContext)
            setPadding(0, DeviceUtils.getStatusBarHeight(appContext), 0, 0)
            layoutParams = lp
        }
        needRefreshItem = isUpgradeLevelEnable
        val launchBundle = bundle
        // The level argument is read from a deep clone of the launch bundle; when it is missing or
        // empty, professional is chosen only for a clip super VIP in clip mode, otherwise basic.
        val argLevel:String? = (if (launchBundle != null) BundleArguments(DeepCloneBundle(launchBundle).deepClone()) else BundleArguments(null))
            .bundle.getSerializable("level") as String?
        if(!argLevel.isNullOrEmpty()) {
            this.level = argLevel
        } else {
            if (accountApi.user.isClipSuperVip() && isClipPay) {
                this.level = PROFESSIONAL
            } else {
                this.level = BASIC
            }
        }
        // Runs before the goods collector and the first tab selection, so the first showGoods
        // binds through the controller that matches level.
        refreshUIController()

        viewModel.events.bind(this)
        // Any account update refetches goods for the current mode, which arrives again through
        // goodsFlow.
        accountApi.updateEvent.observe(this) {
            reloadData()
        }


        // Runs once per goods emission; each one also refreshes the WeChat limit used by payVip.
        launchComponent {
            viewModel.goodsFlow.collect {
                wxPayLimit = VipPrivilegeBuilder.parseWxPayLimit(it)
                if(!isClipPayMode()) {
                    //直播模式过滤
                    val origin = it.data
                    val filtered = liveFilterIds?.run {
                        origin.filter {
                            it.id in this
                        }
                    } ?: origin
                    showGoods(filtered)
                } else {
                    getMaxRank(it.data)
                    getCurrentRank()
                    // E.g. clipFilterIds ["a"] with goods a and b keeps only a; null or an empty
                    // array keeps both.
                    val filtered = clipFilterIds?.takeIf { it.isNotEmpty() }?.run {
                        val filteredGoods = ArrayList<MGoods>()
                        it.data.forEach {
                            if (it.id in this) {
                                filteredGoods.add(it)
                            }
                        }
                        filteredGoods
                    } ?: it.data
                    getMaxRank(filtered)
                    getCurrentRank()
                    // 按类型分组
                    val grouped = filtered.groupBy { it.memberInfo?.type }

                    // 存储分组后的列表
                    val basicGoods = grouped[BASIC]
                    val professionalGoods = grouped[PROFESSIONAL]

                    this@VipCenterActivity.basicGoods = basicGoods
                    this@VipCenterActivity.professionalGoods = professionalGoods

                    // 判断两个列表是否为空
                    val hasBasicGoods = !basicGoods.isNullOrEmpty()
                    val hasProfessionalGoods = !professionalGoods.isNullOrEmpty()

                    // 控制RadioGroup的可见性
                    binding.radioGroup.visibility = if (hasBasicGoods && hasProfessionalGoods) View.VISIBLE else View.GONE

                    // 根据这两个列表是否为空，切换显示
                    val basicOnly = !hasProfessionalGoods && hasBasicGoods
                    val proOnly = !hasBasicGoods && hasProfessionalGoods
                    // E.g. current rank 3 against a highest offered rank of 3 counts as top rank.
                    val isTopRank = getCurrentRank() >= getMaxRank(filtered)
                    // Switching to professional only runs once per entry: needRefreshItem is true
                    // just when the page was opened with isUpgrade, and showGoods clears it. When
                    // the user is already at or above the highest rank on offer while professional
                    // goods exist, or only professional goods exist, the professional tab is
                    // selected. That goes
                    // through onSelectedChange, which sets level and shows professionalGoods, so
                    // no goods are shown in this branch directly.
                    if(!isProfessionalClip() && hasProfessionalGoods && (isTopRank || proOnly) && needRefreshItem) {
                        //已是最高等级或只有专业版商品时，切换至专业版
                        if(isClipPayMode() && !isProfessionalClip()) {
                            singleSelected.select(binding.proVipGroup)
                        }
                    } else {
                        // Forces level onto the only tier with goods, e.g. PROFESSIONAL with only
                        // basic goods becomes BASIC; the selector is not moved, and the radio
                        // group is hidden in that case anyway.
                        if(level != BASIC && basicOnly) {
                            level = BASIC
                            refreshUIController()
                        } else if(level != PROFESSIONAL && proOnly) {
                            level = PROFESSIONAL
                            refreshUIController()
                        }

                        // If the chosen tier has no list, nothing is shown and the previous goods
                        // stay on screen.
                        if(level == BASIC) {
                            basicGoods?.let {
                                showGoods(it)
                            }
                        } else {
                            professionalGoods?.let {
                                showGoods(it)
                            }
                        }
                    }
                }
            }
        }

        // A network error swaps in a retry state that refetches goods for the current mode.
        viewModel.errorLiveData.observe(this) {
            binding.stateView.setNetworkState { reloadData() }
        }

        // The listener is set before the initial select; if that select is reported,
        // onSelectedChange only restyles the tabs because level already matches.
        singleSelected.setOnSelectedChangeListener(this)
        if(level == BASIC) {
            singleSelected.select(binding.basicVipGroup)
        } else {
            singleSelected.select(binding.proVipGroup)
        }
        binding.run {
            titleBar.setLeftBackDrawble(R.drawable.module_album_ic_back_white)
            Glide.with(ivMan.context).asGif()
                .load(R.drawable.ic_pay_ai_man)
                .into(ivMan)

            // Goods stay hidden until showGoods calls setGoodsVisible.
            goodsGroup.visibility = View.GONE
            tvAddPackage.visibility = View.GONE
            rvGoods.adapter = goodsAdapter
            rvPower.adapter = balanceAdapter
            goodsAdapter.itemClickListeners.add { item, position ->
                onGoodsSelected(item, position)
            }

            // Both buttons pay for whichever goods item is currently checked.
            tvConfirm.setOnClickListener {
                payVip()
            }

            tvOpen.setOnClickListener {
                payVip()
            }

            tvPowerDetail.setOnClickListener {
                openMemberRightsCompare()
            }
            binding.titleBar.setCallback(PrivilegeTitleBarListener(this@VipCenterActivity, binding))

            ivTips.setOnClickListener {
                showVipEffectiveInfoDialog()
            }

            ivUseInfo.setOnClickListener{
                showVipEffectiveInfoDialog()
            }

            ivUseInfoOnce.setOnClickListener{
                showVipEffectiveInfoDialog()
            }

            // Reuses the title bar's option action through a fresh listener on each click.
            tvAddPackage.setOnClickListener {
                PrivilegeTitleBarListener(this@VipCenterActivity, binding).onOptionClick()
            }
            // The consult row shows only when a consultation link is configured, so
            // forwardPurchaseConsult always has one.
            layoutConsult.visibility = if(configApi.config.purchaseConsultationLink.isNullOrEmpty().not()) View.VISIBLE else View.GONE
            layoutConsult.setOnClickListener {
                forwardPurchaseConsult()
            }

        }
        viewModel.getUser()
    }
    /**
     * 加载商品列表
     *
     * @param filter 过滤后的商品列表
     */
    private fun showGoods(filter: List<MGoods>) {
        // Default pick while needRefreshItem is true: the id from the arguments, or for a member
        // the goods with the smallest rank above the current one, e.g. current 2 with ranks 1, 3,
        // 4 picks rank 3; an id not found or a non-member falls back to the first item.
        val defaultSelect = if(needRefreshItem && !defaultSelectId.isNullOrEmpty()) {
            filter.find {
                it.id == defaultSelectId
            }
        } else if(needRefreshItem) {
            if(isClipPayMode()) {
                if(accountApi.videoClipRights.isMember) {
                    filter.fold(Pair(Int.MAX_VALUE, null as MGoods?)) { (minDiff, defaultItem), item ->
                        val rank = item.memberInfo?.rank
                        if (rank != null && rank > getCurrentRank()) {
                            val diff = rank - getCurrentRank()
                            if (diff < minDiff) Pair(diff, item) else Pair(minDiff, defaultItem)
                        } else Pair(minDiff, defaultItem)
                    }.second
                } else {
                    null
                }
            } else {
                if(accountApi.liveClipRights.isMember) {
                    filter.fold(Pair(Int.MAX_VALUE, null as MGoods?)) { (minDiff, defaultItem), item ->
                        val rank = item.memberInfo?.rank
                        if (rank != null && rank > getCurrentRank()) {
                            val diff = rank - getCurrentRank()
                            if (diff < minDiff) Pair(diff, item) else Pair(minDiff, defaultItem)
                        } else Pair(minDiff, defaultItem)
                    }.second
                } else {
                    null
                }
            }
        } else {
            null
        }

        //从外部带id进入只生效一次
        defaultSelectId = null
        //升级进来后的第一次列表刷新只生效一次
        needRefreshItem = false

        // The member entry whose id matches the user's memberId for this mode, or null when the
        // user has no rights or no entry matches.
        val targetMember = if(isClipPayMode()) {
            viewModel.accountApi.user.videoClipRights?.let { rights ->
                viewModel.members?.firstOrNull {
                    it.id == rights.memberId
                }
            }
        } else {
            viewModel.members?.firstOrNull {
                it.id == viewModel.accountApi.user.liveClipRights?.memberId
            }
        }
        // 根据targetMember更新当前会员信息
        (uiController as MemberSelectCallback).onMemberSelected(targetMember)
        uiController.bindHeader(binding)

        // With an empty list, goods, privileges and the add-package button are hidden, and the
        // adapter keeps its old items.
        setGoodsVisible(filter.isNotEmpty())
        if(filter.isNotEmpty()) {
            val first = defaultSelect ?: filter[0]
            goodsAdapter.resetItems(filter)

            goodsAdapter.checkItem(first)

            val currentGoods = first
            uiController.bindGoods(binding, currentGoods)
            //刷新权益列表
            balanceAdapter.resetItems(VipPrivilegeBuilder.buildPrivileges(currentGoods, isClipPayMode()))
        }
        // 加载商品后，获取会员信息
        launchComponent {
            // A null response leaves the previous info list and info icons unchanged.
            val response = viewModel.payApi.getMemberEffectiveInfo() ?: return@launchComponent
            if(memberEffectiveInfos == null) {
                memberEffectiveInfos = java.util.ArrayList()
            } else {
                memberEffectiveInfos?.clear()
            }

            var infos: List<MemberEffectiveInfo>? = null

            infos = if(isClipPayMode()) {
                response.video
            } else {
                response.live
            }

            infos?.let {
                memberEffectiveInfos?.addAll(it)
            }
            // Only clip mode can report video-plus packages to the dialog.
            isContainVideoPlus = !response.videoPlusPackages.isNullOrEmpty() && isClipPayMode()
            // A positive one-time merge count is appended as an extra entry with empty text
            // fields; zero or less adds nothing.
            response.onceVideoMergeNum?.let {
                if(it > 0) {
                    memberEffectiveInfos?.add(
                        MemberEffectiveInfo(
                            type = "",
                            name = "",
                            inUse = false,
                            expiredAt = "",
                            onceVideoMergeNum = it
                        )
                    )
                }
            }
            // Only a waiting member gets an icon: ivUseInfo when tvUserInfo is shown,
            // ivUseInfoOnce when tvUserInfo is gone.
            binding.ivUseInfo.visibility = if (isWaitingMember() && binding.tvUserInfo.visibility != View.GONE) View.VISIBLE else View.GONE
            binding.ivUseInfoOnce.visibility = if (isWaitingMember() && binding.tvUserInfo.visibility == View.GONE) View.VISIBLE else View.GONE
        }
    }

    private fun isWaitingMember(): Boolean {
        return if(isClipPayMode()) accountApi.videoClipRights.waitMember else accountApi.liveClipRights.waitMember
    }

    /**
     * The add-package button also needs clip mode and a clip VIP user.
     */
    private fun setGoodsVisible(visible: Boolean) {
        binding.goodsGroup.visibility = if (visible) View.VISIBLE else View.GONE
        binding.balanceContainer.visibility = if (visible) View.VISIBLE else View.GONE
        binding.tvAddPackage.visibility = if (visible && isClipPay && accountApi.user.isClipVip()) View.VISIBLE else View.GONE
    }

    /**
     * 选择商品回调
     *
     * @param item 被选中的会员卡商品信息
     */
    private fun onGoodsSelected(item: MGoods, position: Int) {
        // Checks by the item's own index in the adapter; the position argument is not used.
        goodsAdapter.checkAt(goodsAdapter.indexOfItem(item))
        //刷新权益列表
        balanceAdapter.resetItems(VipPrivilegeBuilder.buildPrivileges(item, isClipPayMode()))
        uiController.bindGoods(binding, item)
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun forwardPurchaseConsult() {
        forwardToUri<Serializable>(configApi.config.purchaseConsultationLink)
    }


    @ClickGuard(requires = ["checkLightClick"])
    private fun showVipEffectiveInfoDialog() {
        // Passes the info list and the video-plus flag; with no info the click does nothing.
        if (!memberEffectiveInfos.isNullOrEmpty()) {
            showDialog(
                VipEffectiveInfoDialog(this), mapOf(
                    "entity" to memberEffectiveInfos, "type" to isContainVideoPlus
                )
            )
        }
    }

    /**
     * 购买VIP
     */
    @ClickGuard(requires = ["checkLightClick"])
    private fun payVip() {
        // Uses the first checked position; with nothing checked the click does nothing.
        val good = goodsAdapter.getCheckedPositions().firstOrNull()?.let { goodsAdapter.getItem(it) } ?: return

        val payDialog = PayMethodsDialog(this)
        payDialog.callback = OrderResultHandler(this)
        showDialog(payDialog, mapOf("entity" to good, "key_wx_pay_limit" to wxPayLimit))

    }

    /**
     * A failed payment changes nothing; a success re-arms default selection for the next goods
     * emission when the page was opened to upgrade.
     */
    fun onOrderPaid(success: Boolean, order: MOrder?) {
        if (success && isUpgradeLevelEnable) {
            needRefreshItem = true
        }
        if (success && clipFilterIds != null) {
            finishSelf(true)
        }
    }

    //按会员类型重新加载商品
    private fun reloadData() {
        // Each request is answered through goodsFlow, where the collector in onViewCreated handles
        // it.
        if (isClipPayMode()) {
            viewModel.getVideoGoods()
        } else {
            viewModel.getLiveGoods()
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }

    /**
     * The selected tier's back view is raised 1dp above the other, and all four labels sit at 2dp
     * so they stay above both backs; goods are only rebound when the tier actually changes.
     */
    override fun onSelectedChange(fromView: View) {
        val isBasicSelected = (fromView == binding.basicVipGroup).also {
            binding.stateView.visibility = View.GONE
            binding.tvToast.visibility = View.GONE

            binding.tvProfessionalVipBack.isSelected = !it
            binding.tvBasicVipBack.isSelected = it
            binding.tvProfessionalVipBack.translationZ = if (it) 0.toFloat() else ViewUtils.dpToPx(1).toFloat()
            binding.tvBasicVipBack.translationZ = if (it) ViewUtils.dpToPx(1).toFloat() else 0.toFloat()
            binding.tvProfessionalVip.translationZ = ViewUtils.dpToPx(2).toFloat()
            binding.tvSubProfessionalVip.translationZ = ViewUtils.dpToPx(2).toFloat()
            binding.tvBasicVip.translationZ = ViewUtils.dpToPx(2).toFloat()
            binding.tvSubBasicVip.translationZ = ViewUtils.dpToPx(2).toFloat()
        }
        val newLevel = if(isBasicSelected) BASIC else PROFESSIONAL
        if(newLevel != level) {
            level = newLevel
            // Must come before showGoods so the cached list is bound through the matching
            // controller and adapter state.
            refreshUIController()

            if(newLevel == BASIC) {
                basicGoods?.let {
                    showGoods(it)
                }
            } else {
                professionalGoods?.let {
                    showGoods(it)
                }
            }
        }
    }

    /**
     * A missing link is forwarded as an empty string.
     */
    private fun openMemberRightsCompare() {
        val url = if (isClipPayMode())
            configApi.config.videoMemberRightsCompareLink
        else
            configApi.config.liveMemberRightsCompareLink

        forwardToUri<Serializable>(url ?: "")
    }

}
