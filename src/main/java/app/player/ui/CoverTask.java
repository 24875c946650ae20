/*
 * Runnable applying one of two static visibility calls to a PlayerCoverView: kind 0 runs
 * fixInvalidVisibility, any other kind restoreVisibility.
 */
package app.player.ui;

import com.prilanor.android.player.PlayerCoverView;

public final class CoverTask implements Runnable {

    public final int kind;
    public final PlayerCoverView cover;

    public CoverTask(final PlayerCoverView view, int kind) {
        this.kind = kind;
        cover = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PlayerCoverView.fixInvalidVisibility(cover);
                break;
            default:
                PlayerCoverView.restoreVisibility(cover);
                break;
        }
    }
}
