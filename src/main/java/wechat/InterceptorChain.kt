package wechat

import android.app.Activity
import com.prilanor.android.third.common.Config
import com.prilanor.android.third.common.PlatformConfig
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** The WeChat open API the WeChat shares send through, made with the WeChat config's app id (register, on the share's init). */
class InterceptorChain {

    companion object {
        private var appId = ""

        @JvmStatic
        fun register(config: Config?) {
            appId = (config as? PlatformConfig)?.appId ?: ""
        }
    }

    fun createApi(activity: Activity): IWXAPI =
        WXAPIFactory.createWXAPI(activity, appId, true).also { it.registerApp(appId) }
}
