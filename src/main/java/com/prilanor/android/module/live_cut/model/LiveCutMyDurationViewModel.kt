/*
 * Fetches goods through LiveCutApi in the view model's coroutine scope and replaces the cached
 * goods list with the response data. It then runs the caller's callback. On an exception, the list
 * and the callback are skipped. Completion, whether successful or not, dispatches HideLoading on
 * eventBus.
 */
package com.prilanor.android.module.live_cut.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ServiceLazy
import androidx.lifecycle.LiveData
import com.prilanor.android.common.extension.jetpack.LiveDataSetValueKt
import com.prilanor.android.module.live_cut.http.LiveCutApi
import com.prilanor.android.common.event.LoadingEvent
import com.prilanor.android.common.extension.jetpack.LiveDataValueSetter
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.entity.MGoods
import kotlinx.coroutines.launch

class LiveCutMyDurationViewModel : ViewModel(), LiveDataValueSetter {

    @AutoWired
    @Transient
    var accountApi: AccountAPI = AccountService

    private val packetService by ServiceLazy(LiveCutApi::class.java)

    val eventBus = LoadingEvent()

    /**
     * Being lazy, accountApi.updateEvent is read only on first access, so a reassignment of
     * accountApi made before then is honoured.
     */
    val userData = lazy {
        accountApi.updateEvent
    }

    var goods = arrayListOf<MGoods>()

    /**
     * Delegates to LiveDataSetValueKt.setLiveDataValue, passing this view model as the setter.
     */
    override fun <T> setValue(liveData: LiveData<T>, value: T?) = LiveDataSetValueKt.setLiveDataValue(this, liveData, value)

    fun getPackets(call: () -> Unit) {
        viewModelScope.launch {
            val res = try {
                packetService.getPackets()
            } catch (e: Exception) {
                return@launch
            }
            // Clearing before adding makes goods mirror only the latest response instead of
            // accumulating across calls.
            goods.apply {
                clear()
                addAll(res.data)
            }
            // The callback runs only after a successful fetch and list update.
            call()
        }.invokeOnCompletion {
            // Hide the loading indicator once the request has finished
            eventBus.dispatchChanged(LoadingEvent.LoadingState.HideLoading)
        }
    }
}
