/*
 * Decides whether to show the upgrade dialog and calls function directly whenever the dialog is
 * skipped. The installed version name is compared with the required version. Optional updates are
 * limited by a preference that holds a day and a show count. A shown dialog reaches function
 * through CallbackInvoker kind 0.
 */
package com.prilanor.android.shanjian.ui.update

import app.callback.AppConfig
import app.util.AppVersion
import app.util.TimeFormatter
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ConfigAPI

@AutoWired
@Transient
private var configApi: ConfigAPI = ConfigService

fun checkUpdate(component: ViewComponent, function: (() -> Unit)?) {
    // 1.判断版本是否需要更新
    if (!AppVersion.isVersionLower(AppVersion.getVersionName(component.appContext), configApi.config.lowerVersionRequired?.version)) {
        function!!.invoke()
        return
    }
    try {
        // 2.非强制更新时，每天最多弹窗3次
        if (configApi.config.lowerVersionRequired?.isForceUpdate != true) {
            val value = AppConfig.instance.preferences.get("SP_SHOW_APP_UPDATE", String::class.java)
            val split = value.split("_")
            // A stored value with no underscore cannot be parsed, so the dialog is skipped for
            // this call.
            if (value.isNotEmpty() && split.size < 2) {
                function!!.invoke()
                return
            }
            // An empty preference starts the count at 0. A value for today with count 2 passes the
            // check and is rewritten with count 3, and the next check for that day stops at the
            // limit.
            var count = if (value.isEmpty()) 0 else split[1].toInt()
            val date = TimeFormatter.formatTimestamp(System.currentTimeMillis(), "yyyy年MM月dd日", -1)
            if (split[0] != date) {
                count = 0
            }
            if (count >= 3) {
                function!!.invoke()
                return
            }
            AppConfig.putPreference("SP_SHOW_APP_UPDATE", "${date}_${count + 1}")
        }
        // 3.显示升级对话框
        component.showDialog(UpdateAppDialog::class.java, null).then(CallbackInvoker<java.io.Serializable?>(function, 0))
    } catch (exception: Exception) {
        exception.printStackTrace()
        function!!.invoke()
    }
}
