package com.prilanor.android.module.music.widget;

import android.view.View;

import com.prilanor.android.app.core.AppNavigator;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.api.music.MusicInfo;
import com.prilanor.android.module.music.viewmodel.MusicPlaybackViewModel;

import callback.VolumeCallback;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * One listener class for three buttons, selected by type: 0 uses the track, 1 edits it, any other
 * value opens the volume dialog.
 */
public final class MusicUsingClickListener implements View.OnClickListener {
    public final MusicPlaybackViewModel viewModel;
    public final MusicUsingLayout layout;
    public final int type;

    public MusicUsingClickListener(MusicPlaybackViewModel viewModel, MusicUsingLayout layout, int type) {
        this.type = type;
        this.viewModel = viewModel;
        this.layout = layout;
    }

    /**
     * Two-argument form always builds the volume-dialog variant, type 2.
     */
    public MusicUsingClickListener(MusicUsingLayout layout, MusicPlaybackViewModel viewModel) {
        this.type = 2;
        this.layout = layout;
        this.viewModel = viewModel;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                MusicInfo musicInfo = viewModel.musicInfo;
                // With no current track, use and edit do nothing.
                if (musicInfo != null) {
                    layout.playController.use(musicInfo);
                }
                return;
            }
            case 1: {
                MusicInfo musicInfo = viewModel.musicInfo;
                if (musicInfo != null) {
                    layout.playController.edit(musicInfo);
                }
                return;
            }
            default: {
                // Volume stays null when there is no track, and the dialog is still opened with a
                // null entity.
                Object volume = null;
                MusicInfo musicInfo = viewModel.musicInfo;
                if (musicInfo != null) {
                    volume = musicInfo.getVolume();
                }
                // Opens the volume dialog on the top component with the current volume
                ViewComponent component = AppNavigator.topComponent();
                // With no top component the dialog is skipped silently.
                if (component != null) {
                    component.showDialog(new MusicVolumeDialog(component), MapsKt.mapOf(TuplesKt.to("entity", volume)))
                            .then(new VolumeCallback(layout));
                }
                return;
            }
        }
    }
}
