/*
 * Declares the endpoints for IP images and figure heads: creating, updating, reading, listing and
 * deleting IP images, browsing preset IP images by category, and listing or deleting figure heads.
 * Creation sends a single @Body object, while update sends separate fields. Both the ip_image and
 * the preset lookups return IPConfig. Each method is the Java form of a Kotlin suspend function
 * that finishes through its Continuation.
 */
package com.prilanor.android.module.graphic.api;

import com.prilanor.android.httpcommon.plank.annotation.ApiService;
import com.prilanor.android.httpcommon.plank.annotation.Body;
import com.prilanor.android.httpcommon.plank.annotation.DELETE;
import com.prilanor.android.httpcommon.plank.annotation.Field;
import com.prilanor.android.httpcommon.plank.annotation.GET;
import com.prilanor.android.httpcommon.plank.annotation.POST;
import com.prilanor.android.httpcommon.plank.annotation.PUT;
import com.prilanor.android.httpcommon.plank.annotation.Path;
import com.prilanor.android.httpcommon.plank.annotation.Query;
import com.prilanor.android.httpcommon.plank.response.ListResult;
import com.prilanor.android.httpcommon.plank.response.SidListResult;
import com.prilanor.android.module.entity.FigureHead;
import com.prilanor.android.module.entity.IPConfig;
import com.prilanor.android.module.graphic.ip.entity.IPImageCategory;
import com.prilanor.android.module.graphic.model.UpdateIPBody;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ApiService
public interface IpImageApi {

    /**
     * Sends the whole UpdateIPBody as the request body and receives the created image as an
     * IPConfig.
     */
    @POST(path = "ip_image")
    @Nullable
    Object addIpImage(@Body @NotNull UpdateIPBody updateIPBody, @NotNull Continuation<? super IPConfig> continuation);

    /**
     * Updates the image named by the path id; the desc parameter goes out under the field name
     * brief, and all three fields are required.
     */
    @PUT(path = "ip_image/{id}")
    @Nullable
    Object updateIpImage(@Path(name = "id") @NotNull String id,
                                         @Field(name = "avatar") @NotNull String avatar,
                                         @Field(name = "name") @NotNull String name,
                                         @Field(name = "brief") @NotNull String desc,
                                         @NotNull Continuation<? super Unit> continuation);

    @DELETE(path = "ip_image/{id}")
    @Nullable
    Object deleteIpImage(@Path(name = "id") @NotNull String id,
                                         @NotNull Continuation<? super Unit> continuation);

    /**
     * Reads from preset_ip_image/{id}, whereas ipImage reads from ip_image/{id}; both return
     * IPConfig.
     */
    @GET(path = "preset_ip_image/{id}")
    @Nullable
    Object presetIpImage(@Path(name = "id") @NotNull String id,
                                         @NotNull Continuation<? super IPConfig> continuation);

    /**
     * Pages through the presets of category id with sid and pageSize, filtered by memberType and
     * type.
     */
    @GET(path = "preset_ip_image/category/{id}")
    @Nullable
    Object getPresetIPImageList(@Path(name = "id") @NotNull String id,
                                                @Query(name = "sid") @NotNull String sid,
                                                @Query(name = "pageSize") int pageSize,
                                                @Query(name = "memberType") @NotNull String memberType,
                                                @Query(name = "type") @NotNull String type,
                                                @NotNull Continuation<? super SidListResult<IPConfig>> continuation);

    /**
     * Lists the preset categories for a type in one unpaged ListResult.
     */
    @GET(path = "preset_ip_image/category")
    @Nullable
    Object getPresetCategory(@Query(name = "type") @NotNull String type,
                                             @NotNull Continuation<? super ListResult<IPImageCategory>> continuation);

    @GET(path = "ip_image/{id}")
    @Nullable
    Object ipImage(@Path(name = "id") @NotNull String id,
                                   @NotNull Continuation<? super IPConfig> continuation);

    /**
     * Figure heads live under clip/head_figure rather than ip_image; this call deletes one by id.
     */
    @DELETE(path = "clip/head_figure/{id}")
    @Nullable
    Object deleteFigureHead(@Path(name = "id") @NotNull String id,
                                            @NotNull Continuation<? super Unit> continuation);

    /**
     * Pages through the IP images of the given type.
     */
    @GET(path = "ip_images")
    @Nullable
    Object ipImages(@Query(name = "sid") @NotNull String sid,
                                    @Query(name = "pageSize") int pageSize,
                                    @Query(name = "type") @NotNull String type,
                                    @NotNull Continuation<? super SidListResult<IPConfig>> continuation);

    /**
     * Pages through figure heads; unlike the IP image lists, it takes no type filter.
     */
    @GET(path = "clip/head_figure")
    @Nullable
    Object getFigureHeadList(@Query(name = "sid") @NotNull String sid,
                                   @Query(name = "pageSize") int pageSize,
                                   @NotNull Continuation<? super SidListResult<FigureHead>> continuation);
}
