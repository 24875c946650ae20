/*
 * Loads pages of network music for the chosen category and module type into pagingData. The title
 * field serves as the paging cursor: a refresh empties it, and each successful page stores the
 * returned sid in it. On a LIVE refresh that returns data, an album entry for the whole category
 * is placed first, with its total read from the response's extra JSON. Failures other than
 * cancellation are published as PageResult.Failed, and the returned job lets the caller follow the
 * request.
 */
package com.prilanor.android.module.music.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.ServiceLazy
import com.prilanor.android.common.coroutine.ComponentCoroutines
import androidx.lifecycle.viewModelScope
import com.prilanor.android.common.extension.PageResult
import com.prilanor.android.common.extension.jetpack.PagedSetterViewModel
import com.prilanor.android.common.extension.toPageSuccess
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.music.ModuleType
import com.prilanor.android.module.music.MusicApi
import com.prilanor.android.module.music.model.NetworkMusicCategory
import com.prilanor.android.module.music.model.NetworkMusicDetail
import org.json.JSONObject
import java.util.concurrent.CancellationException
import kotlin.coroutines.EmptyCoroutineContext

class NetworkMusicListViewModel : PagedSetterViewModel<NetworkMusicDetail>() {

   private val musicService by ServiceLazy(MusicApi::class.java)

   //当前分类
   var category: NetworkMusicCategory = NetworkMusicCategory("", "")

   //模块类型（视频背景音乐，直播背景音乐）
   var moduleType = ModuleType.VIDEO

   //获取背景音乐列表
   fun loadData(refresh: Boolean): Any {
      if (refresh) {
         // An empty cursor requests the first page.
         title = ""
      }
      val pageData = pagingData as MutableLiveData<PageResult<NetworkMusicDetail>>
      //获取模块背景音乐列表
      val job = ComponentCoroutines.launchInScope(viewModelScope, EmptyCoroutineContext) {
            val id = category.id
            // A missing id throws here, and the completion handler turns that into Failed.
            require(!id.isNullOrEmpty()) { "分类Id不能为空" }
            var result = musicService.getNetworkMusicList(moduleType.urlPath, category.id!!, title, 10)!!
            // total defaults to 0 when extra is null, is not valid JSON, or has no "total" key.
            val total = kotlin.runCatching {
               JSONObject(result.extra.orEmpty()).optInt("total")
            }.getOrDefault(0)
            //要刷新，并且有数据
            if (refresh && result.data.isNotEmpty()) {
               val dataList = mutableListOf<NetworkMusicDetail>()
               //直播背景音乐第一条手动添加一个专辑数据
               if (moduleType == ModuleType.LIVE) {
                  dataList.add(
                     NetworkMusicDetail(
                        id = category.id,
                        name = category.name
                     ).apply {
                        isAlbum = true
                        albumTotal = total
                     }
                  )
               }
               dataList.addAll(result.data)
               // The page is rebuilt with the original sid and extra kept intact.
               result = SidListResult(result.sid, dataList, result.extra)

            }
            val pageValue = result.toPageSuccess(refresh)

            // The returned sid becomes the cursor for the next loadData(false).
            title = pageValue.sid
            pageData.setValue(pageValue)
      }
      job.invokeOnCompletion { t ->
         if (t != null && t !is CancellationException) {
            pageData.value = PageResult.Failed(refresh, t)
         }
      }

      //回调给刷新/加载更多
      return job
   }
}
