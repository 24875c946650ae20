package app.social.login

import com.prilanor.android.system.Platform
import com.prilanor.android.third.common.Config

/**
 * The sign-in provider of each platform, loaded by class name on first use and set up with the
 * config that lists that class name.
 */
object LoginProviderRegistry {

    @JvmField
    val loginClassNames = mutableMapOf(
        Platform.Wechat to "com.prilanor.android.social.wechat.login.WeChatLogin",
    )

    @JvmField
    var defaultConfigs = arrayOf<Config>()

    private val providers = mutableMapOf<Platform, LoginProvider>()

    /** Null when the platform has no provider in the build. */
    @JvmStatic
    fun getProvider(platform: Platform): LoginProvider? {
        providers[platform]?.let { return it }
        val className = loginClassNames[platform] ?: return null
        return try {
            val provider = Class.forName(className).asSubclass(LoginProvider::class.java).newInstance()
            provider.init(Config.getConfig(className, *defaultConfigs))
            providers[platform] = provider
            provider
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
