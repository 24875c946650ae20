/*
 * Runs the checks named by a ClickGuard annotation before letting the intercepted call through:
 * permissions first, then the repeat-click filter, then each require in listed order. Any check
 * that returns true stops the call.
 */
package app.aspect

import annotation.ClickGuard
import com.prilanor.android.common.aop.check.processor.LoginCheckProcessor
import com.prilanor.android.common.aop.check.processor.MethodCallCache
import com.prilanor.android.common.aop.check.processor.NetProgressor
import com.prilanor.android.common.aop.check.processor.PermissionProcessor
import com.ysj.lib.bytecodeutil.api.aspect.CallingPoint
import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint

object CheckAspect {

    fun intercept(joinPoint: JoinPoint, point: CallingPoint) {
        //处理权限申请
        val clickGuard = point.annotation(ClickGuard::class.java)
        // Permissions are requested only when the annotation lists some; a true result ends here
        // without calling through.
        if (clickGuard.permissions.isNotEmpty() && PermissionProcessor.requestPermissions(joinPoint, point)) {
            return
        }

        //处理重复点击
        if (MethodCallCache.isFastPass(joinPoint, point)) {
            return
        }

        //挨个处理剩余注解
        for (require in clickGuard.requires) {
            // Unknown require names give false and are skipped.
            val intercepted = when (require) {
                "checkLoggedIn" -> LoginCheckProcessor.INSTANCE.checkLogin(joinPoint, point)
                "checkNetwork" -> NetProgressor.checkNetwork(joinPoint, point)
                else -> false
            }
            if (intercepted) {
                return
            }
        }

        point.call()
    }
}
