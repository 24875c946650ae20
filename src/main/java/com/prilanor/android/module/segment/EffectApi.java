/*
 * Declares the effect task server calls in Kotlin suspend form. Each method takes a trailing
 * Continuation and returns Object, which may be the suspension marker; the real result arrives
 * through the continuation. The three create calls resolve to a String, and the cancel call
 * resolves to Unit.
 */
package com.prilanor.android.module.segment;

import com.prilanor.android.httpcommon.plank.annotation.ApiService;
import com.prilanor.android.httpcommon.plank.annotation.Body;
import com.prilanor.android.httpcommon.plank.annotation.Field;
import com.prilanor.android.httpcommon.plank.annotation.POST;
import com.prilanor.android.httpcommon.plank.annotation.PUT;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ApiService
public interface EffectApi {
    /**
     * Sends the ids of the tasks to cancel as one array field; the call resolves to Unit, so
     * success carries no data.
     */
    @PUT(path = "v1/effects/cancel")
    @Nullable
    Object cancelEffectTask(@Field(name = "taskIds") @NotNull String[] taskIds,
            @NotNull Continuation<? super Unit> continuation);

    /**
     * Shares the v1/effects path with createFigureTask; the two differ only in the last field,
     * sent as effectExtra here and as customExtra there.
     */
    @POST(path = "v1/effects")
    @Nullable
    Object createEffectTask(@Field(name = "fileUrl") @NotNull String fileUrl,
            @Field(isNullValid = false, name = "effectMaterialId") @Nullable String effectMaterialId,
            @Field(isNullValid = false, name = "type") @Nullable String type,
            @Field(isNullValid = false, name = "effectExtra") @Nullable EffectExtra effectExtra,
            @NotNull Continuation<? super String> continuation);

    @POST(path = "v1/effects")
    @Nullable
    Object createFigureTask(@Field(name = "fileUrl") @NotNull String fileUrl,
            @Field(isNullValid = false, name = "effectMaterialId") @Nullable String effectMaterialId,
            @Field(isNullValid = false, name = "type") @Nullable String type,
            @Field(isNullValid = false, name = "customExtra") @Nullable CustomExtra customExtra,
            @NotNull Continuation<? super String> continuation);

    /**
     * Unlike the other calls, sends one whole object as the request body rather than separate
     * fields, and its path has no v1 prefix.
     */
    @POST(path = "effects/segment/image")
    @Nullable
    Object createSegmentTask(@Body @NotNull SegmentBody segmentBody,
            @NotNull Continuation<? super String> continuation);
}
