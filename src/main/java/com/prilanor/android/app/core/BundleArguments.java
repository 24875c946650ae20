/*
 * Stores Serializable arguments directly in a Bundle and tells per-key listeners when a value is
 * put or removed. mergeArguments fills the store from saved state, an intent's extras and a map,
 * while writeArgumentsTo copies values back into a saved-state Bundle. Values that are transient,
 * too large or fail to copy are left out of that saved state.
 */
package com.prilanor.android.app.core;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.annotation.Transient;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.SerializeKits;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.callback.BundleKits;

/**
 * Arguments:
 *  Serializable
 */
public final class BundleArguments implements Arguments {
    public static final Logcat logger = new Logcat(BundleArguments.class.getSimpleName(), null);
    public final Bundle bundle;
    /**
     * Listener lists keyed by argument key; putArgument and removeArgument notify only the list
     * for the key they touch.
     */
    public final Map<String, List<ArgumentListener>> listeners = new HashMap<>();

    /**
     * A non-null Bundle is wrapped, not copied, so writes here also show up in the caller's
     * Bundle.
     */
    public BundleArguments(@Nullable Bundle data){
        this.bundle = null == data ? new Bundle(): data;
    }

    public void putAllArguments(@NonNull Map<String, Serializable> params) {
        if(DataKits.isEmpty(params)) return;

        for (String key:params.keySet()) {
            putArgument(key, params.get(key));
        }
    }

    /**
     * Precedence runs savedState, then params, then this.bundle: saved entries go into the intent
     * first, params overwrite them, and all extras then overwrite existing keys here. E.g.
     * savedState id=1 and params id=2 leave id=2. A caller-supplied intent is modified in place.
     */
    public void mergeArguments(@Nullable Intent intent, @Nullable Bundle savedState, @Nullable Map<String, Serializable> params){
        intent = null == intent ? new Intent() : intent;

        if(null != savedState){
            Map<String, Serializable> extraMap = DataKits.getParams(savedState);
            for (Map.Entry<String, Serializable> each: extraMap.entrySet()) {
                // Keys starting with "android:" and null values from savedState are skipped.
                if (!each.getKey().startsWith("android:")) {
                    if(each.getValue()!= null){
                        intent.putExtra(each.getKey(), each.getValue());
                    }
                }
            }
        }

        if(null != params){
            for (String key:params.keySet()) {
                intent.putExtra(key, params.get(key));
            }
        }

        if (null != intent.getExtras()) {
            Bundle bundle = intent.getExtras();

            if (!DataKits.isEmpty(bundle)) {
                this.bundle.putAll(bundle);
            }
        }
    }

    public void writeArgumentsTo(Bundle savedState){
        logger.start();
        for (String key : this.bundle.keySet()) {
            Serializable value = bundle.getSerializable(key);
            if (null != value) {
                try {
                    if (null != value.getClass().getAnnotation(Transient.class)) continue;

                    if (SerializeKits.isTooLarger(value)) continue;

                    value = DataKits.reSerializable(value);
                    savedState.putSerializable(key, value);

                } catch (Exception e) {
                    logger.log(LoggerLevel.ERROR, e);
                }
            }
        }
        logger.printCost("saveArguments");
    }

    /**
     * The default is returned for both a missing key and a stored null. The cast is unchecked, so
     * a stored value of another type fails with ClassCastException where the caller uses it.
     */
    @Override
    public <T extends Serializable> T getArgument(String name, T defaultVal) {
        T value = (T) bundle.getSerializable(name);
        if (null == value) {
            value = defaultVal;
        }
        return value;
    }

    @Override
    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public Set<String> keySet() {
        return bundle.keySet();
    }

    /**
     * A null or empty key stores nothing, notifies no one and returns null. Otherwise the value is
     * stored before listeners run, so they read the new state. They are called even if the value
     * is null or unchanged, and the previous value is returned.
     */
    @Override
    public Serializable putArgument(String key, Serializable value) {
        if(android.text.TextUtils.isEmpty(key)) return null;

        Serializable temp = bundle.getSerializable(key);
        bundle.putSerializable(key, value);

        List<ArgumentListener> argumentListeners = listeners.get(key);
        if(null != argumentListeners){
            for (ArgumentListener listener : argumentListeners) {
                listener.onArgumentChanged(key, value);
            }
        }
        return temp;
    }

    /**
     * Only a present non-null value is removed; its listeners then get a null key with the removed
     * value, per the ArgumentListener contract.
     */
    @Override
    public <T extends Serializable> T removeArgument(String name) {
        T value = (T) bundle.getSerializable(name);
        if(null == value) value = null;
        if (null != value) {
            bundle.remove(name);

            List<ArgumentListener> argumentListeners = listeners.get(name);
            if(null != argumentListeners){
                for (ArgumentListener listener : argumentListeners) {
                    listener.onArgumentChanged(null, value);
                }
            }
        }

        return value;
    }

    @Override
    public <T extends Serializable> T getArgument(String key) {
        T value = (T) bundle.getSerializable(key);
        if (null == value) {
            value = null;
        }
        return value;
    }

    @Override
    public Map<String, Serializable> getMap() {
        return BundleKits.getBundleMap(this);
    }
}
