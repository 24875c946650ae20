package com.prilanor.android.common.aop.check.processor

import app.util.NetworkUtils
import com.prilanor.android.app.core.AppNavigator
import com.ysj.lib.bytecodeutil.api.aspect.CallingPoint
import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint

/**
 * The "checkNetwork" requirement of a ClickGuard: the guarded call is stopped (true) while no
 * network is available.
 */
internal object NetProgressor {
    fun checkNetwork(point: JoinPoint, callingPoint: CallingPoint): Boolean {
        val context = AppNavigator.getTopActivity().applicationContext
        return !NetworkUtils.isNetAvailable(context)
    }
}
