/*
 * Reads and changes the do-not-disturb flag for one subscription id through the repository's API.
 * Each call runs checkSubscribeId first. A null API response makes requireNotNull throw
 * IllegalArgumentException.
 */
package com.prilanor.android.module.message.subscribe.setting

import androidx.lifecycle.ViewModel
import com.prilanor.android.module.message.MessageService
import com.prilanor.android.module.message.data.SubscribeRepository
import com.prilanor.android.module.message.model.SubscribeSetting

class SubscribeSettingViewModel(
    private val id: String,
    private val repository: SubscribeRepository = SubscribeRepository
) : ViewModel() {

    suspend fun loadDisturbSwitch(): Boolean {
        repository.checkSubscribeId(id)
        return requireNotNull(repository.api.getSubscribeSetting(id)).disturbSwitch
    }

    suspend fun modifyDisturbSwitch(switch: Boolean): Boolean = modifySetting(switch).disturbSwitch

    suspend fun modifySetting(switch: Boolean): SubscribeSetting {
        repository.checkSubscribeId(id)
        return requireNotNull(repository.api.putSubscribeSetting(id, switch)).apply {

            // MessageService gets the flag the server returned, not the requested switch value.
            MessageService.modifyDisturb(id, disturbSwitch)
        }
    }


}
