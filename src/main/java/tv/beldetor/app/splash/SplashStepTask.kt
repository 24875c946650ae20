package tv.beldetor.app.splash

import com.prilanor.android.app.LocalPermissionManager

/**
 * The splash page's start steps. Kind 0 runs on the UI thread once consent is given: it updates the
 * UI, asks for the permissions of the permission stage and starts the launch workflow when they are
 * held already (otherwise onGranted or onDenied starts it). Kind 1 runs on a worker thread and does
 * the initializer's worker steps.
 */
internal class SplashStepTask(private val activity: SplashActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                activity.initUi()
                // The handler stays paused while the permission request is open; onDenied resumes it.
                activity.handler.pause()
                if (LocalPermissionManager.requestPermissions(
                        activity, activity,
                        LocalPermissionManager.Permission.StorageRead,
                        LocalPermissionManager.Permission.StorageWrite
                    )
                ) {
                    activity.handler.resume()
                    activity.launchWorkflow()
                }
            }
            else -> {
                activity.initializerApi.initNecessary()
                activity.initializerApi.initThird()
                activity.initializerApi.initMedia()
            }
        }
    }
}
