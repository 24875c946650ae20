/*
 * Runnable acting on a CommonAlbumFragment. Its kind is fixed at construction and chooses between
 * closing the fragment and refreshing its adapter.
 */
package com.prilanor.android.module.album.fragment;

import com.prilanor.android.module.album.adapter.AlbumAdapter;

public final class CommonAlbumRunnable implements Runnable {

    public final CommonAlbumFragment fragment;
    // Selects the action: 0 close, otherwise refresh all album items.
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                this.fragment.finish();
                break;
            }
            default: {
                // Refreshes every item of the fragment's adapter, passing null and 1 to the
                // adapter's helper.
                AlbumAdapter.notifyAllChanged$default(this.fragment.getAdapter(), null, 1);
                break;
            }
        }
    }

    public CommonAlbumRunnable(CommonAlbumFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
