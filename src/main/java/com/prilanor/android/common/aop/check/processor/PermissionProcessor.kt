/*
 * Before an annotated method runs, this checks which permissions named on its ClickGuard
 * annotation are still missing for the top activity. If any are missing, it shows a confirm dialog
 * that lists them, and the call does not proceed. The return value tells the caller whether the
 * call was intercepted, and false means nothing is missing. The dialog's listener holds cloned
 * copies of both join points and passes them back to CheckAspect.intercept from the callback given
 * to PermissionRequester, so the check runs again.
 */
package com.prilanor.android.common.aop.check.processor

import app.aspect.CheckAspect
import app.aspect.MethodDescriber
import annotation.ClickGuard
import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.common.common.R
import com.prilanor.android.common.widget.AlignmentGravityTask
import com.prilanor.android.common.widget.CommonAlertDialog
import com.prilanor.android.logcat.Logcat
import com.prilanor.android.text.Alignment
import com.ysj.lib.bytecodeutil.api.aspect.CallingPoint
import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint

internal object PermissionProcessor {
    private val logger = Logcat(javaClass.simpleName, null)
    fun requestPermissions(point: JoinPoint, point1: CallingPoint): Boolean {
        val context = AppNavigator.getTopActivity()
        val permissions = point1.annotation(ClickGuard::class.java).permissions.map { LocalPermissionManager.getPermissionByName(it) }
            .filter { !LocalPermissionManager.hasPermissions(context.applicationContext, it) }.toTypedArray()
        if (permissions.isEmpty()) {
            return false
        }
        val signature = point1.method
        logger.d(MethodDescriber.describe("", signature))
        // Clones are kept because both points are used later, from the dialog callback, after this
        // method has returned.
        val copyCalling = point1.clone()
        val originPoint = point.clone()
        var subString = ""
        permissions.forEachIndexed { index, permission ->
            subString += when (permission) {
                LocalPermissionManager.Permission.StorageWrite, LocalPermissionManager.Permission.StorageRead -> context.getAppString(R.string.permission_desc_storage)
                LocalPermissionManager.Permission.Camera -> context.getAppString(R.string.permission_desc_camera)
                LocalPermissionManager.Permission.RecordAudio -> context.getAppString(R.string.permission_desc_mic)
                else -> ""
            }
            // A newline goes only between entries. Missing Camera and RecordAudio give the camera
            // line, a newline, then the mic line, with nothing after it. Storage read and write
            // share one text, and any other permission adds an empty entry.
            if (index < permissions.size - 1) {
                subString += '\n'
            }
        }
        val dialog = CommonAlertDialog.createWithForceButton(
            context,
            context.getAppString(R.string.permission_open_hint),
            subString,
            "",
            context.getAppString(R.string.confirm)
        )
        dialog.postUI(AlignmentGravityTask(dialog, Alignment.ALIGN_START, 1))
        dialog.withListener(PermissionRequester(context, permissions) {
            CheckAspect.intercept(originPoint, copyCalling)
        })
        dialog.show()
        return true
    }
}
