package com.prilanor.android.module.create.data;

import com.prilanor.android.httpcommon.plank.annotation.ApiService;
import com.prilanor.android.httpcommon.plank.annotation.GET;
import com.prilanor.android.httpcommon.plank.annotation.Query;
import com.prilanor.android.httpcommon.plank.response.ListResult;
import com.prilanor.android.httpcommon.plank.response.SidListResult;
import com.prilanor.android.module.create.widget.CreateBanner;
import com.prilanor.android.module.entity.MAgentPromote;
import com.prilanor.android.module.entity.MThemeInfo;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 模板 数据接口
 */
@ApiService
public interface TemplateApi {

    /**
     * 根据关键字搜索
     *
     * @param keyword 关键字
     * @param sid 翻页游标
     * @param pageSize 分页大小
     */
    @Nullable
    @GET(path = "theme/search")
    Object searchTemplateList(@Query(name = "keyword") @NotNull String keyword, @Query(name = "sid") @NotNull String sid, @Query(name = "pageSize") int pageSize, @NotNull Continuation<? super SidListResult<MThemeInfo>> c);

    /**
     * Banner 资源列表
     */
    @Nullable
    @GET(path = "config/banner")
    Object getBannerList(@NotNull Continuation<? super ListResult<CreateBanner.Entity>> c);

    /**
     * 推广接口
     */
    @Nullable
    @GET(path = "config/agent")
    Object getConfigAgent(@NotNull Continuation<? super MAgentPromote> c);
}
