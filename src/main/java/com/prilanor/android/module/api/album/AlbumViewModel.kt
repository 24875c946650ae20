/*
 * Shares one album session's selection and state between screens. The model registers itself under
 * an id in a process-wide map so another screen can fetch it through getStore. selectItems runs
 * each item through the configured AlbumSelector before publishing the list, and onCleared removes
 * the entry and clears the filter and categories kept in the shared state.
 */
package com.prilanor.android.module.api.album

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.prilanor.android.module.api.album.entity.IAlbumItem

/**
 * <pre>
 * Description: 相册全局上下文，多个相册图层共享
 * </pre>
 */
class AlbumViewModel: ViewModel() {

    @JvmField
    val selectedItems = MutableLiveData<List<IAlbumItem>>()
    @JvmField
    val albumState = AlbumSharedState()
    lateinit var viewModelId: String
        private set

    fun register(id: String) {
        // Only the first id counts; later calls leave the model under its original key.
        if (this::viewModelId.isInitialized) return
        viewModelId = id
        store.value[id] = this
    }

    fun selectItems(vararg items: IAlbumItem) {
        var current = selectedItems.value
        // The existing list is edited in place and then reassigned so observers are notified; a
        // null value starts a fresh mutable list.
        if (current == null) current = mutableListOf()
        items.forEach { item ->
            albumState.openParams.selector.onSelected(item, current as MutableList<IAlbumItem>)
        }
        selectedItems.value = current
    }

    override fun onCleared() {
        super.onCleared()
        if (this::viewModelId.isInitialized) store.value.remove(viewModelId)
        albumState.scanConfig.filter = null
        albumState.openParams.albumStyle.categories = emptyList()
    }

    companion object {
        private val store = lazy { HashMap<String, AlbumViewModel>() }

        /** The model registered under [id] (the album page's, which the preview page shares). */
        @JvmStatic
        fun getStore(id: String): AlbumViewModel = store.value[id]!!
    }
}
