/*
 * Deprecated plain-ViewModel base whose setValue writes into MutableLiveData through
 * setLiveDataValue.
 */
package com.prilanor.android.common.extension.jetpack;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.Serializable;

/**
 * 方便 setValue 的模板
 *
 * @param <T> 数据UIModel类型
 */
@kotlin.Deprecated(message = "属于临时方案，替换为Flow分页加载方案")
public abstract class SetterViewModel<T extends Serializable> extends ViewModel implements LiveDataValueSetter {

    @Override
    public void setValue(LiveData liveData, Object newValue) {
        // An IllegalArgumentException is thrown if liveData is not a MutableLiveData.
        LiveDataSetValueKt.setLiveDataValue(this, liveData, newValue);
    }

    public SetterViewModel() {
        super();
        new MutableLiveData<T>();
    }
}
