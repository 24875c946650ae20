/*
 * Click handler shared by the album screen's buttons; kind picks what a click does on the given
 * CommonAlbumFragment. Both fields are set once in the constructor, so a listener's action never
 * changes.
 */
package com.prilanor.android.module.album.fragment;

import android.view.View;

import com.prilanor.android.module.api.album.AlbumViewModelExt;

public final class AlbumClickListener implements View.OnClickListener {

    public final CommonAlbumFragment fragment;
    // Selects the action: 0 close, 1 toggle the more panel, otherwise confirm the selection.
    public final int kind;

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                this.fragment.finish();
                return;
            }
            case 1: {
                // Passes true when layoutMore is GONE or INVISIBLE and false when it is VISIBLE,
                // so each click flips the panel.
                this.fragment.setMoreExpanded(this.fragment.getBinding().layoutMore.getVisibility()!=View.VISIBLE);
                return;
            }
            default: {
                // Confirming with no selected items shows the style's no-selection hint and keeps
                // the screen open.
                if (AlbumViewModelExt.getItems(this.fragment.getViewModel()).isEmpty()) {
                    this.fragment.showToast(AlbumViewModelExt.getAlbumStyle(this.fragment.getViewModel()).getNoSelectedHints());
                    return;
                }
                this.fragment.finish();
            }
        }
    }

    public AlbumClickListener(CommonAlbumFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
