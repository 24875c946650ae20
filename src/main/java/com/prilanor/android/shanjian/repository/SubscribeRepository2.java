package com.prilanor.android.shanjian.repository;

import com.prilanor.android.httpcommon.plank.annotation.ApiService;
import com.prilanor.android.httpcommon.plank.annotation.GET;
import com.prilanor.android.httpcommon.plank.annotation.Path;
import com.prilanor.android.httpcommon.plank.annotation.Query;
import com.prilanor.android.httpcommon.plank.response.ListResult;
import com.prilanor.android.httpcommon.plank.response.SidListResult;
import com.prilanor.android.module.entity.MCategory;
import com.prilanor.android.module.entity.MThemeInfo;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 模板分类 数据接口 (the template categories and the templates of each).
 */
@ApiService
public interface SubscribeRepository2 {

    /**
     * 模板分类列表
     *
     * @param group "theme" or "subscribeTheme"
     */
    @Nullable
    @GET(path = "theme/category")
    Object getThemeCategory(@Query(name = "group") @NotNull String group, @NotNull Continuation<? super ListResult<MCategory>> c);

    /**
     * 分类下的模板
     *
     * @param sid 翻页游标
     * @param type null for every type
     */
    @Nullable
    @GET(path = "theme/category/list")
    Object getThemeCategoryList(@Query(name = "categoryId") @NotNull String categoryId, @Query(name = "sid") @NotNull String sid, @Query(name = "pageSize") int pageSize, @Query(name = "group") @NotNull String group, @Query(name = "type") @Nullable String type, @NotNull Continuation<? super SidListResult<MThemeInfo>> c);

    /**
     * 模板详情 (the whole template: composition, footage, fields)
     */
    @Nullable
    @GET(path = "theme/{id}")
    Object queryThemeDetail(@Path(name = "id") @NotNull String id, @NotNull Continuation<? super MThemeInfo> c);
}
