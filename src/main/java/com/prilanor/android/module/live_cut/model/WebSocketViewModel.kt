/*
 * Turns live-cut socket messages into typed LiveData values. It observes the socket client's
 * events, keeps those registered in SocketEventRegistry, and parses each payload's JSON into the
 * class registered for its event. It then routes the result by runtime type to one of seven
 * LiveData fields. Collection starts at construction in viewModelScope and ends when the scope is
 * cancelled or the stream fails.
 */
package com.prilanor.android.module.live_cut.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.lifecycle.ResettableLiveData

import com.prilanor.android.common.coroutine.launchCoroutine
import com.prilanor.android.common.extension.jetpack.LiveDataValueSetter
import com.prilanor.android.data.SerializeKits
import com.prilanor.android.module.entity.LCWCloseEntity
import com.prilanor.android.module.entity.LCWLiveDurationEntity
import com.prilanor.android.module.entity.LCWLiveStateEntity
import com.prilanor.android.module.entity.LCWRecordEntity
import com.prilanor.android.module.entity.LCWRecoveryEntity
import com.prilanor.android.module.entity.LCWSubtitleEntity
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.module.websocket.SocketClient

import events.SocketEventRegistry

import java.io.Serializable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

/**
 * 统一直播快剪的事件处理
 */
@Deprecated("统一直播快剪的事件处理", ReplaceWith("LiveCutSharedViewModel"))
class WebSocketViewModel : ViewModel(), LiveDataValueSetter {
    private val socketReceiver = lazy {
        SocketClient.instance.messageToClientApi.observeEvents()
            .filter {
                // Keeping only registered events means the registry lookup below always finds a
                // class for the event.
                SocketEventRegistry.eventTypes.keys.contains(it.event)
            }.mapNotNull {
                try {
                    // The event's data is turned into a string and parsed into the class the
                    // registry maps to this event.
                    SerializeKits.fromJson(
                        it.data.toString(),
                        SocketEventRegistry.eventTypes[it.event] as Class<Serializable>
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            .catch {
                // A message that fails to parse is logged and skipped above; an error from
                // observing is logged and ends this flow.
                it.printStackTrace()
            }
    }

    /**
     * Each field receives only objects of its own entity type, set through setLiveDataValue from
     * the collector in init.
     */
    val durationLiveData: LiveData<LCWLiveDurationEntity> = ResettableLiveData()
    val stateLiveData: LiveData<LCWLiveStateEntity> = ResettableLiveData()
    val recordLiveData: LiveData<LCWRecordEntity> = ResettableLiveData()
    val recoveryLiveData: LiveData<LCWRecoveryEntity> = ResettableLiveData()
    val closeLiveData: LiveData<LCWCloseEntity> = ResettableLiveData()
    val subtitleLiveData: LiveData<LCWSubtitleEntity> = ResettableLiveData()
    val videoLiveData: LiveData<LiveVideoEntity> = ResettableLiveData()

    init {
        viewModelScope.launchCoroutine {
            // flowOn moves the observing, filtering and JSON parsing upstream of it onto the main
            // dispatcher; it does not change the context the collect block runs in. Reading value
            // here forces the lazy flow at construction.
            socketReceiver.value
                .flowOn(Dispatchers.Main)
                .collect {
                    // Dispatch is by runtime type; a parsed object of any other registered type
                    // matches no branch and is discarded.
                    when (it) {
                        is LCWLiveDurationEntity -> setLiveDataValue(durationLiveData, it)
                        is LCWLiveStateEntity -> setLiveDataValue(stateLiveData, it)
                        is LCWRecordEntity -> setLiveDataValue(recordLiveData, it)
                        is LCWRecoveryEntity -> setLiveDataValue(recoveryLiveData, it)
                        is LCWCloseEntity -> setLiveDataValue(closeLiveData, it)
                        is LCWSubtitleEntity -> setLiveDataValue(subtitleLiveData, it)
                        is LiveVideoEntity -> setLiveDataValue(videoLiveData, it)
                    }
                }
        }
    }
}
