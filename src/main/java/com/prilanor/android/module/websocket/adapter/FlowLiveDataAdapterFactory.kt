/*
 * Chooses a receive adapter from the raw type of a declared type: Flow<Foo> gets
 * ReceiveFlowAdapter, LiveData<Foo> gets ReceiveLiveDataAdapter, and any other type throws
 * IllegalArgumentException.
 */
package com.prilanor.android.module.websocket.adapter

import androidx.lifecycle.LiveData
import com.tinder.scarlet.utils.getRawType
import websocket.Converter2
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow

class FlowLiveDataAdapterFactory : Converter2.Factory {
    override fun adapt(type: Type): Converter2<Any, Any> {
        return when (type.getRawType()) {
          Flow::class.java -> ReceiveFlowAdapter<Any>()
          LiveData::class.java -> ReceiveLiveDataAdapter<Any>()
          else -> throw IllegalArgumentException()
        }
    }
}
