package com.prilanor.android.common.extension.jetpack;

import androidx.lifecycle.LiveData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Lets view models write values into LiveData they expose as read-only.
 */
public interface LiveDataValueSetter {
    /**
     * 设置LiveData值
     *
     * @param <T> 值类型
     * @param liveData 数据
     * @param value 新的值
     */
    public abstract <T> void setValue(@NotNull LiveData<T> liveData, @Nullable T value);
}
