package share

import com.prilanor.android.system.Platform
import com.prilanor.android.third.common.Config

/**
 * The platform configs and the sign-in provider class of the platforms that authorize through
 * their own SDK (Douyin, Kuaishou); each provider finds its config by its class name.
 */
object ShareConfigHolder {

    @JvmField
    var tags: MutableMap<Platform, String>? = mutableMapOf(
        Platform.TIKTOK to "com.prilanor.android.social.douyin.DouYinAuth",
        Platform.KuaiShou to "com.prilanor.android.social.kuaishou.KuaiShouAuth",
    )

    @JvmField
    var configs: Array<Config> = arrayOf()
}
