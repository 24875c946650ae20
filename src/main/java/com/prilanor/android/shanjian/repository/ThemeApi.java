package com.prilanor.android.shanjian.repository;

import com.prilanor.android.httpcommon.plank.annotation.ApiService;
import com.prilanor.android.httpcommon.plank.annotation.Body;
import com.prilanor.android.httpcommon.plank.annotation.DELETE;
import com.prilanor.android.httpcommon.plank.annotation.Field;
import com.prilanor.android.httpcommon.plank.annotation.GET;
import com.prilanor.android.httpcommon.plank.annotation.POST;
import com.prilanor.android.httpcommon.plank.annotation.Path;
import com.prilanor.android.httpcommon.plank.annotation.Query;
import com.prilanor.android.httpcommon.plank.response.ListResult;
import com.prilanor.android.httpcommon.plank.response.SidListResult;
import com.prilanor.android.module.entity.MCategory;
import com.prilanor.android.module.entity.MSubscribeStyleConfig;
import com.prilanor.android.module.entity.MThemeInfo;
import com.prilanor.android.module.entity.SaveMyTheme;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 模板分类 数据接口 (the template categories and the templates of each).
 */
@ApiService
public interface ThemeApi {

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
     * 我的模板 (the template panel's "mine" tab: the templates the user saved, a page after sid)
     *
     * @param group "video" or "subscribe"
     */
    @GET(path = "theme/mine")
    Object queryMyThemes(@Query(name = "type") @NotNull String type, @Query(name = "sid") @NotNull String sid, @Query(name = "pageSize") int pageSize, @Query(name = "scope") @NotNull String scope, @Query(name = "group") @NotNull String group, @NotNull Continuation<? super SidListResult<MThemeInfo>> c);

    /**
     * 号主推荐的模板设置 (whether a subscription style recommends templates for 9:16 and 16:9; the template panel's
     * recommend tab)
     */
    @GET(path = "subscribe/style/{id}/config")
    Object getSubscribeStyleConfig(@Path(name = "id") @NotNull String id, @NotNull Continuation<? super MSubscribeStyleConfig> c);

    /**
     * 号主推荐的模板 (the templates a subscription style recommends, of a type, a page after sid; the template
     * panel's recommend tab)
     */
    @GET(path = "subscribe/style/{id}/theme")
    Object getSubscribeThemeList(@Path(name = "id") @NotNull String id, @Query(name = "type") @NotNull String type, @Query(name = "sid") @NotNull String sid, @Query(name = "pageSize") int pageSize, @NotNull Continuation<? super SidListResult<MThemeInfo>> c);

    /**
     * 模板详情 (the whole template: composition, footage, fields)
     */
    @Nullable
    @GET(path = "theme/{id}")
    Object queryThemeDetail(@Path(name = "id") @NotNull String id, @NotNull Continuation<? super MThemeInfo> c);

    /** 我的模板: saves a document's theme (its cover uploaded under coverKey). */
    @Nullable
    @POST(path = "theme/mine/document")
    Object saveDocumentTheme(@Field(name = "documentId") @NotNull String documentId, @Field(name = "coverKey") @NotNull String coverKey, @Field(name = "titleBgColor") @NotNull String titleBgColor, @Field(name = "presetIpImageId") @NotNull String presetIpImageId, @Field(name = "ipImageId") @NotNull String ipImageId, @Field(name = "sceneId") @NotNull String sceneId, @NotNull Continuation<? super Unit> c);

    /** 我的模板: saves a live room's theme. */
    @Nullable
    @POST(path = "theme/mine/live")
    Object saveLivesTheme(@Field(name = "liveId") @NotNull String liveId, @Field(name = "coverKey") @NotNull String coverKey, @NotNull Continuation<? super Unit> c);

    /** 我的模板: saves a subscription's theme. */
    @Nullable
    @POST(path = "theme/mine")
    Object saveSubscribeTheme(@Body @NotNull SaveMyTheme theme, @NotNull Continuation<? super Unit> c);

    @Nullable
    @DELETE(path = "theme/mine/{id}")
    Object deleteMyTheme(@Path(name = "id") @NotNull String id, @NotNull Continuation<? super Unit> c);
}
