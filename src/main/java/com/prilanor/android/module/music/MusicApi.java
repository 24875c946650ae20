/*
 * Declares the HTTP endpoints for media materials under clip/material and for network music under
 * {module}/music. Each method is a Kotlin suspend function seen from Java. The trailing
 * Continuation receives the result, and the Object return is either that result or the coroutine
 * suspension marker. Path placeholders are filled from @Path arguments, and the list calls page
 * with sid and pageSize query values.
 */
package com.prilanor.android.module.music;

import com.prilanor.android.httpcommon.plank.annotation.ApiService;
import com.prilanor.android.httpcommon.plank.annotation.DELETE;
import com.prilanor.android.httpcommon.plank.annotation.Field;
import com.prilanor.android.httpcommon.plank.annotation.GET;
import com.prilanor.android.httpcommon.plank.annotation.POST;
import com.prilanor.android.httpcommon.plank.annotation.Path;
import com.prilanor.android.httpcommon.plank.annotation.Query;
import com.prilanor.android.httpcommon.plank.response.ListResult;
import com.prilanor.android.httpcommon.plank.response.SidListResult;
import com.prilanor.android.module.music.model.MediaMaterialDetail;
import com.prilanor.android.module.music.model.MediaMaterialInfo;
import com.prilanor.android.module.music.model.NetworkMusicCategory;
import com.prilanor.android.module.music.model.NetworkMusicDetail;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ApiService
public interface MusicApi {
    /**
     * Deletes several materials in one call; module and the id list go as body fields, and the
     * result carries no data (Unit).
     */
    @DELETE(path = "clip/material")
    @Nullable
    Object deleteMediaMaterials(@Field(name = "module") @NotNull String module, @Field(name = "materialIds") @NotNull List<String> materialIds, @NotNull Continuation<? super Unit> continuation);

    @GET(path = "clip/material/detail/{id}")
    @Nullable
    Object getMediaMaterialDetail(@Path(name = "id") @NotNull String id, @NotNull Continuation<? super MediaMaterialDetail> continuation);

    /**
     * Both module and id are path segments, so module "a" and id "7" request a/music/7.
     */
    @GET(path = "{module}/music/{id}")
    @Nullable
    Object getNetworkMusicDetail(@Path(name = "module") @NotNull String module, @Path(name = "id") @NotNull String id, @NotNull Continuation<? super NetworkMusicDetail> continuation);

    /**
     * Returns the module's categories in one ListResult, with no paging parameters.
     */
    @GET(path = "{module}/music/category")
    @Nullable
    Object getNetworkMusicCategory(@Path(name = "module") @NotNull String module, @NotNull Continuation<? super ListResult<NetworkMusicCategory>> continuation);

    /**
     * type selects the path segment, while module and the material list go as body fields; the
     * response is a ListResult of material details.
     */
    @POST(path = "clip/material/{type}")
    @Nullable
    Object addMediaMaterials(@Path(name = "type") @NotNull String type, @Field(name = "module") @NotNull String module, @Field(name = "materials") @NotNull List<MediaMaterialInfo> materials, @NotNull Continuation<? super ListResult<MediaMaterialDetail>> continuation);

    /**
     * Unlike the DELETE and POST calls, module goes as a query parameter here, next to sid and
     * pageSize.
     */
    @GET(path = "clip/material/{type}")
    @Nullable
    Object getMediaMaterialList(@Path(name = "type") @NotNull String type, @Query(name = "module") @NotNull String module, @Query(name = "sid") @NotNull String sid, @Query(name = "pageSize") int pageSize, @NotNull Continuation<? super SidListResult<MediaMaterialDetail>> continuation);

    /**
     * Pages the music of one category the same way, with module and category id in the path.
     */
    @GET(path = "{module}/music/category/{id}")
    @Nullable
    Object getNetworkMusicList(@Path(name = "module") @NotNull String module, @Path(name = "id") @NotNull String id, @Query(name = "sid") @NotNull String sid, @Query(name = "pageSize") int pageSize, @NotNull Continuation<? super SidListResult<NetworkMusicDetail>> continuation);
}
