/*
 * Declares the message endpoints as Kotlin suspend functions seen from Java. Each method takes a
 * Continuation as its last argument and returns Object, which by Kotlin's convention is either the
 * decoded result or the suspension marker. Path annotations fill the {id} placeholders, and Query
 * annotations add URL parameters. The list calls page with a sid value and a pageSize, and return
 * either SidListResult or a dedicated result type.
 */
package com.prilanor.android.module.message.data;

import com.prilanor.android.httpcommon.plank.annotation.ApiService;
import com.prilanor.android.httpcommon.plank.annotation.GET;
import com.prilanor.android.httpcommon.plank.annotation.Path;
import com.prilanor.android.httpcommon.plank.annotation.Query;
import com.prilanor.android.httpcommon.plank.response.ListResult;
import com.prilanor.android.httpcommon.plank.response.SidListResult;
import com.prilanor.android.module.message.model.ConversationInfo;
import com.prilanor.android.module.message.model.MessageInfo;
import com.prilanor.android.module.message.model.MessageListResult;
import com.prilanor.android.module.message.model.MessageNotice;
import com.prilanor.android.module.message.model.SubscribeMenu;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ApiService
public interface MessageApi {

    /**
     * Returns the same MessageInfo type as getMixCutMessageDetail, but locates it by path id
     * instead of a videoSliceId query.
     */
    @GET(path = "subscribe/messages/{id}")
    @Nullable
    Object getMessageDetail(
            @Path(name = "id") @NotNull String id,
            @NotNull Continuation<? super MessageInfo> $completion
    );

    @GET(path = "subscribe/notice")
    @Nullable
    Object getMessageNotice(@NotNull Continuation<? super MessageNotice> $completion);

    @GET(path = "subscribe/messages")
    @Nullable
    Object getConversationList(
            @Query(name = "sid") @NotNull String sidToken,
            @Query(name = "pageSize") int pageSize,
            @NotNull Continuation<? super SidListResult<ConversationInfo>> $completion
    );

    /**
     * Unlike getConversationList, the subscription id sits in the path and the result is
     * MessageListResult rather than a SidListResult.
     */
    @GET(path = "subscribe/{id}/messages")
    @Nullable
    Object getMessageList(
            @Path(name = "id") @NotNull String subscribeId,
            @Query(name = "sid") @NotNull String sidToken,
            @Query(name = "pageSize") int pageSize,
            @NotNull Continuation<? super MessageListResult> $completion
    );

    @GET(path = "subscribe/mix/message")
    @Nullable
    Object getMixCutMessageDetail(
            @Query(name = "videoSliceId") @NotNull String videoSliceId,
            @NotNull Continuation<? super MessageInfo> $completion
    );

    /**
     * Takes no paging parameters; the whole menu comes back as a ListResult.
     */
    @GET(path = "subscribe/{id}/menu")
    @Nullable
    Object getSubscribeMenuList(
            @Path(name = "id") @NotNull String subscribeId,
            @NotNull Continuation<? super ListResult<SubscribeMenu>> $completion
    );
}
