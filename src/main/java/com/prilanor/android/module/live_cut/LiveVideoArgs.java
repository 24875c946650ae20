/*
 * Pairs a name, passed on to NamedBase, with a live-video entity held in an immutable public
 * field.
 */
package com.prilanor.android.module.live_cut;

import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity;

import org.jetbrains.annotations.NotNull;

public final class LiveVideoArgs extends NamedBase {
    @NotNull
    public final LiveVideoEntity video;
    public LiveVideoArgs(@NotNull String name, @NotNull LiveVideoEntity video) {
        super(name);
        this.video = video;
    }
}
