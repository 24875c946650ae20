/*
 * Declares the tutorial server calls in Kotlin suspend form, with each result delivered through
 * the trailing Continuation.
 */
package com.prilanor.android.module.tutorial;

import com.prilanor.android.httpcommon.plank.annotation.ApiService;
import com.prilanor.android.httpcommon.plank.annotation.Field;
import com.prilanor.android.httpcommon.plank.annotation.GET;
import com.prilanor.android.httpcommon.plank.annotation.PUT;
import com.prilanor.android.httpcommon.plank.annotation.Path;
import com.prilanor.android.httpcommon.plank.annotation.Query;
import com.prilanor.android.httpcommon.plank.response.SidListResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ApiService
public interface TutorialApi {
    /**
     * The id argument replaces the {id} placeholder in the path.
     */
    @GET(path="operation/newer_course/{id}")
    @Nullable
    Object getTutorialDetail(@Path(name="id") @NotNull String id, @NotNull Continuation<? super TutorialEntity> continuation);

    /**
     * Pages by sid with pageSize items per page and filters by module, all sent as query
     * parameters; the SidListResult wrapper carries the page of entities.
     */
    @GET(path="operation/newer_course")
    @Nullable
    Object getTutorialList(@Query(name="sid") @NotNull String sid, @Query(name="pageSize") int pageSize, @Query(name="module") @NotNull String module, @NotNull Continuation<? super SidListResult<TutorialEntity>> continuation);

    /**
     * Sends eventId as a field to the user tip config endpoint; the call resolves to Unit.
     */
    @PUT(path="users/info/tip_config")
    @Nullable
    Object recordTutorialEvent(@Field(name="eventId") @NotNull String eventId, @NotNull Continuation<? super Unit> continuation);
}
