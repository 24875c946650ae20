package com.prilanor.android.module.music.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.transition.TransitionManager
import app.base2.EmptyPresenterHost
import app.callback.ViewComponentKits
import convert.market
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
import com.prilanor.android.module.music.MusicService
import com.prilanor.android.module.music.musicModuleViewModel
import com.prilanor.android.module.music.databinding.FragmentMaterialMusicListBinding
import com.prilanor.android.module.music.databinding.LayoutMusicEmptyBinding
import com.prilanor.android.module.music.model.MediaMaterialDetail
import com.prilanor.android.module.music.viewmodel.MaterialMusicListViewModel
import com.prilanor.android.module.music.viewmodel.MusicPlaybackViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.job

class MaterialMusicListFragment : EmptyPresenterHost() {

    @Transient
    @AutoWired
    var graphicClipApi: GraphicClipAPI = GraphicClipService

    private val bindingLazy = ViewBindingLazy(FragmentMaterialMusicListBinding::class.java)

    init {
        // Registered in init so the binding provider is set before the view is created.
        setViewProvider(bindingLazy)
    }

    private val binding by bindingLazy

    private val viewModel by viewModels<MaterialMusicListViewModel>()

    private val playbackLazy = musicModuleViewModel(this)
    private val playbackViewModel by playbackLazy

    private val cloudUploader = MusicService.musicHelper
    lateinit var musicOperations: MusicPlaybackViewModel.MusicOperations
        private set

    lateinit var adapter: MusicListAdapter
        private set

    @get:DoNotStrip
    override val appContext: Context
        get() = ViewComponentKits.getAppContext(this)

    private fun updateExtractVisible() {
        // Each branch runs only when the visibility would actually change, so a delayed transition
        // starts only for a real switch.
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
        // The loading view is set before the first loadData so the initial load shows it.
        binding.rvMaterialMusic.loadingView = LocalLoadingView(theActivity, null)
        viewModel.loadData(true)
    }

    private fun extractMusic() {
        launchInComponent(NonClientToast) {
            // Stops before the picker opens when checkCloudSpace returns false.
            if (!graphicClipApi.checkCloudSpace(this@MaterialMusicListFragment)) {
                return@launchInComponent
            }

            // Size limit is 1024 * 50 * 1024 = 52,428,800 bytes (50 MiB); duration limit is 1000 *
            // 60 = 60,000 ms, one minute.
            val source = cloudUploader.pickVideo(
                fileSize = 1024 * 50 * 1024,
                duration = 1000L * 60
            )

            showLoadingDialog(
                host = this@MaterialMusicListFragment,
                text = "正在提取视频音频"
            ).apply { setLoadingCancelable(true) }.also {
                // Cancelling the loading dialog cancels this coroutine's job, which stops both the
                // pick and the extraction.
                showCancelIn(it, coroutineContext.job)
            }

            adapter.add(viewModel.extractMusic(source))
        }.invokeOnCompletion { throwable ->
            if (throwable != null && throwable !is CancellationException) {
                val error = when (throwable) {
                    is ClientError -> throwable.errorMsg
                    else -> "提取失败"
                }
                showToast(
                    host = this@MaterialMusicListFragment,
                    content = error,
                    iconId = R.drawable.ic_toast_failure
                )
            }
        }
    }

    private fun deleteMusic(detail: MediaMaterialDetail) {
        // A detail with a null id cannot be matched against the list or deleted, so nothing
        // happens.
        val id = detail.id ?: return
        // The loading indicator is posted with a 200 ms delay and dismissed on completion in every
        // case, success, failure or cancel.
        val loading = postDelayedLoading(200)

        launchInComponent {
            viewModel.deleteMusic(id)
            // Called only after deleteMusic returns without throwing; a failed delete skips it and
            // the list update below.
            musicOperations.onMusicReady(detail.market())

            // indexOfFirst yields -1 when the deleted id is no longer listed; takeIf turns that
            // into null so no row is removed.
            val index = adapter.getItems(false).indexOfFirst { it.id == id }.takeIf { it != -1 }
            index?.apply {
                adapter.removeAt(this)
                // After the row is removed, an album entry left alone at position 0 has nothing
                // under it, so it is removed as well and the list can fall back to its empty view.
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

        musicOperations = com.prilanor.android.module.music.viewmodel.MusicOperations(PlayMode.Ordered)

        // currentInfo gives the current music only while playback comes from this fragment's
        // musicOperations; otherwise it gives null.
        adapter = MusicListAdapter(
            host = this,
            currentInfo = { musicOperations.takeIf { it.source == playbackViewModel.currentSource }?.let { playbackViewModel.currentMusic } },
            albumMusicBuilder = {
                viewModel.buildAlbumDetail(it)
            },
            onItemClick = { data, _ ->
                musicOperations.play(data.market())
            },
            onItemMarketClick = {
                musicOperations.useMusic(it.market())
            },
            onAddClick = ::updateExtractVisible,
            onDeleteClick = ::deleteMusic
        )

        LayoutMusicEmptyBinding.inflate(layoutInflater).also {
            it.tvPrompt.text = "暂无本地音乐"
            it.tvExtractMusic.setTouchScaleDefault()
            it.tvExtractMusic.setOnClickListener(MusicListClickListener(this, 1))
        }.apply {
            binding.tvExtractMusic.setTouchScaleDefault()
            binding.tvExtractMusic.setOnClickListener(MusicListClickListener(this@MaterialMusicListFragment, 0))
            // root is the inflated empty layout, passed in as the list's empty view.
            binding.rvMaterialMusic.initDefault(root, viewModel, viewModel)
            // The empty view fills the whole list area
            root.updateLayoutParams {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            binding.rvMaterialMusic.setAdapter(adapter)
        }

        // Attaches MVVM support to this fragment
        MVVMCompatDelegate(this)
        // Shares the playback config with the list view model before the observers below can
        // deliver data.
        viewModel.musicConfig = playbackViewModel.musicConfig

        viewModel.listLiveData.observeWithLifecycle(this, MaterialMusicListObserver(this, 0))
        playbackViewModel.stateLiveData.observeWithLifecycle(this, MaterialMusicListObserver(this, 1))

        addCallback(MaterialMusicScrollTask(false, this, null, this))
    }

}
