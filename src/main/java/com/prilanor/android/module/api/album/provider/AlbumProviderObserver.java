/*
 * One Observer class serving two LiveData sources of an album provider, with the constructor
 * choosing the branch. The (provider, viewModel, dataObserver) order sets type 1 and forwards
 * String values to refreshOnSelectionChanged. The (dataObserver, provider, viewModel) order sets
 * type 0 and forwards ArrayMap values to refreshOnDataChanged.
 */
package com.prilanor.android.module.api.album.provider;

import androidx.collection.ArrayMap;
import androidx.lifecycle.Observer;

import com.prilanor.android.module.api.album.AlbumViewModel;

public final class AlbumProviderObserver implements Observer {

    public AlbumProviderObserver(AlbumProvider provider, AlbumViewModel viewModel, DataObserver dataObserver) {
        this.type = 1;
        this.provider = provider;
        this.viewModel = viewModel;
        this.dataObserver = dataObserver;
    }

    @Override
    public final void onChanged(Object data) {
        // The cast in each branch throws ClassCastException if this observer is attached to
        // LiveData holding the other value type.
        switch (this.type) {
            case 0:
                AlbumProvider.refreshOnDataChanged(dataObserver, provider, viewModel, (ArrayMap) data);
                return;
            default:
                AlbumProvider.refreshOnSelectionChanged(provider, viewModel, dataObserver, (String) data);
                return;
        }
    }

    public AlbumProviderObserver(com.prilanor.android.module.api.album.provider.DataObserver dataObserver, AlbumProvider provider, AlbumViewModel viewModel) {
        this.type = 0;
        this.dataObserver = dataObserver;
        this.provider = provider;
        this.viewModel = viewModel;
    }

    // 0 handles ArrayMap values, any other value handles String values
    public final int type;

    public final DataObserver dataObserver;
    public final AlbumProvider provider;
    public final AlbumViewModel viewModel;
}
