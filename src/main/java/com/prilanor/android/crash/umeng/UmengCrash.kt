/*
 * Forwards crash-reporting setup and reported exceptions to the crash SDK, taking the app key from
 * a PlatformConfig. preInit and init pass the same key and channel; reportException logs the
 * throwable tagged fatal or caught.
 */
package com.prilanor.android.crash.umeng

import android.app.Application
import android.content.Context
import app.imagetool.DebugFlags
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.third.common.Config
import com.prilanor.android.third.common.PlatformConfig
import com.umeng.umcrash.UMCrash
import crash.ExceptionInitializer

/** Crash reporting through Umeng's crash SDK; AppInitializer loads it by class name. */
@DoNotStrip
class UmengCrash : ExceptionInitializer {

    override fun preInit(context: Context, config: Config?) {
        // A null config, or one that is not a PlatformConfig, passes an empty key.
        UMCrash.preInit(context, (config as? PlatformConfig)?.appKey ?: "", DebugFlags.getChannel())
    }

    override fun init(application: Application, config: Config?) {
        UMCrash.init(application, (config as? PlatformConfig)?.appKey ?: "", DebugFlags.getChannel())
    }

    override fun reportException(e: Throwable, thread: Thread?, fatal: Boolean) {
        UMCrash.generateCustomLog(e, if (fatal) "fatal" else "caught")
    }
}
