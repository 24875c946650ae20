/*
 * Loads purchasable add-on packages on the view model's coroutine scope, optionally refreshes the
 * user, derives a discount from the response and publishes the package list through a shared flow.
 * The user fetch, discount parse and emit run one after another because each async block is
 * awaited at once. When the coroutine ends by success, early return or failure, the loading event
 * is told to hide.
 */
package com.prilanor.android.module.pay.increases

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ServiceLazy
import com.prilanor.android.common.event.LoadingEvent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.pay.increases.entry.PackagePlus
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.pay.api.PayApi
import vip.privilege.VipPrivilegeBuilder

class IncreaseViewModel : ViewModel() {
    /**
     * Zero until a load reaches the discount step; it is then overwritten on each such load.
     */
    var discount = 0.0

    private val payApi by ServiceLazy(PayApi::class.java)

    @AutoWired
    @Transient
    private var accountApi : AccountAPI = AccountService

    /**
     * Without replay, only collectors already subscribed when emit runs receive the list.
     */
    val goodsFlow = MutableSharedFlow<List<PackagePlus>>()

    val loadingEvent by lazy {
        LoadingEvent()
    }

    fun getIncreaseGoods(isGetUser: Boolean) {
        viewModelScope.launch {
            val packages = async {
                payApi.getPackagePlus()
            }.await() ?: return@launch
            if (isGetUser) async { accountApi.getUserSuspend() }.await()
            discount = VipPrivilegeBuilder.parseWxPayLimit(packages)
            goodsFlow.emit(packages.data)
        }.invokeOnCompletion {
            // Hide the loading indicator once loading has ended, with or without an error
            loadingEvent.dispatchChanged(LoadingEvent.LoadingState.HideLoading)
        }
    }
}
