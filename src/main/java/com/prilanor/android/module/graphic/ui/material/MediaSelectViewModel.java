/*
 * Holds the state of a media-selection screen: the search keyword, a ServiceLazy wrapper built for
 * ClipApi, and LiveData for the listed media files, the selected files and a loading flag. The
 * keyword is a plain field, so changing it notifies no observer, unlike the three LiveData fields.
 */
package com.prilanor.android.module.graphic.ui.material;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.module.graphic.api.ClipApi;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.api.ServiceLazy;

public final class MediaSelectViewModel extends ViewModel {
    /**
     * 关键词
     */
    @NotNull
    public String keyword = "";
    @NotNull
    public final ServiceLazy<ClipApi> api = new ServiceLazy<>(ClipApi.class, null);
    /**
     * 素材集合
     */
    @NotNull
    public final MutableLiveData<List<MediaFile>> files = new MutableLiveData<>();
    /**
     * 选中素材集合
     */
    @NotNull
    public final MutableLiveData<List<MediaFile>> selectedFiles = new MutableLiveData<>();
    /**
     * 加载中
     */
    @NotNull
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
}
