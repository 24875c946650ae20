/*
 * Shows a countdown risk-tip dialog at most once per logged-in user for each risk type, and
 * remembers who has seen it in three persisted sets of user ids. showFigureRiskTipIfNeeded checks
 * the user's figure flag and the figure set before calling showRiskTip. Both show methods build
 * the same dialog. Once it appears, they record the user locally and then call modifyRiskTip with
 * false, in a coroutine launched on the component. showRiskTipAwaitConfirm differs in that it
 * suspends the caller until the user confirms.
 */
package com.prilanor.android.shanjian.helper

import android.view.Gravity
import androidx.annotation.StringRes
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.common.R
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.common.dialog.CountDownTipsDialog
import com.prilanor.android.common.extension.getString
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.entity.RiskType
import preference.Preferences
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

object RiskTipHelper {

    /**
     * Every user lookup and every modifyRiskTip call go through this field, so reassigning it
     * changes which account is read and updated.
     */
    @AutoWired
    var accountApi: AccountAPI = AccountService

    /**
     * There is one persisted set per risk type, each under its own key, so a user recorded for one
     * type is still tipped for the others.
     */
    private val figureTipUserSetDelegate = Preferences.stringSet("figure_rick_tip_user_ids")
    private var figureTipUserSet by figureTipUserSetDelegate

    private val dubbingTipUserSetDelegate = Preferences.stringSet("dubbing_risk_tip_user_ids")
    private var dubbingTipUserSet by dubbingTipUserSetDelegate

    private val liveTipUserSetDelegate = Preferences.stringSet("live_risk_tip_user_ids")
    private var liveTipUserSet by liveTipUserSetDelegate

    /**
     * Set plus element builds a new set, and assigning it back through the delegate stores it;
     * re-adding an id leaves the contents unchanged. A null id records nothing, while an empty id
     * is still added.
     */
    private fun recordTipUser(type: RiskType) {
        val userId = accountApi.user.id
        if (userId != null) {
            when (type) {
                RiskType.FIGURE -> figureTipUserSet = figureTipUserSet + userId
                RiskType.DUBBING -> dubbingTipUserSet = dubbingTipUserSet + userId
                RiskType.LIVE -> liveTipUserSet = liveTipUserSet + userId
            }
        }
    }

    fun showFigureRiskTipIfNeeded(component: ViewComponent): Boolean {
        // Returns whether the dialog was opened, not whether the user confirmed it.
        val showFigureRiskTip = with(accountApi.user) { isFigureRiskTipEnable() && !isTipUserRecorded(RiskType.FIGURE) }
        if (showFigureRiskTip) {
            showRiskTip(component, RiskType.FIGURE, R.string.risk_tip_title, R.string.figure_risk_tip_content)
        }
        return showFigureRiskTip
    }

    /** Without a logged-in user id the tip counts as already shown. */
    fun isTipUserRecorded(type: RiskType): Boolean {
        val userId = accountApi.user.id
        if (userId.isNullOrEmpty()) {
            return true
        }
        return when (type) {
            RiskType.FIGURE -> figureTipUserSet.contains(userId)
            RiskType.DUBBING -> dubbingTipUserSet.contains(userId)
            RiskType.LIVE -> liveTipUserSet.contains(userId)
        }
    }

    fun showRiskTip(
        component: ViewComponent,
        type: RiskType,
        @StringRes titleRes: Int,
        @StringRes messageRes: Int,
        callback: (() -> Unit)? = null
    ) {
        val buttonResId = R.string.risk_tip_confirm
        val tipResId = R.string.risk_tip_confirm_num

        CountDownTipsDialog(component).apply {
            title = getString(titleRes)
            message = getString(messageRes)
            hint = getString(buttonResId)
            confirmTextRes = tipResId
            // The user is recorded in onShown, as soon as the dialog appears, so the record does
            // not depend on confirming; callback runs only from onConfirm.
            countDownListener = object : CountDownTipsDialog.OnCountDownListener {
                override fun onShown() {
                    component.launchComponent {
                        recordTipUser(type)
                        accountApi.modifyRiskTip(type, false)
                    }
                }

                override fun onConfirm() {
                    callback?.invoke()
                }
            }
        }.show()
    }

    /** Shows the risk tip and suspends until the user confirms it. */
    suspend fun showRiskTipAwaitConfirm(component: ViewComponent, type: RiskType, messageRes: Int, titleRes: Int = R.string.risk_tip_title) {
        // The continuation resumes only from onConfirm, so the caller stays suspended until the
        // user confirms or its coroutine is cancelled.
        suspendCancellableCoroutine<Unit> { cancellableContinuation ->
            val buttonResId = R.string.risk_tip_confirm
            val tipResId = R.string.risk_tip_confirm_num

            CountDownTipsDialog(component).apply {
                title = getString(titleRes)
                message = getString(messageRes)
                hint = getString(buttonResId)
                confirmTextRes = tipResId
                countDownListener = object : CountDownTipsDialog.OnCountDownListener {
                    override fun onShown() {
                        component.launchComponent {
                            recordTipUser(type)
                            accountApi.modifyRiskTip(type, false)
                        }
                    }

                    override fun onConfirm() {
                        cancellableContinuation.resume(Unit)
                    }
                }
                // Unlike in showRiskTip, the message here is aligned to the start.
                messageGravity = Gravity.START
            }.show()
        }
    }
}
