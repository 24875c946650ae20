/*
 * Click listener that makes the material music list fragment extract music. The type given at
 * construction is stored and switched on.
 */
package com.prilanor.android.module.music.fragment;

import android.view.View;

public final class MusicListClickListener implements View.OnClickListener {
    public final int type;
    public final MaterialMusicListFragment fragment;

    public MusicListClickListener(MaterialMusicListFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 and every other value both end in the same extractMusic call, so type never
        // changes the outcome.
        switch (type) {
            case 0:
                fragment.extractMusic();
                return;
            default:
                fragment.extractMusic();
                return;
        }
    }
}
