/*
 * Loads membership entries and goods lists for a video or live pay screen and hands them to
 * observers through shared flows, with loading events and an error LiveData. Each load shows the
 * loading state, fetches members and then goods in one coroutine in viewModelScope, and emits
 * members before goods. Completion handlers hide loading and post a signal for failures other than
 * cancellation.
 */
package com.prilanor.android.module.pay.ui.pay

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ServiceLazy
import app.pay.api.PayApi
import com.prilanor.android.common.coroutine.launchScope
import com.prilanor.android.common.event.LoadingEvent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.httpcommon.plank.response.ListResult
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.entity.MGoods
import com.prilanor.android.module.pay.entry.MemberEntry
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow

class PayViewModel : ViewModel() {

    @AutoWired
    @Transient
    var accountApi: AccountAPI = AccountService
    /**
     * Resolved only on first read through the payApi getter.
     */
    val payApiLazy: Lazy<PayApi> = ServiceLazy(PayApi::class.java)
    val goodsFlow = MutableSharedFlow<ListResult<MGoods>>()
    val memberFlow = MutableSharedFlow<List<MemberEntry>?>()
    val events = LoadingEvent()
    val errorLiveData = MutableLiveData<Any>()

    /**
     * Overwritten by every getMember call; null when the response or its data is null.
     */
    var members: List<MemberEntry>? = null

    private suspend fun getMember(isVideo: Boolean): List<MemberEntry>? {
        // Selects which member list the API returns.
        val money = if (isVideo) "video" else "live"
        members = payApi.getMember(money)?.data
        return members
    }

    /**
     * 视频会员
     */
    fun getVideoGoods(type: String? = null) {
        events.showLoading(null, 300)
        val job = viewModelScope.launchScope {
            // Each async is awaited at once, so the goods request starts only after the member
            // request returns.
            val members = async {
                getMember(true)
            }.await()

            val goods = async {
                payApi.getGoodsList(type)
            }.await()

            memberFlow.emit(members)
            // A null goods result emits nothing, while a null member list is still emitted.
            goods?.let { goodsFlow.emit(it) }
        }

        // Cancellation does not count as an error, so leaving the screen posts nothing.
        job.invokeOnCompletion {
            if (it != null && it !is CancellationException) {
                errorLiveData.value = Any()
            }
        }
        // Runs on success, failure and cancellation alike.
        job.invokeOnCompletion {
            events.dispatchChanged(LoadingEvent.LoadingState.HideLoading)
        }

    }

    fun getLiveGoods() {
        events.showLoading(null, 300)
        val job = viewModelScope.launchScope {
            val members = async {
                getMember(false)
            }.await()

            val goods = async {
                payApi.getLiveGoods()
            }.await()

            memberFlow.emit(members)
            goods?.let { goodsFlow.emit(it) }
        }

        job.invokeOnCompletion {
            if (it != null && it !is CancellationException) {
                errorLiveData.value = Any()
            }
        }
        job.invokeOnCompletion {
            events.dispatchChanged(LoadingEvent.LoadingState.HideLoading)
        }

    }

    val payApi: PayApi
        get() = payApiLazy.value

    /**
     * The user result is not used here; loading is hidden only in the failure branch.
     */
    fun getUser() {
        events.showLoading(null, 300)
        viewModelScope.launchScope {
            accountApi.getUserSuspend()
        }.invokeOnCompletion {
            if (it != null && it !is CancellationException) {
                errorLiveData.value = Any()
                events.dispatchChanged(LoadingEvent.LoadingState.HideLoading)
            }
        }
    }
}
