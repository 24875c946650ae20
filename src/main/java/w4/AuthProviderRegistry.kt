package w4

import com.prilanor.android.system.Platform
import com.prilanor.android.third.common.Config
import share.ShareConfigHolder

/**
 * The authorization provider of each platform, loaded on first use from the class name that
 * ShareConfigHolder.tags gives it and set up with the config that lists that name.
 */
object AuthProviderRegistry {

    private val providers = mutableMapOf<Platform, AuthProvider>()

    /** Null when the platform has no provider in the build. */
    fun getProvider(platform: Platform): AuthProvider? {
        providers[platform]?.let { return it }
        val className = ShareConfigHolder.tags?.get(platform) ?: return null
        return try {
            val provider = Class.forName(className).asSubclass(AuthProvider::class.java).newInstance()
            provider.init(Config.getConfig(className, *ShareConfigHolder.configs))
            providers[platform] = provider
            provider
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
