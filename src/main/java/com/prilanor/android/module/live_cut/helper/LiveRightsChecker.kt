/*
 * Turns recording-rights error codes into a toast or a membership dialog. Goods are loaded into a
 * cached list at construction, and again when a slot shortage is handled, so the slot branch can
 * offer the nearest upgrade. handleError dispatches by code. The slot branch goes through
 * handleLiveNum, which waits for goods, picks one and opens the shared dialog through
 * showRightsDialog with that goods id.
 */
package com.prilanor.android.module.live_cut.helper

import android.graphics.Typeface
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.common.widget.CommonAlertDialog
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.logcat.Logcat
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.PayAPI
import com.prilanor.android.module.entity.MGoods
import com.prilanor.android.module.entity.Muser
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.pay.api.PayService
import kotlinx.coroutines.delay

/**
 * @class LiveRightsChecker
 * @description 实时录制权益检查：录制位、录制时长不足时提示或引导开通会员
 *
 */
class LiveRightsChecker(val viewComponent: ViewComponent) {

    @AutoWired
    var accountApi: AccountAPI = AccountService

    @AutoWired
    var payApi: PayAPI = PayService

    /**
     * Built on first use and then reused, so each dialog call restyles the same instance.
     */
    private val alertDialog: Lazy<CommonAlertDialog> = lazy {
        CommonAlertDialog.createWithMessage(viewComponent, "")
    }

    private val blackColor = viewComponent.getAppColor(R.color.black_1919)
    private val secondaryColor = viewComponent.getAppColor(R.color.app_font_secondary_desc_color)

    private var goods: List<MGoods> = listOf()

    private val logger = Logcat(LiveRightsChecker::class.java.simpleName, null)

    /**
     * Preloads goods in the component's coroutine scope so a later shortage usually finds the list
     * filled.
     */
    init {
        viewComponent.launchComponent {
            loadGoods()
        }
    }

    suspend fun checkLive(): Boolean {
        return true
    }

    /**
     * Returns true only for 2005 and 2007, which it handles itself; other codes are left to the
     * caller.
     */
    suspend fun handleError(errorCode: Int): Boolean {
        when (errorCode) {
            2005 -> {//实时录制位不足
                val muser = accountApi.user
                handleLiveNum(muser)
                return true
            }
            2007 -> {//实时录制时长不足
                val user = accountApi.user
                // A top-tier member has no higher tier to buy, so only a toast is shown.
                if (user.isLiveMaxVip()) {
                    viewComponent.showToast("实时录制时长已不足")
                } else {
                    showRightsDialog(this, "实时录制时长不足", "可用录制时长已不足，购买会员获取更多录制时长")
                }
                return true
            }
        }
        return false
    }

    private suspend fun handleLiveNum(muser: Muser) {
        // Suspends until goods are loaded, so the selection below sees the list.
        loadGoodsAndShow()
        var minNum = Long.MAX_VALUE
        var sale: MGoods? = null

        val liveClipRights = muser.liveClipRights
        val rank = muser.liveClipRights?.rank ?: 0
        val userMaxLiveNum = liveClipRights?.liveNum?.toLong() ?: 0
        // 选出录制位多于当前且差值最小、等级高于当前的会员商品
        for (it in goods) {
            if (it.memberInfo == null) continue
            it.memberInfo?.run {
                val goodLiveNum = liveNum.toLong()
                if (goodLiveNum > userMaxLiveNum) {
                    val interval = goodLiveNum - userMaxLiveNum
                    // Example: the user has 3 slots at rank 1, and goods offer 5 slots at rank 2
                    // and 10 at rank 3; the intervals are 2 and 7, so the rank-2 goods is chosen.
                    if (interval < minNum && this.rank > rank) {
                        minNum = interval
                        sale = it
                    }
                }
            }
        }

        if (sale != null) {
            showRightsDialog(this, "实时录制位已不足", "买会员获取更多录制位", goodsId = sale?.id)
        } else {
            viewComponent.showToast("录制位不足，你可以终止部分直播间后创建")
        }
    }

    /**
     * The cached list is refetched only while empty; the live-goods source is tried when the
     * pre-loaded source returns nothing.
     */
    suspend fun loadGoods() {
        if (goods.isEmpty()) {
            goods = payApi.getPreLiveGoods()
            logger.d("loadGoods for pre")
        }
        if (goods.isEmpty()) {
            logger.d("loadGoods by  self")
            goods = payApi.getLiveGoods().orEmpty()
        }
    }

    private suspend fun loadGoodsAndShow(){
        logger.d("loadGoods checking start")
        // The loading view appears only if loading takes over 500 ms; cancelling the job
        // afterwards stops it from showing late.
        val launchOnCreated = viewComponent.launchComponent {
            delay(500)
            //延迟显示loading
            viewComponent.showLoading("")
        }
        loadGoods()
        viewComponent.hideLoading()
        launchOnCreated.cancel()
        logger.d("loadGoods checking end")
    }

    companion object {
        private fun showRightsDialog(liveRightsChecker: LiveRightsChecker, title: String, subtitle: String, btnText: String = "开通会员", goodsId: String? = null) {
            // The dialog is shown before its views are styled and its callback is set.
            liveRightsChecker.alertDialog.value.show()
            liveRightsChecker.alertDialog.value.run {
                applyTextStyle(majorMsgView, title, liveRightsChecker.blackColor, 16f)
                applyTextStyle(subMsgView, subtitle, liveRightsChecker.secondaryColor, 14f)
                applyTextStyle(btnYes, btnText, liveRightsChecker.blackColor, 15f)
                setMajorMsgStyle(Typeface.BOLD)
                dialogCallback = LiveRightsCheckCallback(liveRightsChecker, goodsId)
            }
        }
    }
}
