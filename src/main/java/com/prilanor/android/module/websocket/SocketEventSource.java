/*
 * Declares the @Receive sources of socket events as Kotlin Flows, one stream per payload type.
 * There are eight streams: one raw JsonObject stream, and typed streams for extra-video,
 * document-save, segment, document-create-video, message-read, message-notice and publish-result
 * events. Seven of them wrap their payload in BaseSocketEvent. Every getter is declared non-null.
 */
package com.prilanor.android.module.websocket;

import annotation.Receive;

import com.prilanor.android.module.entity.DocumentCreateVideoEvent;
import com.prilanor.android.module.entity.DocumentSaveEvent;
import com.prilanor.android.module.entity.MExtraVideoEvent;
import com.prilanor.android.module.entity.MPublishResultEvent;
import com.prilanor.android.module.entity.MessageNoticeData;
import com.prilanor.android.module.entity.MessageReadData;
import com.prilanor.android.module.entity.SegmentData;
import com.google.gson.JsonObject;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public interface SocketEventSource {

    @Receive
    @NotNull
    Flow<BaseSocketEvent<JsonObject>> getJsonObjectEvents();

    @Receive
    @NotNull
    Flow<BaseSocketEvent<MExtraVideoEvent>> getExtraVideoEvents();

    @Receive
    @NotNull
    Flow<BaseSocketEvent<DocumentSaveEvent>> getDocumentSaveEvents();

    @Receive
    @NotNull
    Flow<BaseSocketEvent<SegmentData>> getSegmentEvents();

    /**
     * This is the only stream wrapped in SingleSocketEvent rather than BaseSocketEvent.
     */
    @Receive
    @NotNull
    Flow<SingleSocketEvent<DocumentCreateVideoEvent>> getDocumentCreateVideoEvents();

    @Receive
    @NotNull
    Flow<BaseSocketEvent<MessageReadData>> getMessageReadEvents();

    @Receive
    @NotNull
    Flow<BaseSocketEvent<MessageNoticeData>> getMessageNoticeEvents();

    @Receive
    @NotNull
    Flow<BaseSocketEvent<MPublishResultEvent>> getPublishResultEvents();
}
