/*
 * Runnable that performs one player action chosen by an integer code, posted to the player's
 * handler by the other listeners and tasks. Codes 0 to 7 each have their own branch; any other
 * code, such as the 8 posted by action 6, notifies listenersCopy with onReady.
 */
package com.prilanor.android.player.exo;

import androidx.core.os.HandlerCompat;

import com.prilanor.android.logcat.core.LoggerLevel;

public final class PlayerActionTask implements Runnable {

    public final int action;
    public final ExoMediaPlayer player;

    @Override
    public final void run() {
        ExoMediaPlayer p;
        switch (action) {
            // Toggles play and pause, but only when the player reports itself seekable.
            case 0:
                p = player;
                if (p.isSeekable()) {
                    if (p.isPlaying()) {
                        p.pause();
                    } else {
                        p.start();

                    }
                }
                break;
            case 1:
                p = player;
                p.logger.log(LoggerLevel.ERROR, "reload");
                // Reloads by stopping, reattaching the stored surface and preparing again; each
                // reload uses up one bufferRetries, and once the count drops below zero the
                // progress runnable is removed, e.g. with 2 retries the third reload leaves -1 and
                // stops progress updates.
                p.stop();
                p.setSurface(p.surface);
                p.prepare();
                p.bufferRetries--;
                if (p.bufferRetries >= 0)
                    break;
                HandlerHolder handlerHolder = p.handlerHolder;
                Runnable runnable = p.progressRunnable;
                handlerHolder.handler.removeCallbacks(runnable);
                break;
            case 2:
                p = player;
                p.pause();
                break;
            case 3:
                // Only clears startedOnce; nothing else changes.
                player.startedOnce = false;
                break;
            case 4:
                p = player;
                p.start();
                break;
            case 5:
                p = player;
                p.pause();
                break;
            case 6:
                p = player;
                HandlerHolder holder = p.handlerHolder;
                // Posts a code-8 task and then notifies activeListeners directly, so
                // activeListeners hear onReady now and listenersCopy hears it when the posted task
                // runs in a later handler message.
                PlayerActionTask notifyTask = new PlayerActionTask(p, 8);
                HandlerCompat.postDelayed(holder.handler, notifyTask, holder.lock, 0L);
                for (PlayerCallback callback : p.activeListeners) {
                    callback.onReady();
                }
                break;
            case 7:
                p = player;
                // Sets playWhenReady on the inner player directly instead of going through
                // ExoMediaPlayer.start.
                p.player.setPlayWhenReady(true);
                break;
            default:
                p = player;
                for (PlayerCallback callback : p.listenersCopy) {
                    callback.onReady();
                }
                break;
        }

    }

    public PlayerActionTask(ExoMediaPlayer p, int actionType) {
        super();
        // Every branch stores the same player, so only action differs between codes.
        switch (actionType) {
            case 1:
                this.player = p;
                break;
            case 2:
                this.player = p;
                break;
            case 3:
                this.player = p;
                break;
            case 4:
                this.player = p;
                break;
            case 5:
                this.player = p;
                break;
            case 6:
                this.player = p;
                break;
            case 7:
                this.player = p;
                break;
            case 8:
                this.player = p;
                break;
            default:
                this.player = p;
        }

        this.action = actionType;
    }
}
