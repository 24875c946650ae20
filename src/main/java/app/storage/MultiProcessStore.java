/*
 * Opens the shared MMKV store with ID MultiProcess in multi-process mode.
 */
package app.storage;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.ApplicationAPI;
import com.tencent.mmkv.MMKV;

import org.jetbrains.annotations.NotNull;

import tv.beldetor.app.CoreApplication;

public final class MultiProcessStore {

    @AutoWired
    public static transient ApplicationAPI api = CoreApplication.getInstance();

    @NotNull
    public static final MMKV openStore() {
        MMKV mmkv;
        // If the first open throws, MMKV is initialized with the application from api and the open
        // is tried once more; a second failure reaches the caller.
        try {
             mmkv = MMKV.mmkvWithID("MultiProcess", MMKV.MULTI_PROCESS_MODE);
        } catch (Exception e) {
            e.printStackTrace();
            MMKV.initialize(api.getApplication());
            mmkv = MMKV.mmkvWithID("MultiProcess", MMKV.MULTI_PROCESS_MODE);
        }
        return mmkv;
    }
}
