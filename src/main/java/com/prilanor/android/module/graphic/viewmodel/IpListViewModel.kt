/*
 * Manages image-type configuration entries through IpImageApi, launching each request as a
 * coroutine on viewModelScope. Pages post to ipList, and the entry produced by an add or update
 * posts to selectIpLiveData. selectedIp tracks the current entry: ip's observer and getIpImage set
 * it, and deleting that entry clears it. Add and update dispatch HideLoading once their coroutine
 * completes, on success or on failure.
 */
package com.prilanor.android.module.graphic.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ServiceLazy
import app.lifecycle.ResettableLiveData
import com.prilanor.android.common.coroutine.laughInScopeIO
import com.prilanor.android.common.event.LoadingEvent
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.module.graphic.api.IpImageApi
import com.prilanor.android.module.graphic.model.UpdateIPBody
import java.util.concurrent.CancellationException

@Deprecated("1.9.4废弃")
class IpListViewModel : ViewModel() {
    //1.9.4版本废弃
    private val apiService: IpImageApi by ServiceLazy(IpImageApi::class.java)
    val events = LoadingEvent()
    val selectIpLiveData: MutableLiveData<IPConfig> = MutableLiveData()

    var selectedIp: IPConfig? = null

    val ipList: ResettableLiveData<SidListResult<IPConfig>> by lazy { ResettableLiveData() }
    /**
     * The observer has no lifecycle owner, so from first access it runs for every value set on ip.
     */
    val ip: MutableLiveData<IPConfig> by lazy {
        MutableLiveData<IPConfig>().also {
            // 记录最近一次非空的配置为当前选中
            it.observeForever { config ->
                if (config != null) {
                    selectedIp = config
                }
            }
        }
    }
    val cleanEvent: MutableLiveData<Any> by lazy {
        MutableLiveData()
    }

    /**
     * Requests pageSize entries (10 by default) of type "image" for sid and posts the result to
     * ipList.
     */
    fun getIpList(sid: String = "", isDownward: Boolean = sid.isNotEmpty(), pageSize: Int = 10) {
        viewModelScope.laughInScopeIO {
            ipList.postValue(apiService.ipImages(sid, pageSize, "image"))
        }
    }

    /**
     * 删除配置文件
     */
    fun deleteIpImage(id: String) {
        // The selection is cleared before the request is sent, so it is dropped even if the delete
        // fails.
        if (selectedIp?.id == id) {
            selectedIp = null
        }
        viewModelScope.laughInScopeIO {
            apiService.deleteIpImage(id)
        }
    }

    /**
     * 添加配置文件
     */
    fun addIpImage(avatar: String, name: String, brief: String, subscribeId: String?) {
        viewModelScope.laughInScopeIO {
            val extra = subscribeId?.let { UpdateIPBody.Extra(it) }
            val addIpRequest = UpdateIPBody(avatar, name, brief, "image", extra)
            selectIpLiveData.postValue(apiService.addIpImage(addIpRequest))
        }.invokeOnCompletion {
            events.dispatchChanged(LoadingEvent.LoadingState.HideLoading)
        }
    }

    /**
     * 更新配置文件
     */
    fun updateIpImage(id: String, avatar: String, name: String, brief: String) {
        viewModelScope.laughInScopeIO {
            apiService.updateIpImage(id, avatar, name, brief)
            // Posted only if the update call returns normally; the entry is built from the
            // arguments, not from a server reply.
            selectIpLiveData.postValue(IPConfig(id, name, avatar, brief))
        }.invokeOnCompletion {
            events.dispatchChanged(LoadingEvent.LoadingState.HideLoading)
        }
    }

    /**
     * 获取单一配置文件
     */
    fun getIpImage(id: String) {
        viewModelScope.laughInScopeIO {
            // Sets selectedIp without posting to any LiveData; failures other than cancellation
            // are printed, not rethrown.
            selectedIp = apiService.ipImage(id)
        }.invokeOnCompletion { e ->
            e?.takeIf { it !is CancellationException }?.printStackTrace()
        }
    }
}
