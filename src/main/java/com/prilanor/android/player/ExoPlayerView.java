/*
 * Wraps an ExoMediaPlayer in a frame layout that shows the video surface, a cover image and an
 * optional controller overlay, and can move the video container into a shared full-screen
 * container. The constructor reads styled attributes, inflates the layout, inflates the controller
 * stub unless pureMode is set, then builds EventDispatcher2, the animations and the player, in
 * that order. Player events reach ExoPlayerCallback, which forwards them to EventDispatcher2; the
 * dispatcher updates playState and its flags, runs UI tasks and passes most events on to the
 * optional monitor. Several guards compare PlayState ordinals, so the order of that enum's
 * constants matters.
 */
package com.prilanor.android.player;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.prilanor.android.data.DefaultInterface;
import com.prilanor.android.data.Size2D;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.player.exo.ExoDataSourceHelper;
import com.prilanor.android.player.exo.ExoEventSource;
import com.prilanor.android.player.exo.ExoMediaPlayer;
import com.prilanor.android.player.exo.ExoProgressSource;
import com.prilanor.android.player.exo.PlayerCallback;
import com.prilanor.android.system.NetState;
import com.prilanor.android.view.common.RotateImageView;
import com.prilanor.android.view.common.ViewUtils;
import com.prilanor.android.view.core.container.AspectRatio;
import com.prilanor.android.view.core.container.SuperFrameLayout;
import com.prilanor.android.view.core.container.SurfaceContainer;
import com.google.android.exoplayer2.Format;

import io.filesystem.FileUtils;
import gesture.GestureCallback;
import gesture.GestureController;
import ui.ViewInflater;
import app.player.ui.Counter;
import app.player.ui.PlayerListener;
import app.util.AndroidKits;
import app.util.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * <b>功能描述：</b>视频播放器<br/>
 * <b>功能详细描述：</b>视频播放器<br/>
 */
public class ExoPlayerView extends SuperFrameLayout {
	/**
	 * The tag carries the hash code so that logs from several players on one screen can be told
	 * apart. The logger is also used as a stopwatch: onRelease starts it when preparation begins
	 * and onResume stops it to print the preparation cost in milliseconds.
	 */
	public final @NonNull Logcat logger = new Logcat(getClass().getSimpleName() + "@" + hashCode(), null);
    /**
     * Posts the auto-hide and visibility tasks. resetState and HideTask call
     * removeCallbacksAndMessages(null) on it, which drops every pending runnable on this handler,
     * not only the hide timer.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 视频解码器
    public ExoMediaPlayer player;

    // 是否使用OkHttp加载
    public boolean useOkHttp = true;

    // seek时自动播放
    public boolean seekPlayEnabled = true;

    // 事件监听
    public PlayerListener monitor;

    // 全屏容器
    public ViewGroup fullscreenContainer;

    // 视频缩放
    public FitMode fitMode = FitMode.FitCenter;
    
    // 自动播放
    public boolean autoPlay;

    // 自动重复播放
    public boolean loop;

    // loading动画
    public boolean loadable = true;
    
    // 手动模式，点击画面不切换播放
    public boolean manMode;

    // 纯净模式，不加载控制栏
    public boolean pureMode;

    // 显示控制栏
    public boolean enableController;

    // 穿透全屏
    public boolean outFullscreen;

    // 启用全屏
    public boolean enableFullscreen;

    // 智能横屏
    public boolean smartFullscreen;

    // 视频地址
    @NonNull
    public String sourceUri = "";

    // 视频缓存
    public boolean cacheEnabled;

    // 缓存目录
    public String cacheDir;
    
    /**
     * Created only outside edit mode, so it stays null in a layout preview; any method that
     * touches it must not run there.
     */
    public EventDispatcher2 eventDispatcher;

    /**
     * Filled from the constructor's context cast to Activity, so the view must be inflated with an
     * Activity context or the cast throws. release() clears it, after which setFullscreen logs and
     * returns early.
     */
    public final WeakReference<Activity> activityRef;

    public Animation.AnimationListener showListener;
    public Animation.AnimationListener hideListener;
    /**
     * Registered as the player's primary listener in initPlayer and reattached each time the
     * player is rebuilt or rewired.
     */
    public ExoPlayerCallback playerCallback  = new ExoPlayerCallback();
    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;

    public ColorDrawable background;
    /**
     * A size of 0 by 0 stands for "not yet known"; resetState returns it to that, and applyFitMode
     * then skips every ratio change.
     */
    public Size2D videoSize = new Size2D(0, 0);
    /**
     * Guards in initPlayer, release and the ExoPlayerCallback compare ordinals of this value, not
     * just equality.
     */
    public PlayState playState = PlayState.PLAY_IDLE;
    public LoadingState bufferState = LoadingState.IDLE;
	
	// 记录windowFlags状态
    public boolean windowFlagsSaved = false;

    /**
     * Image for the centre action button when not playing; the constructor may replace it from the
     * player_play_action_bg attribute.
     */
    public @DrawableRes
    int playButtonRes = R.mipmap.player_play_btn;
    public @DrawableRes
    int pauseButtonRes = R.mipmap.player_pause_btn;

    public static final int DEFAULT_VALUE = 0;
    /**
     * Counts automatic reloads in ExoPlayerCallback.onError; onResume and EventDispatcher2.onError
     * set it back to 0.
     */
    public Counter retryCounter = new Counter();
    
    public ViewGroup rootLayout;
    public View containerView;
	public SurfaceContainer surfaceContainer;
	public ControllerHolder controller;
	public ImageView coverView;
	public View outsideHolder;

    public ExoPlayerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.activityRef = new WeakReference<>((Activity) context);
        viewListener = new ViewEventListener();

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ExoPlayerView);
        // The attribute defaults to the current fitMode's value, so when it is absent the switch
        // below picks FitCenter again; a value outside 0 to 3 matches no case and leaves fitMode
        // unchanged.
        int fitValue = array.getInteger(R.styleable.ExoPlayerView_player_fitMode, fitMode.getValue());

        switch (fitValue)
        {
            case 0:
                fitMode = FitMode.FitCenter;
                break;
            case 1:
                fitMode = FitMode.CenterCrop;
                break;
            case 2:
                fitMode = FitMode.FitXY;
                break;
            case 3:
                fitMode = FitMode.WrapVideo;
                break;
        }

        useOkHttp = array.getBoolean(R.styleable.ExoPlayerView_player_useOkHttp, useOkHttp);
        autoPlay = array.getBoolean(R.styleable.ExoPlayerView_player_autoPlay, autoPlay);
        loop = array.getBoolean(R.styleable.ExoPlayerView_player_loop, loop);
        loadable = array.getBoolean(R.styleable.ExoPlayerView_player_loading, loadable);
        playButtonRes = array.getResourceId(R.styleable.ExoPlayerView_player_play_action_bg, playButtonRes);
        pauseButtonRes = array.getResourceId(R.styleable.ExoPlayerView_player_pause_action_bg, pauseButtonRes);
        enableController = array.getBoolean(R.styleable.ExoPlayerView_player_controller, enableController);
        enableFullscreen = array.getBoolean(R.styleable.ExoPlayerView_player_fullscreen, enableFullscreen);
        pureMode = array.getBoolean(R.styleable.ExoPlayerView_player_pureMode, pureMode);

        // Without the attribute the colour int is 0, which Android reads as fully transparent.
        int blackColor = 0;
        blackColor = array.getColor(R.styleable.ExoPlayerView_player_backgroundColor, blackColor);
        background = new ColorDrawable(blackColor);
        // Recycling must come after the last read from the array; reading after it is not allowed.
        array.recycle();

		// Attaches the layout to this view, which is why the findViewById calls below can find the
		// player children right away.
		ViewInflater.inflate(getClass().getSimpleName(), getContext(), getLayoutRes(), this, true);
        rootLayout = this;
        containerView = findViewById(R.id.player_rl_container);
        surfaceContainer = findViewById(R.id.player_texture);
        // The surface container reports surface creation, updates and destruction to viewListener,
        // which hands the active surface to the player.
        surfaceContainer.listener = viewListener;
		coverView = findViewById(R.id.player_iv_cover);
        outsideHolder = findViewById(R.id.player_holder_outside);
        setBackground(background);

		// Until inflateControls runs, the holder keeps its stub and runWhenInflated skips every
		// controller task; in pureMode the stub is never inflated here, so those updates are
		// dropped.
		controller = new ControllerHolder(findViewById(R.id.player_stub_controller));
        // eventDispatcher must exist before initAnimations and initPlayer, because initPlayer
        // calls eventDispatcher.onPlayStart and the controller tasks read its flags.
        if (!isInEditMode())
        {
            if (!pureMode)
            {
                controller.inflateControls();
            }
            eventDispatcher = new EventDispatcher2();
            initAnimations();
            initPlayer();
        }
    }
    
	/**
	 * Inflates the controls first (a no-op once inflated), so calling this also brings the
	 * controller into a pureMode player. The animation listeners and UiUpdateTask call it to make
	 * the bar react only while it is shown.
	 */
	public static void setControllerClickable(ExoPlayerView view, boolean clickable)
	{
		view.controller.inflateControls();
		view.controller.progressBar.setClickable(clickable);
		view.controller.bottomActionView.setClickable(clickable);
		view.controller.fullscreenView.setClickable(clickable);
	}
	
    /**
     * Ready means a usable source (player present, no error, not released, non-empty URI) and a
     * player that reports itself seekable.
     */
    public boolean isPlayerReady() {
		if (!isSourceReady()) {
			return false;
		}
		return player.isSeekable();
	}
	
	@LayoutRes
	public int getLayoutRes() {
		return R.layout.player_view;
	}
	
	/**
	 * onPause runs once per pause cycle, guarded by pausedFlag, and even when the player is not
	 * ready yet; onResume then sees pausedFlag and skips both the queued action and auto-play.
	 */
	public void pause() {
		if (!eventDispatcher.pausedFlag) {
			eventDispatcher.onPause();
		}
		if (!isPlayerReady()) {
			logger.print(LoggerLevel.WARN, "播放器还未准备就绪.");
			return;
		}
		
		if (isPlaying()) {
			player.pause();
		}
		refreshController(false);
	}
	
	/**
	 * A ready but idle player is prepared again from position 0 and announced as preparing through
	 * onRelease. Any other case goes to startPlayback, which returns at once without change when
	 * the player is ready and already playing.
	 */
	public void play() {
		if (isSourceReady()) {
			if (isPlayerReady() && !isPlaying()) {
				if (player.prepareAt(0)) {
					eventDispatcher.onRelease();
				}
			} else {
				startPlayback(0);
			}
		}
	}
	
	public void setVideoSize(int width, int height) {
		// The product rejects a zero side; for 1920 by 1080 it is 2073600, so the size is stored
		// and the fit mode reapplied.
		if (width * height > 0) {
			videoSize.set(width, height);
			applyFitMode();
		}
	}
	
	public void release() {
		// Any state whose ordinal is at or after PLAY_RELEASE counts as already released, as does
		// a null player.
		if (player == null || PlayState.PLAY_RELEASE.ordinal() <= playState.ordinal()) {
			logger.print(LoggerLevel.WARN, "播放器已被释放.");
			return;
		}
		
		// reset() has to run while the player and eventDispatcher are still usable, since it
		// leaves full screen and resets the player before anything is torn down.
		reset();
		
		if (null != eventDispatcher.coverAnimator) {
			eventDispatcher.coverAnimator.removeAllListeners();
			eventDispatcher.coverAnimator.removeAllUpdateListeners();
		}
		
		// Dropping both surfaces means a later surface callback cannot hand a stale surface to
		// anything.
		viewListener.surface = null;
		viewListener.customSurface = null;
		
		// onStop sets PLAY_RELEASE and resets the view state before the player is released and
		// nulled; afterwards isReleased is true because player is null.
		eventDispatcher.onStop();
		player.release();
		player = null;
		monitor = null;
		activityRef.clear();
	}
	
	public void reset() {
		// Skips a player that is absent or already in PLAY_RESET, PLAY_INIT or PLAY_RELEASE.
		if (player == null || PlayState.PLAY_RESET == playState || PlayState.PLAY_INIT == playState || PlayState.PLAY_RELEASE == playState) {
			logger.print(LoggerLevel.WARN, "播放器还未准备好或已被释放.");
			return;
		}
		
		// Full screen is left first so the video container returns to this layout before the
		// player is reset.
		setFullscreen(false);
		player.reset();
		eventDispatcher.onReady();
		// Clearing the URI lets setDataSource accept the same address again, since it rejects a
		// URI equal to the current one.
		sourceUri = "";
		refreshController(true);
	}
	
	@Override
	public void setAspectRatio(AspectRatio ratio) {
		super.setAspectRatio(ratio);
		// Keeps the surface container's ratio in step with the layout's own ratio.
		surfaceContainer.setSurfaceRatio(ratio.ratio);
	}
	
	@Override
	public void setAspectRatio(float ratio) {
		super.setAspectRatio(ratio);
		surfaceContainer.setSurfaceRatio(ratio);
	}
	
	public boolean hasVideoFrame() {
		return isPlayerReady() && player.isPlaybackReady();
	}
	
	public static void setAlertEnable(boolean enable) {
	}
	
	public void setAutoRotate(boolean enable) {
	}
	
	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}
	
	public void setCacheEnable(boolean enable) {
		cacheEnabled = enable;
	}
	
	public void setEnableController(boolean enableController) {
		// The exclusive-or is true only when the new value differs, so setting the same value does
		// not reload the animations.
		if (this.enableController ^ enableController) {
			this.enableController = enableController;
			initAnimations();
		}
	}
	
	public void setEnableFullscreen(boolean enableFullscreen) {
		this.enableFullscreen = enableFullscreen;
	}
	
	public void setFitMode(FitMode fitMode) {
		this.fitMode = fitMode;
		applyFitMode();
	}
	
	public void setLoadAble(boolean loadable) {
		this.loadable = loadable;
	}
	
	public void setLogEnable(boolean enable) {
		// the log switch this called (AndroidKits.initLog) exists nowhere; the logs follow the app's setting
	}
	
	public void setLoop(boolean loop) {
		this.loop = loop;
	}
	
	public void setManMode(boolean manMode) {
		this.manMode = manMode;
	}
	
	public void setMinimumLoadableRetryCount(int count) {
		// Writes straight to the player, so it must be called while a player exists, that is
		// before release().
		player.loadRetryCount = count;
	}
	
	public void setMonitor(PlayerListener monitor) {
		// The monitor gets a back reference to this view and must not be null; updateViews then
		// pushes the current state to the controller at once.
		monitor.player = this;
		this.monitor = monitor;
		eventDispatcher.updateViews();
	}
	
	public void setOutFullscreen(boolean outFullscreen) {
		this.outFullscreen = outFullscreen;
	}
	
	public void setRequestAudioFocus(boolean request) {
		// Like the retry count, this needs a live player.
		player.focusAware = request;
	}
	
	public void setSeekPlay(boolean seekPlay) {
		this.seekPlayEnabled = seekPlay;
	}
	
	public void setSmartFullscreen(boolean smartFullscreen) {
		this.smartFullscreen = smartFullscreen;
	}
	
	public void setSurface(@NonNull Surface surface) {
		// The custom surface takes priority over the container's surface for as long as it stays
		// valid; see getActiveSurface.
		viewListener.customSurface = surface;
		player.setSurface(viewListener.getActiveSurface());
	}
	
	public void setSurfaceMode(int mode) {
		surfaceContainer.setWrapperType(mode);
	}
	
	public void setVoiceEnable(boolean enable) {
		if (!isReleased()) {
			player.updateTrackEnabled(true, enable, true);
		}
	}
	
	public void setVolume(@FloatRange(from = 0.0, to = 1.0) float volume) {
		// The volume goes to the player only when it is ready; otherwise it is dropped, not stored
		// for later.
		if (isPlayerReady()) {
			player.player.setVolume(volume);
		}
	}
	
	public boolean isFullscreenMode() {
		// Needs a full-screen container, which onAttachedToWindow creates only when
		// enableFullscreen is set, plus either the fullscreen flag or a landscape orientation
		// recorded by setFullscreen.
		return null != fullscreenContainer && (eventDispatcher.fullscreenFlag || eventDispatcher.orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}
	
	@Override
	public void toggle() {
		if (isPlaying()) {
			pause();
		} else {
			// After starting, the controller is refreshed with auto-hide, so it fades in and is
			// hidden again after five seconds.
			start();
			refreshController(true);
		}
	}
	
	public final void refreshController(boolean autoHide) {
		// Nothing happens when the controller is disabled, or when it is not inflated, because
		// runWhenInflated then skips the task.
		if (!enableController) {
			return;
		}
		controller.runWhenInflated(new HideTask(autoHide));
	}
	
	/**
	 * Holds the controller views; every field other than stub stays null until inflateControls has
	 * run.
	 */
	public class ControllerHolder
	{
		public View closeView;
		public ImageView actionView;
		public @Nullable ViewStub stub;
		public ImageView fullscreenView;
		public TextView durationView;
		public TextView currentTimeView;
		public SeekBar progressBar;
		public ImageView bottomActionView;
		public FrameLayout playLayout;
		public RotateImageView loadingView;
		public RelativeLayout controllerLayout;
		
		public ControllerHolder(@Nullable ViewStub stub) {
			this.stub = stub;
		}
		
		public void inflateControls()
		{
			// One-shot: the stub is set to null at the end, so later calls return here and
			// runWhenInflated starts running tasks.
			if (stub == null) return;
			stub.inflate();
			
			TextView seekInfoView = findViewById(R.id.player_tv_seekinfo);
			loadingView = findViewById(R.id.player_riv_loading);
			controllerLayout = findViewById(R.id.player_rl_controller);
			bottomActionView = findViewById(R.id.player_iv_bottom_action);
			fullscreenView = findViewById(R.id.player_iv_fullscreen);
			progressBar = findViewById(R.id.player_sb_progress);
			currentTimeView = findViewById(R.id.player_tv_current);
			durationView = findViewById(R.id.player_tv_duration);
			actionView = findViewById(R.id.player_iv_action);
			closeView = findViewById(R.id.player_iv_close);
			playLayout = findViewById(R.id.player_fl_play);
			// The bottom button takes getPlayRes(), while the centre button takes playButtonRes,
			// which styled attributes can change.
			bottomActionView.setImageResource(getPlayRes());
			actionView.setImageResource(playButtonRes);
			stub = null;
		}
		
		public void runWhenInflated(Runnable runnable)
		{
			// Runs the task at once on the calling thread; before inflation it is dropped, not
			// queued.
			if (stub == null) runnable.run();
		}
	}
	
	/**
	 * Turns player and view events into playState changes, flag updates and controller tasks, and
	 * passes most of them on to the monitor. bufferingFlag hides the play button, seekingFlag
	 * stops progress updates while the user drags, pausedFlag blocks automatic starts, and
	 * pendingAction holds one task to run when preparation ends.
	 */
	public final class EventDispatcher2 extends PlayerListener {
		public int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		public boolean bufferingFlag;
		public boolean pausedFlag;
		public boolean seekingFlag;
		public boolean controllerShown;
		public boolean fullscreenFlag;
		public Runnable pendingAction;
		public ObjectAnimator coverAnimator;
		
		public final void updateViews() {
			if (isInEditMode()) return;
			// The controller counts as visible in every state except PLAY_START; the back state
			// sent on is true only if it is visible and the player is neither buffering nor
			// seeking.
			int controllerVisibility =playState == PlayState.PLAY_START ? View.GONE : View.VISIBLE;
			eventDispatcher.onBackPressed((View.VISIBLE == controllerVisibility) && (!this.bufferingFlag && !seekingFlag));
			// Refreshes the play button, time texts and progress bar from the current state.
			controller.runWhenInflated(new UiUpdateTask(UiUpdateTask.ALL));
		}
		
		@Override
		public final void onPlayStart() {
			logger.print(LoggerLevel.ERROR, "init");
			// initPlayer calls this before it creates or resets the player.
			playState = PlayState.PLAY_INIT;
			updateViews();
			if (null != monitor) {
				monitor.onPlayStart();
			}
		}
		
		@Override
		public final void onNetStateChanged(NetState netState, Runnable pendingAction) {
			logger.print(LoggerLevel.ERROR, "networkAlert: " + netState);
			if (null != monitor) {
				monitor.onNetStateChanged(netState, pendingAction);
			}
		}
		
		@Override
		public final void onFullscreenChanged(boolean fullscreenFlag) {
			logger.print(LoggerLevel.DEBUG, "onBuffering: " + fullscreenFlag);
			// The argument is stored as bufferingFlag. onRelease passes true for a source that is
			// not cached, onResume passes false, and onPlayWhenReadyChanged passes the player's
			// flag.
			this.bufferingFlag = fullscreenFlag;
			// The CHANGED task hides the play button while bufferingFlag is set.
			controller.runWhenInflated(new UiUpdateTask(UiUpdateTask.CHANGED));
			updateViews();
			if (null != monitor) {
				monitor.onFullscreenChanged(this.bufferingFlag);
			}
		}
		
		@Override
		public final void onTouch(@NonNull MotionEvent e, boolean fingerUp, boolean click) {
			// With the controller enabled, each tap toggles playback unless manMode is set;
			// without it, only events whose second argument is false do.
			// ViewEventListener.onTapEvent passes its long-press flag in that slot.
			if (enableController) {
				if (!manMode) {
					toggle();
				}
			} else {
				if (!fingerUp && !manMode) {
					toggle();
				}
			}
			if (null != monitor) {
				monitor.onTouch(e, fingerUp, click);
			}
		}
		
		@Override
		public final void onCompletion() {
			if (null != monitor) {
				monitor.onCompletion();
			}
		}
		
		@Override
		public void onPrepared() {
			
			// Reached through ExoPlayerCallback.onCompleted. Nothing happens while the player is
			// in error or still preparing.
			if (isError() || isBuffering()) {
				return;
			}
			
			logger.print(LoggerLevel.DEBUG, "complete");
			playState = PlayState.PLAY_COMPLETE;
			updateViews();
			
			if (null != monitor) {
				monitor.onPrepared();
			}
			
			// Once the player reports PLAY_STOP, the completion is recorded but neither looping
			// nor the position reset runs.
			if (PlayState.PLAY_STOP == ExoPlayerView.this.player.playState) {
				return;
			}
			
			// Looping applies only when the user has not paused. A seekable player is restarted in
			// place; one that is not seekable is prepared again from 0 through playInternal.
			if (loop && !pausedFlag) {
				// 无缝循环
				if (ExoPlayerView.this.player.isSeekable()) {
					// Reports position 0 to the progress bar and monitor; at 0 the seek-play rule
					// in onPositionChanged never starts playback.
					onPositionChanged(0);
					ExoPlayerView.this.player.start();
					onSeekEnd();
				} else {
					playInternal(0);
				}
			} else {
				onPositionChanged(0);
			}
		}
		
		@Override
		public void onError(MediaException error) {
			logger.print(LoggerLevel.ERROR, "error:" + error.getLocalizedMessage());
			playState = PlayState.PLAY_ERROR;
			updateViews();
			// The retry budget starts fresh, so the next failure can trigger up to two automatic
			// reloads again.
			retryCounter.value = 0;
			if (null != monitor) {
				monitor.onError(error);
			}
		}
		
		@Override
		public final void onBufferUpdate(int orientation, boolean buffering) {
			logger.print(LoggerLevel.ERROR, "rotateAndFullScreen:" + orientation);
			if (null != monitor) {
				monitor.onBufferUpdate(orientation, buffering);
			}
		}
		
		@Override
		public final void onResume() {
			if (playState == PlayState.PLAY_PREPARING) {
				logger.stop();
				logger.print(LoggerLevel.ERROR, "prepared--->" + logger.getCostMillis() + "ms");
			} else {
				logger.stop();
				logger.print(LoggerLevel.ERROR, "prepared unexpected");
			}
			
			retryCounter.value = 0;
			playState = PlayState.PLAY_PREPARED;
			// Clears bufferingFlag now that preparation is over, which lets the play button show
			// again.
			eventDispatcher.onFullscreenChanged(false);
			
			if (pausedFlag) {
				logger.print(LoggerLevel.DEBUG, "paused--->true");
			} else {
				// A queued action, such as the PLAY task start() sets, takes priority over
				// autoPlay; neither runs when the user paused during preparation.
				if (null != pendingAction) {
					pendingAction.run();
				} else {
					if (autoPlay) {
						ExoPlayerView.this.player.start();
						onSeekEnd();
					}
				}
			}
			
			// Cleared in every case so a queued action runs at most once.
			pendingAction = null;
			if (null != monitor) {
				monitor.onResume();
			}
			logger.start();
			
			UiUpdateTask renderTask = new UiUpdateTask(UiUpdateTask.RENDER_UI);
			if (isSourceReady()) {
				// Passes a RENDER_UI task along with the frame request; that task resets the time
				// texts and bars when run on a ready player.
				ExoPlayerView.this.player.seekFrame(-1, renderTask);
			}
		}

		@Override
		public final void onRelease() {
			logger.print(LoggerLevel.ERROR, "preparing");
			logger.start();
			playState = PlayState.PLAY_PREPARING;
			// A local file or a cached stream skips the buffering flag, so the play button is not
			// hidden for it.
			if (!isCachedSource()) {
				eventDispatcher.onFullscreenChanged(true);
			}
			updateViews();
			
			if (null != monitor) {
				monitor.onRelease();
			}
		}
		
		@Override
		@UiThread
		public final void onPlaybackSpeedChanged(float percent, long current, long duration) {
			// While the user drags the seek bar, progress updates from the player would move the
			// thumb away from the finger, so they are skipped.
			if (!seekingFlag) {
				// The PLAY_SPEED task reads position and duration itself; the percent and times
				// passed here reach only the monitor.
				controller.runWhenInflated(new UiUpdateTask(UiUpdateTask.PLAY_SPEED));
			}
			if (null != monitor) {
				monitor.onPlaybackSpeedChanged(percent, current, duration);
			}
		}
		
		@Override
		public final void onStop() {
			logger.print(LoggerLevel.ERROR, "release");
			// Called from release() before the player is released.
			playState = PlayState.PLAY_RELEASE;
			resetState();
			if (null != monitor) {
				monitor.onStop();
			}
		}
		
		@Override
		public final void onReady() {
			logger.print(LoggerLevel.ERROR, "reset");
			// Called from reset(). The VISIBILITY half of the hide request below is posted, and
			// resetState then drops it with removeCallbacksAndMessages, so only the fade-out
			// animation takes effect here.
			playState = PlayState.PLAY_RESET;
			eventDispatcher.onControlsVisibilityChanged(false);
			resetState();
			if (null != monitor) {
				monitor.onReady();
			}
		}
		
		@Override
		public final void onPositionChanged(long current) {
			logger.print(LoggerLevel.DEBUG, "seekTo:" + current);
			// With seekPlayEnabled, a paused player starts again when the reported position is
			// past 20 ms: 5000 starts playback, 0 does not.
			if (seekPlayEnabled && (!isPlaying()) && current > 20) {
				start();
			}
			// For 30000 ms of a 120000 ms video the percent is 0.25; when the player is not ready
			// getDuration returns -1 and the percent is negative.
			onPlaybackSpeedChanged(1.0F * current / getDuration(), current, getDuration());
			if (null != monitor) {
				monitor.onPositionChanged(current);
			}
		}
		
		@Override
		public final void onVideoSizeChanged(int width, int height) {
			logger.print(LoggerLevel.DEBUG, "sizeChanged:width:" + width + ": height:" + height);
			// A repeated report of the same size is ignored.
			if (width == videoSize.getWidth() && height == videoSize.getHeight()) {
				return;
			}
			boolean rotateChanged = true;
			// Until a size is stored, rotateChanged stays true, so the first report always
			// reapplies the fit mode; later ones reapply it only when the width to height ratio
			// changes.
			if (!videoSize.isEmpty()) {
				float ratio = 1.0F * width / height;
				rotateChanged = ratio != videoSize.ratio();
			}
			videoSize.set(width, height);
			
			if (null != monitor) {
				monitor.onVideoSizeChanged(width, height);
			}
			
			if (rotateChanged) {
				applyFitMode();
			}
		}
		
		@Override
		public final void onRetry() {
			logger.print(LoggerLevel.ERROR, "start");
			setKeepScreenOn(true);
			playState = PlayState.PLAY_START;
			bufferingFlag = false;
			pausedFlag = false;
			updateViews();
			
			if (null != monitor) {
				monitor.onRetry();
			}
		}
		
		@Override
		public final void onDestroy() {
			logger.print(LoggerLevel.ERROR, "stop");
			playState = PlayState.PLAY_STOP;
			onControlsVisibilityChanged(false);
			resetState();
			if (null != monitor) {
				monitor.onDestroy();
			}
		}
		
		@Override
		public boolean onBackPressed(boolean enable) {
			
			// With inflated controls the flag only shows or hides the close button; the monitor
			// receives the event only while the controls are not inflated. The return value is
			// always true.
			if (controller.stub == null) {
				controller.runWhenInflated(new IconUpdateTask(enable, IconUpdateTask.BACK));
			} else {
				if (null != monitor) {
					monitor.onBackPressed(enable);
				}
			}
			return true;
		}

		@Override
		public final void onControlsVisibilityChanged(boolean visible) {
			// The animation starts at once, while the visibility flip is posted to the main thread
			// and so takes effect after the current message finishes.
			controller.runWhenInflated(new IconUpdateTask(visible, IconUpdateTask.ANIMATION));
			mainHandler.post(new IconUpdateTask(visible, IconUpdateTask.VISIBILITY));
		}

		@Override
		public final void onSeekStart() {
			if (null != monitor) {
				monitor.onSeekStart();
			}
		}
		
		@Override
		public final void onSeekEnd() {
			logger.print(LoggerLevel.DEBUG, "onStart");
			// Entered from ExoPlayerCallback.onSeekStarted, from looping in onPrepared and from
			// auto-play in onResume; PLAY_START hides the play button.
			playState = PlayState.PLAY_START;
			updateViews();
			if (null != monitor) {
				monitor.onSeekEnd();
			}
		}
		
		@Override
		public final void onSurfaceChanged(Surface surface) {
			logger.print(LoggerLevel.ERROR, "onSurfaceChanged");
			if (null != monitor) {
				monitor.onSurfaceChanged(surface);
			}
		}
		
		@Override
		public final void onPause() {
			logger.print(LoggerLevel.ERROR, "pause");
			playState = PlayState.PLAY_PAUSE;
			pausedFlag = true;
			updateViews();
			// Dropping the queued action means a start requested before the pause will not fire
			// when preparation ends.
			pendingAction = null;
			if (null != monitor) {
				monitor.onPause();
			}
		}
		
		@Override
		public final void onPlayingChanged(boolean playing) {
			updateViews();
			if (null != monitor) {
				monitor.onPlayingChanged(playing);
			}
		}
		
		@Override
		public final void onLoadingStateChanged(LoadingState bufferState, float progress) {
			// The buffered fraction goes to the PROGRESS task, which draws it as secondary
			// progress only while playing.
			ExoPlayerView.this.bufferState = bufferState;
			controller.runWhenInflated(new UiUpdateTask(progress, UiUpdateTask.PROGRESS));
			if (null != monitor) {
				monitor.onLoadingStateChanged(bufferState, progress);
			}
		}
		
		public final void resetState() {
			bufferingFlag = false;
			pausedFlag = false;
			pendingAction = null;
			// Back to the unknown size, so the next reported video size always reapplies the fit
			// mode.
			videoSize.set(0, 0);
			updateViews();
			// The cover is shown again until ExoPlayerCallback.onReady hides it.
			coverView.setVisibility(View.VISIBLE);
			controller.runWhenInflated(new UiUpdateTask(UiUpdateTask.RESET));
			// Also cancels the pending auto-hide timer and any posted visibility task.
			mainHandler.removeCallbacksAndMessages(null);
		}
	}
	
	@SuppressLint("SourceLockedOrientationActivity")
	public void setFullscreen(boolean fullscreen) {
		
		// setFullscreen needs the activity to change orientation and system UI; once release() has
		// cleared the reference nothing happens.
		Activity activity = null != activityRef ? activityRef.get() : null;
		
		if (null == activity) {
			logger.print(LoggerLevel.ERROR, "please invoke bindActivity() first.");
			return;
		}
		
		// Does nothing when full screen is disabled or the requested state is already in force.
		if (!enableFullscreen || eventDispatcher.fullscreenFlag == fullscreen) {
			return;
		}
		
		// Orientation is forced only for wide videos and only with smartFullscreen (see
		// isLandscapeVideo); other videos keep the current orientation and only move containers.
		if (isLandscapeVideo()) {
			if (fullscreen) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				eventDispatcher.orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			} else {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				eventDispatcher.orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			}
		}
		
		eventDispatcher.fullscreenFlag = fullscreen;
		activity = null != activityRef ? activityRef.get() : null;
		
		if (null == activity) {
			logger.print(LoggerLevel.ERROR, "please invoke bindActivity() first.");
			return;
		}
		// A paused player shows the cover while its container moves, since the surface may not
		// have a frame to show right away.
		if (isPaused()) {
			coverView.setVisibility(View.VISIBLE);
		}
		
		ShowTask showTask = null;
		
		if (fullscreen) {
			// The status bar mode is recorded before the system UI is hidden, so ShowTask can
			// restore it on exit.
			windowFlagsSaved = ViewUtils.isStatusBarDarkMode(activity.getWindow());
			showTask = new ShowTask(activity, true);
			eventDispatcher.onBufferUpdate(eventDispatcher.orientation, true);
		} else {
			showTask = new ShowTask(activity, false);
			eventDispatcher.onBufferUpdate(eventDispatcher.orientation, false);
		}
		
		// A controller that was shown is refreshed, which restarts its five-second auto-hide.
		if (eventDispatcher.controllerShown) {
			refreshController(true);
		}
		// Runs at once on the calling thread. It needs fullscreenContainer, which exists only if
		// enableFullscreen was set when the view was attached.
		showTask.run();
	}
	
	public void seekToRatio(float ratio) {
		if (isPlayerReady()) {
			// For a ratio of 0.5 and a duration of 600000 ms this seeks to 300000 ms.
			seekTo((int) (ratio * getDuration()));
		}
	}
	
	public void seekTo(int ms) {
		if (isPlayerReady()) {
			player.seekPendingTo(ms);
		}
	}
	
	public boolean setDataSource(@NonNull String srcUri) {
		// An empty URI, or one equal to the current source, returns false without touching the
		// player.
		if (TextUtils.isEmpty(srcUri) || srcUri.equals(sourceUri)) {
			logger.print(LoggerLevel.ERROR, "This data source equals to current path");
			return false;
		}
		
		logger.print(LoggerLevel.ERROR, "setDataSource: " + srcUri);
		
		// Stored before opening, so the URI stays current even if opening fails, and a second call
		// with it is rejected until reset clears it.
		this.sourceUri = srcUri;
		
		try {
			initPlayer();
			// Opens from 0 with Long.MIN_VALUE as the clip end.
			return openSource(this.sourceUri, 0, Long.MIN_VALUE);
		} catch (Exception e) {
			logger.print(LoggerLevel.ERROR, e);
			// Any failure while initialising or opening is reported as a MediaException, which
			// puts the view in PLAY_ERROR.
			eventDispatcher.onError(new MediaException(e.getLocalizedMessage()));
		}
		return false;
	}
	
	public void start() {
		if (!isSourceReady())
			return;
		
		// A ready player just resumes. Otherwise preparation starts and a PLAY task is queued for
		// onResume; nothing is queued when startPlayback returns false, as after the mobile
		// network prompt.
		if (isPlayerReady()) {
			if (!isPlaying()) {
				player.start();
				eventDispatcher.onRetry();
			}
		} else {
			if (startPlayback(0)) {
				eventDispatcher.pendingAction = new ControlTask(ControlTask.PLAY);
			}
		}
		
	}
	
	public void stop() {
		if (isSourceReady()) {
			player.stop();
			eventDispatcher.onDestroy();
		}
	}
	
	public void applyFitMode() {
		
		// The full-screen button follows enableFullscreen each time the fit mode is applied.
		controller.runWhenInflated(new ControlTask(ControlTask.FULLSCREEN_ICON));
		
		// -1 marks an unknown video size, which skips every ratio change below.
		float videoRatio = videoSize.getWidth() * videoSize
				.getHeight() > 0 ? videoSize.ratio() : -1;
		
		if (FitMode.FitCenter == fitMode) {
			coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			surfaceContainer.setFitMode(1);
		} else if (FitMode.CenterCrop == fitMode) {
			coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			surfaceContainer.setFitMode(2);
		} else if (FitMode.FitXY == fitMode) {
			coverView.setScaleType(ImageView.ScaleType.FIT_XY);
			surfaceContainer.setFitMode(3);
		} else {
			coverView.setScaleType(ImageView.ScaleType.FIT_XY);
			surfaceContainer.setFitMode(3);
			if (videoRatio>0) {
				setAspectRatio(videoRatio);
			}
		}
		
		if (videoRatio > 0) {
			surfaceContainer.setSurfaceRatio(videoRatio);
		}
		
		surfaceContainer.setBackground(background);
		
		// In full screen the back key is routed to the full-screen container and its children
		// cannot take focus, so viewListener.onKey gets the key and can leave full screen.
		if (isFullscreenMode()) {
			rootLayout.setOnKeyListener(null);
			fullscreenContainer.setOnKeyListener(viewListener);
			fullscreenContainer.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		}
	}
	
	public long getAudioSessionId() {
		if (isPlayerReady()) {
			// Returns 0 when the player is not ready and -1 when it is ready but playback is not.
			return player.isPlaybackReady() ? player.player.getAudioSessionId() : -1;
		}
		return 0;
	}
	
	public LoadingState getBufferState() {
		return bufferState;
	}
	
	public String getCacheDir() {
		return cacheDir;
	}
	
	public long getCurrentPosition() {
		// -1 when the player is not ready.
		return isPlayerReady() ? player.getCurrentPositionMs() : -1;
	}
	
	public long getDuration() {
		// -1 when the player is not ready; callers that divide by it, such as onPositionChanged,
		// then get a negative ratio.
		return isPlayerReady() ? player.getDurationMs() : -1;
	}
	
	public FitMode getFitMode() {
		return fitMode;
	}
	
	public ImageView getIvCover() {
		return coverView;
	}
	
	@DrawableRes
	public int getPauseRes() {
		return R.mipmap.player_play;
	}
	
	@DrawableRes
	public int getPlayRes() {
		return R.mipmap.player_play;
	}
	
	private static String formatClock(long ms, boolean withHours) {
		// For 3725000 ms, s is 3725: with hours it gives 01:02:05, without hours 02:05, since
		// minutes wrap at 60. English locale keeps ASCII digits whatever the device language.
		long s = ms / 1000;
		return withHours ? String.format(Locale.ENGLISH, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
				: String.format(Locale.ENGLISH, "%02d:%02d", s / 60 % 60, s % 60);
	}
	
	public PlayState getPlayState() {
		return playState;
	}
	
	public @Nullable Bitmap getSnapshot() {
		if (!hasVideoFrame()) {
			return null;
		}
		// A bitmap can be read only when the source view is a TextureView; any other surface view
		// gives null.
		View view = surfaceContainer.getSourceView();
		Bitmap resultBitmap = null;
		if (view instanceof TextureView) {
			try {
				resultBitmap = ((TextureView) view).getBitmap();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		return resultBitmap;
	}
	
	public String getSourceUri() {
		return sourceUri;
	}
	
	public Size2D getVideoSize() {
		return videoSize;
	}
	
	public final void initPlayer() {
		// A state before PLAY_RESET announces PLAY_INIT, creates the player on first use or resets
		// the existing one, and wires the callback. A live player in a state before PLAY_INIT is
		// only rewired and given the current surface again; any other state leaves the player
		// alone.
		if (PlayState.PLAY_RESET.ordinal() > playState.ordinal()) {
			eventDispatcher.onPlayStart();
			if (null == player) {
				player = new ExoMediaPlayer(getContext(), null, useOkHttp);
			} else {
				player.reset();
			}
			player.player.setVideoScalingMode(2);
			player.primaryListener = playerCallback;
			// Listeners are rebuilt after setting the primary listener so that playerCallback is
			// the one they deliver to.
			player.rebuildListeners();
			player.requestFrameAt(0, playerCallback);
			player.captureFrame(playerCallback);
		} else if (!isReleased() && PlayState.PLAY_INIT.ordinal() > playState.ordinal()) {
			player.primaryListener = playerCallback;
			player.rebuildListeners();
			player.requestFrameAt(0, playerCallback);
			player.captureFrame(playerCallback);
			// Needed because a surface delivered earlier would otherwise not reach the rewired
			// player.
			player.setSurface(viewListener.surface);
			applyFitMode();
		}
	}
	
	public final void initAnimations() {
		// 控件向上滑动淡入
		fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.view_fade_in_from_bottom);
		// 控件向下滑动淡出
		fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.view_fade_out_from_bottom);
		AnimationUtils.loadAnimation(getContext(), R.anim.view_fade_out_from_bottom);
		AnimationUtils.loadAnimation(getContext(), R.anim.view_fade_out_from_bottom);
		
		// Fill-after keeps the last frame, so a faded-out bar stays hidden even though its
		// visibility stays VISIBLE.
		fadeInAnimation.setFillAfter(true);
		fadeOutAnimation.setFillAfter(true);
		
		// The listeners make the controller clickable after a fade-in and unclickable after a
		// fade-out, so taps on a hidden bar do nothing.
		showListener = new DefaultInterface.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				setControllerClickable(ExoPlayerView.this, true);
			}
		};
		
		hideListener = new DefaultInterface.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				setControllerClickable(ExoPlayerView.this, false);
			}
		};
		
		fadeInAnimation.setAnimationListener(showListener);
		fadeOutAnimation.setAnimationListener(hideListener);
		
		// The outside holder gets both listeners: touches feed the gesture detector, clicks toggle
		// the controller.
		outsideHolder.setOnClickListener(viewListener);
		outsideHolder.setOnTouchListener(viewListener);
		
		// Binds the controller's click and seek listeners only if the controls are inflated.
		controller.runWhenInflated(new ControlTask(ControlTask.INIT));
	}
	
	/**
	 * Assigned in the constructor before the surface container is given it.
	 */
	public ViewEventListener viewListener;
	
	/**
	 * Collects every input the view handles: surface lifecycle, gestures, clicks, seek bar
	 * dragging and the back key.
	 */
	public class ViewEventListener extends SurfaceContainer.SurfaceListener implements View.OnTouchListener, GestureCallback,
			View.OnClickListener, SeekBar.OnSeekBarChangeListener, View.OnKeyListener {
		
		public Surface surface;
		public Surface customSurface;
		/**
		 * Built during outer construction; its callbacks come back to onTapEvent, onFling and
		 * onScroll below.
		 */
		public GestureController gestureDetector = new GestureController(getContext(), this);
		
		// 自动隐藏控制栏
		public final Runnable hideTask = () -> eventDispatcher.onControlsVisibilityChanged(false);
		
		@Override
		public void onSurfaceAvailable(@NonNull View container, @NonNull Surface surface, int width, int height) {
			// After release the surface is ignored, since there is no player to give it to.
			if (!isReleased()) {
				this.surface = surface;
				player.setSurface(getActiveSurface());
				eventDispatcher.onSurfaceChanged(this.surface);
			}
		}
		
		@Override
		public boolean onSurfaceDestroyed(@NonNull View container, @NonNull Surface surface) {
			if (!isReleased()) {
				// The player is detached from the surface before the monitor hears of the loss.
				this.surface = null;
				player.setSurface(null);
				eventDispatcher.onSurfaceChanged(null);
			}
			return false;
		}
		
		@Override
		public void onSurfaceUpdated(@NonNull View container, @NonNull Surface surface, int width, int height) {
			if (!isReleased()) {
				this.surface = surface;
				player.setSurface(getActiveSurface());
			}
		}
		
		public Surface getActiveSurface() {
			// A custom surface wins only while it is valid, otherwise the container's surface is
			// used.
			if (null != customSurface && customSurface.isValid()) {
				return customSurface;
			}
			return surface;
		}
		
		@Override
		public boolean onTapEvent(MotionEvent e, boolean longPress, boolean tapUp) {
			eventDispatcher.onTouch(e, longPress, tapUp);
			// Returning false leaves the event unconsumed.
			return false;
		}
		
		@Override
		public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
			return false;
		}
		
		@Override
		public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
			return false;
		}
		
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			gestureDetector.dispatchTouchEvent(event, true, true, true);
			// Returning false lets the holder's own handling, including its click listener, still
			// see the event.
			return false;
		}
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (R.id.player_holder_outside == id) {
				if (eventDispatcher.controllerShown) {
					refreshController(true);
				} else if (isPlayerReady()) {
					refreshController(true);
				}
			} else if (R.id.player_iv_fullscreen == id) {
				if (isFullscreenMode()) {
					setFullscreen(false);
					// Leaving full screen from its button also reports onCompletion to the
					// monitor.
					eventDispatcher.onCompletion();
				} else {
					setFullscreen(true);
				}
			} else if (R.id.player_iv_bottom_action == id || R.id.player_iv_action == id) {
				if (isPlayerReady()) {
					toggle();
				} else {
					// Before the player is ready, the click becomes a synthetic ACTION_UP at the
					// button's centre and goes through onTouch with a false second argument, so it
					// toggles playback and starts preparation.
					Rect rect = ViewUtils.getViewBounds(v);
					MotionEvent pseudoEvent = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0);
					eventDispatcher.onTouch(pseudoEvent, false, false);
				}
			} else if (R.id.player_iv_close == id) {
				setFullscreen(false);
				eventDispatcher.onCompletion();
			}
			// Refreshes controller views after any handled click.
			eventDispatcher.updateViews();
		}
		
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Only the key-up of back is consumed, and only in full screen, where it exits full
			// screen.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && KeyEvent.ACTION_UP == event.getAction()) {
				if (isFullscreenMode()) {
					setFullscreen(false);
					return true;
				}
			}
			return false;
		}
		
		@Override
		public void onProgressChanged(final SeekBar seekBar, final int progress, boolean fromUser) {
			controller.runWhenInflated(() -> {
				long duration = getDuration();
				// Assumes a maximum of 100, which the PLAY_SPEED task sets: progress 25 of a
				// 200000 ms video gives 50000 ms, shown as 00:50.
				long time = (long) ((progress / 100f) * duration);
				if (duration < DateUtils.HOUR_IN_MILLIS) {
					controller.currentTimeView.setText(formatClock(time, false));
				} else {
					controller.currentTimeView.setText(formatClock(time, true));
				}
			});
			// A user drag refreshes without auto-hide, which also cancels the pending hide so the
			// bar stays while dragging.
			if (fromUser) {
				refreshController(false);
			}
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// Blocks progress updates while the finger is down.
			eventDispatcher.seekingFlag = true;
		}
		
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// The seek happens only while the controller is shown; progress 40 of maximum 100
			// seeks to 0.4 of the duration.
			if (eventDispatcher.controllerShown) {
				seekToRatio(seekBar.getProgress() * 1.0f / seekBar.getMax());
			}
			eventDispatcher.seekingFlag = false;
			refreshController(true);
		}
	}
	
	/**
	 * Refreshes the play button, time texts and progress bars; type picks the extra work, and ALL
	 * does only the shared part.
	 */
	private class UiUpdateTask implements Runnable
	{
		public static final int CHANGED = 0;
		public static final int PROGRESS = 1;
		public static final int PLAY_SPEED = 2;
		public static final int RESET = 3;
		public static final int RENDER_UI = 4;
		public static final int ALL = 5;
		
		private float progress;
		private int type;
		
		public UiUpdateTask(int type)
		{
			this.type = type;
		}
		
		public UiUpdateTask(float progress, int type)
		{
			this.progress = progress;
			this.type = type;
		}
		
		public void run()
		{
			// After release or stop the controller shows zeros and nothing else is updated.
			switch (playState) {
				case PLAY_RELEASE:
				case PLAY_STOP:
					resetUi();
					return;
			}
			if (isPlaying()) {
				controller.playLayout.setVisibility(View.GONE);
			} else {
				controller.playLayout.setVisibility(View.VISIBLE);
			}
			
			if (type == CHANGED)
			{
				if (eventDispatcher.bufferingFlag)
				{
					controller.playLayout.setVisibility(View.GONE);
				}
			}
			
			// Without a ready player the texts show placeholders and both bars are zeroed.
			if (!isPlayerReady())
			{
				controller.currentTimeView.setText("--:--");
				controller.durationView.setText("--:--");
				controller.progressBar.setSecondaryProgress(0);
				controller.progressBar.setProgress(0);
			}
			else
			{
				if (type == RENDER_UI)
				{
					resetUi();
				}
				else if (type == PLAY_SPEED)
				{
					long current = getCurrentPosition();
					long total = getDuration();
					controller.progressBar.setMax(100);
					// For 45000 ms of 180000 ms this gives 25; a zero or negative total gives 0.
					controller.progressBar.setProgress(total > 0 ? (int) (current * 100 / total) : 0);
					// Under an hour the texts read, for example, 00:45 and /03:00; from an hour up
					// hours are added.
					if (total < DateUtils.HOUR_IN_MILLIS)
					{
						controller.currentTimeView.setText(formatClock(current, false));
						controller.durationView.setText(" /" + formatClock(total, false));
					}
					else
					{
						controller.currentTimeView.setText(formatClock(current, true));
						controller.durationView.setText(" /" + formatClock(total, true));
					}
				}
				else if (type == PROGRESS)
				{
					if (isPlaying())
					{
						// The buffered fraction is scaled to the bar's maximum: 0.6 of 100 gives
						// 60.
						int progress = (int) (controller.progressBar.getMax() * this.progress);
						controller.progressBar.setSecondaryProgress(progress);
					}
					else
					{
						controller.progressBar.setSecondaryProgress(0);
					}
				}
			}
			
			// The controls are clickable exactly when the controller layout is visible.
			setControllerClickable(ExoPlayerView.this, controller.controllerLayout.getVisibility() == View.VISIBLE);
		}
		
		private void resetUi()
		{
			controller.playLayout.setVisibility(View.VISIBLE);
			controller.currentTimeView.setText("00:00");
			controller.durationView.setText("/00:00");
			controller.progressBar.setProgress(0);
			controller.progressBar.setSecondaryProgress(0);
		}
	}
	
	/**
	 * Applies one controller change: the fade animation, the shown or hidden state, or the close
	 * button.
	 */
	private class IconUpdateTask implements Runnable
	{
		public static final int ANIMATION = 0;
		public static final int VISIBILITY = 1;
		public static final int BACK = 2;
		
		private boolean visible;
		private int type;
		
		public IconUpdateTask(boolean visible, int type)
		{
			this.visible = visible;
			this.type = type;
		}
		
		@Override
		public void run()
		{
			if (type == ANIMATION)
			{
				if (!visible)
				{
					controller.controllerLayout.startAnimation(fadeOutAnimation);
				}
				else
				{
					// Clearing first makes the fade-in start from its beginning even if a fade-out
					// is still running.
					controller.controllerLayout.clearAnimation();
					controller.controllerLayout.startAnimation(fadeInAnimation);
				}
			}
			else if (type == VISIBILITY)
			{
				// The shared flag that onClick, onStopTrackingTouch and setFullscreen read to
				// decide whether the controller is up.
				eventDispatcher.controllerShown = visible;
				if (!visible)
				{
					controller.playLayout.setVisibility(View.GONE);
					controller.controllerLayout.setVisibility(View.GONE);
				}
				else
				{
					controller.playLayout.setVisibility(View.VISIBLE);
					controller.controllerLayout.setVisibility(View.VISIBLE);
				}
				// The centre button shows the pause image while playing and the play image
				// otherwise.
				controller.actionView.setImageResource(isPlaying() ? pauseButtonRes : playButtonRes);
			}
			else
			{
				if (controller.closeView != null)
				{
					controller.closeView.setVisibility(visible ? View.VISIBLE : View.GONE);
				}
			}
		}
	}
	
	/**
	 * INIT binds controller listeners, PLAY starts a prepared player, FULLSCREEN_ICON shows the
	 * full-screen button, and PLAY_ON_NETWORK prepares from 0.
	 */
	private class ControlTask implements Runnable
	{
		public static final int INIT = 0;
		public static final int PLAY = 1;
		public static final int FULLSCREEN_ICON = 2;
		public static final int PLAY_ON_NETWORK = 3;
		
		private int type;
		
		public ControlTask(int type)
		{
			this.type = type;
		}
		
		@Override
		public void run()
		{
			if (type == INIT)
			{
				controller.bottomActionView.setOnClickListener(viewListener);
				controller.fullscreenView.setOnClickListener(viewListener);
				controller.actionView.setOnClickListener(viewListener);
				if (controller.closeView != null)
				{
					controller.closeView.setOnClickListener(viewListener);
				}
				controller.progressBar.setOnSeekBarChangeListener(viewListener);
			}
			else if (type == PLAY)
			{
				player.start();
				eventDispatcher.onRetry();
			}
			else if (type == FULLSCREEN_ICON)
			{
				controller.fullscreenView.setVisibility(enableFullscreen ? View.VISIBLE : View.GONE);
			}
			else
			{
				// Calls playInternal directly, skipping the network check in startPlayback; it is
				// the task handed to the monitor with the mobile network event.
				playInternal(0);
			}
		}
	}

	/**
	 * Routes player events into the dispatcher: onPaused to onResume, onResumed to onSeekStart,
	 * onSeekStarted to onSeekEnd, onCompleted to onPrepared and onRelease to onDestroy.
	 */
	public class ExoPlayerCallback extends PlayerCallback implements ExoProgressSource.ExoProgressListener, ExoEventSource.ExoEventListener {
		@Override
		public void onStopped() {

		}

		@Override
		public void onProgress(long current, long total) {
			// A total of 0 gives a non-finite percent, which only the monitor receives.
			eventDispatcher.onPlaybackSpeedChanged(1.0f * current / total, current, total);
		}

		@Override
		public void onBufferingChanged(boolean isLoading) {
			// The controller is shown while the player loads and hidden when loading ends.
			eventDispatcher.onControlsVisibilityChanged(isLoading);
		}

		@Override
		public void onError(int code, Exception error) {
			logger.print(LoggerLevel.DEBUG, error);

			MediaException mediaException;

			// Code -1 uses the timeout message; every other code uses the normal one, with the
			// code appended, for example (C-2).
			switch (code) {
				case 0:
				case 1:
				case 2:
					mediaException = new MediaException(code, getContext().getString(R.string.player_error_normal) + "(C-" + code + ")", error);
					break;
				case -1:
					mediaException = new MediaException(code, getContext().getString(R.string.player_error_timeout) + "(C-" + code + ")", error);
					break;
				default:
					mediaException = new MediaException(code, getContext().getString(R.string.player_error_normal) + "(C-" + code + ")", error);
					break;
			}

			boolean happen = false;

			// While the user has paused, errors are neither retried nor reported.
			if (!eventDispatcher.pausedFlag) {
				//recover or reload
				logger.print(LoggerLevel.ERROR, "reload");
				if (isBuffering()) {
					logger.print(LoggerLevel.ERROR, "Player error occurred, auto recovering");
					// Saved because reset() clears sourceUri.
					String source = sourceUri;

					// At most two reloads per failure streak: 0 becomes 1 and reloads, 1 becomes 2
					// and reloads, and at 2 the generic retry message is reported instead.
					if(retryCounter.value < 2) {
						retryCounter.value++;
						happen = true;
					}

					if (happen) {
						reset();
						setDataSource(source);
					} else {
						eventDispatcher.onError(new MediaException(code, "播放异常，请重试", error));
						return;
					}
				}
				if (!happen || eventDispatcher.pausedFlag) {
					happen = false;
				}
				// A failure outside preparation is reported as is; after a reload, start() queues
				// playback for when preparation ends.
				if (!happen) {
					eventDispatcher.onError(mediaException);
				} else {
					start();
				}
			}
		}

		@Override
		public void onLoadingProgress(LoadingState status, float percent) {
			eventDispatcher.onLoadingStateChanged(status, percent);
		}

		@Override
		public void onPaused() {
			eventDispatcher.onResume();
		}

		@Override
		public void onResumed() {
			eventDispatcher.onSeekStart();
		}

		@Override
		public void onSeekStarted() {
			eventDispatcher.onSeekEnd();
		}

		@Override
		public void onCompleted() {
			eventDispatcher.onPrepared();
		}

		@Override
		public void onReady() {
			// Hides the cover that resetState and setFullscreen show.
			coverView.setVisibility(View.GONE);
		}

		@Override
		public void onPlayWhenReadyChanged(boolean playWhenReady) {
			if(isPlayerReady()) {
				// Ignored until the player is ready, then raises or clears bufferingFlag.
				eventDispatcher.onFullscreenChanged(playWhenReady);
			}
		}

		@Override
		public void onRelease() {
			// Only a state before PLAY_RESET is moved to PLAY_STOP.
			if (PlayState.PLAY_RESET.ordinal() > playState.ordinal()) {
				eventDispatcher.onDestroy();
			}
		}

		@Override
		public void onVideoSizeChanged(int width, int height) {
			eventDispatcher.onVideoSizeChanged(width, height);
		}
	}
	
	private class HideTask implements Runnable
	{
		private boolean autoHide;
		
		public HideTask(boolean autoHide)
		{
			this.autoHide = autoHide;
		}
		
		@Override
		public void run()
		{
			// Clears all pending main-thread work, including an earlier hide timer, before maybe
			// scheduling a new one five seconds away.
			mainHandler.removeCallbacksAndMessages(null);
			
			if (autoHide)
			{
				mainHandler.postDelayed(viewListener.hideTask, 5000);
			}
			
			boolean ready = isPlayerReady();
			
			if (ready)
			{
				controller.playLayout.setVisibility(View.GONE);
			}
			
			// Shows the controller when the player is not ready or the bar is gone. Otherwise only
			// the fade-out runs: the layout stays VISIBLE, controllerShown is left as is, and
			// hideListener makes the controls unclickable at the end.
			if ((!ready) || controller.controllerLayout.getVisibility() == View.GONE)
			{
				controller.controllerLayout.setVisibility(View.VISIBLE);
				eventDispatcher.controllerShown = true;
				setControllerClickable(ExoPlayerView.this, true);
				controller.controllerLayout.startAnimation(fadeInAnimation);
			}
			else
			{
				controller.controllerLayout.startAnimation(fadeOutAnimation);
			}
		}
	}
	
	public final boolean isLandscapeVideo() {
		// Only with smartFullscreen and a ready player: 1920 by 1080 gives about 1.78 and counts
		// as landscape, while a square video gives 1.0 and does not.
		if (this.smartFullscreen && isPlayerReady()) {
			Format videoFormat = player.isPlaybackReady() ? player.player.getVideoFormat() : null;
			return videoFormat != null && 1.0f * videoFormat.width / videoFormat.height > 1.0f;
		}
		return false;
	}
	
	public final boolean openSource(String sourceUri, long clipStart, long clipEnd) {
		// The http prefix also matches https. The cache directory is applied only to web sources
		// and only when caching is on.
		if (sourceUri.startsWith("http") || sourceUri.startsWith("https")) {
			if (cacheEnabled) {
				player.sourceConfig.cacheDirectory = cacheDir;
			}
			player.setClippedDataSource(sourceUri, clipStart, clipEnd);
		} else if (FileUtils.fileExists(sourceUri)) {
			player.setClippedDataSource(sourceUri, clipStart, clipEnd);
		} else if (sourceUri.startsWith("asset://")) {
			String asset = sourceUri.substring(8);
			player.sourceUri = Uri.parse("asset:///" + asset);
		} else if (sourceUri.startsWith("rtsp") || sourceUri.startsWith("rtmp") || sourceUri.startsWith("hls")) {
			player.setClippedDataSource(sourceUri, clipStart, clipEnd);
		} else {
			// An unknown scheme or a missing file stops the player and returns false.
			stop();
			return false;
		}
		return true;
	}
	
	public final boolean playInternal(long start) {
		try {
			// Rewires the player first so the callback and surface are in place before preparation
			// starts.
			initPlayer();
			player.prepareAt(start);
			eventDispatcher.onRelease();
			return true;
		} catch (Exception e) {
			// A failure is logged and reported only through the false return.
			logger.print(LoggerLevel.WARN, e);
			return false;
		}
	}
	
	@SuppressLint("MissingPermission")
	public final boolean startPlayback(long start) {
		// A ready or preparing player is not prepared again; the return value is whether the
		// source is still usable.
		if (isPlayerReady() || isBuffering()) {
			return isSourceReady();
		}
		
		// 已缓存
		if (isCachedSource()) {
			return playInternal(start);
		} else {
			// For a source that is not cached, NetState.ISP pauses here: the monitor gets a task
			// that continues playback, and false stops start() from queueing PLAY.
			if (NetState.ISP == NetworkUtils.getNetState(getContext())) {
				eventDispatcher.onNetStateChanged(NetState.ISP, new ControlTask(ControlTask.PLAY_ON_NETWORK));
				return false;
			} else {
				return playInternal(start);
			}
		}
	}
	
	public boolean isSourceReady() {
		return player != null && !isError() && !isReleased() && !TextUtils.isEmpty(sourceUri);
	}
	
	public boolean isCachedSource() {
		// An existing local file counts as cached; otherwise the player's source helper is asked
		// with its cache key.
		if (FileUtils.fileExists(sourceUri)) {
			return true;
		}
		if (player != null) {
			ExoDataSourceHelper helper = player.sourceConfig;
			return helper.isCached(helper.cacheKey);
		}
		return false;
	}
	
	public boolean isPaused() {
		return PlayState.PLAY_PAUSE == playState;
	}
	
	public boolean isError() {
		return PlayState.PLAY_ERROR == playState;
	}
	
	public boolean isReleased() {
		// A null player counts as released whatever the state says.
		return PlayState.PLAY_RELEASE == playState || player == null;
	}
	
	public boolean isPlaying() {
		return isPlayerReady() && player.isPlaying();
	}
	
	public boolean isBuffering() {
		return isSourceReady() && player.isPreparing();
	}
	
	/**
	 * Moves the video container between this layout and the full-screen container and sets the
	 * system UI flags to match.
	 */
	private class ShowTask implements Runnable
	{
		private Activity activity;
		private boolean fullscreen;
		
		public ShowTask(Activity activity, boolean fullscreen)
		{
			this.activity = activity;
			this.fullscreen = fullscreen;
		}
		
		@Override
		public void run()
		{
			if (this.fullscreen)
			{
				// With outFullscreen set, the system bars are left as they are on entering full
				// screen.
				if (!outFullscreen)
				{
					// 视频全屏,隐藏状态栏和导航栏
					activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
				}
				
				// A view can have only one parent, so it is removed before being added to the
				// other container; adding it first would throw.
				removeView(containerView);
				fullscreenContainer.addView(containerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			}
			else
			{
				// 退出全屏显示状态栏
				if (outFullscreen && windowFlagsSaved) {
					activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR );
				} else {
					activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
				}
				
				fullscreenContainer.removeView(containerView);
				addView(containerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			}
		}
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		// Looks for the activity's content view through this view's root, so it works only once
		// attached to a window.
		ViewGroup decor = (ViewGroup) getRootView().findViewById(android.R.id.content);
		
		if (decor != null) {
			if (enableFullscreen)
			{
				// Reuses a container with this id if another player in the window already added
				// one, so every player shares a single full-screen container.
				fullscreenContainer = decor.findViewById(R.id.player_fullscreen_container);
				
				if (fullscreenContainer == null) {
					fullscreenContainer = new FrameLayout(getContext());
					fullscreenContainer.setId(R.id.player_fullscreen_container);
					decor.addView(fullscreenContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					// The fit mode is reapplied only after creating the container, so its key
					// routing is set up in full screen.
					applyFitMode();
				}
			}
		}
	}
}
