package com.prilanor.android.module.live_cut.delegate

import android.graphics.Bitmap
import android.view.Surface
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.coroutine.launchScope
import com.prilanor.android.module.api.music.MusicInfo
import com.prilanor.android.module.live_cut.LiveCutRepository
import com.prilanor.android.module.live_cut.LiveCutVideoEditActivity
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.databinding.ActLiveCutVideoEditBinding
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.module.live_cut.widget.mcv.ActionRunnable
import com.prilanor.android.module.live_cut.widget.mcv.MediaControllerView
import com.prilanor.android.player.exo.ExoMediaPlayer
import com.prilanor.android.player.exo.ExoProgressSource
import com.prilanor.android.player.exo.PlayerCallback
import kotlin.jvm.internal.Ref

/**
 * The video editor's state: the video (loaded by its id), its player on the layout's surface, the
 * clip range it plays, the subtitle shown at the playing position and the music played beside it.
 */
class LiveCutVideoEditDelegate(
    val activity: LiveCutVideoEditActivity,
    val binding: ActLiveCutVideoEditBinding,
) : ExoProgressSource.ExoProgressListener {

    private var entity: LiveVideoEntity? = null

    /** True once the video's player is ready: the play button acts only then. */
    @JvmField
    var prepared = false

    @JvmField
    var player: ExoMediaPlayer? = null

    /** The part of the video that plays, in ms; playback restarts from its start after its end. */
    @JvmField
    var clipRange: LongRange = LongRange.EMPTY

    /** A layer, the music or the range changed since the video was loaded. */
    var rangeChanged = false
        set(value) {
            field = value
            if (value) activity.hasEdited = true
        }

    var isEdited: Boolean
        get() = activity.hasEdited
        set(value) {
            activity.hasEdited = value
        }

    private var music: MusicInfo? = null

    /** Plays the picked music in step with the video. */
    val controller = PlaybackController(activity, this)
    val subtitleDelegate = SubtitleDelegate(activity, binding, this)
    val thumbDelegate = LiveCutThumbDelegate(activity, binding, this)
    /** The tab rows and their menu panels; the layers' picks on the layout. */
    val tabDelegate = LiveCutTabLayoutDelegate(activity, binding, this)
    /** A tap on the picked title/content opens the text panel on its keyboard tab, as the text tab's edit button does. */
    val themeDelegate = LiveCutThemeDelegate(activity, binding, this).apply { textMenuAction = { tabDelegate.switchTextMenu("键盘") } }

    fun getEntity(): LiveVideoEntity = checkNotNull(entity) { "video not loaded" }

    /** Loads the video by its id, then shows it: its theme, subtitles, music and, once the surface exists, its player. */
    fun load(videoId: String) {
        activity.lifecycleScope.launchScope {
            LiveCutRepository.checkVideoId(videoId)
            bind(LiveCutRepository.service.getVideo(videoId))
        }
    }

    fun bind(video: LiveVideoEntity) {
        entity = video
        clipRange = 0L..(video.duration * 1000).toLong()
        video.theme?.jsonText?.let { binding.tlVideo.loadTheme(it) }
        subtitleDelegate.subtitles.clear()
        subtitleDelegate.subtitles.addAll(video.editableSubtitle.orEmpty())
        subtitleDelegate.showSubtitle(subtitleAt(0L))
        music = video.musicInfo?.let {
            MusicInfo(id = it.id ?: "", name = it.name ?: "", coverUrl = it.coverUrl ?: "", musicUrl = it.musicUrl ?: "",
                artist = it.artist, duration = it.duration ?: 0f, volume = it.volume ?: 0)
        }
        binding.tlVideo.setSurfaceCallback(LiveCutSurfaceListener(this, video))
        thumbDelegate.videoPath = video.editableUrl.orEmpty()
        // The timeline spans the video; on its next draw, once its models are laid out, it takes the
        // clip as its block and asks for its thumbnails (onThumbRequested).
        binding.mcv.state.totalDuration = clipRange.last
        binding.mcv.state.range = clipRange
        binding.mcv.callback = TimelineCallback()
        binding.mcv.state.taskQueues.doneTasks.add(ActionRunnable(binding.mcv, 0))
        binding.mcv.state.taskQueues.doneTasks.add(ActionRunnable(binding.mcv, 1))
        binding.mcv.invalidate()
    }

    /** The timeline moved by the user: the video (and its subtitle) and the music follow it. */
    inner class TimelineCallback : MediaControllerView.Callback {
        override fun onTimeChanged(time: Long) {
            if (!isVideoPlaying()) onPreview(time)
        }

        override fun onPreview(time: Long) {
            player?.seekPendingTo(time)
            subtitleDelegate.showSubtitle(subtitleAt(time))
        }

        override fun onThumbRequested(index: Int, width: Int, height: Int, holder: MediaControllerView.ThumbHolder) {
            if (thumbDelegate.videoPath.isEmpty()) return
            ThumbLoadTask(thumbDelegate, 0, (clipRange.last / 1000).toInt(), index, width, height, binding.mcv,
                Ref.ObjectRef<ArrayList<Bitmap>>().apply { element = ArrayList() }).run()
        }

        override fun onDragFinished(ts: Long) {
            onPreview(ts)
            seekPlayer()
        }
    }

    /** The video plays on the layout's surface; its music player starts beside it. */
    fun setupPlayer(entity: LiveVideoEntity, surface: Surface) {
        player?.let {
            it.setSurface(surface)
            return
        }
        val url = entity.editableUrl
        if (url.isNullOrEmpty()) return
        val p = ExoMediaPlayer(activity)
        player = p
        p.setSurface(surface)
        p.primaryListener = object : PlayerCallback() {
            override fun onReady() {
                prepared = true
            }

            override fun onCompleted() {
                controller.pauseIfPlaying(false)
                binding.ivPlay.setImageResource(R.drawable.ic_common_play)
            }
        }
        p.rebuildListeners()
        p.requestFrameAt(100, this)
        p.setDataSource(url)
        p.prepare()
        setMusic(music)
    }

    /** Each progress tick shows the subtitle at the position and moves the timeline there. */
    override fun onProgress(progress: Long, duration: Long) {
        subtitleDelegate.showSubtitle(subtitleAt(progress))
        binding.mcv.updateTime(progress, false)
        if (progress >= clipRange.last && isVideoPlaying()) {
            pausePlayer()
        }
    }

    fun subtitleAt(position: Long) = subtitleDelegate.subtitles
        .binarySearch(comparison = SubtitleTargetIndex(position))
        .takeIf { it >= 0 }
        ?.let { subtitleDelegate.subtitles[it] }

    fun isVideoPlaying(): Boolean = player?.isPlaying == true

    fun isPlayerPlaying(): Boolean = prepared && isVideoPlaying()

    /** Plays from the given position (0: where it stands), with the music in step. */
    fun startPlayback(position: Long = 0L) {
        val p = player ?: return
        if (position > 0) p.seekPendingTo(position)
        p.start()
        PlaybackController.postSeek(controller, true, 0L, 2)
        controller.player?.start()
        binding.ivPlay.setImageResource(R.drawable.ic_common_pause)
    }

    fun pausePlayer() {
        player?.takeIf { it.isPlaying }?.pause()
        controller.pauseIfPlaying(false)
        binding.ivPlay.setImageResource(R.drawable.ic_common_play)
    }

    /** The music is moved to the video's position. */
    fun seekPlayer() {
        controller.seekTo(player?.currentPositionMs ?: 0L)
    }

    fun getMusic(): MusicInfo? = music

    /** The music plays on its own player, looped beside the video (PlaybackResumer); null stops it. */
    fun setMusic(value: MusicInfo?) {
        music = value
        controller.release()
        controller.currentMusic = value
        val url = value?.musicUrl
        if (player == null || url.isNullOrEmpty()) return
        val p = ExoMediaPlayer(activity)
        controller.player = p
        p.primaryListener = PlaybackResumer(controller, p)
        p.rebuildListeners()
        p.setDataSource(url)
        p.prepare()
    }

    fun release() {
        controller.release()
        thumbDelegate.destroy()
        player?.let {
            it.stop()
            it.release()
        }
        player = null
        prepared = false
    }

    companion object {
        /** A view model of [T]: the activity's when [cls] names the component's activity, else the component's of that class. */
        inline fun <reified T : ViewModel> lazyViewModel(
            component: ViewComponent,
            noinline cls: () -> Class<out ViewComponent>,
        ): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
            val c = cls()
            val owner = if (component.isSameActivity(c)) component.theActivity else component.findComponentByType(c, true)
            ViewModelProvider(owner as ViewModelStoreOwner).get(T::class.java)
        }
    }
}
