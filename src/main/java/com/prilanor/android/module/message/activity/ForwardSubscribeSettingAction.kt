/*
 * Function object that opens the subscription settings page for the activity's subscribeId.
 */
package com.prilanor.android.module.message.activity

import app.util.router.AppUtils

class ForwardSubscribeSettingAction(private val activity: MessageListActivity) : () -> Unit {
    override fun invoke() {
        AppUtils.openSubscribeSetting(activity, activity.viewModel.subscribeId)
    }
}
