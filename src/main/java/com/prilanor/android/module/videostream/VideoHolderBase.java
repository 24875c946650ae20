/*
 * Base for one page of a video stream pager. bindVideo reads the entity at a position from the
 * adapter's videoList and loads its cover image. It then picks a portrait layout from the screen
 * size and a fit mode from the video size, points the ExoPlayerView at a cached source, and starts
 * playback. Subclasses supply the views through the abstract getters and can hook onPlayerBound,
 * onPageShown and onPageHidden. The holder shares state with VideoPlayerListener: the listener
 * reads dragging and writes durationSeconds. down2Album downloads a URL to a temp folder, drives
 * progressDialog from the download callbacks, and saves the finished file to the album.
 */
package com.prilanor.android.module.videostream;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ComponentHandler;
import app.util.DeviceUtils;
import app.download.CacheStateListener;
import app.downloader.DownloadManager;
import annotation.ClickGuard;

import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.common.extension.ImageLoaderKt;
import com.prilanor.android.common.extension.exoplayer.ExoPlayerController;
import com.prilanor.android.common.extension.exoplayer.ExoPlayerViewControl;
import com.prilanor.android.common.extension.exoplayer.PlayerState;
import com.prilanor.android.common.helper.LocalToast;
import com.prilanor.android.common.module.file.AppFileProvider;
import com.prilanor.android.common.widget.VideoHorizontalLoadingView;
import com.prilanor.android.data.Cancelable;
import com.prilanor.android.data.Size2D;
import com.prilanor.android.downloader.download.CacheState;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.media.MediaFileUtils;
import com.prilanor.android.module.api.publish.PublishEntity;
import com.prilanor.android.module.api.videostream.VideoStreamEntity;
import com.prilanor.android.player.ExoPlayerView;
import com.prilanor.android.player.FitMode;
import com.prilanor.android.shanjian.widget.VideoStreamProgressDialog;
import com.prilanor.android.view.common.ViewUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class VideoHolderBase extends RecyclerView.ViewHolder {

    /**
     * Owning adapter; the holder reads its videoList, activity and currentPos.
     */
    @NotNull
    public final VideoStreamVpAdapter adapter;
    /**
     * One dialog per holder, reused by every down2Album call.
     */
    @NotNull
    public final VideoStreamProgressDialog progressDialog;
    @NotNull
    public final Logcat logger;
    /**
     * Whole seconds of the current video, written by VideoPlayerListener.onResume as milliseconds
     * / 1000, truncated.
     */
    public int durationSeconds;

    public VideoHolderBase(@NotNull View itemView, @NotNull VideoStreamVpAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        this.logger = new Logcat("VideoHolderBase", null);
        // Built once at construction with the adapter's activity, so the dialog's lifetime follows
        // that activity.
        this.progressDialog = new VideoStreamProgressDialog(adapter.activity);
    }

    /**
     * 当前页 item 所绑定的数据
     */
    @NotNull
    public final VideoStreamEntity getCurrentEntity() {
        // Call only while the holder is bound, because getBindingAdapterPosition returns
        // NO_POSITION (-1) otherwise.
        return adapter.videoList.get(getBindingAdapterPosition());
    }

    /**
     * 播放器控件
     */
    public abstract @NotNull
    ExoPlayerView getPlayerView();

    /**
     * 加载核心播放器时的loading控件
     */
    public abstract @Nullable
    VideoHorizontalLoadingView getLoadingView();

    /**
     * 进度条控件
     */
    @NotNull
    public abstract SeekBar getSeekBar();

    /**
     * 播放状态视图
     */
    public abstract @Nullable
    VideoStateView getStateView();

    /**
     * @param portrait 屏幕可用高度与宽度之比不大于 1.6 时为 true
     */
    public abstract void setPortrait(boolean portrait);

    @Nullable
    public abstract TextView getTextView();

    /**
     * 初始化&更新数据
     */
    public void bindVideo(int position) {

        boolean isPortrait;

        // Holders are recycled across positions, so progress is reset and a listener bound to this
        // holder is installed on every bind.
        getSeekBar().setProgress(0);
        getSeekBar().setOnSeekBarChangeListener(new SeekBarListener(this));
        final ExoPlayerView playerView = getPlayerView();
        final VideoStreamEntity entity = adapter.videoList.get(position);
        // Player callbacks for this page go to a VideoPlayerListener tied to this holder and view.
        playerView.setMonitor(new VideoPlayerListener(this, playerView));
        // Registers a controller on the activity that wraps this view together with a check bound
        // to this position, starting from a zero-delay state.
        adapter.activity.addCallback(new ExoPlayerController(new PlayerState.Delayed(0L),
                new ExoPlayerViewControl(playerView, new CurrentPositionCheck(this, position))));
        // 不满足图片资源为空的情况
        if (entity.getPreviewCoverUrl().length() > 0) {
            // A preview cover uses Glide with resource disk caching, and is resized to the
            // entity's size only when both dimensions are positive.
            ImageView ivCover = playerView.getIvCover();
            String previewCoverUrl = entity.getPreviewCoverUrl();
            int coverWidth = entity.getWidth();
            int coverHeight = entity.getHeight();
            RequestBuilder<Drawable> builder = Glide.with((Context) adapter.activity).load(previewCoverUrl)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE));
            (coverWidth > 0 && coverHeight > 0 ? builder.override(coverWidth, coverHeight) : builder).into(ivCover);
        } else {
            // With no preview cover, the plain cover URL is loaded with a light gray placeholder
            // color.
            ImageLoaderKt.loadImage(playerView.getIvCover(), entity.getCoverUrl(), R.color.raw_color_gray_light);
        }
        // Clears the previous item's playback before the new source is configured below.
        playerView.reset();

        int width = entity.getWidth();
        int height = entity.getHeight();
        final Size2D phoneSize = DeviceUtils.getScreenSize(adapter.activity.getAppContext());
        // Uses the screen height minus 89 dp, divided by the width. Example: 1080x1920 px with 89
        // dp = 267 px gives 1653 / 1080 ≈ 1.53, so portrait. 1080x2400 px gives 2133 / 1080 ≈
        // 1.98, so not portrait.
        final float phoneRatio = (float) (phoneSize.getHeight() - ViewUtils.dpToPx(89)) / phoneSize.getWidth();
        isPortrait = phoneRatio <= 1.6f;
        setPortrait(isPortrait);
        ExoPlayerView exoPlayerView = getPlayerView();
        // A tall video such as 720x1280 (0.5625) fills the view with CenterCrop. Wider ones such
        // as 1280x720 (1.78) pass their size and use FitCenter. A height of 0 gives Infinity or
        // NaN, and both fall to FitCenter.
        if ((((float) width) / height) <= 0.75F) {
            exoPlayerView.setFitMode(FitMode.CenterCrop);
        } else {
            exoPlayerView.setVideoSize(width, height);
            exoPlayerView.setFitMode(FitMode.FitCenter);
        }

        // Cache settings and the videoCache directory are applied before setDataSource and play.
        playerView.setCacheEnable(true);
        playerView.cacheDir = AppFileProvider.get("videoCache");
        playerView.setDataSource(entity.getVideoUrl());

        // Subclass hook that runs after the source is set and before play starts.
        onPlayerBound();

        playerView.play();
    }

    public void onPlayerBound() {

    }

    public void onPageShown(int position) {
    }

    public void onPageHidden(int position) {
    }

    public final void updateVisibility(@NotNull View view) {
        // Pure videos hide the given view, and all others show it.
        view.setVisibility(getCurrentEntity().getPureVideo() ? View.GONE : View.VISIBLE);
    }

    /**
     * 是否是下单视频
     */
    public final boolean isOrderVideo(@NotNull VideoStreamEntity entity) {
        // A video counts as an order video only when its id is non-empty and the activity's
        // publish way is ORDER_VIDEO.
        return entity.getId().length() > 0 && adapter.activity.getPublishWay() == PublishEntity.Way.ORDER_VIDEO;
    }

    /**
     * 下载视频并保存到相册
     */
    @ClickGuard(permissions = Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public final void down2Album(@NotNull String url, @Nullable ValueCallback<String> resultCallback) {
        // Holds the running download so that the dialog's cancel action can stop it.
        final Cancelable.Flow downloadFlow = new Cancelable.Flow();
        ActivityBase activity = adapter.activity;
        ComponentHandler handler = activity.handler;
        // Downloads into the "temp" folder, with callbacks posted through the activity's handler.
        downloadFlow.compose(new DownloadManager(activity, handler).submitWithListener(AppFileProvider.get("temp"), url, new CacheStateListener() {
            @Override
            public void onCacheStart(@NotNull CacheState cacheState) {
                // Progress is reset before the dialog appears, so a reused dialog does not show
                // the last download's value.
                progressDialog.setProgress(0F);
                progressDialog.postUI(() -> progressDialog.setTitle("视频下载中"));
                progressDialog.show();
                // Queued after show so the cancel action is bound once the dialog is visible; it
                // closes the dialog and cancels this download flow.
                progressDialog.postUI(() -> progressDialog.setCancelAction(() -> {
                    progressDialog.dismiss();
                    downloadFlow.cancel();
                }));
            }

            @Override
            public void onCacheStop(@NotNull CacheState cacheState) {
                // Progress is copied from the state each time the cache reports a stop.
                progressDialog.setProgress(cacheState.getProgress());
            }

            @Override
            public void onCacheChange(@NotNull CacheState state) {
                // The dialog closes on every state change, before the outcome is checked.
                progressDialog.dismiss();

                if (state.isComplete()) {
                    // Saves the downloaded file to the album under the current time in
                    // milliseconds, and returns the new path.
                    final String path = MediaFileUtils.saveVideo(adapter.activity.getAppContext(), "shanjian", //生成相册文件
                            state.getFullAbsolutePath(), String.valueOf(System.currentTimeMillis()), "", false);

                    // The callback is optional and receives the saved path only on success.
                    if (resultCallback != null) {
                        resultCallback.onReceiveValue(path);
                    }
                    LocalToast.show(adapter.activity.getAppContext(), "已成功保存到相册");
                } else {
                    // An incomplete state equal to 64 shows the error toast, and any other
                    // incomplete state shows the cancelled toast.
                    if(state.getState() == 64){
                        LocalToast.show(adapter.activity.getAppContext(),"下载出错");
                    }else {
                        LocalToast.show(adapter.activity.getAppContext(),"已取消下载");
                    }
                }
            }
        }));
    }

    /**
     * While true, VideoPlayerListener skips moving the seek bar so that playback does not fight
     * the user's drag.
     */
    public boolean dragging;
    @Nullable
    public SeekBar.OnSeekBarChangeListener seekListener;
}
