/*
 * Shows one category of network music as a paged list with pull-to-refresh and load-more, where
 * the user can play or pick a track. onSetupView builds a MusicOperations in ordered mode and an
 * adapter whose callbacks go through it, then sets the empty, state, refresh and load views on the
 * recycler. Once the "entity" argument is read, it hooks paging results and shared playback state
 * to NetworkMusicListObserver and adds a NetworkMusicScrollTask. onLazyLoad asks for the first
 * page.
 */
package com.prilanor.android.module.music.fragment

import app.music.NetworkMusicAdapter
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.extension.jetpack.observeWithLifecycle
import com.prilanor.android.common.widget.LocalLoadingView
import com.prilanor.android.common.widget.StateView
import com.prilanor.android.jetpack.mvvm.MVVMCompatDelegate
import com.prilanor.android.module.music.databinding.FragmentNetworkMusicListBinding
import com.prilanor.android.module.music.databinding.LayoutMusicEmptyBinding
import com.prilanor.android.module.music.model.NetworkMusicCategory
import com.prilanor.android.module.music.musicModuleViewModel
import com.prilanor.android.module.music.viewmodel.MusicModuleViewModel
import com.prilanor.android.module.music.viewmodel.NetworkMusicListViewModel
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import app.music.convert.NetworkMusicInfoMapper
import app.base2.EmptyPresenterHost
import app.callback.ViewComponentKits
import app.music.state.PlayMode

/**
 * 网络音乐列表Fragment组件
 */
class NetworkMusicListFragment : EmptyPresenterHost() {

    @DoNotStrip
    override fun getAppContext(): Context {
        // The context comes from ViewComponentKits for this component.
        return ViewComponentKits.getApplicationContext(this)
    }

    private val bindingLazy = ViewBindingLazy(FragmentNetworkMusicListBinding::class.java)

    init {
        // bindingLazy is registered as the view provider during construction, before any view
        // setup. binding below delegates to this same object.
        setViewProvider(bindingLazy)
    }

    val binding by bindingLazy

    private val viewModel by viewModels<NetworkMusicListViewModel>()

    private val musicService by musicModuleViewModel()

    /**
     * Set in onSetupView. The observer and the scroll task read this field and musicAdapter, so
     * reading either before setup throws UninitializedPropertyAccessException.
     */
    lateinit var musicPresenter: MusicModuleViewModel.MusicOperations

    lateinit var musicAdapter: NetworkMusicAdapter

    override fun onLazyLoad() {
        super.onLazyLoad()
        // The loading view is attached just before the first loadData(true) call, so it is in
        // place when that request starts.
        binding.rvNetworkMusic.setLoadingView(LocalLoadingView(theActivity, null))
        viewModel.loadData(true)
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        val binding = binding
        musicPresenter = musicService.MusicOperations(PlayMode.Ordered)
        musicAdapter = NetworkMusicAdapter(this, {
            // The highlighted id comes from the service's current music only when this fragment's
            // operations are the current source; otherwise it is empty. For an album the category
            // id is used, so an album with categoryId "c7" highlights the row "c7".
            val current = if (musicPresenter.source == musicService.currentSource) musicService.currentMusic else null
            when {
                current == null -> ""
                current.isAlbum -> current.categoryId ?: ""
                else -> current.id ?: ""
            }
        }, { it, _ ->
            musicPresenter.play(NetworkMusicInfoMapper.toMusicInfo(it))
        }, {
            // Tapping a row maps it and calls play, ignoring the second argument; this last
            // callback hands the mapped item to useMusic instead.
            musicPresenter.useMusic(NetworkMusicInfoMapper.toMusicInfo(it))
        })

        val emptyView = LayoutMusicEmptyBinding.inflate(layoutInflater, null, false)
        emptyView.let {
            it.tvPrompt.setText("暂无音乐数据")
            // The extract-music button of the shared empty layout is hidden in this list.
            it.tvExtractMusic.visibility = View.GONE
        }

        binding.rvNetworkMusic.let {
            val stateView = StateView(it.context, null)
            // attached first, so the empty view has layout params to update below
            it.setEmptyView(emptyView.root)
            stateView.setNetworkState(MusicListLoadClickListener(it, viewModel))
            it.setStateView(stateView)
            it.setOnRefreshListener(MusicDragStartListener<View>(viewModel))
            // Both pull-to-refresh and load-more report to the same view model.
            it.setOnLoadListener(MusicDragEndListener<RecyclerViewWrapper>(viewModel))
            // updateLayoutParams casts the existing params, so it would fail if the empty view had
            // not been attached yet.
            emptyView.root.updateLayoutParams<ViewGroup.LayoutParams> {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            it.setAdapter(musicAdapter)
        }

        with(MVVMCompatDelegate(this)) {
            // moduleType is copied before the category check, so it is set even when the argument
            // is missing.
            viewModel.moduleType = musicService.moduleType
            val category = getArgument<NetworkMusicCategory>("entity")
            if (category != null) {
                viewModel.category = category
            } else {
                // Without an "entity" argument setup stops here. No observers or scroll task are
                // added, so the list never gets pages or playback updates.
                return
            }

            // Type 0 receives paging results and type 1 the shared playback state; the number
            // picks the cast inside the observer.
            viewModel.pagingData.observeWithLifecycle(this@NetworkMusicListFragment, NetworkMusicListObserver(0, this@NetworkMusicListFragment))

            musicService.stateLiveData.observeWithLifecycle(this@NetworkMusicListFragment, NetworkMusicListObserver(1, this@NetworkMusicListFragment))

            // This fragment is both the scroll task's component and the fragment whose playback it
            // stops.
            addCallback(NetworkMusicScrollTask(false, this@NetworkMusicListFragment, null, this@NetworkMusicListFragment))
        }
    }

}
