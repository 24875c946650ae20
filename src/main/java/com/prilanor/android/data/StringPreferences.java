/*
 * Serialize2String's string store, backed by the SharedPreferences held in wrapper. Reads query
 * the preferences directly. Each write opens an editor and commits it with apply, which updates
 * memory at once and saves to disk in the background.
 */
package com.prilanor.android.data;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;

/**
 * Serializable values kept as strings in SharedPreferences.
 */
public class StringPreferences extends Serialize2String<SharedPreferences> {

    public StringPreferences(SharedPreferences preferences) {
        super(preferences);
    }

    @Override
    public Set<String> keySet() {
        // getAll returns entries of every stored type, not only strings.
        return wrapper.getAll().keySet();
    }

    @Override
    public Object getObject(String key) {
        return wrapper.getAll().get(key);
    }

    @Override
    public String getString(@NonNull String key) {
        // Returns null when the key is absent.
        return wrapper.getString(key, null);
    }

    @Override
    public void putString(@NonNull String key, @Nullable String value) {
        wrapper.edit().putString(key, value).apply();
    }

    @Override
    public void remove(@NonNull String key) {
        wrapper.edit().remove(key).apply();
    }

    @Override
    public boolean contains(@NonNull String key) {
        return wrapper.contains(key);
    }

    @Override
    public void clear() {
        wrapper.edit().clear().apply();
    }
}
