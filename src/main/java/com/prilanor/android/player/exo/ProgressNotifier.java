/*
 * Runnable that sends one progress report to every listener of an ExoProgressSource, using the
 * durationMs cached on its ProgressListener.
 */
package com.prilanor.android.player.exo;

public final class ProgressNotifier implements Runnable {
    public final ExoProgressSource.ProgressListener listener;

    public ProgressNotifier(ExoProgressSource.ProgressListener listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                for (ExoProgressSource.ExoProgressListener progressListener : listener.source.listeners) {
                    // Kind 0 reports the duration as the position, so listeners see playback at
                    // its end, e.g. 30000 of 30000.
                    progressListener.onProgress(listener.durationMs, listener.durationMs);
                }
                break;
            }
            default: {
                for (ExoProgressSource.ExoProgressListener progressListener : listener.source.listeners) {
                    // Other kinds read the live position when the task runs.
                    progressListener.onProgress(listener.source.player.getCurrentPositionMs(), listener.durationMs);
                }
                break;
            }
        }
    }
}
