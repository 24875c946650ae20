/*
 * Declares a GET to agent/linkUrl with page as a query parameter, written as a Kotlin suspend
 * function seen from Java: the Continuation receives the PromoteUrl.
 */
package com.prilanor.android.shanjian;

import com.prilanor.android.httpcommon.plank.annotation.ApiService;
import com.prilanor.android.httpcommon.plank.annotation.GET;
import com.prilanor.android.httpcommon.plank.annotation.Query;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ApiService
public interface AgentApi {
    @GET(path = "agent/linkUrl")
    @Nullable
    Object getLinkUrl(@Query(name = "page") @NotNull String page, @NotNull Continuation<? super PromoteUrl> continuation);
}
