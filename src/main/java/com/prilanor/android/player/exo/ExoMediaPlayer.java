/*
 * Wraps one ExoPlayer instance in a state machine of its own, with a PlayState, a playlist of
 * clipped items and several listener lists. A data source call resolves the address into the
 * playlist. prepareAt then builds a media source and enters PLAY_PREPARING, and the player's READY
 * callback moves it to PLAY_PREPARED through handlePrepared, which seeks to the start position and
 * flushes queued commands. Start and seek commands pass through runWhenReady, which queues them
 * while preparing; seeks set seekPending, and work queued behind a seek runs on the seek's
 * position discontinuity. Player events go to activeListeners directly and are also posted to the
 * handler for the others. Positions and durations are summed across timeline windows, so a
 * concatenated playlist reads as one stream in milliseconds.
 */
package com.prilanor.android.player.exo;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.HandlerCompat;

import app.file.FileKits;
import app.runner.MessageHandler;
import app.util.AppVersion;
import com.prilanor.android.data.Size2D;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.player.LoadingState;
import com.prilanor.android.player.PlayState;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * ExoPlayer封装
 */
public class ExoMediaPlayer {

    /**
     * Holds a seek target for seekFrame, which builds one with accurate false and windowIndex -1;
     * seekToPosition discards it when asked for a different position.
     */
    public static class SeekInfo {
        public int positionMs;
        public boolean accurate;
        public int windowIndex;

        public SeekInfo(int positionMs, boolean accurate, int windowIndex) {
            this.positionMs = positionMs;
            this.accurate = accurate;
            this.windowIndex = windowIndex;
        }
    }

    /**
     * The identity hash in the tag keeps log lines from several players apart.
     */
    public final Logcat logger = new Logcat(ExoMediaPlayer.class.getSimpleName() + "@" + hashCode(), null);
    public final Context appContext;
    /**
     * Its handler runs every posted notifier and the progress runnable, and its lock is the token
     * they are posted with, so release can remove them all in one removeCallbacksAndMessages call.
     */
    public @Nullable HandlerHolder handlerHolder;
    /**
     * Static and shared by every instance; its value is read once per constructor when the data
     * source helper is built.
     */
    public static SharedConfig sharedConfig = new SharedConfig();
    public final ExoDataSourceHelper sourceConfig;
    public final SimpleExoPlayer player;
    public final DefaultTrackSelector trackSelector;

    // task
    public final MessageHandler pendingSeekTasks = new MessageHandler(null, true);
    /**
     * pendingSeekTasks holds work that waits for a seek's discontinuity; pendingPlayTasks holds
     * commands issued while PLAY_PREPARING, flushed by handlePrepared. clearPending empties both
     * without running them.
     */
    public final MessageHandler pendingPlayTasks = new MessageHandler(null, true);

    // listener
    public final PlayerEventListener playerListener;
    public final VideoEventListener videoListener;
    /**
     * Index 0 is video, 1 audio, 2 text; all start enabled, and applyTrackSelection maps them onto
     * renderers of the matching type.
     */
    public final boolean[] trackEnabled = new boolean[]{true, true, true};
    public PlayerCallback primaryListener;
    /**
     * baseListeners, primaryListener and activeListeners are the inputs; listenersCopy and
     * allListeners are derived from them by rebuildListeners and go stale until it is called
     * again.
     */
    public final List<PlayerCallback> baseListeners = new ArrayList<>();
    public final List<PlayerCallback> activeListeners = new ArrayList<>();
    public final List<PlayerCallback> listenersCopy = new ArrayList<>();
    public final List<PlayerCallback> allListeners = new ArrayList<>();
    /**
     * When non-null, a completed playback is not restarted even with loopPlayback set.
     */
    public PagerDispatcher mediaHelper;

    // temp
    public final List<MediaItem> playlist = new ArrayList<>(5);
    /**
     * Scratch window reused by every getWindow call here; values read from it hold only until the
     * next call overwrites it.
     */
    public final Timeline.Window window = new Timeline.Window();
    public Surface surface;
    public ExoProgressSource frameDispatcher;
    /**
     * seekPending is true from seekToPosition until the seek discontinuity; autoStart lets
     * handlePrepared start playback, but only while startedOnce is false, and clearPending resets
     * startedOnce.
     */
    public boolean autoStart, loopPlayback, seekPending, startedOnce;

    /**
     * Both are set by prepareAt; seekToPosition keeps seekPositionMs current, and clearPending
     * zeroes both.
     */
    public long startPositionMs, seekPositionMs;
    /**
     * Used by prepareAt only when the playlist is empty, as a single progressive source.
     */
    public Uri sourceUri;
    public PlayState playState, idleState = PlayState.PLAY_IDLE;
    /**
     * bufferRetries is reset to 5 on each prepare; loadRetryCount of -1 or 0 keeps the library's
     * default retry policy, while a positive value becomes the retry count of a
     * DefaultLoadErrorHandlingPolicy.
     */
    public int bufferRetries = 5, loadRetryCount = -1;
    /**
     * liveStream is set on prepare when the summed duration is negative; videoReady lets a live
     * stream count as seekable.
     */
    public boolean videoReady = false, liveStream = false;

    /**
     * Static, so it is fetched once, from the first instance's application context.
     */
    public static AudioManager audioManager;
    public boolean focusAware = true;
    /**
     * Before Android 8 pause abandons focus through this listener; from Android 8 it uses
     * focusRequest instead.
     */
    public final AudioManager.OnAudioFocusChangeListener focusListener = new AudioFocusListener(this);
    public AudioFocusRequest focusRequest;
    /**
     * Posted by prepareAt after a delay and cancelled once prepared, on loading changes, on
     * cancelled loads and by clearPending.
     */
    public final Runnable progressRunnable = new PlayerActionTask(this, 1);
    public @Nullable SeekInfo seekInfo;

    /**
     * No external handler is passed, and the cache switch is on.
     */
    public ExoMediaPlayer(@NonNull Context context) {
        this(context, null, true);
    }

    /**
     * The handler holder is built before the bandwidth meter because the meter reports its events
     * on that handler. Listeners are attached only after the player is built, and the state ends
     * at PLAY_INIT.
     */
    public ExoMediaPlayer(@NonNull Context context, @Nullable Handler handler, boolean cacheSwitch) {
        new Timeline.Period();
        appContext = context.getApplicationContext();

        // Only the first instance to run fills the static field; later ones reuse it.
        if (null == audioManager) {
            audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        }

        handlerHolder = new HandlerHolder(handler);

        sourceConfig = new ExoDataSourceHelper(context, sharedConfig.value, cacheSwitch);

        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(appContext, videoTrackSelectionFactory);

        final SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(appContext);
        builder.setUseLazyPreparation(false); // 预加载
        builder.setTrackSelector(trackSelector);

        DefaultBandwidthMeter.Builder builder1 = new DefaultBandwidthMeter.Builder(appContext);
        // The meter assumes 1,000,000 bits per second until it has measured real traffic.
        builder1.setInitialBitrateEstimate(1000000);
        BandwidthMeter bandwidthMeter = builder1.build();
        bandwidthMeter.addEventListener(handlerHolder.handler, new BandwidthLogger(this));
        builder.setBandwidthMeter(bandwidthMeter);

        DefaultLoadControl.Builder builder2 = new DefaultLoadControl.Builder();
        // Arguments are min buffer, max buffer, buffer needed to start, and buffer needed after a
        // rebuffer: the player keeps 3 to 5 seconds loaded, starts after 2 seconds, and resumes
        // after 3 seconds of rebuffering.
        builder2.setBufferDurationsMs(3000, 5000, 2000, 3000);
        builder.setLoadControl(builder2.build());

        builder.setAnalyticsCollector(new DefaultAnalyticsCollector(Clock.DEFAULT));

        player = builder.build();
        playerListener = new PlayerEventListener();
        videoListener = new VideoEventListener();
        player.addListener(playerListener);
        player.addListener(videoListener);

        // PLAY_INIT is neither PLAY_STOP nor PLAY_IDLE, so a first stop(), such as the one at the
        // end of setClippedDataSource, runs its full body.
        playState = PlayState.PLAY_INIT;
    }

    /**
     * A null surface detaches video output from the player.
     */
    public void setSurface(@Nullable Surface surface) {
        logger.log(LoggerLevel.ERROR, "setSurface()--->" + (null != surface ? surface.toString() : "null"));
        this.surface = surface;
        player.setVideoSurface(surface);
    }

    /**
     * XOR against the stored flag spots a change per kind, and selection is re-applied only if
     * some flag flipped. From {true,true,true}, passing (true,false,true) flips index 1 only and
     * triggers one applyTrackSelection; passing the same values again does nothing.
     */
    public void updateTrackEnabled(boolean vidEnabled, boolean audEnabled, boolean textEnabled) {
        boolean changed = false;
        if (this.trackEnabled[0] ^ vidEnabled) {
            this.trackEnabled[0] = vidEnabled;
            changed = true;
        }
        if (this.trackEnabled[1] ^ audEnabled) {
            this.trackEnabled[1] = audEnabled;
            changed = true;
        }
        if (this.trackEnabled[2] ^ textEnabled) {
            this.trackEnabled[2] = textEnabled;
            changed = true;
        }

        if (changed) {
            applyTrackSelection();
        }
    }

    public void setDataSource(@NonNull String uri) {
        // Long.MIN_VALUE as the end marks an unclipped item. Note that getDurationMs subtracts it
        // when the timeline has no duration yet.
        setClippedDataSource(uri, 0, Long.MIN_VALUE);
    }

    /**
     * Resolves the address before queuing it. rtmp addresses are kept as given; http and https are
     * kept when cached, else swapped for a non-empty mapped location if the mapping store has one;
     * valid local paths after Uri.decode are kept; anything else needs a mapping and becomes null
     * without one. The old playlist is cleared first, so an unplayable address leaves it empty.
     */
    public void setClippedDataSource(@NonNull String uri, long startMs, long endMs) {
        playlist.clear();
        String resolvedUri;
        if (uri.startsWith("rtmp://")) {
            resolvedUri = uri;
        } else if (uri.startsWith("http://") || uri.startsWith("https://")) {
            if (sourceConfig.isCached(uri)) {
                resolvedUri = uri;
            } else {
                ExoDataSourceHelper.UriMappingResult mapped = ExoDataSourceHelper.mappingStore.queryMapping(uri, uri, uri, uri);
                resolvedUri = null != mapped && !TextUtils.isEmpty(mapped.getPlayableLocation()) ? mapped.getPlayableLocation() : uri;
            }
        } else if (FileKits.arePathsValid(Uri.decode(uri))) {
            resolvedUri = uri;
        } else {
            ExoDataSourceHelper.UriMappingResult mapped = ExoDataSourceHelper.mappingStore.queryMapping(uri, uri, uri, uri);
            resolvedUri = null != mapped && !TextUtils.isEmpty(mapped.getPlayableLocation()) ? mapped.getPlayableLocation() : null;
        }
        // The resolved address becomes the helper's cache key, which is read back after
        // getDataSourceFactory, so the playlist gets whatever the key holds after that call.
        sourceConfig.cacheKey = resolvedUri;
        // result unused; called for its side effects
        sourceConfig.getDataSourceFactory();
        final String cachePath = sourceConfig.cacheKey;
        // Null or empty means unplayable: every listener gets onError with code -1 and nothing is
        // queued.
        if (TextUtils.isEmpty(cachePath)) {
            logger.log(LoggerLevel.ERROR, "不可播放资源：" + uri);
            for (PlayerCallback listener : allListeners) {
                listener.onError(-1, new IllegalArgumentException("不可播放资源：" + uri));
            }
        } else {
            playlist.add(new MediaItem(cachePath, startMs, endMs));
        }
        // Stops whatever played before; the new playlist is used only by the next prepare.
        stop();
    }

    /**
     * Returns null when the index is past the end of the playlist.
     */
    public MediaItem getDataSource(@IntRange(from = 0) int index) {
        if (index < playlist.size()) {
            return playlist.get(index);
        }
        return null;
    }

    /**
     * The new ExoEventSource is not stored here; it gets this player, the shared frame dispatcher
     * and the listener.
     */
    public void captureFrame(ExoEventSource.ExoEventListener listener) {
        ensureFrameDispatcher();
        new ExoEventSource(this, frameDispatcher, listener);
    }

    /**
     * The interval is one value on the shared dispatcher, so the latest call sets it for every
     * listener already added.
     */
    public void requestFrameAt(@IntRange(from = 0) int count, ExoProgressSource.ExoProgressListener listener) {
        ensureFrameDispatcher();
        frameDispatcher.setInterval(count);
        frameDispatcher.listeners.add(listener);
    }

    public boolean isAlive() {
        return PlayState.PLAY_RELEASE != playState;
    }

    /**
     * Returns 0 by 0 when playback is not ready or no video format is known.
     */
    public Size2D getVideoSize() {
        final Format v = isPlaybackReady() ? player.getVideoFormat() : null;
        return null != v ? new Size2D(v.width, v.height) : new Size2D(0, 0);
    }

    /**
     * Relies on the declared order of PlayState: any state from PLAY_PREPARED to PLAY_COMPLETE
     * inclusive counts, and only while the ExoPlayer itself reports STATE_READY. Reordering the
     * enum changes this result.
     */
    public boolean isPlaybackReady() {
        return (PlayState.PLAY_PREPARED.ordinal() <= playState.ordinal() && PlayState.PLAY_COMPLETE.ordinal() >= playState.ordinal()) &&
                Player.STATE_READY == player.getPlaybackState();
    }

    public boolean isPreparing() {
        return PlayState.PLAY_PREPARING == playState;
    }

    public boolean isPlaying() {
        return isPlaybackReady() && player.getPlayWhenReady();
    }

    /**
     * && binds tighter than ||, so content counts when the duration is positive or when video is
     * ready on a live stream; the state must also lie between PLAY_PREPARED and PLAY_COMPLETE.
     */
    public boolean isSeekable() {
        boolean exists = getDurationMs() > 0 || videoReady && liveStream;
        return (PlayState.PLAY_PREPARED.ordinal() <= playState.ordinal() && PlayState.PLAY_COMPLETE.ordinal() >= playState.ordinal()) && exists;
    }

    public boolean isSeekReady() {
        return isAlive() && seekPending;
    }

    /**
     * True within 50 ms of the end or once completed; with duration 10000 and position 9960 the
     * gap is 40, so it is true.
     */
    public boolean isNearEnd() {
        return Math.abs(getDurationMs() - getCurrentPositionMs()) < 50 || PlayState.PLAY_COMPLETE == playState;
    }

    /**
     * Sums the durations of all timeline windows. Only when that sum is exactly 0 does it fall
     * back to the playlist clip lengths, end minus start. A placeholder window (the media not
     * read yet) has no duration and counts as none.
     */
    public long getDurationMs() {
        // A window of unknown length reports C.TIME_UNSET, a large negative number, so such a
        // timeline sums negative, and handlePrepared reads that as a live stream.
        long duration = 0;
        final Timeline timeline = player.getCurrentTimeline();
        for (int i = 0; i < timeline.getWindowCount(); i++) {
            if (!timeline.getWindow(i, window).isPlaceholder) {
                duration += window.getDurationMs();
            }
        }
        if (0 == duration) {
            for (MediaItem segment : playlist) {
                // An item whose end is Long.MIN_VALUE adds 0. Items (0, 4000) and (1000, 3000) add
                // 4000 and 2000, giving 6000.
                duration += Long.MIN_VALUE == segment.end ? 0 : segment.end - segment.start;
            }
        }
        return duration;
    }

    /**
     * Adds the lengths of the windows before the current one to the player's position inside that
     * window. With windows of 4000 and 2000 ms and playback 500 ms into the second, the result is
     * 4500. When not seekable it gives the duration if completed, else 0.
     */
    public long getCurrentPositionMs() {
        long offset = 0L;
        final Timeline timeline = player.getCurrentTimeline();
        int index = player.getCurrentWindowIndex();
        for (int i = 0; !timeline.isEmpty() && i < index; i++) {
            offset += timeline.getWindow(i, window).getDurationMs();
        }
        return isSeekable() ? player.getCurrentPosition() + offset : PlayState.PLAY_COMPLETE == playState ? getDurationMs() : 0;
    }

    public boolean start() {
        return startAt(0);
    }

    /**
     * Mode 1 of the command task; while preparing it is queued rather than run, and after release
     * it returns false.
     */
    public boolean startAt(long offsetMs) {
        return runWhenReady(new PlayerCommandTask(this, offsetMs, 1));
    }

    /**
     * Pending work is always dropped. The player is stopped only when the state is neither stopped
     * nor idle; pause runs first, so listeners can see onPaused before onStopped and audio focus
     * is given up.
     */
    public void stop() {
        clearPending();

        if (PlayState.PLAY_STOP != playState && PlayState.PLAY_IDLE != playState) {
            pause();
            playState = PlayState.PLAY_STOP;
            player.stop();
            player.clearMediaItems();
            logger.log(LoggerLevel.ERROR, "stop");
            for (PlayerCallback listener : allListeners) {
                listener.onStopped();
            }
        }
    }

    /**
     * Listeners are told only if playback was ready and not already paused, but audio focus is
     * abandoned on every call.
     */
    public void pause() {
        if (isPlaybackReady() && PlayState.PLAY_PAUSE != playState) {
            player.setPlayWhenReady(false);
            playState = PlayState.PLAY_PAUSE;
            logger.log(LoggerLevel.ERROR, "pause");
            for (PlayerCallback listener : allListeners) {
                listener.onPaused();
            }
        }
        // From Android 8 focus is abandoned only when a focus request was kept.
        if (AppVersion.isAtLeastAndroid8()) {
            if (null != focusRequest) {
                audioManager.abandonAudioFocusRequest(focusRequest);
            }
        } else {
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    public boolean prepare() {
        return prepareAt(0L);
    }

    /**
     * Refuses to run while already preparing or ready, so a second prepare() in a row returns
     * false. Synchronized, so two threads cannot both pass that check and prepare at once.
     */
    public synchronized boolean prepareAt(long startMs) {
        if (isPreparing() || isPlaybackReady()) {
            logger.log(LoggerLevel.ERROR, "非法状态：" + playState);
            return false;
        }

        startPositionMs = startMs;
        seekPositionMs = startMs;
        // Drops an earlier progress check before a new one is posted below.
        handlerHolder.handler.removeCallbacks(progressRunnable);

        // Needs either a playlist or sourceUri; with neither the state stays as it was.
        if (playlist.isEmpty() && null == sourceUri) {
            logger.log(LoggerLevel.ERROR, "无效数据源");
            return false;
        }

        logger.start();
        // A first item that is rtmp or ends in .m3u8 is opened on its own through
        // createMediaSource. rtmp throws there, which leaves this method before the state changes;
        // otherwise the whole playlist is concatenated.
        if (!playlist.isEmpty()) {
            String firstUri = playlist.get(0).uri;
            if (firstUri.startsWith("rtmp://") ||
                    firstUri.endsWith(".m3u8")) {
                logger.log(LoggerLevel.ERROR, "打开直播流");
                // The two true arguments reset the position and the player state before the new
                // source loads.
                player.prepare(createMediaSource(firstUri), true, true);
            } else {
                player.prepare(buildConcatenatedSource(), true, true);
                logger.log(LoggerLevel.ERROR, "打开通用地址流");
            }
        } else {
            final ProgressiveMediaSource.Factory factory = buildProgressiveFactory();
            final ProgressiveMediaSource sourceObject = factory.createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(sourceUri));
            sourceObject.addEventListener(handlerHolder.handler, playerListener);
            player.prepare(sourceObject, true, true);
            logger.log(LoggerLevel.ERROR, "打开通用资源流");
        }
        playState = PlayState.PLAY_PREPARING;
        // The check waits 1000 ms when every item is an existing file, 10000 ms when any is not,
        // as with a network address; an empty playlist (the sourceUri case) gets 1000 ms.
        int interval = 1000;
        for (MediaItem segment : playlist) {
            if (!new File(segment.uri).exists()) {
                interval = 10000;
                break;
            }
        }
        handlerHolder.postDelayed(progressRunnable, interval);
        logger.log(LoggerLevel.ERROR, "prepare: " + startMs);

        return true;
    }

    /**
     * The playlist is cleared before stop so nothing from it is prepared again. The state is set
     * to PLAY_RESET after stop has set PLAY_STOP, and the IDLE callback reacts to that state with
     * a release notice.
     */
    public void reset() {
        if (PlayState.PLAY_RESET != playState && PlayState.PLAY_IDLE != playState) {
            playlist.clear();
            stop();
            playState = PlayState.PLAY_RESET;
            logger.log(LoggerLevel.ERROR, "reset");
            for (PlayerCallback listener : allListeners) {
                listener.onReset();
            }
        }
    }

    /**
     * Listeners are removed from the player and the lists cleared before reset, so its stop and
     * reset callbacks reach fewer listeners. The finally block still marks PLAY_RELEASE and
     * releases the player if an earlier step throws; from then on isAlive is false and
     * runWhenReady refuses work.
     */
    public void release() {
        try {
            handlerHolder.handler.removeCallbacksAndMessages(handlerHolder.lock);
            player.removeListener(videoListener);
            player.removeListener(playerListener);

            primaryListener = null;
            baseListeners.clear();
            listenersCopy.clear();
            allListeners.clear();

            if (null != frameDispatcher) {
                frameDispatcher.listeners.clear();
            }

            reset();
            logger.log(LoggerLevel.ERROR, "release");
            player.clearVideoSurface();
        } finally {
            playState = PlayState.PLAY_RELEASE;
            player.release();
        }
    }

    /**
     * 同帧剪辑
     */
    public void seekFrame(int pos, Runnable trimTask) {
        // A negative pos skips the seek and tracks frames at the current seekPositionMs. When a
        // seek is pending the tracking waits in pendingSeekTasks and runs only after the seek's
        // discontinuity.
        logger.start();

        if (pos >= 0) {
            seekInfo = new SeekInfo(pos, false, -1);
            seekPendingTo(pos);
        }
        Runnable endTask = () -> trackFrame(trimTask);
        if (seekPending) {
            pendingSeekTasks.tasks.add(endTask);
        } else {
            endTask.run();
        }
    }

    /**
     * Works out the frame interval from the first item when it is a local file (else the default
     * interval) and then tracks frames up to the seek target before running the callback.
     */
    public final void trackFrame(Runnable callback) {
        // Clamps the target into 0 to duration; with duration 5000, a seekPositionMs of 7000
        // becomes 5000 and -20 becomes 0.
        long position = Math.min(getDurationMs(), Math.max(0L, seekPositionMs));
        FrameIntervalCallback onFile = new FrameIntervalCallback(this, position, callback);
        MediaItem item = playlist.isEmpty() ? null : playlist.get(0);
        // Hands over the first item as a File only when it is a valid local path, otherwise null.
        onFile.onComplete(null != item && FileKits.arePathsValid(item.uri) ? new File(item.uri) : null);
    }

    /**
     * Mode 0 of the command task, queued like startAt while preparing.
     */
    public void seekPendingTo(long positionMs) {
        runWhenReady(new PlayerCommandTask(this, positionMs, 0));
    }

    /**
     * Polls every decision milliseconds while the player is not stopped, the target is more than
     * decision from the end, the current position is within decision of the target, and it is
     * playing or case_ is above 0. Otherwise it logs and runs task. With decision 40, target 1000,
     * duration 5000 and position 980, the gaps are 4000 and 20, so it polls again if playing.
     */
    public final void trackNextFrame(final long expectPosition, final int decision, int case_, Runnable task) {
        if (!isAlive()) return;

        if (!(PlayState.PLAY_STOP == playState) && Math.abs(expectPosition - getDurationMs()) > decision &&
                Math.abs(getCurrentPositionMs() - expectPosition) < decision &&
                (isPlaying() || case_ > 0)) {
            // Posted with the holder's lock as token so release removes it.
            HandlerCompat.postDelayed(handlerHolder.handler, new PlayerTask(this, expectPosition, decision, case_, task, 1),
                    handlerHolder.lock, decision);
        } else {
            logger.printCost("trackNextFrame expectPosition, currentPosition: " + expectPosition + ", " + getCurrentPositionMs());
            task.run();
        }
    }

    /**
     * True means the task ran now or was queued for when preparing ends; false means the player
     * was released and the task is dropped.
     */
    public final boolean runWhenReady(Runnable task) {
        if (isAlive()) {
            if (isPreparing()) {
                pendingPlayTasks.tasks.add(task);
            } else {
                task.run();
            }
            return true;
        }
        return false;
    }

    /**
     * Without mapped track info nothing has been selected yet; onTracksChanged calls this again
     * later. For each renderer with tracks, XOR of wanted-enabled and currently-enabled is true
     * only when they differ. With audio wanted off and its renderer enabled, false ^ true is true,
     * so that renderer is disabled. Renderers of other types are left alone.
     */
    public final void applyTrackSelection() {
        final MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return;
        }

        DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
        DefaultTrackSelector.Parameters.Builder builder = trackSelector.buildUponParameters();

        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(i);
            if (trackGroups.isEmpty()) {
                continue;
            }

            switch (player.getRendererType(i)) {
                case C.TRACK_TYPE_VIDEO:
                    if (trackEnabled[0] ^ !parameters.getRendererDisabled(i)) {
                        builder.setRendererDisabled(i, !trackEnabled[0]);
                    }
                    break;
                case C.TRACK_TYPE_AUDIO:
                    if (trackEnabled[1] ^ !parameters.getRendererDisabled(i)) {
                        builder.setRendererDisabled(i, !trackEnabled[1]);
                    }
                    break;
                case C.TRACK_TYPE_TEXT:
                    if (trackEnabled[2] ^ !parameters.getRendererDisabled(i)) {
                        builder.setRendererDisabled(i, !trackEnabled[2]);
                    }
                    break;
            }
        }

        trackSelector.setParameters(builder);
    }

    public final ProgressiveMediaSource.Factory buildProgressiveFactory() {
        // A new factory is built on each call, wrapping the helper's data source factory.
        final ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(sourceConfig.getDataSourceFactory());
        // 拉流间隔加大
        factory.setContinueLoadingCheckIntervalBytes(1024 * 1024);
        if (loadRetryCount > 0) {
            factory.setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(loadRetryCount));
        }
        return factory;
    }

    /**
     * Each item becomes a progressive source clipped from start to end, converted to microseconds.
     * Util.msToUs passes Long.MIN_VALUE through unchanged, which the clipping source treats as the
     * end of the media, so unclipped items play fully. Item (1000, 3000) clips 1,000,000 to
     * 3,000,000 us.
     */
    public final MediaSource buildConcatenatedSource() {
        final ConcatenatingMediaSource concatenatingMediaSource = new ConcatenatingMediaSource();
        for (MediaItem segment : playlist) {
            // Valid local paths become file URIs; anything else is parsed as given.
            final Uri sourceUri = FileKits.arePathsValid(segment.uri) ? Uri.fromFile(new File(segment.uri)) : Uri.parse(segment.uri);
            final ProgressiveMediaSource.Factory factory = buildProgressiveFactory();
            final BaseMediaSource sourceObject = factory.createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(sourceUri));
            // The listener goes on the inner source so its load events reach playerListener.
            sourceObject.addEventListener(handlerHolder.handler, playerListener);
            concatenatingMediaSource.addMediaSource(new ClippingMediaSource(sourceObject, Util.msToUs(segment.start), Util.msToUs(segment.end)));
        }
        return concatenatingMediaSource;
    }

    /**
     * Only .m3u8 addresses get an HLS source of their own; any other address falls through to the
     * concatenated playlist, and the uri argument is then not used.
     */
    public final MediaSource createMediaSource(String uri) {
        if (uri.startsWith("rtmp://")) {
            // ExoPlayer's RTMP extension is not in the build: an rtmp address is refused.
            throw new IllegalArgumentException("rtmp is not supported: " + uri);
        } else if (uri.endsWith(".m3u8")) {
            final HlsMediaSource.Factory factory = new HlsMediaSource.Factory(sourceConfig.getDataSourceFactory());
            MediaSource sourceObject = factory.createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(uri));
            sourceObject.addEventListener(handlerHolder.handler, playerListener);
            return sourceObject;
        }

        return buildConcatenatedSource();
    }

    /**
     * listenersCopy becomes base listeners plus the primary one; allListeners is that plus
     * activeListeners. Call it after any change to those inputs.
     */
    public final void rebuildListeners() {
        listenersCopy.clear();
        listenersCopy.addAll(baseListeners);
        if (null != primaryListener) {
            listenersCopy.add(primaryListener);
        }

        allListeners.clear();
        allListeners.addAll(listenersCopy);
        allListeners.addAll(activeListeners);
    }

    /**
     * Maps a playlist position to a window and an offset in it. With windows of 4000 and 2000 ms,
     * 5000 gives window 1 at 1000, while 4000 stays in window 0 at 4000 because a boundary belongs
     * to the earlier window. seekPending is raised before the seek so a discontinuity clears it.
     */
    public final void seekToPosition(long positionMs) {
        if (null != seekInfo && seekInfo.positionMs != positionMs) {
            seekInfo = null;
        }

        seekPending = true;
        int windowIndex = 0;
        long windowOffsetMs = 0;
        final Timeline timeline = player.getCurrentTimeline();
        for (; windowIndex < timeline.getWindowCount(); windowIndex++) {
            if (windowOffsetMs + timeline.getWindow(windowIndex, window).getDurationMs() >= positionMs) {
                break;
            }
            windowOffsetMs += timeline.getWindow(windowIndex, window).getDurationMs();
        }
        if (windowIndex >= timeline.getWindowCount()) {
            // past the last window: seek within the last one
            windowIndex = timeline.getWindowCount() - 1;
        }
        player.seekTo(windowIndex, positionMs - windowOffsetMs);
        seekPositionMs = positionMs;
        logger.log(LoggerLevel.ERROR, "seek: " + positionMs);
    }

    /**
     * Created lazily, once, and then shared by captureFrame and requestFrameAt.
     */
    public final void ensureFrameDispatcher() {
        if (null == frameDispatcher) {
            frameDispatcher = new ExoProgressSource(this, handlerHolder);
        }
    }

    /**
     * Queued tasks are discarded, not run, and the start and seek positions are zeroed so a later
     * prepare does not reuse an old target.
     */
    public final void clearPending() {
        seekPending = false;
        startedOnce = false;

        pendingSeekTasks.tasks.clear();
        pendingPlayTasks.tasks.clear();

        handlerHolder.handler.removeCallbacks(progressRunnable);
        startPositionMs = 0;
        seekPositionMs = 0;
    }

    /**
     * Gets both player events and media source load events, being attached to every source built
     * here. Its player field is the wrapper, so the ExoPlayer is reached through
     * ExoMediaPlayer.this.player. Each event posts a numbered ListenerNotifier and then calls
     * activeListeners directly.
     */
    public final class PlayerEventListener implements Player.Listener, MediaSourceEventListener {

        public final ExoMediaPlayer player = ExoMediaPlayer.this;
        /**
         * buffering is true between BUFFERING and READY. rebufferPending is set only when the
         * cache key is not cached, so the notifier posted on READY follows only the one posted on
         * BUFFERING.
         */
        public boolean buffering, rebufferPending;
        /**
         * The last fraction reported by a load start or finish, reused by the cancel, error and
         * loading-changed reports.
         */
        public float loadProgress;

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            // An empty timeline, as after clearMediaItems, is ignored.
            if (timeline.isEmpty()) {
                return;
            }

            HandlerCompat.postDelayed(handlerHolder.handler, new ListenerNotifier(this, 0), handlerHolder.lock, 0L);
            for (PlayerCallback listener : activeListeners) {
                listener.onStopped();
            }
            // READY may come before the timeline, so preparation is also checked here;
            // handlePrepared acts only once per prepare.
            handlePrepared();
        }

        @Override
        public void onTracksChanged(@NotNull Tracks tracks) {
            // Re-applies the enabled flags whenever the available tracks change.
            applyTrackSelection();
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            logger.log(LoggerLevel.VERBOSE, "onLoadingChanged--->" + isLoading);
            // Loading activity cancels the pending progress check.
            handlerHolder.handler.removeCallbacks(progressRunnable);
            HandlerCompat.postDelayed(handlerHolder.handler, new ListenerNotifier(this, 9), handlerHolder.lock, 0L);
            for (PlayerCallback listener : activeListeners) {
                listener.onLoadingProgress(LoadingState.LOADING, loadProgress);
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {

        }

        @Override
        public void onPlaybackParametersChanged(@NotNull PlaybackParameters playbackParameters) {

        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Driven by the playback state only. IDLE matters just after a reset, and BUFFERING
            // near the end falls through into ENDED.
            switch (playbackState) {
                case Player.STATE_IDLE:
                    if (PlayState.PLAY_RESET == playState) {
                        logger.log(LoggerLevel.ERROR, "onReset().");
                        handlerHolder.handler.removeCallbacks(progressRunnable);
                        HandlerCompat.postDelayed(handlerHolder.handler, new ListenerNotifier(this, 7), handlerHolder.lock, 0L);
                        for (PlayerCallback listener : activeListeners) {
                            listener.onRelease();
                        }
                    }
                    break;
                case Player.STATE_BUFFERING:
                    logger.log(LoggerLevel.DEBUG, "onBuffering: " + !buffering);
                    // Only the first BUFFERING of a stall notifies; repeats are ignored until
                    // READY clears the flag.
                    if (!buffering) {
                        buffering = true;
                        if (!sourceConfig.isCached(sourceConfig.cacheKey)) {
                            rebufferPending = true;
                            HandlerCompat.postDelayed(handlerHolder.handler, new ListenerNotifier(this, 4), handlerHolder.lock, 0L);
                        }
                        for (PlayerCallback listener : activeListeners) {
                            listener.onPlayWhenReadyChanged(buffering);
                        }
                    }

                    // More than 100 ms from the end keeps it as buffering; with duration 10000 and
                    // position 9950 the gap is 50, so it falls through and is handled as
                    // completed.
                    if (Math.abs(getCurrentPositionMs() - getDurationMs()) > 100) {
                        break;
                    }
                    // close to the end: handle as completed
                case Player.STATE_ENDED:
                    // Completion counts only from PLAY_START or PLAY_PAUSE, so a second ENDED
                    // after PLAY_COMPLETE does nothing.
                    if (PlayState.PLAY_START == playState || PlayState.PLAY_PAUSE == playState) {
                        clearPending();
                        playState = PlayState.PLAY_COMPLETE;
                        ExoMediaPlayer.this.player.setPlayWhenReady(false);
                        logger.log(LoggerLevel.ERROR, "onCompletion().");
                        HandlerCompat.postDelayed(handlerHolder.handler, new ListenerNotifier(this, 5), handlerHolder.lock, 0L);
                        for (PlayerCallback listener : activeListeners) {
                            listener.onCompleted();
                        }

                        // start() runs at once here because the state is PLAY_COMPLETE, not
                        // PLAY_PREPARING, so runWhenReady does not queue it.
                        if (loopPlayback && null == mediaHelper) {
                            logger.log(LoggerLevel.ERROR, "onStart().");
                            start();
                            HandlerCompat.postDelayed(handlerHolder.handler, new ListenerNotifier(this, 6), handlerHolder.lock, 0L);
                            for (PlayerCallback listener : activeListeners) {
                                listener.onSeekStarted();
                            }
                        }
                    }
                    break;
                case Player.STATE_READY:
                    // Called first so a prepare that ends in READY is completed before the
                    // buffering flags are cleared.
                    handlePrepared();
                    if (buffering) {
                        logger.log(LoggerLevel.DEBUG, "onBuffering: true");
                        buffering = false;
                        if (rebufferPending) {
                            rebufferPending = false;
                            HandlerCompat.postDelayed(handlerHolder.handler, new ListenerNotifier(this, 3), handlerHolder.lock, 0L);
                        }
                        for (PlayerCallback listener : activeListeners) {
                            listener.onPlayWhenReadyChanged(buffering);
                        }
                    }
                    break;
            }
        }

        /**
         * Runs only while PLAY_PREPARING and READY, so the timeline and state callbacks together
         * complete one prepare just once. Queued play commands are flushed last, after the state
         * is PLAY_PREPARED, so they run directly instead of queueing again.
         */
        public final void handlePrepared() {
            if (PlayState.PLAY_PREPARING == playState && Player.STATE_READY == ExoMediaPlayer.this.player.getPlaybackState()) {
                bufferRetries = 5;
                handlerHolder.handler.removeCallbacks(progressRunnable);

                playState = PlayState.PLAY_PREPARED;
                logger.log(LoggerLevel.ERROR, "onPrepared().");

                // A negative sum comes from a window of unknown duration.
                liveStream = getDurationMs() < 0;
                // Targets up to 100 ms count as the start. Start 0 with seek 2500 seeks to 2500;
                // start 80 with seek 0 seeks to 0.
                if (startPositionMs > 100 || seekPositionMs > 100) {
                    seekToPosition(Math.max(startPositionMs, seekPositionMs));
                } else {
                    seekToPosition(0);
                }

                HandlerCompat.postDelayed(handlerHolder.handler, new ListenerNotifier(this, 10), handlerHolder.lock, 0L);
                for (PlayerCallback listener : activeListeners) {
                    listener.onPaused();
                }
                // Auto start happens only if no start has been marked since the last clearPending.
                if (!startedOnce && autoStart) {
                    start();
                    logger.log(LoggerLevel.ERROR, "onStart().");
                    HandlerCompat.postDelayed(handlerHolder.handler, new ListenerNotifier(this, 11), handlerHolder.lock, 0L);
                    for (PlayerCallback listener : activeListeners) {
                        listener.onSeekStarted();
                    }
                }
                pendingPlayTasks.flush();
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onPlayerError(@NotNull PlaybackException playbackException) {
            // The cast assumes the exception is an ExoPlaybackException; its type becomes the
            // error code for listeners.
            ExoPlaybackException error = (ExoPlaybackException) playbackException;
            clearPending();
            playState = PlayState.PLAY_ERROR;
            logger.log(LoggerLevel.ERROR, "onError(code: " + error.type + ", error: " + error + ").");
            HandlerCompat.postDelayed(handlerHolder.handler, () -> {
                // A snapshot of listenersCopy is taken when the task runs, so listeners added or
                // removed during the loop do not disturb it.
                for (PlayerCallback listener : new ArrayList<>(listenersCopy)) {
                    listener.onError(error.type, error);
                }
            }, handlerHolder.lock, 0L);
            for (PlayerCallback listener : activeListeners) {
                listener.onError(error.type, error);
            }
        }

        @Override
        public void onPositionDiscontinuity(@NotNull Player.PositionInfo oldPosition, @NotNull Player.PositionInfo newPosition, int reason) {
            // Only seek discontinuities clear seekPending; transitions between windows are
            // ignored.
            if (Player.DISCONTINUITY_REASON_SEEK != reason) {
                return;
            }
            // Tasks queued during a pending seek run after seekPending clears. Any seek they
            // start themselves sets it again rather than being undone here.
            seekPending = false;
            pendingSeekTasks.flush();
            HandlerCompat.postDelayed(handlerHolder.handler, new ListenerNotifier(this, 8), handlerHolder.lock, 0L);
            for (PlayerCallback listener : activeListeners) {
                listener.onPositionChanged(getCurrentPositionMs());
            }
        }


        @Override
        public void onLoadStarted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            // Loads without a media time, as for manifests, are not reported.
            if (C.TIME_UNSET == mediaLoadData.mediaStartTimeMs) {
                return;
            }

            float progress = 0;
            if (isPlaybackReady()) {
                // Progress is the load's media start over the duration, such as 3000 / 12000 =
                // 0.25; before ready it stays 0.
                progress = mediaLoadData.mediaStartTimeMs * 1.0f / getDurationMs();
            }
            logger.log(LoggerLevel.DEBUG, "onLoading: " + Math.round(loadProgress * 100) + "%");
            HandlerCompat.postDelayed(handlerHolder.handler, new LoadingNotifier(this, progress, 0), handlerHolder.lock, 0L);
            for (PlayerCallback listener : activeListeners) {
                loadProgress = progress;
                listener.onLoadingProgress(LoadingState.START, progress);
            }
        }

        @Override
        public void onLoadCompleted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            if (C.TIME_UNSET == mediaLoadData.mediaStartTimeMs) {
                return;
            }

            float progress = 0;
            if (isPlaybackReady()) {
                // Same formula as load start, reported as FINISH.
                progress = mediaLoadData.mediaStartTimeMs * 1.0f / getDurationMs();
            }
            logger.log(LoggerLevel.DEBUG, "onLoading: " + Math.round(loadProgress * 100) + "%");
            HandlerCompat.postDelayed(handlerHolder.handler, new LoadingNotifier(this, progress, 1), handlerHolder.lock, 0L);
            for (PlayerCallback listener : activeListeners) {
                loadProgress = progress;
                listener.onLoadingProgress(LoadingState.FINISH, progress);
            }
        }

        @Override
        public void onLoadCanceled(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            // A cancelled load also drops the pending progress check.
            handlerHolder.handler.removeCallbacks(progressRunnable);
            logger.log(LoggerLevel.DEBUG, "onLoading: " + Math.round(loadProgress * 100) + "%");
            HandlerCompat.postDelayed(handlerHolder.handler, new ListenerNotifier(this, 2), handlerHolder.lock, 0L);
            for (PlayerCallback listener : activeListeners) {
                listener.onLoadingProgress(LoadingState.CANCEL, loadProgress);
            }
        }

        @Override
        public void onLoadError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
            // Queued seek and play tasks are dropped, but playState is left as is; onPlayerError
            // sets PLAY_ERROR.
            clearPending();
            logger.log(LoggerLevel.DEBUG, "onLoading: " + Math.round(loadProgress * 100) + "%");
            HandlerCompat.postDelayed(handlerHolder.handler, new ListenerNotifier(this, 1), handlerHolder.lock, 0L);
            for (PlayerCallback listener : activeListeners) {
                listener.onLoadingProgress(LoadingState.ERROR, loadProgress);
            }
        }


        @Override
        public void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        }

        @Override
        public void onDownstreamFormatChanged(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        }
    }

    /**
     * Forwards video size and first-frame events the same two ways as playerListener: posted for a
     * snapshot of listenersCopy, and called directly on activeListeners.
     */
    public final class VideoEventListener implements Player.Listener {
        @Override
        public void onVideoSizeChanged(@NotNull VideoSize videoSize) {
            // Width and height are copied into finals so the posted lambda can capture them.
            final int width = videoSize.width, height = videoSize.height;
            logger.log(LoggerLevel.ERROR, "onVideoSizeChanged(width: " + width + ", height: " + height + ").");
            HandlerCompat.postDelayed(handlerHolder.handler, () -> {
                for (PlayerCallback callback : new ArrayList<>(listenersCopy)) {
                    callback.onVideoSizeChanged(width, height);
                }
            }, handlerHolder.lock, 0L);
            for (PlayerCallback listener : activeListeners) {
                listener.onVideoSizeChanged(width, height);
            }
        }

        @Override
        public void onRenderedFirstFrame() {
            // Fires once a new surface or source shows its first frame.
            logger.log(LoggerLevel.ERROR, "onRendFirstFrame().");
            HandlerCompat.postDelayed(handlerHolder.handler, () -> {
                for (PlayerCallback callback : new ArrayList<>(listenersCopy)) {
                    callback.onFirstFrame();
                }
            }, handlerHolder.lock, 0L);
            for (PlayerCallback listener : activeListeners) {
                listener.onFirstFrame();
            }
        }
    }
}
