/*
 * Deprecated ViewModel base that holds a paged list LiveData and a title. It forwards
 * LiveDataValueSetter.setValue to setLiveDataValue.
 */
package com.prilanor.android.common.extension.jetpack;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.prilanor.android.common.extension.PageResult;
import com.prilanor.android.jetpack.mvvm.MVVMViewModel;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

/**
 * 方便 setValue 的模板
 *
 * @param <T> 数据UIModel类型
 */
@kotlin.Deprecated(message = "属于临时方案，替换为Flow分页加载方案")
public abstract class PagedSetterViewModel<T extends Serializable> extends MVVMViewModel implements LiveDataValueSetter {

    /**
     * 列表实体
     */
    @NotNull
    public final LiveData<PageResult<T>> pagingData;

    /**
     * 页面通用标题
     */
    @NotNull
    public String title = "";

    /**
     * Raw types let subclasses write any value into any LiveData. An IllegalArgumentException is
     * thrown when the target is not a MutableLiveData.
     */
    @Override
    public void setValue(LiveData liveData, Object newValue) {
        LiveDataSetValueKt.setLiveDataValue(this, liveData, newValue);
    }

    public PagedSetterViewModel() {
        super();
        // pagingData is exposed as read-only LiveData but is built mutable, so
        // setValue(pagingData, ...) succeeds.
        pagingData = new MutableLiveData<PageResult<T>>();
    }
}
