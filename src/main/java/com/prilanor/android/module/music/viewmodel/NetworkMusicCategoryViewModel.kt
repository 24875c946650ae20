/*
 * Fetches the music categories for a module type and exposes them as name/category pairs through a
 * LiveData.
 */
package com.prilanor.android.module.music.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.api.ServiceLazy
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.music.ModuleType
import com.prilanor.android.module.music.MusicApi
import com.prilanor.android.module.music.model.NetworkMusicCategory

class NetworkMusicCategoryViewModel : ViewModel() {

   private val musicService by ServiceLazy(MusicApi::class.java)

   //获取分类列表
   fun loadCategoryItems(type: ModuleType): LiveData<List<KeyValuePair<String, NetworkMusicCategory>>> = liveData {
      runCatching {
         // Entries without an id or name are dropped, which makes name!! safe to call here. Any
         // failure, including a null response hitting the !!, is swallowed, so the LiveData never
         // emits.
         musicService.getNetworkMusicCategory(type.urlPath)!!.data.filter { !it.id.isNullOrEmpty() && !it.name.isNullOrEmpty() }.map { KeyValuePair(it.name!!, it) }
      }.onSuccess {
         emit(it)
      }
   }

}
