package com.prilanor.android.common.extension.jetpack;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public final class LiveDataSetValueKt {
    /**
     * 将值设置到 MutableLiveData，不是 MutableLiveData 时抛出异常
     *
     * @param <T> 值类型
     * @param liveData 数据
     * @param newValue 新的值
     */
    public final static <T> void setLiveDataValue(
            LiveDataValueSetter setLiveDataValue,
            LiveData<T> liveData,
            T newValue
    ) {
        // Only MutableLiveData can be written; read-only LiveData throws IllegalArgumentException.
        // setValue requires the main thread.
        if (liveData instanceof MutableLiveData) ((MutableLiveData<T>) liveData).setValue(newValue);
        else throw new IllegalArgumentException("LiveData无法转换为MutableLiveData");
    }

}
