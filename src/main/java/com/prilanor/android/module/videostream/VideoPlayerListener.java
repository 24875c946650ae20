/*
 * Routes player events for one page to its holder's views and to adapter data. Progress moves the
 * seek bar unless the user is dragging it. Controls and fullscreen changes switch the holder's
 * state view. Resume hides the loading view, records the duration and auto-starts only the
 * current, visible page. An error whose underlying HTTP response code is 404 marks the item's
 * video as deleted and refreshes that item.
 */
package com.prilanor.android.module.videostream;

import android.graphics.Color;
import android.view.Surface;
import android.view.View;

import app.player.ui.PlayerListener;

import com.prilanor.android.common.widget.VideoHorizontalLoadingView;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.module.api.videostream.LiveSubscribeMessage;
import com.prilanor.android.player.ExoPlayerView;
import com.prilanor.android.player.MediaException;
import com.prilanor.android.system.NetState;

import java.lang.reflect.Field;

import org.jetbrains.annotations.Nullable;

public final class VideoPlayerListener extends PlayerListener {

    public final VideoHolderBase holder;
    public final ExoPlayerView playerView;

    public VideoPlayerListener(VideoHolderBase holder, ExoPlayerView playerView) {
        this.holder = holder;
        this.playerView = playerView;
    }

    @Override
    public void onPlaybackSpeedChanged(float progress, long timeMills, long duration) {
        VideoHolderBase videoHolderBase = this.holder;
        if (videoHolderBase.dragging) {
            return;
        }
        // A progress fraction of 0.375 becomes 37 through the int cast.
        videoHolderBase.getSeekBar().setProgress((int) (progress * 100));
    }

    @Override
    public void onFullscreenChanged(boolean fullScreen) {
        // Nothing changes while the inherited player is paused.
        boolean paused = player.isPaused();
        if (paused) {
            return;
        }
        if (fullScreen) {
            VideoStateView stateView = this.holder.getStateView();
            if (stateView != null) {
                stateView.showLoading();
                return;
            }
            return;
        }
        VideoStateView stateView2 = this.holder.getStateView();
        if (stateView2 != null) {
            stateView2.stopAnimation();
        }
    }

    @Override
    public void onControlsVisibilityChanged(boolean visible) {
        // Visible controls hide the state view, and hidden controls show its play icon instead.
        if (visible) {
            VideoStateView stateView = this.holder.getStateView();
            if (stateView != null) {
                stateView.hide();
                return;
            }
            return;
        }
        VideoStateView stateView2 = this.holder.getStateView();
        if (stateView2 != null) {
            stateView2.showPlayIcon();
        }
    }

    @Override
    public void onSurfaceChanged(@Nullable Surface surface) {
        this.holder.logger.d("videostream: surface valid=" + (surface == null ? null : Boolean.valueOf(surface.isValid())));
    }

    @Override
    public void onResume() {
        VideoHorizontalLoadingView loadingView = this.holder.getLoadingView();
        if (loadingView != null) {
            loadingView.clearAnimation();
            loadingView.setVisibility(View.GONE);
        }
        // Milliseconds are truncated to seconds, so 12999 becomes 12.
        this.holder.durationSeconds = (int) (this.playerView.getDuration() / 1000);
        // Only the current page auto-starts, and only when the activity is visible to the user and
        // the player is not already playing. Other pages show the play icon.
        if (this.holder.getBindingAdapterPosition() == this.holder.adapter.currentPos) {
            boolean isVisibleToUser = this.holder.adapter.activity.isVisibleToUser();
            if (isVisibleToUser && !player.isPlaying()) {
                player.start();
                return;
            }
            return;
        }
        VideoStateView stateView = this.holder.getStateView();
        if (stateView != null) {
            stateView.showPlayIcon();
        }
    }

    @Override
    public void onError(@Nullable MediaException mediaException) {
        VideoStateView stateView = this.holder.getStateView();
        boolean notFound = false;
        if (stateView != null) {
            stateView.stopAnimation();
        }

        if (mediaException != null) {
            // Reads responseCode by reflection from the exception's cause's cause. If the class is
            // missing, the object has the wrong type, or a cause is null, an exception is thrown
            // and caught, which leaves notFound false.
            try {
                Class<?> exceptionClass = Class.forName("com.google.android.exoplayer2.upstream.HttpDataSource$InvalidResponseCodeException");
                Throwable cause = mediaException.getCause();
                Field declaredField = exceptionClass.getDeclaredField("responseCode");
                int responseCode = declaredField.getInt(cause != null ? cause.getCause() : null);
                notFound = responseCode == 404;
            } catch (Exception e) {
                e.printStackTrace();
                notFound = false;
            }
        }
        // 404 资源已被删除
        if (notFound) {
            LiveSubscribeMessage messageInfo = this.holder.getCurrentEntity().getMessageInfo();
            // The item is marked only once, and only if it carries message info that is not
            // already marked deleted.
            if (messageInfo != null && !messageInfo.isVideoDeleted()) {
                VideoStreamVpAdapter adapter = this.holder.adapter;
                int position = this.holder.getBindingAdapterPosition();
                LiveSubscribeMessage info = adapter.videoList.get(position).getMessageInfo();
                if (info != null) {
                    info.setVideoDeleted(true);
                    // Passing refreshPayload lets the adapter partially rebind that item instead
                    // of doing a full rebind.
                    adapter.notifyItemChanged(position, adapter.refreshPayload);
                }
            }
        }
        Logcat logcat = this.holder.logger;
        // Logs the error code and message, and prints null for both when the exception itself is
        // null.
        StringBuilder builder = new StringBuilder("error: ");
        builder.append(mediaException == null ? null : Integer.valueOf(mediaException.getErrorCode()));
        builder.append(", ");
        builder.append(mediaException != null ? mediaException.getMessage() : null);
        logcat.d(builder.toString());
    }

    @Override
    public void onRelease() {
        VideoHorizontalLoadingView loadingView = this.holder.getLoadingView();
        if (loadingView != null) {
            // After release the loading view returns with a transparent background, ready for the
            // next load.
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onNetStateChanged(@Nullable NetState netState, @Nullable Runnable next) {
        if (next != null) {
            // The given continuation runs whatever the network state is.
            next.run();
        }
    }
}
