/*
 * Holds album state: the open parameters plus LiveData for the current scan tag, the scanned
 * folders and their names. startScan reads the scan config from the open parameters and runs a
 * ScanTask on TaskExecutor, passing this object as the scan marker. onScanned then publishes the
 * folder map, then the names, then the tag, so observers see the three values in that order.
 */
package com.prilanor.android.module.api.album;

import android.content.Context;

import androidx.collection.ArrayMap;
import androidx.lifecycle.MutableLiveData;

import com.prilanor.android.concurrent.TaskExecutor;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.media.content.MediaScanner;
import com.prilanor.android.module.api.album.data.AlbumOpenParams;
import com.prilanor.android.module.api.album.data.AlbumScanConfig;

import java.util.ArrayList;

import media.ScanTask;

import org.jetbrains.annotations.NotNull;

public final class AlbumSharedState implements MediaScanner.ScanMarker {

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
        // The tag starts at the same all-in-one value that onScanned sets again after each scan.
        this.scanTag = new MutableLiveData<>("MediaScanner.allInOne");
        this.mediaFolders = new MutableLiveData<>();
        this.folderNames = new MutableLiveData<>();
    }

    @NotNull
    public final AlbumScanConfig getScanConfig() {
        return this.openParams.getConfig();
    }

    /**
     * Scans the device's media as the scan config asks (type, grouping, order, filter), off the
     * main thread; the folders and their names arrive in onScanned.
     */
    public final void startScan(@NotNull Context context) {
        AlbumScanConfig config = getScanConfig();
        TaskExecutor.execute(new ScanTask(this, true, config.getScanType(), config.getAssortMode(), config.getOrderType(), config.getFilter(), null, null));
    }

    @Override
    public void onScanned(@NotNull ArrayMap<String, ArrayList<MediaFile>> folders, @NotNull ArrayList<String> names) {
        // Folders are set before names, so an observer of folderNames finds the matching folder
        // map already in place; LiveData.setValue must run on the main thread, so onScanned has to
        // be delivered there.
        mediaFolders.setValue(folders);
        folderNames.setValue(names);
        // the scan shows every folder's files first
        scanTag.setValue("MediaScanner.allInOne");
    }
}
