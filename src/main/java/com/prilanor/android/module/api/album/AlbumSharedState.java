package com.prilanor.android.module.api.album;

import androidx.collection.ArrayMap;
import androidx.lifecycle.MutableLiveData;

import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.module.api.album.data.AlbumOpenParams;
import com.prilanor.android.module.api.album.data.AlbumScanConfig;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * State shared by album screens; folder data and names start empty until a scan publishes them.
 */
public final class AlbumSharedState {

    @NotNull
    public final AlbumOpenParams openParams;

    @NotNull
    public final MutableLiveData<String> scanTag;

    @NotNull
    public final MutableLiveData<ArrayMap<String, ArrayList<MediaFile>>> mediaFolders;

    @NotNull
    public final MutableLiveData<ArrayList<String>> folderNames;

    public AlbumSharedState() {
        this.openParams = new AlbumOpenParams();
        // The scan tag starts as "MediaScanner.allInOne", so observers get a value before any tag
        // is set.
        this.scanTag = new MutableLiveData<>("MediaScanner.allInOne");
        this.mediaFolders = new MutableLiveData<>();
        this.folderNames = new MutableLiveData<>();
    }

    @NotNull
    public final AlbumScanConfig getScanConfig() {
        return this.openParams.getConfig();
    }
}
