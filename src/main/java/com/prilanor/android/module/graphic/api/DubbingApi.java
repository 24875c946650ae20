/*
 * Declares the dubbing voice endpoints: categories by type, paged voices per category, the paged
 * intro voices of a figure, single-voice details and the available speeds. As in the other API
 * interfaces, each method is a Kotlin suspend function seen from Java and finishes through its
 * trailing Continuation.
 */
package com.prilanor.android.module.graphic.api;

import com.prilanor.android.httpcommon.plank.annotation.ApiService;
import com.prilanor.android.httpcommon.plank.annotation.GET;
import com.prilanor.android.httpcommon.plank.annotation.Path;
import com.prilanor.android.httpcommon.plank.annotation.Query;
import com.prilanor.android.httpcommon.plank.response.ListResult;
import com.prilanor.android.httpcommon.plank.response.SidListResult;
import com.prilanor.android.module.entity.MCategory;
import com.prilanor.android.module.entity.MDubbing;
import com.prilanor.android.module.graphic.model.MDubSpeed;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ApiService

public interface DubbingApi {
    /**
     * The category id fills the path; memberType and type are sent as query filters alongside sid
     * and pageSize.
     */
    @GET(path = "clip/dubbing/category/{id}")
    @Nullable
    Object loadDubList(@Path(name = "id") @NotNull String id,
                                    @Query(name = "pageSize") int pageSize,
                                    @Query(name = "sid") @NotNull String sid,
                                    @Query(name = "memberType") @NotNull String memberType,
                                    @Query(name = "type") @NotNull String type,
                                     @NotNull Continuation<? super SidListResult<MDubbing>> continuation);
    /**
     * 加载数字人的介绍音列表
     */
    @GET(path = "figure/intro/dubbings")
    @Nullable
    Object figureDubList(@Query(name = "id") @NotNull String id,
                         @Query(name = "source") @NotNull String source,
                         @Query(name = "sid") @NotNull String sid,
                         @Query(name = "pageSize") int pageSize,
                         @NotNull Continuation<? super SidListResult<MDubbing>> continuation);

    /**
     * Fetches one dubbing voice by the id in the path.
     */
    @GET(path = "clip/dubbing/{id}")
    @Nullable
    Object loadDubbingDetail(@Path(name = "id") @NotNull String id,
                                          @NotNull Continuation<? super MDubbing> continuation);

    /**
     * Returns all categories of the given type in one unpaged ListResult; here the Continuation
     * parameter is named result.
     */
    @GET(path = "clip/dubbing/category")
    @Nullable
    Object loadCategory(@Query(name = "type") @NotNull String type,
                      @NotNull Continuation<? super ListResult<MCategory>> result);

    /**
     * Takes no request parameters and returns the speed options as a single MDubSpeed object.
     */
    @GET(path = "clip/dubbing/speeds")
    @Nullable
    Object loadDupSpeed(@NotNull Continuation<? super MDubSpeed> result);

}
