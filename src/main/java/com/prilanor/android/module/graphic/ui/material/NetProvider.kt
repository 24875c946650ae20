/*
 * Bridges per-owner MediaSelectViewModel loads to DataObserver callbacks for one album category.
 * register connects an owner's view model LiveData to its observer, converting each file list to
 * album items through filterData, and records the observer in a WeakHashMap whose keys are held
 * weakly. Keyword changes from the source fragment's SearchKeywordViewModel call getData(true),
 * which launches load with the current keyword in every registered owner's view model. An owner's
 * entry leaves the map when that owner reaches ON_DESTROY.
 */
package com.prilanor.android.module.graphic.ui.material

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.album.AlbumViewModel
import com.prilanor.android.module.api.album.entity.AlbumItem
import com.prilanor.android.module.api.album.entity.IAlbumItem
import com.prilanor.android.module.api.album.albumStyle
import com.prilanor.android.module.api.album.provider.DataObserver
import com.prilanor.android.module.api.album.provider.DataProvider
import com.prilanor.android.module.api.album.style.AlbumCategory
import java.util.WeakHashMap

/**
 * Serves album data for one category from MediaSelectViewModel instances, one per registered
 * lifecycle owner, driven by the search keyword of the source fragment.
 */
internal class NetProvider(sourceFragment: Fragment, val category: AlbumCategory) :
    DataProvider {

    companion object {

        internal const val TAG = "NetProvider"
    }

    /**
     * An ArrayList is used as it is and any other list is copied; category.filter always receives
     * an empty string as its second argument.
     */
    private fun filterData(data: List<MediaFile>): List<IAlbumItem> {
        val list = (if (data is ArrayList) data else data.toMutableList()).let { list ->
            // The item style is looked up for every file
            val builder: (MediaFile) -> AlbumItem = { file ->
                if (albumViewModel.albumStyle.itemStyle == 1) {
                    AlbumItem.STYLE1(file)
                } else {
                    AlbumItem.BirdAlbumItem(file)
                }
            }
            val filter = category.filter
            // Without a filter, or when it yields null, the unfiltered list is used
            filter?.invoke(list, "")?.map(builder) ?: list.map(builder)
        }
        // The cast keeps the mapped list when it is a MutableList; otherwise an empty ArrayList is
        // returned and observers receive no items.
        return list as? MutableList<IAlbumItem> ?: ArrayList()
    }

    /**
     * Scoped to sourceFragment; NetSourceAlbumFragment passes itself through NetProviderFactory,
     * so this is the instance whose keyword it sets.
     */
    private val keyWordViewModel: SearchKeywordViewModel by sourceFragment.viewModels()
    /**
     * Activity-scoped and shared; its item style is read during every conversion.
     */
    private val albumViewModel: AlbumViewModel by sourceFragment.activityViewModels()

    /**
     * Maps each observer to the owner whose view model serves it; getData walks the owners.
     */
    private val observers = WeakHashMap<DataObserver, LifecycleOwner>()


    /**
     * Fragments and activities each get their own MediaSelectViewModel scope; any other owner type
     * throws IllegalArgumentException.
     */
    private fun getViewModel(owner: LifecycleOwner): MediaSelectViewModel {
        return when (owner) {
            is Fragment -> {
                owner.viewModels<MediaSelectViewModel>().value
            }
            is ComponentActivity -> {
                ViewModelLazy(
                    MediaSelectViewModel::class,
                    { owner.viewModelStore },
                    { owner.defaultViewModelProviderFactory }
                ).value
            }
            else -> throw java.lang.IllegalArgumentException("not support owner")
        }
    }

    /**
     * A null keyword becomes an empty string, and isReset is passed through unchanged. Each load
     * runs in that view model's viewModelScope, so it is cancelled when the view model is cleared.
     */
    override fun getData(isReset: Boolean) {
        val value = keyWordViewModel.keyword.value ?: ""
        for (owner in observers.values) {
            val viewModel = getViewModel(owner)
            viewModel.viewModelScope.launch { viewModel.load(category, value, isReset) }
        }
    }

    override fun register(owner: LifecycleOwner, observer: DataObserver) {
        // A second registration of the same observer is ignored, even when it comes with a
        // different owner.
        if (observers.containsKey(observer)) return
        val stateListener = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // The observer is dropped from the map and this listener removes itself, so
                // getData stops loading for that owner.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    observers.remove(observer)
                    owner.lifecycle.removeObserver(this)
                }
            }
        }
        owner.lifecycle.addObserver(stateListener)

        // files goes to onRefreshData, selectedFiles to onLoadMoreData and isLoading to
        // onLoadMoreEnable; LiveData stops each of these with the owner's lifecycle.
        val viewModel = getViewModel(owner)
        viewModel.files.observe(owner) { observer.onRefreshData(filterData(it)) }
        viewModel.selectedFiles.observe(owner) { observer.onLoadMoreData(filterData(it)) }
        viewModel.isLoading.observe(owner) { observer.onLoadMoreEnable(it) }
        // Each registration adds its own keyword observer, and each one reloads every owner. For
        // example, with two owners registered, one keyword change calls getData twice and so
        // starts four loads.
        keyWordViewModel.keyword.observe(owner) {
            observer.onLoadMoreEnable(true)
            getData(true)
        }

        // The entry is stored only after all the LiveData is connected, and load-more is then
        // enabled.
        observers[observer] = owner
        observer.onLoadMoreEnable(true)
    }

    override fun unRegister(dataObserver: DataObserver) {

    }
}
