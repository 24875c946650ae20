/*
 * Static accessors that read album settings and the current selection out of an AlbumViewModel.
 * Selector, style and business come from the open parameters in its shared albumState, while the
 * item helpers read the selectedItems LiveData.
 */
package com.prilanor.android.module.api.album;

import com.prilanor.android.module.api.album.data.AlbumBusiness;
import com.prilanor.android.module.api.album.entity.IAlbumItem;
import com.prilanor.android.module.api.album.style.AlbumStyle;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class AlbumViewModelKt {

    @NotNull
    public static final AlbumSelector getSelector(@NotNull AlbumViewModel viewModel) {
        return viewModel.albumState.openParams.getSelector();
    }

    @NotNull
    public static final List<IAlbumItem> getItems(@NotNull AlbumViewModel viewModel) {
        List<IAlbumItem> value = viewModel.selectedItems.getValue();
        // With no value yet, a fresh empty list is returned; it is not stored, so adding to it
        // does not change the view model.
        return value != null ? value : new ArrayList<>();
    }

    public static final int indexOfItem(@NotNull AlbumViewModel viewModel, @NotNull IAlbumItem item) {
        List<IAlbumItem> value = viewModel.selectedItems.getValue();
        // Returns -1 both when there is no selection list yet and when the item is not in it.
        return value != null ? value.indexOf(item) : -1;
    }

    @NotNull
    public static final AlbumStyle getAlbumStyle(@NotNull AlbumViewModel viewModel) {
        return viewModel.albumState.openParams.getAlbumStyle();
    }

    @NotNull
    public static final AlbumBusiness getBusiness(@NotNull AlbumViewModel viewModel) {
        return viewModel.albumState.openParams.getBusiness();
    }
}
