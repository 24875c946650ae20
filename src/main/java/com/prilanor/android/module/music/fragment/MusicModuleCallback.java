/*
 * Lifecycle hook that stops the music module fragment's action handler when focus is lost.
 */
package com.prilanor.android.module.music.fragment;

import com.prilanor.android.app.core.ComponentLifecycle;
import com.prilanor.android.app.core.ViewComponent;

public final class MusicModuleCallback extends ComponentLifecycle {
    public final ViewComponent component;

    public final MusicModuleFragment fragment;

    /**
     * The po flag and res argument are accepted but not stored.
     */
    public MusicModuleCallback(boolean po, ViewComponent viewComponent, Object res, MusicModuleFragment musicModuleFragment) {
        this.component = viewComponent;
        this.fragment = musicModuleFragment;
    }

    @Override
    public void onFocusChanged(boolean po) {
        // Losing focus stops the handler. Gaining focus does nothing.
        if (!po) {
            this.fragment.actionHandler.stop();
        }
    }
}
