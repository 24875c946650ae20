/*
 * Shows subtitle text on the subtitle view of the video edit screen and keeps the entity last
 * shown. As a PlaybackDelegate, it uses the default no-op destroy and pause and reports that it is
 * not playing.
 */
package com.prilanor.android.module.live_cut.delegate;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.entity.LiveCutSubtitleEntity;
import com.prilanor.android.module.live_cut.databinding.ActLiveCutVideoEditBinding;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SubtitleDelegate implements PlaybackDelegate {
    @NotNull
    public final ViewComponent component;
    @NotNull
    public final ActLiveCutVideoEditBinding binding;
    @Nullable
    public LiveCutSubtitleEntity subtitle;
    @NotNull
    public final ArrayList<LiveCutSubtitleEntity> subtitles;

    public SubtitleDelegate(@NotNull ViewComponent component,
            @NotNull ActLiveCutVideoEditBinding binding,
            @NotNull LiveCutVideoEditDelegate owner) {
        this.component = component;
        this.binding = binding;
        subtitles = new ArrayList<>();
    }

    public final void showSubtitle(LiveCutSubtitleEntity subtitle) {
        this.subtitle = subtitle;
        // A null subtitle and a null text both show an empty string, which clears any text shown
        // before. The subtitle field is still assigned, so a null there records that nothing is
        // shown.
        String text = subtitle != null ? subtitle.getText() : null;
        binding.tlVideo.getSubtitleView().setText(text == null ? "" : text);
    }

    @Override
    public void destroy() {
        PlaybackDefaults.defaultDestroy(this);
    }

    @Override
    public boolean isPlaying() {
        return PlaybackDefaults.defaultIsPlaying(this);
    }

    @Override
    public void pause() {
        PlaybackDefaults.defaultPause(this);
    }
}
