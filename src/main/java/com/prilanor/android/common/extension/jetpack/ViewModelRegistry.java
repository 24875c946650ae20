/*
 * String-keyed cache of ViewModels whose close clears every cached instance through
 * ViewModelInternal and then empties the map. Entries are added through the public viewModels map.
 */
package com.prilanor.android.common.extension.jetpack;

import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelInternal;

import java.io.Closeable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.PublishedApi;
import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * ViewModel 注册器
 *
 * @property viewModels 缓存的 ViewModel
 */
public final class ViewModelRegistry<VM extends ViewModel> implements Closeable {

    /**
     * LinkedHashMap keeps insertion order, so clearAll clears the ViewModels in the order they
     * were added.
     */
    @NotNull
    final public Map<String, VM> viewModels = new LinkedHashMap<>();

    /**
     * ViewModel 注册器
     */
    @PublishedApi
    public ViewModelRegistry() {
        super();
    }

    /**
     * 清空 ViewModel 缓存
     */
    @MainThread
    final public void clearAll() {
        // Each ViewModel is cleared before the map is emptied, so none is dropped without being
        // cleared.
        for (VM _item : viewModels.values()) {
            // 清除 ViewModel
            ViewModelInternal.clear(_item);
        }
        viewModels.clear();
    }
    
    /**
     * 获取 ViewModel
     *
     * @return VM
     */
    @Nullable
    final public VM getViewModel(@NotNull String key) {
        return viewModels.get(key);
    }

    /**
     * 获取所有 ViewModel 的 Key
     *
     * @return 所有 key 的集合
     */
    @MainThread
    @NotNull
    final public Set<String> getViewModelKeys() {
        // The returned set is the map's live key view, so it reflects later additions and
        // removals.
        return viewModels.keySet();
    }

    /**
     * 关闭时清除缓存
     */
    @MainThread
    @SinceKotlin(version = "999.9")
    @Override
    public void close() {
        // Lets the registry be closed like any Closeable, with the same effect as clearAll.
        clearAll();
    }

}
