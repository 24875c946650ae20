/*
 * Acts as the pay module's PayAPI entry point. It opens the VIP center, the increase-package
 * screen and the store page. It fetches goods and member names through a lazily built order API
 * and shows the purchase dialogs. When the object initializes, it subscribes to account updates so
 * that a change of user id restarts GoodsPreLoader, whose cached lists back the two getPre
 * methods. showVipGoodsDialog keeps reusing one VipGoodsDialog instance for as long as the same
 * component asks for it.
 */
package com.prilanor.android.module.pay.api

import android.content.Intent
import android.os.Looper
import app.api.ApiFactory
import app.util.ActivityLauncher
import app.pay.api.PayApi
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.core.ComponentFuture
import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Service
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.PayAPI
import com.prilanor.android.module.api.OrderResultCallback
import com.prilanor.android.module.entity.MGoods
import com.prilanor.android.module.pay.GoodsPreLoader
import com.prilanor.android.module.pay.dialog.PayMethodsDialog
import com.prilanor.android.module.pay.dialog.VipGoodsDialog
import com.prilanor.android.module.pay.dialog.VipGoodsDialogReleaser
import com.prilanor.android.module.pay.increases.IncreasesPackageActivity
import com.prilanor.android.module.pay.ui.VipCenterActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@Service
object PayService : PayAPI {

    @AutoWired
    private var accountAPI: AccountAPI = AccountService

    /**
     * Created on first use by the suspend fetchers, not when the object initializes.
     */
    private val orderApi by lazy { ApiFactory.createApi(PayApi::class.java, null) }

    /**
     * Starts empty, so the first update with a non-empty id always starts a preload.
     */
    private var lastUser: String = ""

    private var scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    init {
        // The account observer has to be registered on the main thread
        val action = {
            accountAPI.updateEvent.observeForever {
                // Example: with lastUser "" an update with id "a1" loads, and a repeated "a1" is
                // skipped. A null id never equals the stored string, so each null-id update loads
                // again.
                if (lastUser != it.id) {
                    lastUser = it.id ?: ""
                    GoodsPreLoader.startLoad()
                }
            }
        }
        // Object init runs on whichever thread first touches PayService. Off the main thread, the
        // action goes to ComponentCoroutines.launchScope with the Main-dispatcher scope.
        if (Looper.getMainLooper().thread != Thread.currentThread()) {
            ComponentCoroutines.launchScope(
                scope,
                block = { action() }
            )
        } else {
            action()
        }
    }

    override fun forwardInCreasePackage(component: ViewComponent): ComponentFuture<Boolean> {
        // The unchecked cast lets callers treat the activity result as a Boolean future; the
        // result type is not verified here.
        @Suppress("UNCHECKED_CAST")
        return component.dispatchActivity(
            Intent(component.theActivity, IncreasesPackageActivity::class.java),
            null
        ) as ComponentFuture<Boolean>
    }

    /**
     * The review row opens the app's store page, as the Personal tab's RateAppClickListener does.
     */
    override fun forwardVipCommentPage(component: ViewComponent) {
        ActivityLauncher.openAppStore(component.theActivity, component.appContext.packageName, "")
    }

    override fun forwardLiveVipCenter(
        component: ViewComponent,
        selectId: String?,
        isShowUpgradeGood: Boolean,
        filterIds: Array<String>?
    ) {
        val intent = Intent(component.theActivity, VipCenterActivity::class.java)
        // Here "type" false selects the live flavor, and filters go under "live_filter_ids". No
        // "level" extra is set, and the returned future is discarded.
        intent.putExtra("type", false)
        intent.putExtra("id", selectId)
        intent.putExtra("isUpgrade", isShowUpgradeGood)
        intent.putExtra("live_filter_ids", filterIds)
        component.dispatchActivity(intent, null)
    }

    override fun forwardVipCenter(
        component: ViewComponent,
        goodsType: String,
        selectId: String?,
        isShowUpgradeGood: Boolean
    ) {
        val intent = Intent(component.theActivity, VipCenterActivity::class.java)
        intent.putExtra("id", selectId)
        // Here "type" true selects the clip flavor, and the caller's goodsType becomes the "level"
        // extra.
        intent.putExtra("type", true)
        intent.putExtra("level", goodsType)
        intent.putExtra("isUpgrade", isShowUpgradeGood)
        component.dispatchActivity(intent, null)
    }

    override fun forwardVipCenterFilter(
        component: ViewComponent,
        filterIds: Array<String>
    ): ComponentFuture<Boolean> {
        val intent = Intent(
            component.theActivity,
            VipCenterActivity::class.java
        )
        intent.putExtra("type", true)
        intent.putExtra("clip_filter_ids", filterIds)
        // Level and upgrade flag are fixed here, whatever the caller wants, and the filters go
        // under "clip_filter_ids".
        intent.putExtra("level", "basic")
        intent.putExtra("isUpgrade", true)

        @Suppress("UNCHECKED_CAST")
        return component.dispatchActivity(intent, null) as ComponentFuture<Boolean>
    }

    override suspend fun getLiveGoods(): List<MGoods>? {
        return orderApi.getLiveGoods()?.data
    }

    override suspend fun getLiveVipName(): String? {
        val memberEntry = orderApi.getMember("live")
        // Picks the member whose id matches the user's live rights memberId. If those rights are
        // null, the match is against a null id. Example: type "basic" with name "Pro" gives
        // "ProVIP", "professional" gives "ProSVIP", and any other type gives null.
        return memberEntry?.data?.firstOrNull {
            it.id == accountAPI.user.liveClipRights?.memberId
        }?.let {
            when (it.type) {
                "basic" -> it.name + "VIP"
                "professional" -> it.name + "SVIP"
                else -> null
            }
        }
    }

    override fun getPreLiveGoods(): List<MGoods> {
       // Returns whatever the preloader holds now, which may be before a load started by the
       // account observer has finished.
       return GoodsPreLoader.goodsList
    }

    override fun getPreVideoGoods(): List<MGoods> {
        return GoodsPreLoader.vipGoodsList
    }

    override suspend fun getServiceGoods(type: String): List<MGoods>? {
        return orderApi.getServiceGoods(type)?.data
    }

    override suspend fun getVideoGoods(type: String?): List<MGoods>? {
        return orderApi.getGoodsList(type)?.data
    }

    override suspend fun getVideoVipName(): String? {
        val memberEntry = orderApi.getMember("video")
        // Same lookup as getLiveVipName, but against the "video" member list and the video rights
        // memberId.
        return memberEntry?.data?.firstOrNull {
            it.id == accountAPI.user.videoClipRights?.memberId
        }?.let {
            when (it.type) {
                "basic" -> it.name + "VIP"
                "professional" -> it.name + "SVIP"
                else -> null
            }
        }
    }

    override fun showPayMethodsDialog(
        component: ViewComponent,
        goods: MGoods,
        callback: OrderResultCallback?
    ) {
        val dialog = PayMethodsDialog(component)
        dialog.callback = callback
        // The goods reach the dialog through the argument map under "entity".
        component.showDialog(
            dialog,
            mapOf(
                "entity" to goods,
                "key_wx_pay_limit" to 0.0
            )
        )
    }

    override fun showVipGoodsDialog(component: ViewComponent, callback: OrderResultCallback?) {
        val current = VipGoodsDialog.instance
        // A new dialog is built only when none exists or another component asks. That component
        // then gets a VipGoodsDialogReleaser callback.
        if (current == null || component != current.component) {
            VipGoodsDialog.instance = VipGoodsDialog(component)
            component.addCallback(VipGoodsDialogReleaser())
        }
        val dialog = VipGoodsDialog.instance!!
        // Overwritten on every call, so a reused dialog reports only to the latest caller's
        // callback.
        dialog.pendingDialog = callback
        dialog.show()
    }
}
