/*
 * Declares a keyed store of Serializable arguments backed by a Bundle, with typed getters
 * (optionally defaulted), put and remove, key-set and map views, and a listener interface notified
 * when a key's value changes.
 */
package com.prilanor.android.app.core;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public interface Arguments {

    <T extends Serializable> T getArgument(String name, T defaultVal);

    <T extends Serializable> T removeArgument(String name);

    <T extends Serializable> T getArgument(String key);

    Serializable putArgument(String key, Serializable object);

    Set<String> keySet();

    Bundle getBundle();

    interface ArgumentListener {
        /**
         * 当监听到的arguments参数发生改变时触发
         * @param key key，若为null，则代表该key移除了指定的Key-Value参数
         * @param value 改变的值。
         */
        void onArgumentChanged(@Nullable String key, @Nullable Serializable value);
    }

    Map<String, Serializable> getMap();
}
