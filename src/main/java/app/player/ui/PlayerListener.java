/*
 * Defines the player callback set as an abstract class in which each event has an empty default,
 * except onNetStateChanged, which subclasses must implement, and onBackPressed, which returns
 * false. CompositeListener forwards every event synchronously, in insertion order and on the
 * calling thread, to a list of child listeners, and addListener hands each child the composite's
 * player reference. IconUpdateTask reads the player's listener for playing and back events.
 */
package app.player.ui;

import android.view.MotionEvent;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.prilanor.android.player.ExoPlayerView;
import com.prilanor.android.player.LoadingState;
import com.prilanor.android.player.MediaException;
import com.prilanor.android.system.NetState;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放监听器
 */
public abstract class PlayerListener {

    /**
     * addListener copies the composite's value into a child at the moment of adding, so a child
     * added while the composite's player is still null keeps null.
     */
    public ExoPlayerView player;

    /**
     * 销毁
     */
    public void onDestroy() {
        //销毁
    }

    /**
     * 播放器发生错误
     *
     * @param e 错误信息
     */
    public void onError(MediaException e) {
        //播放器发生错误
    }

    /**
     * 网络状态变化
     *
     * @param state    网络状态
     * @param callback 回调
     */
    public abstract void onNetStateChanged(NetState state, Runnable callback);

    /**
     * 视频尺寸变化
     *
     * @param width  宽度
     * @param height 高度
     */
    public void onVideoSizeChanged(int width, int height) {
    }

    /**
     * 进度发生变化
     *
     * @param progress 当前进度
     */
    public void onPositionChanged(long progress) {
        //进度发生变化
    }

    /**
     * 播放器缓冲
     *
     * @param playing 当前是否正在播放状态
     * @param percent 缓冲百分比
     */
    public void onBufferUpdate(int percent, boolean playing) {
        //播放器缓冲
    }

    /**
     * 播放资源准备完成
     */
    public void onPrepared() {
        //播放器就绪
    }

    /**
     * Empty by default and undocumented; the composite forwards it like every other event.
     */
    public void onReady() {
        //开始播放
    }

    public void onCompletion() {
        //播放完成
    }

    /**
     * 当前是否正在播放状态发生变化
     *
     * @param playing 是否正在播放
     */
    public void onPlayingChanged(boolean playing) {
        //当前是否正在播放状态发生变化
    }

    /**
     * 开始定位
     */
    public void onSeekStart() {
        //seek start
    }

    /**
     * Empty by default; subclasses override only the events they need.
     */
    public void onStop() {

    }

    /**
     * 定位结束
     */
    public void onSeekEnd() {
        //seek end
    }

    /**
     * 开始播放第一帧
     */
    public void onPlayStart() {
        //播放开始
    }

    /**
     * triggered when the surface changes
     *
     * @param surface the new surface instance
     */
    public void onSurfaceChanged(@Nullable Surface surface) {

    }

    /**
     * 暂停
     */
    public void onPause() {

    }

    /**
     * 启动
     */
    public void onResume() {
    }

    /**
     * 准备重试
     */
    public void onRetry() {
        //准备重试
    }

    /**
     * 回收，播放器已释放
     */
    public void onRelease() {

    }

    /**
     * @param controlsShow 是否应该显示面板，false表示隐藏，true表示显示
     */
    public void onControlsVisibilityChanged(boolean controlsShow) {

    }

    /**
     * @return 是否消费该事件
     */
    public boolean onBackPressed(boolean fullscreenMode) {
        // Not consuming by default makes IconUpdateTask fall back to showing the center button by
        // the fullscreen flag.
        return false;
    }

    public void onFullscreenChanged(boolean fullscreenMode) {

    }

    /**
     * 触摸事件
     *
     * @param ev         事件
     * @param consumed   是否消费
     * @param multiTouch 是否是双指触摸
     */
    public void onTouch(@NonNull MotionEvent ev, boolean consumed, boolean multiTouch) {
        //触摸事件
    }

    public void onLoadingStateChanged(LoadingState loadingState, float percent) {
        //loading state update
    }

    /**
     * Marked for the UI thread; the composite override lacks the annotation but forwards on
     * whatever thread calls it.
     */
    @UiThread
    public void onPlaybackSpeedChanged(float speed, long position, long interval) {
        //playback speed changed
    }

    /**
     * 支持多监听器，同步回调
     */
    public static class CompositeListener extends PlayerListener {

        /**
         * Starts with room for 3 and grows as needed; duplicates are allowed, so a listener added
         * twice hears each event twice, and entries added to this public list directly skip the
         * player assignment in addListener.
         */
        public List<PlayerListener> listeners = new ArrayList<>(3);

        @Override
        public void onDestroy() {
            // For-each uses the list iterator, so adding or removing listeners from inside a
            // callback generally throws ConcurrentModificationException.
            for (PlayerListener listener : listeners) {
                listener.onDestroy();
            }
        }

        @Override
        public void onError(MediaException e) {
            for (PlayerListener listener : listeners) {
                listener.onError(e);
            }
        }

        @Override
        public void onNetStateChanged(NetState state, Runnable callback) {
            // Every child gets the same callback object, so if several children run it, it runs
            // several times.
            for (PlayerListener listener : listeners) {
                listener.onNetStateChanged(state, callback);
            }
        }

        @Override
        public void onBufferUpdate(int percent, boolean first) {
            // The second argument is named first here, but it is the playing flag of the base
            // signature and is passed through unchanged.
            for (PlayerListener listener : listeners) {
                listener.onBufferUpdate(percent, first);
            }
        }

        @Override
        public void onPrepared() {
            for (PlayerListener listener : listeners) {
                listener.onPrepared();
            }
        }

        @Override
        public void onCompletion() {
            for (PlayerListener listener : listeners) {
                listener.onCompletion();
            }
        }

        @Override
        public void onPlayStart() {
            for (PlayerListener listener : listeners) {
                listener.onPlayStart();
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            for (PlayerListener listener : listeners) {
                listener.onVideoSizeChanged(width, height);
            }
        }

        @Override
        public void onPositionChanged(long progress) {
            for (PlayerListener listener : listeners) {
                listener.onPositionChanged(progress);
            }
        }

        @Override
        public void onPlayingChanged(boolean isPlaying) {
            for (PlayerListener listener : listeners) {
                listener.onPlayingChanged(isPlaying);
            }
        }

        @Override
        public void onSurfaceChanged(@Nullable Surface surface) {
            for (PlayerListener listener : listeners) {
                listener.onSurfaceChanged(surface);
            }
        }

        @Override
        public void onPause() {
            for (PlayerListener listener : listeners) {
                listener.onPause();
            }
        }

        @Override
        public void onResume() {
            for (PlayerListener listener : listeners) {
                listener.onResume();
            }
        }

        @Override
        public void onRetry() {
            for (PlayerListener listener : listeners) {
                listener.onRetry();
            }
        }

        @Override
        public void onRelease() {
            for (PlayerListener listener : listeners) {
                listener.onRelease();
            }
        }

        @Override
        public void onControlsVisibilityChanged(boolean controlsShow) {
            for (PlayerListener listener : listeners) {
                listener.onControlsVisibilityChanged(controlsShow);
            }
        }

        /**
         * Every listener sees back; true is returned if any of them consumed it.
         */
        @Override
        public boolean onBackPressed(boolean fullscreenMode) {
            // Non-short-circuit |= keeps calling later listeners after one returns true; for
            // example results false, true, false give true, and an empty list gives false.
            boolean consumed = false;
            for (PlayerListener listener : listeners) {
                consumed |= listener.onBackPressed(fullscreenMode);
            }

            return consumed;
        }

        @Override
        public void onFullscreenChanged(boolean fullscreenMode) {
            for (PlayerListener listener : listeners) {
                listener.onFullscreenChanged(fullscreenMode);
            }
        }

        @Override
        public void onTouch(@NonNull MotionEvent ev, boolean consumed, boolean multiTouch) {
            // The same MotionEvent and the caller's consumed flag reach every child; a child's
            // handling does not change what the next one sees.
            for (PlayerListener listener : listeners) {
                listener.onTouch(ev, consumed, multiTouch);
            }
        }

        @Override
        public void onLoadingStateChanged(LoadingState loadingState, float percent) {
            for (PlayerListener listener : listeners) {
                listener.onLoadingStateChanged(loadingState, percent);
            }
        }

        @Override
        public void onPlaybackSpeedChanged(float speed, long position, long interval) {
            for (PlayerListener listener : listeners) {
                listener.onPlaybackSpeedChanged(speed, position, interval);
            }
        }

        @Override
        public void onStop() {
            for (PlayerListener listener : listeners) {
                listener.onStop();
            }
        }

        @Override
        public void onReady() {
            for (PlayerListener listener : listeners) {
                listener.onReady();
            }
        }

        @Override
        public void onSeekStart() {
            for (PlayerListener listener : listeners) {
                listener.onSeekStart();
            }
        }

        @Override
        public void onSeekEnd() {
            for (PlayerListener listener : listeners) {
                listener.onSeekEnd();
            }
        }

        /**
         * 添加监听器
         *
         * @param listener 监听器
         */
        public void addListener(PlayerListener listener) {
            // The player must be set on the composite before children are added, since only the
            // current value is copied.
            listener.player = player;
            listeners.add(listener);
        }
    }
}
