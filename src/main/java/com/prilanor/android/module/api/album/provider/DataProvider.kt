/*
 * Contract for sources that bind observers to a lifecycle owner and fetch data on request.
 */
package com.prilanor.android.module.api.album.provider

import androidx.lifecycle.LifecycleOwner
import java.io.Serializable

/**
 * data provider
 */
interface DataProvider : Serializable {
  fun register(owner:LifecycleOwner,dataObserver: DataObserver)
  fun unRegister(dataObserver: DataObserver)
  fun getData(isRest: Boolean)
}
