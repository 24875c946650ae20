/*
 * Observes two kinds of live data for the background fragment, chosen by kind. Kind 0 receives a
 * Scene and applies its theme. Any other kind receives a theme record and copies its background id
 * and color into the fragment's fields.
 */
package com.prilanor.android.module.graphic.ui.fragment;

import com.prilanor.android.module.entity.MThemeInfo;
import com.prilanor.android.module.ext.ThemeInfoKt;
import com.prilanor.android.module.graphic.model.Scene;

public final class BackgroundObserver implements androidx.lifecycle.Observer {
    public BackgroundObserver(BackgroundFragment infoHolder, int order) {
        int i = order;
        this.kind = i;
        this.fragment = infoHolder;
    }
    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
        case 0:
        {
            BackgroundFragment this_ = fragment;
            // The cast expects a Scene. A scene with no theme info leaves the current background
            // as it is.
            Scene scene = (Scene) obj;
            MThemeInfo themeInfo = scene.getThemeInfo();
            if (themeInfo != null) {
                this_.applyBackground(themeInfo);
            }
            return;
        }
        default:
        {
            BackgroundFragment this_ = fragment;
            MThemeInfo it = (MThemeInfo) obj;
            // This branch calls no apply method; only the two stored fields change.
            this_.backgroundId = it.getBackgroundId();
            this_.backgroundColor = ThemeInfoKt.getBackgroundColor(it);
            return;
        }
        }
    }
    
    public final int kind;
    
    public final com.prilanor.android.module.graphic.ui.fragment.BackgroundFragment fragment;
}
