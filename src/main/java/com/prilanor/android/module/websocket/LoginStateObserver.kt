/*
 * Turns account events into connection actions for its owner: a clear event clears the owner,
 * while an update carrying a Muser refreshes it. Before the refresh, it closes the connection when
 * the current socket URL is set, differs from the user's socket link and the connection isn't
 * idle.
 */
package com.prilanor.android.module.websocket

import androidx.lifecycle.Observer
import com.prilanor.android.module.entity.Muser
import g7.ConnectionState

internal class LoginStateObserver(
    private val owner: AccountLoggedInOnLifecycle,
    private val kind: Int //0 clear 1 update
) : Observer<Any> {
    override fun onChanged(value: Any) {
        // Any kind other than 0 is handled as an update, so its value must be a Muser or the cast
        // throws.
        when (kind) {
            0 -> {
                (value as Unit)
                owner.logger.info("receive clearEvent ")
                owner.clear()
            }
            else -> {
                value as Muser
                owner.logger.info("updateEvent")
                val socketUrl = owner.socketUrl()

                //登陆成功时 如果已经建立连接 则 断开重连
                if (socketUrl.isNotEmpty() && socketUrl != value.socketLink && owner.state != ConnectionState.Idle) {
                    owner.logger.info("socket url has change")
                    with(owner){
                        close()
                    }
                }

                with(owner){
                    refresh()
                }
            }
        }
    }
}
