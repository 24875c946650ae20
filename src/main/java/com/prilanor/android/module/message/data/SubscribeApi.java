/*
 * Declares the subscription and history-section endpoints in the same suspend style: each method's
 * trailing Continuation receives the result, and Object is returned to the caller. GET calls carry
 * their inputs as path and query values, while the PUT and POST calls send Field values. Calls
 * typed with Unit yield no usable body. Listing calls page with a sid value and a pageSize and
 * return a SidListResult.
 */
package com.prilanor.android.module.message.data;

import com.prilanor.android.httpcommon.plank.annotation.ApiService;
import com.prilanor.android.httpcommon.plank.annotation.Field;
import com.prilanor.android.httpcommon.plank.annotation.GET;
import com.prilanor.android.httpcommon.plank.annotation.POST;
import com.prilanor.android.httpcommon.plank.annotation.PUT;
import com.prilanor.android.httpcommon.plank.annotation.Path;
import com.prilanor.android.httpcommon.plank.annotation.Query;
import com.prilanor.android.httpcommon.plank.response.SidListResult;
import com.prilanor.android.module.message.model.HistorySection;
import com.prilanor.android.module.message.model.HistorySectionTags;
import com.prilanor.android.module.message.model.SubscribeDetail;
import com.prilanor.android.module.message.model.SubscribeInfo;
import com.prilanor.android.module.message.model.SubscribeSetting;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ApiService
public interface SubscribeApi {

    @GET(path = "subscribe/{id}")
    @Nullable
    Object getSubscribeDetail(
            @Path(name = "id") @NotNull String id,
            @NotNull Continuation<? super SubscribeDetail> $completion
    );

    @PUT(path = "subscribe/{id}/subscribe")
    @Nullable
    Object putSubscribeFree(
            @Path(name = "id") @NotNull String subscribeId,
            @NotNull Continuation<? super Unit> $completion
    );

    /**
     * This GET and the PUT below share one path; the PUT sends a single field and returns a
     * SubscribeSetting, not Unit.
     */
    @GET(path = "subscribe/{id}/settings")
    @Nullable
    Object getSubscribeSetting(
            @Path(name = "id") @NotNull String id,
            @NotNull Continuation<? super SubscribeSetting> $completion
    );

    /**
     * disturbSwitch is sent as a Field value rather than as a path or query value.
     */
    @PUT(path = "subscribe/{id}/settings")
    @Nullable
    Object putSubscribeSetting(
            @Path(name = "id") @NotNull String id,
            @Field(name = "disturbSwitch") boolean disturbSwitch,
            @NotNull Continuation<? super SubscribeSetting> $completion
    );

    @GET(path = "subscribe/intro")
    @Nullable
    Object getRecommendSubscribeList(
            @Query(name = "sid") @NotNull String sidToken,
            @Query(name = "pageSize") int pageSize,
            @NotNull Continuation<? super SidListResult<SubscribeInfo>> $completion
    );

    /**
     * The subscription id is a query value here, not a path segment. goodsNames and goodsTags are
     * passed through as plain strings, so any joining of several names or tags is up to the
     * caller.
     */
    @GET(path = "video_slices")
    @Nullable
    Object getHistorySectionList(
            @Query(name = "subscribeId") @NotNull String subscribeId,
            @Query(name = "sid") @NotNull String sidToken,
            @Query(name = "pageSize") int pageSize,
            @Query(name = "goodsNames") @NotNull String goodsNames,
            @Query(name = "goodsTags") @NotNull String goodsTags,
            @NotNull Continuation<? super SidListResult<HistorySection>> $completion
    );

    @GET(path = "video_slice/{id}")
    @Nullable
    Object getHistorySectionDetail(
            @Path(name = "id") @NotNull String id,
            @NotNull Continuation<? super HistorySection> $completion
    );

    /**
     * Keyed by subscribeToken, not by the subscription id that the other calls take.
     */
    @GET(path = "video_slices/select")
    @Nullable
    Object getHistorySectionTags(
            @Query(name = "subscribeToken") @NotNull String subscribeToken,
            @NotNull Continuation<? super HistorySectionTags> $completion
    );

    /**
     * Both values are sent as fields and the call returns Unit, so no body is read back.
     */
    @POST(path = "subscribe/live/subscribe")
    @Nullable
    Object submitSubscribeAudit(
            @Field(name = "subscribeId") @NotNull String subscribeId,
            @Field(name = "code") @NotNull String code,
            @NotNull Continuation<? super Unit> $completion
    );

    /**
     * Despite the PUT verb, this follows the same shape as the POST above: an id in the path plus
     * one field, with a Unit result.
     */
    @PUT(path = "subscribe/{id}/record/channel/add")
    @Nullable
    Object addSubscribeChannel(
            @Path(name = "id") @NotNull String id,
            @Field(name = "subscribeChannelId") @NotNull String subscribeChannelId,
            @NotNull Continuation<? super Unit> $completion
    );
}
