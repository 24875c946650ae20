/*
 * Declares the clip-editing endpoints: listing, creating, renaming and deleting documents; adding,
 * copying and removing scenes; previewing, rendering, cancelling and appealing videos; fetching
 * network and AI materials, backgrounds and video covers; and copying a file by URL. Each method
 * is the Java form of a Kotlin suspend function: the trailing Continuation receives the typed
 * result, and the Object return carries either that value or the suspension marker. Path
 * parameters fill the {id} segment of the path, Query parameters go on the URL, and Field
 * parameters are sent as named fields.
 */
package com.prilanor.android.module.graphic.api;

import com.prilanor.android.httpcommon.plank.annotation.ApiService;
import com.prilanor.android.httpcommon.plank.annotation.DELETE;
import com.prilanor.android.httpcommon.plank.annotation.Field;
import com.prilanor.android.httpcommon.plank.annotation.GET;
import com.prilanor.android.httpcommon.plank.annotation.POST;
import com.prilanor.android.httpcommon.plank.annotation.PUT;
import com.prilanor.android.httpcommon.plank.annotation.Path;
import com.prilanor.android.httpcommon.plank.annotation.Query;
import com.prilanor.android.httpcommon.plank.response.ListResult;
import com.prilanor.android.httpcommon.plank.response.SidListResult;
import com.prilanor.android.module.entity.MBackgroundCategory;
import com.prilanor.android.module.entity.MBackgroundImg;
import com.prilanor.android.module.entity.ThemeSave;
import com.prilanor.android.module.graphic.model.CreateDocument;
import com.prilanor.android.module.graphic.model.DocumentSave;
import com.prilanor.android.module.graphic.model.MDocument;
import com.prilanor.android.module.graphic.model.MExtraVideoTask;
import com.prilanor.android.module.graphic.model.MGenerateDocument;
import com.prilanor.android.module.graphic.model.MMaterial;
import com.prilanor.android.module.graphic.model.MOssCopy;
import com.prilanor.android.module.graphic.model.MVideo;
import com.prilanor.android.module.graphic.model.RenderTask;
import com.prilanor.android.module.graphic.model.Scene;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ApiService
public interface ClipApi {
    /**
     * Fetches one SidListResult page of documents, with sid and pageSize passed as query values;
     * searchType, keyword, orderBy and isGetVideo are sent alongside them. Here pageSize is a
     * Number, while the other listings take an int.
     */
    @GET(path = "clip/documents")
    @Nullable
    Object loadDocuments(@Query(name = "sid") @NotNull String sid,
                         @Query(name = "pageSize") @NotNull Number pageSize,
                         @Query(name = "searchType") @NotNull String searchType,
                         @Query(name = "keyword") @NotNull String keyword,
                         @Query(name = "orderBy") int orderBy,
                         @Query(name = "isGetVideo") boolean isGetVideo,
                         @NotNull Continuation<? super SidListResult<MDocument>> continuation);
    /**
     * Searches network material by keyword and type and returns one SidListResult page, using the
     * same sid and pageSize pairing as loadDocuments.
     */
    @GET(path = "clip/network_material")
    @Nullable
    Object getMaterial(@Query(name = "keyword") @NotNull String keyword,
                                   @Query(name = "type") @NotNull String type,
                                   @Query(name = "pageSize") int pageSize,
                                   @Query(name = "sid") @NotNull String sid,
                                   @NotNull Continuation<? super SidListResult<MMaterial>> continuation);
    /**
     * Lists video records as one SidListResult page for the given sid and pageSize.
     */
    @GET(path = "clip/video/index")
    @Nullable
    Object queryVideoRecord(@Query(name = "sid") @NotNull String sid,
                            @Query(name = "pageSize") int pageSize,
                            @NotNull Continuation<? super SidListResult<MVideo>> continuation);
    /**
     * Loads a single video; the id fills the {id} segment.
     */
    @GET(path = "clip/video/{id}")
    @Nullable
    Object loadVideoDetail(@Path(name = "id") @NotNull String id,
                                       @NotNull Continuation<? super MVideo> continuation);
    /**
     * Loads one document, with isGetTheme and isGetVideo sent as boolean query flags.
     */
    @GET(path = "clip/documents/{id}")
    @Nullable
    Object documentDetail(@Path(name = "id") @NotNull String id,
                                      @Query(name = "isGetTheme") boolean isGetTheme,
                                      @Query(name = "isGetVideo") boolean isGetVideo,
                                      @NotNull Continuation<? super MDocument> continuation);
    /**
     * Creates a document from the subscribe content log entry named by id and returns it as
     * MGenerateDocument. createDocument returns a CreateDocument instead.
     */
    @POST(path = "subscribe/content/log/{id}/createDocument")
    @Nullable
    Object createDocumentBySubscribe(@Path(name = "id") @NotNull String id,
                                     @NotNull Continuation<? super MGenerateDocument> continuation);
    /**
     * Only themeId may be null; title and editMode must always be given.
     */
    @POST(path = "clip/documents")
    @Nullable
    Object createDocument(@Field(name = "title") @NotNull String title,
                                      @Field(name = "editMode") @NotNull String editMode,
                                      @Field(name = "themeId") @Nullable String themeId,
                                      @NotNull Continuation<? super CreateDocument> continuation);

    /**
     * Deletes the document by path id and declares an MDocument result, whereas deleteVideo
     * declares Unit.
     */
    @DELETE(path = "clip/documents/{id}")
    @Nullable
    Object deleteDocument(@Path(name = "id") @NotNull String id,
                                      @NotNull Continuation<? super MDocument> continuation);

    @DELETE(path = "clip/video/{id}")
    @Nullable
    Object deleteVideo(@Path(name = "id") @NotNull String id,
                                   @NotNull Continuation<? super Unit> continuation);

    /**
     * Adds a scene built on themeId to the document and returns the new Scene; copyScene and
     * removeScene address the same document by id and pick the scene through the sceneId field.
     */
    @POST(path = "clip/documents/{id}/scene/new")
    @Nullable
    Object newScene(@Path(name = "id") @NotNull String id,
                                @Field(name = "themeId") @NotNull String themeId,
                                @NotNull Continuation<? super Scene> continuation);
    /**
     * Unlike the other DELETE calls here, this one sends a field, sceneId, besides the path id.
     */
    @DELETE(path = "clip/documents/{id}/scene/delete")
    @Nullable
    Object removeScene(@Path(name = "id") @NotNull String id,
                                   @Field(name = "sceneId") @NotNull String sceneId,
                                   @NotNull Continuation<? super Unit> continuation);

    @POST(path = "clip/documents/{id}/scene/copy")
    @Nullable
    Object copyScene(@Path(name = "id") @NotNull String id,
                                 @Field(name = "sceneId") @NotNull String sceneId,
                                 @NotNull Continuation<? super Scene> continuation);
    /**
     * Sends the document id, its full DocumentSave state and the per-scene ThemeSave list to the
     * preview endpoint and returns a RenderTask.
     */
    @POST(path = "clip/documents/preview_video")
    @Nullable
    Object previewVideo(@Field(name = "documentId") @NotNull String documentId,
                                         @Field(name = "documentInfo") @NotNull DocumentSave documentSave,
                                         @Field(name = "sceneThemeList") @NotNull List<ThemeSave> list,
                                         @NotNull Continuation<? super RenderTask> continuation);
    /**
     * This compositeVideo overload names a render task by renderTaskId instead of sending document
     * data. Both overloads post to clip/documents/video and return RenderTask, so only the set of
     * fields sent tells them apart.
     */
    @POST(path = "clip/documents/video")
    @Nullable
    Object compositeVideo(@Field(name = "documentId") @NotNull String documentId,
                                    @Field(name = "renderTaskId") @NotNull String renderTaskId,
                                    @Field(name = "consumeType") @Nullable String consumeType,
                                    @NotNull Continuation<? super RenderTask> continuation);
    /**
     * The full overload sends the title under handleTitle, the preview flag, duration, an optional
     * imageKey and documentInfo, the scene theme list, consumeType and isNoConsumptionTips. Only
     * imageKey carries isNullValid=false; the other nullable fields use the annotation's default.
     */
    @POST(path = "clip/documents/video")
    @Nullable
    Object compositeVideo(@Field(name = "documentId") @NotNull String documentId,
                          @Field(name = "handleTitle") @NotNull String title,
                          @Field(name = "isPreview") boolean isPreview,
                          @Field(name = "duration") int duration,
                          @Field(name = "imageKey", isNullValid=false) @Nullable String imageKey,
                          @Field(name = "documentInfo") @Nullable DocumentSave documentSave,
                          @Field(name = "sceneThemeList") @NotNull List<ThemeSave> list,
                          @Field(name = "consumeType") @Nullable String consumeType,
                          @Field(name = "isNoConsumptionTips") boolean isNoConsumptionTips,
                          @NotNull Continuation<? super RenderTask> continuation);
    /**
     * Shares the clip/video/cancel path with cancelCompositeVideoTask; the two differ only in the
     * field sent, videoRecordId here and renderTaskId there.
     */
    @POST(path = "clip/video/cancel")
    @Nullable
    Object cancelVideoTaskByVideoId(@Field(name = "videoRecordId") @NotNull String videoRecordId,
                                    @NotNull Continuation<? super Unit> continuation);

    @POST(path = "clip/video/cancel")
    @Nullable
    Object cancelCompositeVideoTask(@Field(name = "renderTaskId") @NotNull String renderTaskId,
                                    @NotNull Continuation<? super Unit> continuation);

    /**
     * Submits a link together with the document it belongs to, and returns an MExtraVideoTask.
     */
    @POST(path = "clip/documents/video/link")
    @Nullable
    Object extractVideo(@Field(name = "link") @NotNull String link,
                        @Field(name = "documentId") @NotNull String documentId,
                        @NotNull Continuation<? super MExtraVideoTask> continuation);

    /**
     * Posts to v1/effects rather than a clip/ path. The Java parameter id is sent under the field
     * name text, and the result has the same MExtraVideoTask type as extractVideo.
     */
    @POST(path = "v1/effects")
    @Nullable
    Object getAIMaterial(@Field(name = "text") @NotNull String id,
                        @Field(name = "type") @NotNull String type,
                        @NotNull Continuation<? super MExtraVideoTask> continuation);
    /**
     * Renames through a PUT on the production sub-path; the new value goes in the production
     * field.
     */
    @PUT(path = "clip/documents/{id}/production")
    @Nullable
    Object renameDocument(@Path(name = "id") @NotNull String id,
                          @Field(name = "production") @NotNull String production,
                          @NotNull Continuation<? super Unit> continuation);
    /**
     * Returns every background category in a single ListResult with no paging, unlike
     * queryBackground.
     */
    @GET(path = "clip/background/category")
    @Nullable
    Object getBackgroundCategory(@NotNull Continuation<? super ListResult<MBackgroundCategory>> continuation);
    /**
     * Pages through the background images of the category in the path; percent is sent as a string
     * query value.
     */
    @GET(path = "clip/background/category/{id}")
    @Nullable
    Object queryBackground(@Path(name = "id") @NotNull String id,
                           @Query(name = "percent") @NotNull String percent,
                           @Query(name = "pageSize") int pageSize,
                           @Query(name = "sid") @NotNull String sid,
                           @NotNull Continuation<? super SidListResult<MBackgroundImg>> continuation);

    /**
     * FileCoverApi.fileCover reads this same path into a FileCover, but this declaration types the
     * result as Unit.
     */
    @GET(path = "clip/file/video/cover")
    @Nullable
    Object videoCover(@Query(name = "filePath") @NotNull String filePath,
                                  @Query(name = "scene") @NotNull String scene,
                                  @NotNull Continuation<? super Unit> continuation);
    /**
     * Copies the file at url, tagged with type, scene and module. extra is the only optional field
     * and uses the nested MOssCopy.Extra type; the reply comes back as MOssCopy.
     */
    @POST(path = "file/oss/copy")
    @Nullable
    Object copyMaterial(@Field(name = "url") @NotNull String url,
                                    @Field(name = "type") @NotNull String type,
                                    @Field(name = "scene") @NotNull String scene,
                        @Field(name = "module") @NotNull String module,
                                    @Field(name = "extra") @Nullable MOssCopy.Extra extra,
                                    @NotNull Continuation<? super MOssCopy> continuation);


    /**
     * Appeals a video record by its id; no result body is declared.
     */
    @POST(path = "clip/video/appeal")
    @Nullable
    Object appealVideo(@Field(name = "videoRecordId") @NotNull String videoRecordId,
                                   @NotNull Continuation<? super Unit> continuation);
}
