/*
 * Declares the figure endpoints as an annotated service interface in the Kotlin suspend-function
 * shape. It lists saved head figures, deletes one head figure by path id, and lists face-style and
 * figure-body effects.
 */
package app.api2;

import com.prilanor.android.httpcommon.plank.annotation.ApiService;
import com.prilanor.android.httpcommon.plank.annotation.DELETE;
import com.prilanor.android.httpcommon.plank.annotation.GET;
import com.prilanor.android.httpcommon.plank.annotation.Path;
import com.prilanor.android.httpcommon.plank.annotation.Query;
import com.prilanor.android.httpcommon.plank.response.SidListResult;
import com.prilanor.android.module.graphic.effect.entity.BodyEffect;
import com.prilanor.android.module.graphic.effect.entity.FaceEffect;
import com.prilanor.android.module.graphic.effect.entity.FigureHead;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The three list calls page the same way: they pass sid and pageSize as queries and resume with a
 * SidListResult of their entity type. The delete call carries only the path id and resumes with
 * Unit, so it hands no body back.
 */
@ApiService
public interface FigureApi {
    /**
     * 获取形象
     */
    @GET(path = "clip/head_figure/head")
    @Nullable
    Object getFigureHead(
        @Query(name = "sid") @NotNull String sid,
        @Query(name = "pageSize") int pageSize,
        @NotNull Continuation<? super SidListResult<FigureHead>> continuation
    );

    /**
     * 删除形象
     */
    @DELETE(path = "clip/head_figure/head/{id}")
    @Nullable
    Object deleteFigureHead(
        @Path(name = "id") @NotNull String id,
        @NotNull Continuation<? super Unit> continuation
    );

    /**
     * 人偶脸特效
     */
    @GET(path = "face_style/index")
    @Nullable
    Object getHeadEffectList(
        @Query(name = "sid") @NotNull String sid,
        @Query(name = "pageSize") int pageSize,
        @NotNull Continuation<? super SidListResult<FaceEffect>> continuation
    );

    /**
     * 人偶身特效
     */
    @GET(path = "figure_body/index")
    @Nullable
    Object getBodyEffectList(
        @Query(name = "sid") @NotNull String sid,
        @Query(name = "pageSize") int pageSize,
        @NotNull Continuation<? super SidListResult<BodyEffect>> continuation
    );
}
