/*
 * Declares three HTTP endpoints for mix-cut operations in the Kotlin suspend form. Each method
 * takes a trailing Continuation and returns Object, and the Continuation's type argument gives the
 * real result type. @Path values fill the matching placeholder in the path template, and @Field
 * values are sent as named fields of the POST.
 */
package com.prilanor.android.module.videostream;

import com.prilanor.android.httpcommon.plank.annotation.ApiService;
import com.prilanor.android.httpcommon.plank.annotation.Field;
import com.prilanor.android.httpcommon.plank.annotation.GET;
import com.prilanor.android.httpcommon.plank.annotation.POST;
import com.prilanor.android.httpcommon.plank.annotation.Path;
import com.prilanor.android.module.api.videostream.MixCutInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ApiService
public interface MixCutApi {

    @GET(path = "subscribe/live/is_mix_cut/{subscribeId}")
    @Nullable
    Object getMixCutInfo(@NotNull @Path(name = "subscribeId") String subscribeId, @NotNull Continuation<? super MixCutInfo> continuation);

    @POST(path = "subscribe/live/mix_cut/free")
    @Nullable
    Object mixCutFree(@NotNull @Field(name = "subscribeId") String subscribeId, @NotNull Continuation<? super Unit> continuation);

    @POST(path = "video_slice/{id}/mix_cut")
    @Nullable
    Object mixCutVideo(@NotNull @Path(name = "id") String id, @NotNull @Field(name = "originalCutId") String originalCutId, @NotNull Continuation<? super Unit> continuation);
}
