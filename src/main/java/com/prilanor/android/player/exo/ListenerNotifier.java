/*
 * Runnable that delivers one player event to every callback in the player's listenersCopy, with
 * the event chosen by an integer kind so one class can stand for many posted events. Loading
 * events read loadProgress from the PlayerEventListener when the task runs, not when it is posted,
 * so they report the latest stored value. The play-when-ready kinds likewise pass the listener's
 * buffering field as it is at run time.
 */
package com.prilanor.android.player.exo;

import com.prilanor.android.player.LoadingState;

public final class ListenerNotifier implements Runnable {
    public final ExoMediaPlayer.PlayerEventListener listener;

    public ListenerNotifier(ExoMediaPlayer.PlayerEventListener listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    public final int kind;

    @Override
    public final void run() {
        // Kinds: 0 stopped, 1 loading error, 2 loading cancelled, 3 and 4 play-when-ready, 5
        // completed, 6 seek started, 7 release, 8 position, 9 loading, 10 paused. Any other value,
        // e.g. 11 or -1, falls to default and sends seek started like kind 6.
        switch (kind) {
            case 0: {
                for (PlayerCallback callback : listener.player.listenersCopy) {
                    callback.onStopped();
                }
                break;
            }
            case 1: {
                for (PlayerCallback callback : listener.player.listenersCopy) {
                    callback.onLoadingProgress(LoadingState.ERROR, listener.loadProgress);
                }
                break;
            }
            case 2: {
                for (PlayerCallback callback : listener.player.listenersCopy) {
                    callback.onLoadingProgress(LoadingState.CANCEL, listener.loadProgress);
                }
                break;
            }
            case 3: {
                for (PlayerCallback callback : listener.player.listenersCopy) {
                    callback.onPlayWhenReadyChanged(listener.buffering);
                }
                break;
            }
            case 4: {
                for (PlayerCallback callback : listener.player.listenersCopy) {
                    callback.onPlayWhenReadyChanged(listener.buffering);
                }
                break;
            }
            case 5: {
                for (PlayerCallback callback : listener.player.listenersCopy) {
                    callback.onCompleted();
                }
                break;
            }
            case 6: {
                for (PlayerCallback callback : listener.player.listenersCopy) {
                    callback.onSeekStarted();
                }
                break;
            }
            case 7: {
                for (PlayerCallback callback : listener.player.listenersCopy) {
                    callback.onRelease();
                }
                break;
            }
            case 8: {
                for (PlayerCallback callback : listener.player.listenersCopy) {
                    // The position is read again for each callback, so each callback gets the
                    // value current at the moment it is called.
                    callback.onPositionChanged(listener.player.getCurrentPositionMs());
                }
                break;
            }
            case 9: {
                for (PlayerCallback callback : listener.player.listenersCopy) {
                    callback.onLoadingProgress(LoadingState.LOADING, listener.loadProgress);
                }
                break;
            }
            case 10: {
                for (PlayerCallback callback : listener.player.listenersCopy) {
                    callback.onPaused();
                }
                break;
            }
            default: {
                for (PlayerCallback callback : listener.player.listenersCopy) {
                    callback.onSeekStarted();
                }
                break;
            }
        }
    }
}
