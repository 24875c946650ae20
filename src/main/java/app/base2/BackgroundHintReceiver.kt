/*
 * Shows a short centered toast with the app's background hint when the app loses focus while at
 * least one activity is still open. A focus change that comes from the system closing dialogs for
 * the home key or the recent-apps screen is left alone. The toast lasts 2000 and uses the owner's
 * component for context and text.
 */
package app.base2

import android.content.Context
import android.content.Intent
import android.view.Gravity
import app.toast.ToastHelper
import com.prilanor.android.app.BroadcastManager
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.common.common.R

class BackgroundHintReceiver(private val owner: ReceiverUnregistrar) : BroadcastManager.EventListener {

    override fun onEvent(context: Context, intent: Intent, event: BroadcastManager.Event): Boolean {

        if (event == BroadcastManager.Event.AppFocusChange
            && !event.isAvailable() && AppNavigator.getActivityCount() != 0) {

            // Only ACTION_CLOSE_SYSTEM_DIALOGS intents carry a reason; any other intent leaves it
            // null, which passes the filter below and shows the toast.
            val reason: String? = if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS == intent.action) {
                intent.getStringExtra("reason")
            } else null

            // 排除与系统交互时，弹出的后台提示
            if (reason != "homekey"
                && reason != "recentapps") {
                // owner.component is dereferenced with !!, so this throws if the owner has no
                // component at the moment the event arrives.
                ToastHelper.show(
                    owner.component!!.appContext, R.layout.view_toast_layout_small,
                    Gravity.CENTER, owner.component!!.getAppString(R.string.app_background_hint), 2000, 0
                )
            }
        }
        // Always returns false, whether or not a toast was shown.
        return false
    }
}
