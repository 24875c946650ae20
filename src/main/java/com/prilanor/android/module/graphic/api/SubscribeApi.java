/*
 * Declares the subscription-style endpoints: starting video generation for a style, reading and
 * saving style settings keyed by a subscribeToken query value, checking the remaining video count,
 * and browsing background categories and images. Each method is a Kotlin suspend function seen
 * from Java, ending through its trailing Continuation.
 */
package com.prilanor.android.module.graphic.api;

import com.prilanor.android.httpcommon.plank.annotation.ApiService;
import com.prilanor.android.httpcommon.plank.annotation.Body;
import com.prilanor.android.httpcommon.plank.annotation.GET;
import com.prilanor.android.httpcommon.plank.annotation.POST;
import com.prilanor.android.httpcommon.plank.annotation.PUT;
import com.prilanor.android.httpcommon.plank.annotation.Path;
import com.prilanor.android.httpcommon.plank.annotation.Query;
import com.prilanor.android.httpcommon.plank.response.ListResult;
import com.prilanor.android.httpcommon.plank.response.SidListResult;
import com.prilanor.android.module.entity.MBackgroundImg;
import com.prilanor.android.module.entity.MCategory;
import com.prilanor.android.module.graphic.model.MDocument;
import com.prilanor.android.module.graphic.model.MGenerateNumber;
import com.prilanor.android.module.graphic.model.MSubscribeStyle;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ApiService
public interface SubscribeApi {
    /**
     * Posts to .../generate/video/single, while generateVideo posts to .../generate/video. Both
     * take the style id in the path and declare no result.
     */
    @POST(path = "subscribe/style/{id}/generate/video/single")
    @Nullable
    Object generateVideoSingle(@Path(name = "id") @NotNull String id,@NotNull Continuation<? super Unit> continuation);
    @POST(path = "subscribe/style/{id}/generate/video")
    @Nullable
    Object generateVideo(@Path(name = "id") @NotNull String styleId,@NotNull Continuation<? super Unit> continuation);
    /**
     * The token goes on the query string, and the whole MSubscribeStyle is the request body.
     */
    @PUT(path = "subscribe/style/settings")
    @Nullable
    Object updateSubscribeStyle(@Query(name = "subscribeToken") @NotNull String subscribeToken,
                                @Body @NotNull MSubscribeStyle style,
                                                @NotNull Continuation<? super Unit> continuation);
    /**
     * Reads the style for a token and returns it typed as MDocument, not as MSubscribeStyle.
     */
    @GET(path = "subscribe/style")
    @Nullable
    Object getSubscribeStyle(@Query(name = "subscribeToken") @NotNull String subscribeToken,
                                         @NotNull Continuation<? super MDocument> continuation);

    /**
     * Uses the same path as ClipApi.queryBackground but sends no percent query. It overloads the
     * unpaged getBackgroundCategory below.
     */
    @GET(path = "clip/background/category/{id}")
    @Nullable
    Object getBackgroundCategory(@Path(name = "id") @NotNull String id,
                                                 @Query(name = "sid") @NotNull String sid,
                                                 @Query(name = "pageSize") int pageSize,
                                                 @NotNull Continuation<? super SidListResult<MBackgroundImg>> continuation);

    /**
     * Returns background categories as MCategory items, whereas ClipApi.getBackgroundCategory
     * reads the same path as MBackgroundCategory.
     */
    @GET(path = "clip/background/category")
    @Nullable
    Object getBackgroundCategory(@NotNull Continuation<? super ListResult<MCategory>> continuation);

    /**
     * Sends the id as a query value rather than in the path, and returns the count as an
     * MGenerateNumber.
     */
    @GET(path = "subscribe/style/remainingVideoNum")
    @Nullable
    Object getGenerateNumber(@Query(name = "id") @NotNull String id,
                                         @NotNull Continuation<? super MGenerateNumber> continuation);
}
