/*
 * Holds debug settings in a singleton that init loads from the private file native.dat and that
 * save writes back by serializing the whole object. init must run before save, because it records
 * the Application used for writing. setDebugConfig changes memory only until save is called.
 */
package com.prilanor.android.common.module.config;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.prilanor.android.data.SerializeKits;
import com.prilanor.android.httpcommon.DebugConfig;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;

public final class NativeData implements Serializable {
    private transient static Application sApplication;
    private static final long serialVersionUID = -8072106289848288131L;
    private static final String STORE_NAME = "native.dat";
    private static NativeData instance;
    
    private DebugConfig debugConfig = new DebugConfig();

    private NativeData() {

    }

    public static synchronized NativeData getInstance() {
        if (null == instance) {
            instance = new NativeData();
        }

        // Repairs a null debugConfig, which a loaded file or setDebugConfig(null) can leave, so
        // getDebugConfig returns non-null right after getInstance.
        if (null == instance.debugConfig) {
            instance.debugConfig = new DebugConfig();
        }
        return instance;
    }

    public static NativeData init(@NonNull Application app) {
        try {
            sApplication = app;
            InputStream inputStream = app.openFileInput(STORE_NAME);
            NativeData tmp = SerializeKits.readObject(inputStream, NativeData.class);
            // A null read result keeps the in-memory instance, creating one if none exists.
            if (tmp != null)
                instance = tmp;
            else {
                getInstance();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return getInstance();
    }

    public static void save() {
        try {
            FileOutputStream localFileOutputStream = sApplication.openFileOutput(STORE_NAME, Context.MODE_PRIVATE);
            SerializeKits.storeObject(localFileOutputStream, getInstance());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public DebugConfig getDebugConfig() {
        return debugConfig;
    }

    public void setDebugConfig(DebugConfig debugConfig) {
        this.debugConfig = debugConfig;
    }
}
