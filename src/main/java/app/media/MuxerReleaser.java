/*
 * Wraps MediaMuxer.release as a Runnable so MediaSupport.runQuietly can release a muxer and log,
 * rather than throw, any failure.
 */
package app.media;

import android.media.MediaMuxer;

public final class MuxerReleaser implements Runnable {
    public final int action;
    
    public final MediaMuxer muxer;
    
    public MuxerReleaser(MediaMuxer muxer, int action) {
        this.action = action;
        this.muxer = muxer;
    }
    
    @Override
    public final void run() {
        // Every action code only releases the muxer
        switch (action) {
            default:
                muxer.release();
        }
    }
}
