/*
 * A fragment that shows a paged list of music items and lets the user play, use, delete or add
 * entries, where a new entry is audio extracted from a chosen video. Paging data from the list
 * view model and state from the playback view model reach the fragment through observers. The
 * adapter's callbacks route play and use actions to a MusicOperations object built on the playback
 * view model. onSetupView must run before the other methods, because it creates both
 * musicOperations and adapter. The extract button at the top is shown only while the adapter holds
 * data; the empty view carries its own extract button.
 */
package com.prilanor.android.module.music.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import app.base2.EmptyPresenterHost
import app.callback.ViewComponentKits
import app.music.convert.MusicInfoMapper
import app.music.MusicListAdapter
import app.music.state.PlayMode
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.common.R
import com.prilanor.android.common.coroutine.launchInComponent
import com.prilanor.android.common.extension.component.dismissLoading
import com.prilanor.android.common.extension.component.postDelayedLoading
import com.prilanor.android.common.extension.component.showLoadingDialog
import com.prilanor.android.common.extension.component.showToast
import com.prilanor.android.common.extension.dialog.showCancelIn
import com.prilanor.android.common.extension.jetpack.observeWithLifecycle
import com.prilanor.android.common.extension.view.setTouchScaleDefault
import com.prilanor.android.common.widget.LocalLoadingView
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.httpcommon.plank.response.NonClientToast
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.jetpack.mvvm.MVVMCompatDelegate
import com.prilanor.android.module.api.graphicClip.GraphicClipAPI
import com.prilanor.android.module.graphic.service.GraphicClipService
import com.prilanor.android.common.widget.StateView
import com.prilanor.android.module.music.MusicService
import com.prilanor.android.module.music.musicModuleViewModel
import com.prilanor.android.module.music.databinding.FragmentMaterialMusicListBinding
import com.prilanor.android.module.music.databinding.LayoutMusicEmptyBinding
import com.prilanor.android.module.music.model.MediaMaterialDetail
import com.prilanor.android.module.music.viewmodel.MaterialMusicListViewModel
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.prilanor.android.module.music.viewmodel.MusicModuleViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.job

class MaterialMusicListFragment : EmptyPresenterHost() {

    @Transient
    @AutoWired
    var graphicClipApi: GraphicClipAPI = GraphicClipService

    private val bindingLazy = ViewBindingLazy(FragmentMaterialMusicListBinding::class.java)

    init {
        // The binding delegate is handed over as the view provider during construction, before any
        // view is created, so `binding` resolves once the view exists.
        setViewProvider(bindingLazy)
    }

    val binding by bindingLazy

    private val viewModel by viewModels<MaterialMusicListViewModel>()

    private val playbackLazy = musicModuleViewModel()
    private val playbackViewModel by playbackLazy

    private val cloudUploader = MusicService.musicHelper
    /**
     * Set in onSetupView before the adapter is built, since the adapter's lambdas read it; reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var musicOperations: MusicModuleViewModel.MusicOperations
        private set

    lateinit var adapter: MusicListAdapter
        private set

    @DoNotStrip
    override fun getAppContext(): Context = ViewComponentKits.getApplicationContext(this)

    fun updateExtractVisible() {
        // Both branches check the current visibility, so a transition starts only when the state
        // actually changes; repeated calls with the same data do nothing.
        if (!adapter.isDataEmpty && binding.tvExtractMusic.visibility != View.VISIBLE) {
            TransitionManager.beginDelayedTransition(binding.flExtractMusic)
            binding.tvExtractMusic.visibility = View.VISIBLE
        } else if (adapter.isDataEmpty && binding.tvExtractMusic.visibility == View.VISIBLE) {
            TransitionManager.beginDelayedTransition(binding.flExtractMusic)
            binding.tvExtractMusic.visibility = View.GONE
        }
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        binding.rvMaterialMusic.setLoadingView(LocalLoadingView(theActivity, null))
        viewModel.loadData(true)
    }

    fun extractMusic() {
        launchInComponent(NonClientToast) {
            // A null result is treated the same as false, so the extraction stops without a
            // message.
            if (graphicClipApi.checkCloudSpace(this@MaterialMusicListFragment) != true) {
                return@launchInComponent
            }

            val source = cloudUploader.selectVideo(
                maxSize = 1024 * 50 * 1024,
                maxClipDuration = 1000L * 60
            )

            showLoadingDialog(
                "正在提取视频音频"
            ).apply { setLoadingCancelable(true) }.also {
                // The dialog is given this coroutine's job; the dialog is set as cancelable one
                // line above.
                it.showCancelIn(coroutineContext.job)
            }

            // The extracted item is added to the adapter only after the view model call returns;
            // if it throws, nothing is added.
            adapter.add(viewModel.extractMusic(source))
        }.invokeOnCompletion { throwable ->
            if (throwable != null && throwable !is CancellationException) {
                val error = when (throwable) {
                    is ClientError -> throwable.msg
                    else -> "提取失败"
                }
                showToast(
                    R.drawable.ic_toast_failure,
                    error
                )
            }
        }
    }

    private fun deleteMusic(detail: MediaMaterialDetail) {
        // Items without an id cannot be deleted, and no loading indicator is shown for them.
        val id = detail.id ?: return
        // The loading handle is dismissed in invokeOnCompletion, so it is cleared on success,
        // failure and cancellation.
        val loading = postDelayedLoading(200)

        launchInComponent {
            viewModel.deleteMusic(id)
            musicOperations.onMusicReady(MusicInfoMapper.toMusicInfo(detail))

            // The position is looked up after the delete call returns; if the item is no longer in
            // the list, the adapter is left unchanged.
            val index = adapter.getItems(false).indexOfFirst { it.id == id }.takeIf { it != -1 }
            index?.apply {
                adapter.removeAt(this)
                // An album entry left alone is removed too: with [album, song A], deleting A
                // leaves [album], dataSize is 1, so the list becomes empty and the extract button
                // is hidden.
                if (adapter.dataSize == 1 && adapter.getItem(0).isAlbum) {
                    adapter.removeAt(0)
                }
                updateExtractVisible()
            }
        }.invokeOnCompletion {
            dismissLoading(loading)
        }
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        musicOperations = playbackViewModel.MusicOperations(PlayMode.Ordered)

        adapter = MusicListAdapter(
            component = this,
            currentMusicProvider = { musicOperations.takeIf { it.source == playbackViewModel.currentSource }?.let { playbackViewModel.currentMusic } },
            itemAt = {
                viewModel.buildAlbumDetail(it)
            },
            onItemAction = { data, _ ->
                musicOperations.play(MusicInfoMapper.toMusicInfo(data))
            },
            onDetailClick = {
                musicOperations.useMusic(MusicInfoMapper.toMusicInfo(it))
            },
            onAddClick = ::updateExtractVisible,
            onDeleteClick = ::deleteMusic
        )

        LayoutMusicEmptyBinding.inflate(layoutInflater).also {
            it.tvPrompt.text = "暂无本地音乐"
            it.tvExtractMusic.setTouchScaleDefault()
            // The empty view's button and the header's extract button get the same listener type
            // with different integer arguments.
            it.tvExtractMusic.setOnClickListener(MusicListClickListener(this, 1))
        }.apply {
            binding.tvExtractMusic.setTouchScaleDefault()
            binding.tvExtractMusic.setOnClickListener(MusicListClickListener(this@MaterialMusicListFragment, 0))
            binding.rvMaterialMusic.setEmptyView(root)
            binding.rvMaterialMusic.setStateView(StateView(requireContext(), null).apply {
                // The state view's retry action is tied to the list wrapper and the list view
                // model.
                setNetworkState(MusicListRetryClickListener(binding.rvMaterialMusic, viewModel))
            })
            binding.rvMaterialMusic.setOnRefreshListener(MaterialListDragStartListener<View>(viewModel))
            binding.rvMaterialMusic.setOnLoadListener(MaterialListDragEndListener<RecyclerViewWrapper>(viewModel))
            // The empty view fills the whole list area
            root.updateLayoutParams {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            binding.rvMaterialMusic.setAdapter(adapter)
        }

        // Attaches MVVM support to this fragment
        MVVMCompatDelegate(this)
        // The list view model takes its module type from the playback view model, after both are
        // available.
        viewModel.moduleType = playbackViewModel.moduleType

        viewModel.pagingData.observeWithLifecycle(this, MaterialMusicListObserver(0, this))
        playbackViewModel.stateLiveData.observeWithLifecycle(this, MaterialMusicListObserver(1, this))

        // The scroll task is registered last, after the adapter and observers are in place.
        addCallback(MaterialMusicScrollTask(false, this, null, this))
    }

    /**
     * Scrolls the list to the row of the music playing from this list, if it is loaded.
     */
    fun scrollToCurrent() {
        // Items are matched by id against the adapter's loaded items; a playing item from a page
        // not yet loaded gives -1, and the list is not scrolled.
        val id = adapter.currentMusicProvider()?.id ?: return
        val index = adapter.getItems(false).indexOfFirst { it.id == id }
        if (index != -1) {
            (binding.rvMaterialMusic.originView as RecyclerView).scrollToPosition(index)
        }
    }

}
