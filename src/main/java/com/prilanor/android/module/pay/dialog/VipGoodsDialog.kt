/*
 * Shows a bottom-anchored membership goods sheet in which goods from PayApi fill one list and the
 * privileges of the selected goods fill a second list. Data loads on each show and again on every
 * account update, through an observer registered in onSetupView and removed in onDismiss. Tapping
 * a goods rebinds the intro text, help icon and pay label and rebuilds the privilege list for that
 * goods.
 */
package com.prilanor.android.module.pay.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.view.isVisible
import annotation.ClickGuard
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import androidx.lifecycle.Observer
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.common.extension.component.owner
import com.prilanor.android.common.extension.view.setTouchScaleDefault
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.OrderResultCallback
import com.prilanor.android.module.entity.MGoods
import com.prilanor.android.module.entity.Muser
import com.prilanor.android.module.pay.adapter.PrivilegeAdapter
import com.prilanor.android.module.pay.adapter.UIState
import com.prilanor.android.module.pay.adapter.VipGoodsAdapter
import com.prilanor.android.module.pay.databinding.DialogGraphicVipBinding
import app.pay.api.PayApi
import vip.privilege.VipPrivilegeBuilder
import app.api.ServiceLazy

@Deprecated("旧版本")
class VipGoodsDialog(component: ViewComponent) : LocalDialogBase(component) {

    /**
     * The lazy binding delegate is also passed to setViewProvider while this property is created.
     */
    private val binding by DialogViewBindingLazy(DialogGraphicVipBinding::class.java).also { setViewProvider(it) }

    private val goodsViewModel by ServiceLazy(PayApi::class.java, component)

    private val goodsAdapter by lazy { VipGoodsAdapter(component, UIState.BasicUIState) }
    private val privilegeAdapter by lazy { PrivilegeAdapter(component) }

    var pendingDialog: OrderResultCallback? = null

    @Transient
    @AutoWired
    private var accountApi: AccountAPI = AccountService

    init {
        setDimAmount(0.5f)
        setGravity(Gravity.BOTTOM)
        // With both cancel options off, back presses and outside taps do not close the dialog, so
        // closing is left to code that calls dismiss.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Removes the observer added in onSetupView, so account updates stop reloading data once
        // the dialog is dismissed.
        accountApi.updateEvent.removeObserver(userObserver)
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        // Ties userObserver to the component's lifecycle owner, so every account update runs
        // loadData again.
        accountApi.updateEvent.observe(component.owner, userObserver)

        binding.rvPrivilege.adapter = privilegeAdapter
        binding.rvVip.adapter = goodsAdapter
        // Selecting a goods first rebinds the labels through bindGoods, then rebuilds that goods'
        // privileges with isMember fixed to true.
        goodsAdapter.itemClickListeners.add { goods, _ ->
            bindGoods(goods)
            privilegeAdapter.resetItems(
                VipPrivilegeBuilder.buildPrivileges(
                    goods = goods,
                    isMember = true
                )
            )
        }

        // All clickable views share one listener type, told apart by the integer passed with it.
        binding.ivClose.setOnClickListener(VipGoodsClickListener(this, 0))
        binding.ivUpgradeHelp.setOnClickListener(VipGoodsClickListener(this, 1))
        binding.tvPay.setOnClickListener(VipGoodsClickListener(this, 2))
        binding.tvPay.setTouchScaleDefault()
        binding.layoutHelp.tvPurchase.setOnClickListener(VipGoodsClickListener(this, 3))
        binding.layoutHelp.tvPrivacy.setOnClickListener(VipGoodsClickListener(this, 4))
    }

    override fun onShow() {
        super.onShow()
        component.launchComponent {
            loadData()
        }

    }

    private suspend fun loadData() {
        // A null result ends loading and leaves both lists as they were. Only the first component
        // of the result is used.
        val (templates) = goodsViewModel.getGoodsList(null) ?: return
        // An empty goods list clears both lists and hides the intro text and the upgrade help
        // icon.
        if (templates.isEmpty()) {
            goodsAdapter.clearAll()
            privilegeAdapter.clearAll()

            binding.tvIntro.isVisible = false
            binding.ivUpgradeHelp.isVisible = false

            return
        }

        // 找出选择的套餐
        val pickGoods = templates.firstOrNull { it.isPick }
        // When no goods is flagged isPick, the first one is flagged and bound, so the adapter and
        // labels show it as selected.
        pickGoods ?: run {
            templates[0].isPick = true
            bindGoods(templates[0])
        }

        goodsAdapter.resetItems(templates.toMutableList())
        // Privileges follow the flagged goods, or the first one when none was flagged; for
        // example, goods [A, B(isPick)] shows B's privileges.
        privilegeAdapter.resetItems(
            VipPrivilegeBuilder.buildPrivileges(
                goods = (pickGoods ?: templates[0]),
                isMember = true
            )
        )
    }

    private fun bindGoods(_goods: MGoods) {
        // isPriceDiff takes priority: it picks the upgrade intro text, whatever serviceUnit or the
        // tier flags hold.
        binding.tvIntro.text = when {
            _goods.isPriceDiff -> {
                "您的图文快剪普通会员可升级为高级会员"
            }
            else -> {
                (when (_goods.serviceUnit) {
                    "year" -> {
                        "购买${_goods.serviceNum}年图文快剪"
                    }
                    "month" -> {
                        "购买${_goods.serviceNum}个月图文快剪"
                    }
                    else -> {
                        ""
                    }
                }) + when {
                    // isCommonVip is checked before isSuperVip, so a goods with both flags gets
                    // the ordinary tier suffix. Units other than year or month give an empty
                    // duration part; for example, serviceUnit "year" and serviceNum 2 with
                    // isSuperVip gives the two-year prefix plus the senior-tier suffix.
                    _goods.isCommonVip -> {
                        "普通会员"
                    }
                    _goods.isSuperVip -> {
                        "高级会员"
                    }
                    else -> {
                        ""
                    }
                }
            }
        }
        // The help icon shows only for price-difference goods.
        binding.ivUpgradeHelp.isVisible = _goods.isPriceDiff
        // Label priority is upgrade for a price difference, then renewal for isContinue, then the
        // default open label.
        binding.tvPay.text = when {
            _goods.isPriceDiff -> "立即升级"
            _goods.isContinue -> "立即续费"
            else -> "立即开通"
        }
    }

    /**
     * 立即开通
     */
    @ClickGuard(requires = ["checkLightClick"])
    fun payVip() {
    }

    /**
     * Each account change launches a fresh loadData in the component's scope.
     */
    private val userObserver = Observer<Muser> {
        component.launchComponent {
            loadData()
        }
    }

    companion object {
        @JvmStatic
        var instance: VipGoodsDialog? = null
    }
}
