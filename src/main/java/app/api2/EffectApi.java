/*
 * Declares the effect-material HTTP endpoints as an annotated service interface. Callers can fetch
 * the category list, fetch one category's effects by path id, create a synthesis task and cancel
 * tasks. They can also run face detection on a file URL. The effect list sends sid, pageSize and
 * vipStatus as queries, with vipStatus going out under the name memberType. Each method takes a
 * trailing Continuation and returns a nullable Object, the Kotlin suspend-function shape, so
 * callers await the typed result rather than reading the return value.
 */
package app.api2;

import com.prilanor.android.httpcommon.plank.annotation.ApiService;
import com.prilanor.android.httpcommon.plank.annotation.Field;
import com.prilanor.android.httpcommon.plank.annotation.GET;
import com.prilanor.android.httpcommon.plank.annotation.POST;
import com.prilanor.android.httpcommon.plank.annotation.PUT;
import com.prilanor.android.httpcommon.plank.annotation.Path;
import com.prilanor.android.httpcommon.plank.annotation.Query;
import com.prilanor.android.httpcommon.plank.response.ListResult;
import com.prilanor.android.httpcommon.plank.response.SidListResult;
import com.prilanor.android.module.graphic.effect.entity.FaceEffect;
import com.prilanor.android.module.graphic.effect.entity.FaceEffectCategory;
import com.prilanor.android.module.graphic.model.MExtraVideoTask;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 特效接口
 * */
@ApiService
public interface EffectApi {

    /**
     * 获取动态效果分组目录
     */
    @GET(path = "effect_materials/category")
    @Nullable
    Object getEffectCategory(
        @NotNull Continuation<? super ListResult<FaceEffectCategory>> continuation
    );

    /**
     * 获取动态效果资源
     */
    @GET(path = "effect_materials/category/{id}")
    @Nullable
    Object getEffectList(
        @Path(name = "id") @NotNull String id,
        @Query(name = "sid") @NotNull String sid,
        @Query(name = "pageSize") int pageSize,
        @Query(name = "memberType") @NotNull String vipStatus,
        @NotNull Continuation<? super SidListResult<FaceEffect>> continuation
    );

    /**
     * Sends every id in one taskIds field of a PUT. The continuation is typed Unit, so a caller
     * learns only whether the call completed, with no response value.
     */
    @PUT(path = "v1/effects/cancel")
    @Nullable
    Object cancelEffectTask(
        @Field(name = "taskIds") @NotNull String[] taskIds,
        @NotNull Continuation<? super Unit> continuation
    );

    /**
     * 创建动态效果合成任务
     */
    @POST(path = "v1/effects")
    @Nullable
    Object createEffectTask(
        @Field(name = "type") @NotNull String type,
        @Field(name = "fileUrl") @Nullable String path,
        @Field(name = "effectMaterialId") @Nullable String effectMaterialId,
        @NotNull Continuation<? super MExtraVideoTask> continuation
    );

    /**
     * 检测图片人脸信息
     */
    @POST(path = "face/detection")
    @Nullable
    Object faceDetection(
        @Field(name = "fileUrl") @NotNull String filePath,
        @NotNull Continuation<? super Unit> continuation
    );
}
