/*
 * On click, shows a toast asking the user to finish subscribing, then opens the subscribe detail
 * screen for the id; an empty id does nothing.
 */
package com.prilanor.android.module.message.message

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.api.videostream.ClickDelegate
import com.prilanor.android.module.message.subscribe.detail.SubscribeDetailActivity

internal class SubscribeClickDelegate(private val subscribeId: String) : ClickDelegate {

    override fun onClick(component: ViewComponent) {
        if (subscribeId.isEmpty()) return
        component.showToast("请先完成订阅")
        SubscribeDetailActivity.start(component, subscribeId)
    }
}
