/*
 * Exposes the personal module through PersonalAPI, adapting callback- and dialog-driven flows to
 * ComponentFuture. Most methods create a DefaultComponentFuture, hand it to a controller or dialog
 * callback that completes or cancels it, and return its future() at once, so callers get results
 * asynchronously. The page method instead launches VideoAccountActivity and passes on the future
 * from dispatchActivity.
 */
package com.prilanor.android.module.personal

import android.content.Intent
import com.prilanor.android.app.core.ComponentFragment
import com.prilanor.android.app.core.ComponentFuture
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Service
import com.prilanor.android.module.api.PersonalAPI
import com.prilanor.android.module.entity.VideoAuthAccount
import com.prilanor.android.module.personal.controller.SocialAuthHandler
import com.prilanor.android.module.personal.controller.VideoAccountController
import com.prilanor.android.module.personal.controller.requestAuth
import com.prilanor.android.module.personal.dialog.AuthAccountDialog
import com.prilanor.android.module.personal.dialog.DouYinAuthDialog
import com.prilanor.android.module.personal.ui.PersonalFragment
import com.prilanor.android.module.personal.ui.VideoAccountActivity
import com.prilanor.android.social.AuthInfo
import com.prilanor.android.system.Platform

@Service
object PersonalService : PersonalAPI {
    /**
     * 获取用户中心 Fragment
     *
     */
    override fun getPersonalFragment(): ComponentFragment {
        return PersonalFragment()
    }

    /**
     * 获取 视频号 列表 数据
     *
     */
    override fun loadAccountsData(component: ViewComponent): ComponentFuture<ArrayList<VideoAuthAccount>> {
        val future = ComponentFuture.DefaultComponentFuture<ArrayList<VideoAuthAccount>>()
        // Failure completes with an empty list rather than an error, so callers cannot tell a
        // failed load from having no accounts. Each success copies the data into a fresh
        // ArrayList.
        VideoAccountController(component).loadData(refresh = true, {
            future.onComplete(ArrayList(it))
        }, {
            future.onComplete(ArrayList())
        })
        return future.future()
    }

    /**
     * 获取 抖音 授权信息
     *
     */
    override fun openDouYinUserInfoAuthDialog(
        component: ViewComponent,
        authIntro: String,
        getFansList: Boolean,
    ): ComponentFuture<AuthInfo> {
        val future = ComponentFuture.DefaultComponentFuture<AuthInfo>()
        val handler = SocialAuthHandler(component)
        // The intro text reaches the dialog under the "entity" key. Only a result of exactly true
        // starts authorization; other results leave the future neither completed nor cancelled
        // here.
        component.showDialog(DouYinAuthDialog::class.java, mapOf("entity" to authIntro))
            .then { success ->
                if (success == true) {
                    handler.requestAuth(Platform.TIKTOK, getFansList = getFansList, cancel = {
                        future.cancel()
                    }, action = { platform, result ->
                        if (platform == Platform.TIKTOK) {
                            future.onComplete(result)
                        }
                    })
                }
            }
        return future.future()
    }

    /**
     * 获取 视频号 授权信息
     *
     */
    override fun openVideoAccountAuthDialog(component: ViewComponent): ComponentFuture<VideoAuthAccount> {
        val future = ComponentFuture.DefaultComponentFuture<VideoAuthAccount>()
        val controller = VideoAccountController(component)
        // Authorization starts only when the dialog returns a Platform; a non-Platform result
        // leaves the future untouched here.
        component.showDialog(AuthAccountDialog::class.java, emptyMap<String, Any>()).then { platform ->
            if (platform is Platform) {
                controller.login(platform) { account ->
                    if (account != null) {
                        component.showToast("授权成功")
                        future.onComplete(account)
                    }
                    future.cancel()
                }
            }
        }
        return future.future()
    }

    /**
     * 跳转 视频号 页面
     *
     */
    override fun openVideoAccountPage(component: ViewComponent): ComponentFuture<ArrayList<VideoAuthAccount>> {
        val target = VideoAccountActivity::class.java
        val intent = Intent(component.appContext, target)
        // The cast is unchecked, so a result of another type fails only where the caller uses the
        // elements.
        @Suppress("UNCHECKED_CAST")
        return component.dispatchActivity(intent, null) as ComponentFuture<ArrayList<VideoAuthAccount>>
    }
}
