/*
 * Declares the user-file endpoints as an annotated service interface in the Kotlin
 * suspend-function shape, all under the user_files path: list, record and delete files a user has
 * uploaded.
 */
package app.api2;

import com.prilanor.android.httpcommon.plank.annotation.ApiService;
import com.prilanor.android.httpcommon.plank.annotation.DELETE;
import com.prilanor.android.httpcommon.plank.annotation.Field;
import com.prilanor.android.httpcommon.plank.annotation.GET;
import com.prilanor.android.httpcommon.plank.annotation.POST;
import com.prilanor.android.httpcommon.plank.annotation.Path;
import com.prilanor.android.httpcommon.plank.annotation.Query;
import com.prilanor.android.httpcommon.plank.response.SidListResult;
import com.prilanor.android.module.graphic.effect.entity.UploadFile;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Listing filters by the type and scene queries and pages with sid and pageSize. Recording posts
 * type, scene and a fileKey as fields and resumes with the resulting UploadFile. Deletion
 * addresses one record by its id path segment.
 */
@ApiService
public interface UploadFileApi {

    /**
     *  获取已上传文件列表
     * */
    @GET(path = "user_files")
    @Nullable
    Object getUploadFileList(
        @Query(name = "type") @NotNull String type,
        @Query(name = "scene") @NotNull String scene,
        @Query(name = "sid") @NotNull String sid,
        @Query(name = "pageSize") int pageSize,
        @NotNull Continuation<? super SidListResult<UploadFile>> continuation
    );

    /**
     *  记录已上传的文件
     * */
    @POST(path = "user_files")
    @Nullable
    Object recordUploadFile(
        @Field(name = "type") @NotNull String type,
        @Field(name = "scene") @NotNull String scene,
        @Field(name = "fileKey") @NotNull String fileKey,
        @NotNull Continuation<? super UploadFile> continuation
    );

    /**
     *  删除已上传的文件
     * */
    @DELETE(path = "user_files/{id}")
    @Nullable
    Object deleteUploadFile(
        @Path(name = "id") @NotNull String id,
        @NotNull Continuation<? super Unit> continuation
    );
}
