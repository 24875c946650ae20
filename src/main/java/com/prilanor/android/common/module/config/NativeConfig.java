/*
 * Keeps the app config in one process-wide object and saves it by serializing that whole object to
 * the private file config.dat. store opens the file through the Application that read records, so
 * read has to run first. When read succeeds, it swaps the singleton for the copy loaded from disk.
 * setConfig and clear change the held MConfig and write it out at once, while getConfig only fills
 * in an empty one in memory.
 */
package com.prilanor.android.common.module.config;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.prilanor.android.data.SerializeKits;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.entity.MConfig;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;

final class NativeConfig implements Serializable {
    private static final Logcat LOGCAT = new Logcat(NativeConfig.class.getSimpleName(), null);
    
    private transient static Application sApplication;
    /**
     * read and store share this counter, and nothing resets it, so together they retry at most
     * three times per process: on failures while it is 0, 1 and 2.
     */
    private static int RETRY_TIMES = 0;
    private static final long serialVersionUID = 7758838453149084327L;
    private static volatile NativeConfig instance = null;
    private static final String SAVE_NAME = "config.dat";
    public static NativeConfig getInstance() {
        if (instance == null) {
            synchronized (NativeConfig.class) {
                if (instance == null) {
                    instance = new NativeConfig();
                }
            }
        }
        return instance;
    }

    private MConfig config;

    private NativeConfig() {

    }

    private synchronized void store() {
        try {
            FileOutputStream outputStream = sApplication.openFileOutput(SAVE_NAME, Context.MODE_PRIVATE);
            SerializeKits.storeObject(outputStream, this);
        } catch (Exception e) {
            LOGCAT.log(LoggerLevel.ERROR, e);
            if (RETRY_TIMES ++ < 3) {
                store();
            }
        }
    }

    public void clear() {
        this.config = new MConfig();
        store();
    }

    public MConfig getConfig() {
        if (null == config) {
            config = new MConfig();
        }
        return config;
    }

    /**
     * Returns null when nothing could be loaded and leaves the current instance as is. On success,
     * the returned copy, not this object, becomes the singleton.
     */
    public synchronized NativeConfig read(@NonNull Context context) {
        LOGCAT.log(LoggerLevel.ERROR, "读取本地配置信息");
        sApplication = (Application) context.getApplicationContext();
        NativeConfig tmp = null;
        try {
            InputStream inputStream = context.openFileInput(SAVE_NAME);
            tmp = SerializeKits.readObject(inputStream, NativeConfig.class);
        } catch (Exception e) {
            LOGCAT.log(LoggerLevel.ERROR, e);
            if (RETRY_TIMES ++ < 3) {
                return read(context);
            }
        }

        if (tmp != null) {
            instance = tmp;
        }
        LOGCAT.log(LoggerLevel.ERROR, "读取本地配置信息: " + (tmp != null));
        return tmp;
    }

    public void setConfig(MConfig config) {
        this.config = config == null ? new MConfig() : config;
        store();
    }
}
