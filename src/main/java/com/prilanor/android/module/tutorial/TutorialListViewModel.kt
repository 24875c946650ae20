/*
 * Supplies the paged tutorials of one module from TutorialApi, requesting 20 items per call.
 */
package com.prilanor.android.module.tutorial

import androidx.lifecycle.ViewModel
import app.api.ServiceLazy
import com.prilanor.android.common.extension.recycler.toPageResult
import com.prilanor.android.view.recycler.paging.Pager
import com.prilanor.android.view.recycler.paging.PagingConfig
import com.prilanor.android.view.recycler.paging.PagingData
import kotlinx.coroutines.flow.Flow

class TutorialListViewModel : ViewModel() {

    private val apiService by ServiceLazy(TutorialApi::class.java)

    var module = ""

    val pagingFlow: Flow<PagingData<TutorialEntity>> = Pager("", PagingConfig.DEFAULT) {
        // module is read inside the loader rather than at construction, so it must be set before
        // pagingFlow is collected; a null response throws.
        apiService.getTutorialList(it.key as String, 20, module)!!.toPageResult()
    }.flow
}
