/*
 * Shows a full-screen pager of album images and videos, lets the user mark items against a shared
 * AlbumViewModel, and sends a selected video to a clip editor. The activity reads its view model
 * id, item list and starting item from navigator arguments. It builds an Adapter whose holders
 * either play video or load an image. It refreshes the select badge, clip and volume buttons
 * whenever the page or the view model's selected list changes. Clipping a server-hosted
 * BirdAlbumItem first downloads it to a temp directory behind a progress dialog, and the editor's
 * result is stored in the view model's clip map.
 */
package com.prilanor.android.module.album

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.viewpager.widget.ViewPager
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.core.BaseDialog
import com.prilanor.android.app.core.ComponentFuture
import com.prilanor.android.app.core.ComponentLifecycle
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.helper.LocalToast
import com.prilanor.android.common.widget.CommonAlertDialog
import com.prilanor.android.data.Cancelable
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.module.album.databinding.ModuleAlbumActivityPreviewBinding
import com.prilanor.android.module.album.databinding.ModuleAlbumItemPreviewImageBinding
import com.prilanor.android.module.album.databinding.ModuleAlbumItemPreviewVideoBinding
import com.prilanor.android.module.album.widget.VideoProgressDialog
import com.prilanor.android.module.api.album.AlbumViewModel
import com.prilanor.android.module.api.album.data.clip.AlbumVideoClipOpenParam
import com.prilanor.android.module.api.album.data.clip.VideoClipResult
import com.prilanor.android.module.api.album.entity.AlbumItem
import com.prilanor.android.module.api.album.entity.IAlbumItem
import com.prilanor.android.module.api.album.albumStyle
import com.prilanor.android.module.api.album.business
import com.prilanor.android.module.api.album.selector
import com.prilanor.android.module.api.album.indexOfItem
import com.prilanor.android.pager.PagerContainer
import com.prilanor.android.pager.PagerItemHolder
import com.prilanor.android.system.NetState
import com.prilanor.android.common.module.file.AppFileProvider as FileProvider
import app.callback.ViewComponentKits
import app.ui.progress.StateCallback
import app.download.CacheStateListener
import app.downloader.DownloadManager
import app.image2.GlideRequestFactory
import app.media.MediaSupport
import app.base2.ComponentListAdapter
import app.base2.ComponentViewHolder
import annotation.ClickGuard
import app.player.ui.PlayerListener
import app.util.TimeFormatter
import java.io.Serializable
import java.util.ArrayList as JArrayList
import java.util.ArrayList
import kotlin.LazyThreadSafetyMode

class AlbumPreviewActivity : LocalActivityBase() {

    /**
     * The lazy delegate is handed to setViewProvider while the activity object is being
     * constructed, before any view exists; binding itself is inflated on first access.
     */
    val binding by ViewBindingLazy(ModuleAlbumActivityPreviewBinding::class.java).also {
        setViewProvider(it)
    }

    /**
     * With LazyThreadSafetyMode.NONE there is no locking, so the first access must stay on one
     * thread. It reads the lateinit viewModelId, so touching viewModel before the arguments are
     * injected throws UninitializedPropertyAccessException.
     */
    val viewModel: AlbumViewModel by lazy(LazyThreadSafetyMode.NONE) {
        AlbumViewModel.getStore(viewModelId)
    }

    /**
     * Created on first use, which pulls in viewModel and therefore also needs the injected
     * arguments.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE) { Adapter(this@AlbumPreviewActivity, viewModel) }

    /**
     * 视图模型id
     */
    @AppNavigator.ArgumentKey
    private lateinit var viewModelId: String

    /**
     * Filled from the "items" key that launch passes; the field name and the key must stay
     * identical.
     */
    @AppNavigator.ArgumentKey
    private lateinit var items: List<IAlbumItem>

    /**
     * Filled from the "currentItem" key; onViewCreated looks it up in items with equals to pick
     * the starting page.
     */
    @AppNavigator.ArgumentKey
    private lateinit var currentItem: IAlbumItem

    /**
     * Built once and reused for every failed download; only its dialogCallback is replaced each
     * time.
     */
    private val alertDialog by lazy {
        CommonAlertDialog.createWithTwoButtons(
            this@AlbumPreviewActivity,
            "视频下载失败，请稍后重试", "重试", "取消"
        )
    }

    @ClickGuard(permissions = [Manifest.permission.WRITE_EXTERNAL_STORAGE])
    private fun downloadMedida(
        item: AlbumItem.BirdAlbumItem,
        onDownloaded: () -> Unit,
    ) {
        val uri = item.mediaFile.uri
        // The download handle is composed into this flow, and both the dialog's cancel action and
        // the failure branch read flow.isCancelled to tell a user cancel apart from an error.
        val flow = Cancelable.Flow()
        flow.compose(
            DownloadManager(this@AlbumPreviewActivity, handler).submitWithListener(
                FileProvider.get("temp"), uri, object : CacheStateListener {

                    override fun onCacheStart(state: CacheState) {
                        // Resets the bar at once so a value left from an earlier download is not
                        // shown when the dialog reopens.
                        progressDialog.value.progress.setProgressImmediately(0f)
                        progressDialog.value.title.text = "视频下载中"
                        progressDialog.show()
                        //取消下载
                        // The guard keeps a second tap from cancelling the flow again.
                        progressDialog.cancel = e@{
                            if (flow.isCancelled) return@e
                            flow.cancel()
                        }
                    }

                    override fun onCacheChange(state: CacheState) {
                        // The dialog is dismissed on every outcome, so each branch below runs with
                        // it already closed.
                        progressDialog.dismiss()
                        if (state.isComplete) {
                            // The path is written to both the item and its mediaFile before
                            // onDownloaded runs, so openClipEditor sees the local copy.
                            item.tempPath = state.fullAbsolutePath
                            item.mediaFile.serverTempPath = state.fullAbsolutePath
                            onDownloaded()
                        } else {
                            if (flow.isCancelled) {
                                LocalToast.show(appContext, "已取消下载")
                            } else {
                                // The callback is replaced on every failure, so only the latest
                                // retry action is live. Retrying calls onClipClicked, which
                                // re-reads adapter.currentItem, so the retry acts on whatever page
                                // is current at that moment.
                                alertDialog.dialogCallback = object : StateCallback() {
                                    override fun onFailure(dialog: BaseDialog) {
                                        super.onFailure(dialog)
                                        onClipClicked(binding.btnClip)
                                    }
                                }
                                alertDialog.show()
                            }
                        }
                    }

                    override fun onCacheStop(state: CacheState) {
                        // This callback only moves the progress bar; completion and failure are
                        // handled in onCacheChange.
                        val progress = state.progress
                        //进度更新
                        progressDialog.value.progress.setProgress(progress)
                    }
                })
        )
    }

    private fun openClipEditor(item: AlbumItem) {
        // A previous clip result for the same mediaFile is passed into the editor, and it is null
        // on the first edit.
        var clipResult = viewModel.business.videoClipInfoMap.get(item.mediaFile)
        //未设置裁剪参数时使用默认参数
        val clipParam = viewModel.business.clipParam ?: AlbumVideoClipOpenParam.ClipParam()
        val container = adapter.container
        // Holders are gathered from the live pager children, not from the adapter. Only children
        // with a non-null default tag are inspected, and the holder is read from the
        // viewHolderTagKey tag.
        val holders = if (container == null) {
            emptyList()
        } else {
            val list = ArrayList<PagerItemHolder<*>>(container.childCount)
            for (i in 0 until container.childCount) {
                val child = container.getChildAt(i)
                if (child.tag != null) {
                    val holder = child.getTag(PagerContainer.viewHolderTagKey) as PagerItemHolder<*>?
                    if (holder != null) {
                        list.add(holder)
                    }
                }
            }
            list
        }
        holders.forEach {
            // Each visible video is stopped, reset and its time and seek bar zeroed.
            // resumeOnPrepare makes the selected holder rebind its source 300 ms after the next
            // onPause.
            if (it is Adapter.VideoHolder) {
                it.resumeOnPrepare = true
                it.binding.player.stop()
                it.binding.player.reset()
                it.binding.tvDurationTime.text = "00:00"
                it.binding.seekBar.progress = 0
            }
        }
        AlbumApiImpl.openAlbumVideoClipActivity(
            this, AlbumVideoClipOpenParam(item.mediaFile, clipParam, clipResult)
        )?.then { result: VideoClipResult? ->
            if (result != null) {
                viewModel.business.videoClipInfoMap[item.mediaFile] = result
            }
        }
    }

    /**
     * ViewPager Selection Changed
     */
    private inner class PageSelectListener : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // getItemType returns the IAlbumItem at the position, so the badge and buttons follow
            // the page that was swiped to.
            updateSelection(adapter.getItemType(position))
        }
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        window.statusBarColor = Color.BLACK
        binding.pager.adapter = adapter
        // Keeps one page on each side alive, so up to three holders, and hence up to three
        // players, can exist at once.
        binding.pager.offscreenPageLimit = 1
        adapter.setItems(items)
        binding.pager.currentItem = items.indexOf(currentItem)
        // The listener is added after currentItem is set, so the initial jump does not reach it;
        // the selectedItems observer refreshes the selection for the first page instead.
        binding.pager.addOnPageChangeListener(PageSelectListener())
        // Starts in the same disabled look the observer uses for an empty selection: alpha 0.5 and
        // a count of 0.
        binding.btnSelect.isEnabled = false
        binding.btnSelect.alpha = 0.5f
        binding.btnSelect.text = "添加(0)"
        // The integer passed to PreviewClickListener distinguishes the back, badge, add, clip and
        // volume views.
        binding.btnBack.setOnClickListener(PreviewClickListener(this, 0))
        binding.tvSelect.setOnClickListener(PreviewClickListener(this, 1))
        binding.btnSelect.setOnClickListener(PreviewClickListener(this, 2))
        binding.btnClip.setOnClickListener(PreviewClickListener(this, 3))
        binding.btnVolume.setOnClickListener(PreviewClickListener(this, 4))
    }

    /**
     * Built at construction and shared by every download, so its cancel action and progress are
     * overwritten by each new download.
     */
    private val progressDialog = VideoProgressDialog(this@AlbumPreviewActivity) //进度对话框

    //跳转到裁剪编辑页面
    fun onClipClicked(v: View?) {
        // Returns quietly when there is no current page or the item is not an AlbumItem.
        val item = adapter.currentItem as IAlbumItem?
        if (item !is AlbumItem) {
            return
        }
        // Only a server-hosted BirdAlbumItem is downloaded first. Every other item, including
        // server items of other types, must pass the MediaSupport transcodability check before the
        // editor opens.
        if (item.mediaFile.isFromServer && item is AlbumItem.BirdAlbumItem) {
            downloadMedida(item) {
                openClipEditor(item)
            }
        } else {
            if (!MediaSupport.isTranscodable(this@AlbumPreviewActivity, item.mediaFile.uri)) {
                LocalToast.show(appContext, "该视频暂不支持裁剪")
                return
            }
            openClipEditor(item)
        }
    }

    /*
     * Refresh the selection state of the given item
     */
    fun updateSelection(item: IAlbumItem?): Unit? {
        // indexOfItem gives the position in the selection, and a null item or an unselected item
        // yields -1. For example, index 2 shows "3" on the badge, while -1 clears the text and the
        // selected state.
        val index = item?.let { viewModel.indexOfItem(it) } ?: -1
        binding.tvSelect.isSelected = index >= 0
        binding.tvSelect.text = if (binding.tvSelect.isSelected) (index + 1).toString() else ""
        binding.tvSelect.setTextColor(Color.BLACK)

        // The clip button needs both a video and a selected item; an unselected video hides it.
        val isVideo = (item is AlbumItem && item.mediaFile.isVideo && binding.tvSelect.isSelected)
        binding.btnClip.visibility = if (isVideo) View.VISIBLE else View.GONE

        val volumeParams = viewModel.business.volumeParams
        // Returns null when the business has no volume params and Unit otherwise. In that null
        // case the volume button's visibility is left untouched.
        return if (volumeParams != null) {
            binding.btnVolume.visibility = if (isVideo) View.VISIBLE else View.GONE
            if (volumeParams.setVolumeEnable && item is AlbumItem && item.mediaFile.isVideo) {
                // An unselected video loses its own volume setting, so it falls back to
                // defaultVolumeInfo and is reapplied from the default when it is selected again.
                if (index < 0) {
                    item.volumeInfo = null
                }
                val volumeInfo = item.volumeInfo ?: volumeParams.defaultVolumeInfo
                (adapter.getCurrentHolder() as? Adapter.VideoHolder)?.let {
                    it.binding.player.setVoiceEnable(!volumeInfo.isMute)
                }

                binding.btnVolume.text = if (volumeInfo.isMute) "静音" else "音量"

                binding.btnVolume.setCompoundDrawablesWithIntrinsicBounds(
                    if (volumeInfo.isMute) R.drawable.ic_video_mute else R.drawable.ic_video_volume, 0, 0, 0
                )

            }
            Unit
        } else {
            null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.selectedItems.observe(this) { list ->
            // A single pick without the selector strip finishes the preview with TRUE at once.
            if (list.isNotEmpty() && viewModel.selector.maxMultiSelectNum == 1 && !viewModel.albumStyle.showSelector) {
                postVisible(PreviewFinishTask(this, 0))
            } else {
                // The add button is enabled once the count reaches minMultiSelectNum.
                val enable = list.isNotEmpty() && list.size >= viewModel.selector.minMultiSelectNum
                binding.btnSelect.isEnabled = enable
                binding.btnSelect.alpha = if (enable) 1.0f else 0.5f
                binding.btnSelect.text = "添加(${list.size})"
                updateSelection(adapter.currentItem)
            }
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context = ViewComponentKits.getApplicationContext(this)

    class Adapter(component: ViewComponent, viewModel: AlbumViewModel) :
        ComponentListAdapter<IAlbumItem, Adapter.BaseHolder>(component) {

        private val glide by lazy(LazyThreadSafetyMode.NONE) {
            GlideRequestFactory.fromOwner(component)
        }

        // Every item is cast to AlbumItem, so any other IAlbumItem implementation throws
        // ClassCastException here.
        override fun getLayoutId(item: Any): Int {
            item as AlbumItem
            return if (item.mediaFile.isVideo) VideoHolder.layoutId
            else ImagePlayerHelper.layoutId
        }

        override fun createHolder(itemType: Int, itemView: View): BaseHolder {
            // itemType is used as an index into items, and the video flag of that entry chooses
            // the holder class.
            return (items[itemType].value as AlbumItem).run {
                if (mediaFile.isVideo) VideoHolder(itemView, this@Adapter)
                else ImagePlayerHelper(itemView, this@Adapter)
            }
        }

        // Returns the item itself rather than a numeric type. PageSelectListener relies on this to
        // pass it to updateSelection.
        override fun getItemType(position: Int): IAlbumItem = items[position].value

        open class BaseHolder(view: View, val adapter: Adapter) :
            ComponentViewHolder<IAlbumItem>(view, adapter.component)

        class VideoHolder(view: View, adapter: Adapter) : BaseHolder(view, adapter) {

            /**
             * Set by openClipEditor and cleared in onPause once the delayed rebind has been
             * posted.
             */
            var resumeOnPrepare = false

            companion object {
                @JvmStatic
                val layoutId = R.layout.module_album_item_preview_video
            }

            val binding = ModuleAlbumItemPreviewVideoBinding.bind(view)

            init {
                binding.player.setMonitor(VideoPlayerMonitor())
                // Playback is cached under the "videoCache" directory from FileProvider.
                binding.player.cacheDir = FileProvider.get("videoCache")
                binding.player.setCacheEnable(true)
                binding.seekBar.setOnSeekBarChangeListener(VideoSeekListener())
                binding.btnControllerPlay.setOnClickListener {
                    if (binding.player.isPlaying()) {
                        binding.player.pause()
                    } else {
                        binding.player.start()
                    }
                }
                // Each holder registers its own lifecycle callback on the shared component, so
                // every live video page reacts to pause, hide and focus changes.
                adapter.component.addCallback(object : ComponentLifecycle() {
                    // A single stored lambda instance lets removeCallback cancel a rebind that is
                    // still pending, so repeated pauses leave at most one queued.
                    private val prepareRun: () -> Unit = {
                        bindVideo(item)
                    }

                    override fun onPause() {
                        val player = binding.player
                        // The rebind happens only for the selected page, only while it is not
                        // playing, and only once per resumeOnPrepare flag.
                        if (selected) {
                            if (!player.isPlaying()) {
                               if (resumeOnPrepare) {
                                   resumeOnPrepare = false
                                   component.removeCallback(prepareRun)
                                   component.postDelay(prepareRun, 300)
                               }
                            }
                        }
                    }

                    override fun onHiddenChanged(hidden: Boolean) {
                        // Runs for both hidden and shown, so the player is stopped and released
                        // either way.
                        binding.player.stop()
                        binding.player.release()
                    }

                    // Losing focus pauses playback, and regaining it starts playback of the selected page.
                    override fun onFocusChanged(focused: Boolean) {
                        if (!focused) {
                            binding.player.pause()
                        } else if (selected) {
                            binding.player.start()
                        }
                    }
                })
            }

            override fun onSelected(initialize: Boolean) {
                // The source is bound and started only on the first selection; later reselection
                // relies on the focus callback to resume.
                if (initialize) {
                    bindVideo(item)
                    binding.player.start()
                }
            }

            override fun onDeselected(initialize: Boolean) {
                // On the first deselection the player is stopped; on later ones it is only paused,
                // so its position is kept.
                if (initialize) binding.player.stop()
                else binding.player.pause()
            }

            private fun bindVideo(item: Any?) {
                if (item == null || item !is AlbumItem) return
                val uri = item.mediaFile.uri
                //上次播放的不是当前的才需要切换播放源
                val player = binding.player
                // Comparing sourceUri avoids reloading and restarting a video that is already the
                // player's source.
                if (player.sourceUri != uri) {
                    player.setDataSource(uri)
                    player.play()
                }
            }

            private inner class VideoPlayerMonitor : PlayerListener() {

                override fun onNetStateChanged(state: NetState?, runnable: Runnable?) {
                    // The supplied runnable runs at once, so playback continues after a network
                    // change without any prompt.
                    runnable?.run()
                }

                override fun onControlsVisibilityChanged(visible: Boolean) {
                    super.onControlsVisibilityChanged(visible)
                    binding.btnControllerPlay.setImageResource(if (visible) R.drawable.module_album_ic_player_controller_pause else R.drawable.module_album_ic_player_controller_play)
                }

                override fun onPlaybackSpeedChanged(speed: Float, timeMs: Long, bufferedPositionMs: Long) {
                    super.onPlaybackSpeedChanged(speed, timeMs, bufferedPositionMs)
                    // bufferedPositionMs serves as both the bar's maximum and the duration label.
                    // For example, timeMs 15000 and buffered 60000 place the thumb at a quarter of
                    // the bar.
                    binding.seekBar.max = bufferedPositionMs.toInt()
                    binding.seekBar.progress = timeMs.toInt()
                    binding.tvDurationTime.text = TimeFormatter.formatMillis(bufferedPositionMs, 0)
                    binding.tvCurrentTime.text = TimeFormatter.formatMillis(timeMs, 0)
                }
            }

            private inner class VideoSeekListener : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
                /**
                 * Playback is paused while the thumb is dragged; onProgressChanged is empty, so
                 * dragging does not seek live.
                 */
                override fun onStartTrackingTouch(seekBar: SeekBar) = binding.player.pause()
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // Progress uses the same millisecond units as the maximum set by the monitor,
                    // so it is passed straight to seekTo.
                    binding.player.seekTo(seekBar.progress)
                    binding.player.start()
                }
            }
        }


        class ImagePlayerHelper(view: View, adapter: Adapter) : BaseHolder(view, adapter) {
            companion object {
                @JvmStatic
                val layoutId = R.layout.module_album_item_preview_image
            }

            private val binding = ModuleAlbumItemPreviewImageBinding.bind(view)

            override fun onRecycle() {
                // For a BirdAlbumItem whose file is an image, its uri is loaded; any other item
                // loads item.image.
                val albumItem = item as? AlbumItem.BirdAlbumItem
                val mediaFile = albumItem?.mediaFile
                adapter.glide.loadViewWithUrl(
                    binding.image,
                    if (mediaFile != null && mediaFile.isImage) mediaFile.uri else item.image
                )
            }
        }
    }

    companion object {

       /**
        * 启动图片预览
        *
        * @param component 当前Activity或Fragment
        * @param viewModelId 关联ViewModel标识
        * @param initTarget 默认预览的图片
        * @param items 需要预览的图片集合
        */
       @JvmStatic
       fun launch(
           component: ViewComponent,
           viewModelId: String,
           initTarget: IAlbumItem,
           items: List<IAlbumItem>,
       ): ComponentFuture<Boolean> {
           // The keys must match the ArgumentKey field names above. The list must be Serializable
           // at runtime or the cast throws, and the returned future is an unchecked cast to a
           // Boolean result.
           return component.dispatchActivityWithArgs(
               AlbumPreviewActivity::class.java,
               null,
               KeyValuePair("viewModelId", viewModelId),
               KeyValuePair("currentItem", initTarget),
               KeyValuePair("items", items as Serializable),
           ) as ComponentFuture<Boolean>
       }
   }
}
