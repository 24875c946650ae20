/*
 * Handles clicks in the music-in-use layout, with the type choosing the action. Type 0 plays the
 * selected music through the layout's view model. Type 1 hands it to onMusicReady. Any other type
 * opens a volume dialog on the top component and writes the confirmed value back onto the music
 * selected at that moment. Types 0 and 1 do nothing when no music is selected.
 */
package com.prilanor.android.module.music.widget;

import android.view.View;

import com.prilanor.android.app.core.AppNavigator;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.api.music.MusicInfo;
import com.prilanor.android.module.music.viewmodel.MusicModuleViewModel;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class MusicUsingClickListener implements View.OnClickListener {
    public final MusicModuleViewModel viewModel;
    public final MusicUsingLayout layout;
    public final int type;

    public MusicUsingClickListener(MusicModuleViewModel viewModel, MusicUsingLayout layout, int type) {
        this.type = type;
        this.viewModel = viewModel;
        this.layout = layout;
    }

    /**
     * This constructor fixes type 2, which falls into the default branch and opens the volume
     * dialog.
     */
    public MusicUsingClickListener(MusicUsingLayout layout, MusicModuleViewModel viewModel) {
        this.type = 2;
        this.layout = layout;
        this.viewModel = viewModel;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                MusicInfo musicInfo = viewModel.getSelectedMusic();
                if (musicInfo != null) {
                    layout.getViewModel().play(musicInfo);
                }
                return;
            }
            case 1: {
                MusicInfo musicInfo = viewModel.getSelectedMusic();
                if (musicInfo != null) {
                    layout.getViewModel().onMusicReady(musicInfo);
                }
                return;
            }
            default: {
                // With no selection, volume stays null and the dialog receives "entity" mapped to
                // null.
                Object volume = null;
                MusicInfo musicInfo = viewModel.getSelectedMusic();
                if (musicInfo != null) {
                    volume = musicInfo.getVolume();
                }
                // Opens the volume dialog on the top component with the current volume
                ViewComponent component = AppNavigator.getTopActivity();
                // When there is no top component, the click does nothing.
                if (component != null) {
                    component.showDialog(new MusicVolumeDialog(component), MapsKt.mapOf(TuplesKt.to("entity", volume)))
                            .then(value -> {
                                // The confirmed volume goes onto the music in use.
                                MusicInfo selected = viewModel.getSelectedMusic();
                                if (selected != null && value != null) {
                                    // The dialog's result must be an Integer, or this cast throws
                                    // ClassCastException.
                                    selected.setVolume((Integer) value);
                                }
                            });
                }
                return;
            }
        }
    }
}
