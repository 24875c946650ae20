/*
 * Turns the fetched list of bound platforms into the WeChat button's label and selected state on
 * AccountBindActivity.
 */
package com.prilanor.android.module.account.ui

import com.prilanor.android.module.account.entity.MThirdBind
import com.prilanor.android.system.Platform

internal class WechatBindCallback(
    private val activity: AccountBindActivity
): (List<MThirdBind>) -> Unit {
    override fun invoke(list: List<MThirdBind>) {
        val textButton = activity.binding.tvWechatBind
        var bind = false
        list.forEach {
            // Any matching entry counts as bound; an empty list or no match shows "绑定".
            if (it.snsPlatform == Platform.Wechat.shareName){
                bind = true
            }
        }
        textButton.text = if (bind){
            "取消绑定"
        }else{
            "绑定"
        }
        // This flag is what bindWechat later reads as the current bound state.
        textButton.isSelected = bind
    }

}
