/*
 * Drives the export-power flow for a render task. PowerDialog shows the options, and its buttons
 * get listeners that hold this handler and the task. Results reach the caller only through the
 * four callback lambdas, so these are set before show. useOnce asks for confirmation once per
 * user, tracked by a flag in MMKV. buyOnce pays first and then calls useOnce without that
 * confirmation. checkVipPower goes through the VIP center and then opens the consume-rights
 * dialog.
 */
package com.prilanor.android.module.graphic.ui.dialog

import android.os.Bundle
import android.view.View
import com.prilanor.android.app.core.BaseDialog
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.coroutine.launchSubmit
import com.prilanor.android.common.extension.component.showAlertDialog
import com.prilanor.android.common.extension.dialog.ClickResult
import com.prilanor.android.common.extension.dialog.awaitResult
import com.prilanor.android.common.extension.recycler.injectComponent
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.OrderResultCallback
import com.prilanor.android.module.api.PayAPI
import com.prilanor.android.module.entity.MOrder
import com.prilanor.android.module.graphic.adapter.PowerAdapter
import com.prilanor.android.module.graphic.databinding.DialogViedeoCompositeErrorBinding
import com.prilanor.android.module.graphic.model.RenderTask
import com.prilanor.android.module.pay.api.PayService
import com.tencent.mmkv.MMKV
import com.prilanor.android.view.common.ViewUtils
import decoration.addItemSpacing
import kotlinx.coroutines.suspendCancellableCoroutine
import storage.getObject
import storage.putObject
import kotlin.coroutines.resume

class VideoCompositeErrorHandler(@JvmField val viewComponent: ViewComponent) {

    /**
     * Supplies the user id that firstUseOnceKey builds into its key.
     */
    @AutoWired
    var accountService: AccountAPI = AccountService

    /**
     * Used by buyOnce for the payment sheet and by checkVipPower for the VIP center.
     */
    @AutoWired
    @JvmField
    var payApi: PayAPI = PayService

    /**
     * One instance is reused across every show call and is dismissed by the success paths.
     */
    @JvmField
    val powerDialog = PowerDialog(viewComponent)

    private val consumeRightsDialog = ConsumeRightsDialog(viewComponent)

    /**
     * The callbacks default to no-ops, so an unset one silently drops its outcome.
     */
    var onUseVipPower: () -> Unit = {}

    var onUseOnceTime: () -> Unit = {}

    var onFail: () -> Unit = {}

    var onBuyIncreasePackage: () -> Unit = {}

    /** The increase package's page answered: bought closes the dialog and tells [onBuyIncreasePackage]. */
    @JvmField
    val increaseCallback = ValueCallback<Boolean> { ok ->
        if (ok == true) {
            if (powerDialog.isShowing) powerDialog.dismiss()
            onBuyIncreasePackage.invoke()
        }
    }

    /**
     * The power dialog for a paid-guides [task]: confirm checks the VIP power when the task names member
     * rights (else buys once), the increase button buys a package, the pay agreement opens, close ends.
     */
    fun show(task: RenderTask) {
        powerDialog.show()
        // Listeners are set in the block posted after show; each call replaces them, so the latest
        // task's listeners take effect.
        powerDialog.postUI {
            val binding = powerDialog.binding
            binding.tvConfirm.setOnClickListener(RenderTaskClickListener(this, task, if (task.paidGuides?.memberRights != null) 2 else 0))
            binding.tvIncrease.setOnClickListener(VideoCompositeErrorClickListener(this, 1))
            binding.tvPreOpen.setOnClickListener(PowerDialogClickListener(powerDialog, 1))
        }
    }


    /**
     * Dismisses the power dialog first, then either fires onUseOnceTime at once or gates it behind
     * a first-time confirmation.
     */
    fun useOnce(task: RenderTask, isNeedCheckFirst: Boolean = true) {
        viewComponent.launchSubmit {
            if (powerDialog.isShowing) {
                powerDialog.dismiss()
            }

            if (!isNeedCheckFirst) {
                onUseOnceTime.invoke()
                return@launchSubmit
            }

            val key = firstUseOnceKey()
            // Only a stored false skips the confirmation; a missing value or true falls through to
            // it.
            if (getObject(MMKV.defaultMMKV(), key, Boolean::class.javaObjectType) == false) {
                onUseOnceTime.invoke()
                return@launchSubmit
            }

            // The flag is written before the dialog appears, so declining still counts as seen and
            // the next export goes ahead without asking.
            putObject(firstUseOnceKey() to false)

            val paidContent = task.paidContent
            // The count falls back to 1 when paidContent or its count is null, so the title then
            // reads 消耗1次.
            val videoMergeNum = paidContent?.videoMergeNum ?: 1

            val ret = viewComponent.showAlertDialog(
                title = "消耗${videoMergeNum}次制作次数确认",
                content = "本次导出将消耗${videoMergeNum}次视频制作次数，请认真检查，确保您的内容符合预期",
                negativeText = "暂不导出",
                positiveText = "导出视频"
            ).awaitResult()

            // Any result other than YES fires no callback, not even onFail.
            if (ret == ClickResult.YES) {
                onUseOnceTime.invoke()
            }
        }
    }

    fun buyOnce(task: RenderTask) {
        viewComponent.launchSubmit {
            val goodsInfo = task.paidGuides?.once?.goodsInfo
            // Missing goods info ends with a toast only; onFail is not called.
            if (goodsInfo == null) {
                viewComponent.showToast("购买失败")
                return@launchSubmit
            }

            // Suspends until the pay sheet reports back and resumes with its success flag.
            val ok = suspendCancellableCoroutine<Boolean> { cot ->
                payApi.showPayMethodsDialog(viewComponent, goodsInfo.toMGoods(), object : OrderResultCallback {
                    override fun onOrderResult(success: Boolean, order: MOrder?) {
                        cot.resume(success)
                    }
                })
            }
            if (ok) {
                // The purchase already implies consent, so the first-use confirmation is skipped.
                this@VideoCompositeErrorHandler.useOnce(task, isNeedCheckFirst = false)
            } else {
                onFail.invoke()
            }
        }
    }


    /**
     * The user id is part of the key, so each account keeps its own first-use flag.
     */
    private fun firstUseOnceKey() = "tag_isFirstUseOnce_" + accountService.user.id

    fun checkVipPower(task: RenderTask) {
        // A task without member rights passes an empty id array.
        val ids = task.paidGuides?.memberRights?.goodsIds?.toTypedArray() ?: arrayOf()
        payApi.forwardVipCenterFilter(viewComponent, ids).then { ok ->
            if (ok == true) {
                this.showConsumeRights(task)
            } else {
                onFail.invoke()
            }
        }
    }


    fun showConsumeRights(task: RenderTask) {
        powerDialog.dismiss()
        consumeRightsDialog.adapter.buildRights(task)
        // The listener is replaced on every call, and any click fires onUseVipPower whichever view
        // was clicked.
        consumeRightsDialog.clickListener = { v ->
            onUseVipPower.invoke()
        }
        consumeRightsDialog.show()
    }


    class PowerDialog(viewComponent: ViewComponent) : BaseDialog(viewComponent) {

        @AutoWired
        @JvmField
        var configApi: ConfigAPI = ConfigService

        /**
         * The lazy binding is registered as the dialog's view provider when this property
         * initializes.
         */
        val binding by DialogViewBindingLazy(DialogViedeoCompositeErrorBinding::class.java).also {
            setViewProvider(it)
        }
        private val compositeAdapter by lazy {
            // The adapter is built on first use in onSetupView and receives the view component.
            PowerAdapter().apply { injectComponent(viewComponent) }
        }


        override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
            super.onSetupView(contentView, savedInstanceState)
            binding.list.apply {
                // Adds 20dp of spacing between list items.
                addItemSpacing(ViewUtils.dpToPx(20))
                adapter = compositeAdapter
            }

            binding.ivClose.setOnClickListener {
                this@PowerDialog.dismiss()
            }

            binding.tvOpen.setOnClickListener {
            }
        }
    }

}
