/*
 * Checks the current user's video clip rights before or after video generation and, when a limit
 * is hit, shows either a toast or an upgrade dialog that leads to a purchase. Goods are preloaded
 * once in a component coroutine at construction, and loadAndShow loads them again before most
 * checks. pickGoods picks the product whose value sits closest above the user's current value. One
 * lazily created alertDialog is reused, and each showDialog call replaces its callback, so callers
 * that need another action must set dialogCallback after showDialog. handleError maps server error
 * codes onto the same handlers.
 */
package com.prilanor.android.module.graphic.other

import android.graphics.Typeface
import app.ui.progress.StateCallback
import com.prilanor.android.app.core.BaseDialog
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.common.widget.CommonAlertDialog
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.logcat.Logcat
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.PayAPI
import com.prilanor.android.module.api.forwardVipCenterDefaults
import com.prilanor.android.module.entity.MGoods
import com.prilanor.android.module.entity.Muser
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.pay.api.PayService
import kotlinx.coroutines.delay

/**
 * 视频权益判断，根据错误码来弹窗
 */
class GraphicRightsChecker(@JvmField val viewComponent: ViewComponent) {
    private val logger = Logcat(javaClass.simpleName, null)

    /**
     * Created on first use and shared by every prompt; its texts and callback are overwritten each
     * time a dialog is shown.
     */
    private val alertDialog: CommonAlertDialog by lazy {
        CommonAlertDialog.createWithMessage(viewComponent, "")
    }
    private val titleColor = viewComponent.getAppColor(R.color.black_1919)
    private val descColor = viewComponent.getAppColor(R.color.app_font_secondary_desc_color)
    @AutoWired
    private val accountApi: AccountAPI = AccountService
    @AutoWired
    @JvmField
    val configApi: ConfigAPI = ConfigService
    @AutoWired
    @JvmField
    val payApi: PayAPI = PayService
    @AutoWired
    private val fallbackPayApi: PayAPI = PayService
    /**
     * Cached for the lifetime of this checker; loadGoods refills it only while it is empty, so a
     * non-empty list is never reloaded here.
     */
    private var goodsList: List<MGoods> = emptyList()

    /**
     * Starts loading at construction so later checks usually find goods ready; loadAndShow calls
     * loadGoods again in case this has not finished or returned nothing.
     */
    init {
        ComponentCoroutines.launchComponent(viewComponent) {
            loadGoods()
        }
    }

    /**
     * A user with no videoClipRights passes; a remaining merge count of zero or below prompts and
     * returns false.
     */
    suspend fun checkVideoNum(): Boolean {
        loadAndShow()
        val muser = accountApi.user
        val clipRights = muser.videoClipRights ?: return true
        val num = clipRights.balanceVideoMergeNum
        if (num <= 0) {
            handleVideoNum(muser)
            return false
        }
        return true
    }

    /**
     * 剩余空间不足时弹窗提示
     */
    suspend fun checkSpace(): Boolean {
        val muser = accountApi.user
        val clipRights = muser.videoClipRights ?: return true
        // Threshold here is 1, against 10 in checkVideo, so a balanceStorage of 5 passes this
        // check but fails checkVideo.
        val hasNoEnoughStorage = clipRights.balanceStorage <= 1
        if (hasNoEnoughStorage) {
            handleSpace(muser)
            return false
        }
        return true
    }

    suspend fun checkVideo(): Boolean {
        loadAndShow()
        val muser = accountApi.user
        val clipRights = muser.videoClipRights ?: return true
        val hasNoEnoughStorage = clipRights.balanceStorage <= 10
        val num = clipRights.balanceVideoMergeNum
        // Count is checked before storage, so a user short on both sees only the count prompt.
        if (num <= 0) {
            //次数已不足
            logger.error("checkVideo   balanceVideoMergeNum <=0")
            handleVideoNum(muser)
            return false
        }
        if (hasNoEnoughStorage) {
            //合成空间不足
            logger.error("checkVideo   hasNoEnoughStorage")
            handleSpace(muser)
            return false
        }

        return true
    }

    /**
     * 素材等级高于当前会员等级时弹窗引导升级
     */
    fun checkMaterial(type: String, title: String = "使用特效失败", msg: String = "包含付费素材，购买会员即可解锁付费素材和更多权益"): Boolean {
        // Maps a type to a level: "professional" is 2, "basic" is 1, anything else is 0, so a
        // needed type of 0 never blocks.
        val level = { vipType: String ->
            if (vipType == "professional") 2 else if (vipType == "basic") 1 else 0
        }
        val muser = accountApi.user
        val needLevel = level(type)
        val userLevel = level(muser.videoClipRights?.type ?: "")
        // Example: needed "professional" (2) with a user type of "basic" (1) shows the dialog
        // aimed at professional; a user with no rights counts as level 0.
        if (userLevel < needLevel) {
            showUpgradeDialog(title, msg, needLevel == 2)
            return false
        }
        return true
    }

    /**
     * 云空间提示
     */
    private suspend fun handleSpace(muser: Muser) {
        loadAndShow()
        val spaceNum = muser.videoClipRights?.totalStorage ?: 0L
        // Looks for goods with more storage than the user's current total, limited to goods whose
        // rank is above the user's videoClipRights rank (missing values count as 0).
        val destGoods = pickGoods(availableGoods, spaceNum, { it.memberInfo?.storage ?: 0L }, {
            (it.memberInfo?.rank ?: 0) > (muser.videoClipRights?.rank ?: 0)
        })
        val destItemId = destGoods?.memberInfo?.type ?: ""
        if (destGoods == null) {
            viewComponent.showToast("空间已不足，请释放空间")
        } else {
            showDialog("可用云空间已不足", "购买会员获取更多空间", itemId = destItemId, goodsName = destGoods.id)
        }
    }

    /**
     * 决定是升级vip，还是提示继续
     */
    private suspend fun handleVideoDuration(muser: Muser) {
        loadAndShow()
        // Every product qualifies because the filter is always true; availableGoods lets the
        // preloaded live goods serve when goodsList is empty.
        val videoTime = muser.videoClipRights?.videoMergeDuration?.toLong()
                ?: 0L
        val destGoods = pickGoods(availableGoods, videoTime, { it.memberInfo?.videoMergeDuration?.toLong()
                ?: 0L }, { true })
        val destItemId = destGoods?.memberInfo?.type ?: ""
        if (destGoods == null) {
            viewComponent.showToast("时长过长，请精简文档内容")
        } else {
            showDialog("视频无法合成", "合成视频的时间过长，购买会员增加视频时长", itemId = destItemId, goodsName = destGoods.id)
        }
    }

    private suspend fun handleVideoNum(muser: Muser) {
        loadAndShow()
        // Compares ranks, so the chosen product is the one whose rank is next above the user's;
        // this uses goodsList, without the live-goods fallback.
        val videoNum = muser.videoClipRights?.rank?.toLong() ?: 0L
        val destGoods = pickGoods(goodsList, videoNum, { it.memberInfo?.rank?.toLong()
                ?: 0L }, { true })
        if (destGoods == null) {
            viewComponent.showToast("生成次数已不足")
        } else {
            showDialog("可用生成视频次数已不足", "购买会员获取更多生成次数")
        }
    }

    /**
     * 升级vip弹窗
     */
    private fun showDialog(titleStr: String, msg: String, btnStr: String = "购买会员", itemId: String = "", goodsName: String? = null) {
        alertDialog.show()
        alertDialog.applyTextStyle(alertDialog.majorMsgView, titleStr, titleColor, 16f)
        alertDialog.applyTextStyle(alertDialog.subMsgView, msg, descColor, 14f)
        alertDialog.applyTextStyle(alertDialog.btnYes, btnStr, titleColor, 15f)
        alertDialog.setMajorMsgStyle(Typeface.BOLD)

        // Replaces any earlier callback; the 1020 branch and showUpgradeDialog overwrite this one
        // afterward.
        alertDialog.dialogCallback = GraphicPayAction(this, itemId, goodsName)
    }

    /**
     * 商品列表为空时使用预加载的live商品
     */
    private val availableGoods: List<MGoods>
        get() = if (goodsList.isNotEmpty()) {
            goodsList
        } else {
            fallbackPayApi.getPreLiveGoods()
        }

    /**
     * 选出权益数值大于condition且差值最小、并满足filter的商品
     * @param condition 当前的权益数值
     * @param calNum 商品的权益数值
     * @param filter 额外的过滤条件
     */
    private fun pickGoods(libs: List<MGoods>, condition: Long, calNum: (MGoods) -> Long = { 0 }, filter: (MGoods) -> Boolean = { true }): MGoods? {

        // Keeps the smallest positive difference; the strict comparisons exclude values equal to
        // condition and keep the first of tied products. Example: condition 3 and values [5, 4, 4]
        // give diff 2, then 1 for the first 4, and the second 4 does not replace it. With the
        // default calNum of 0 and condition of 0 or more, nothing is picked.
        var resultGoods: MGoods? = null
        var preRankDiff: Long = Long.MAX_VALUE
        libs.forEach {
            val num = calNum(it)
            val diff = num - condition
            if (num > condition && diff < preRankDiff && filter(it)) {
                preRankDiff = diff
                resultGoods = it
            }
        }
        return resultGoods

    }

    /**
     * 根据错误码弹窗提示，已处理的错误码返回true
     */
    suspend fun handleError(code: Int, noClip: Boolean): Boolean {
        logger.error("checkVideo   handleError $code")
        // Returns true for every listed code even when nothing is shown, such as 1012 with noClip
        // set; only other codes return false.
        when (code) {
            1011 -> {
                handleVideoNum(accountApi.user)
            }
            1012 -> {
                if (!noClip) {
                    handleVideoDuration(accountApi.user)
                }
            }
            1009 -> {
                handleSpace(accountApi.user)
            }
            1023 -> {
                handleFigureLimit(accountApi.user)
            }
            1024 -> {
                // The top vip level has no higher product to offer, so it gets a toast instead of
                // a purchase dialog.
                if (accountApi.user.isClipMaxVip()) {
                    viewComponent.showToast("数字人生成视频时长已达上限")
                } else {
                    showDialog("使用数字克隆人失败", "可用数字人生成视频时长已不足，购买会员获取更多时长")
                }
            }
            // 1019 targets professional and 1018 targets basic.
            1018, 1019 -> {
                showUpgradeDialog("视频无法合成", "您使用了付费素材，购买会员即可解锁付费素材和更多权益", code == 1019)
            }
            1020 -> {
                showDialog("使用数字克隆人失败", "该数字克隆人使用时间已到期，请联系商务续费", "联系商务")
                // Set after showDialog because showDialog installs a GraphicPayAction callback
                // that this replaces.
                alertDialog.dialogCallback = GraphicRightsCheckAction(this)
            }
            else -> {
                return false
            }
        }
        return true
    }

    /**
     * isProfessional 为true时升级到professional，否则升级到basic
     */
    private fun showUpgradeDialog(title: String, subTitle: String, isProfessional: Boolean) {
        val itemId = if (isProfessional) {
            "professional"
        } else {
            "basic"
        }
        // Searches goodsList only, with no live-goods fallback; checkMaterial does not load goods
        // first, so an empty list leads to the removal toast.
        val targetGoods = goodsList.find {
            it.memberInfo?.type == itemId
        }
        if (targetGoods == null) {
            viewComponent.showToast("包含付费素材，请移除相应素材")
            return
        }
        showDialog(title, subTitle)
        // On onFailure the dialog is dismissed before forwarding to the VIP center with the chosen
        // type.
        alertDialog.dialogCallback = object : StateCallback() {
            override fun onFailure(dialog: BaseDialog) {
                dialog.dismiss()
                payApi.forwardVipCenterDefaults(viewComponent, itemId)
            }
        }
    }


    /**
     * 引导购买可使用定制数字人的会员，没有合适商品时toast提示
     */
    private suspend fun handleFigureLimit(muser: Muser) {
        loadAndShow()
        val preRank = muser.videoClipRights?.rank?.toLong()
                ?: 0L
        // Only goods with madeFigure true count; among them, the rank closest above the user's
        // wins.
        val destGoods = pickGoods(goodsList, preRank, { it.memberInfo?.rank?.toLong()
                ?: 0L }, { it.memberInfo?.madeFigure == true })
        val destItemId = destGoods?.memberInfo?.type ?: ""
        if (destGoods != null) {
            showDialog("使用数字克隆人失败", "当前会员无法使用定制数字人，购买会员即可使用定制数字人", itemId = destItemId, goodsName = destGoods.id)
        } else {
            viewComponent.showToast("包含定制数字人，请移除")
        }
    }

    private suspend fun loadAndShow() {
        //延时任务用来控制加载框是否显示
        logger.debug("loadGoods checking start")
        // The loading indicator appears only if loading takes longer than 500 ms; cancelling the
        // job after loadGoods stops it from appearing later.
        val job = ComponentCoroutines.launchComponent(viewComponent) {
            delay(500)
            viewComponent.showLoading("")
        }
        loadGoods()
        viewComponent.hideLoading()
        job.cancel()
        logger.debug("loadGoods checking end")
    }

    private suspend fun loadGoods() {
        // Tries preloaded video goods first, then a request with an empty argument; a null result
        // becomes an empty list.
        if (goodsList.isEmpty()) {
            goodsList = fallbackPayApi.getPreVideoGoods()
            logger.debug("loadGoods for pre")
        }
        if (goodsList.isEmpty()) {
            logger.debug("loadGoods by  self")
            goodsList = fallbackPayApi.getVideoGoods("") ?: emptyList()
        }
    }
}
