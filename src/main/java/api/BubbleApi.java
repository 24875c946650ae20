/*
 * Declares the bubble endpoints as suspend functions seen from Java: each takes a trailing
 * Continuation that receives the parsed result, and returns either that result or the suspension
 * marker.
 */
package api;

import com.prilanor.android.httpcommon.plank.annotation.ApiService;
import com.prilanor.android.httpcommon.plank.annotation.GET;
import com.prilanor.android.httpcommon.plank.annotation.Path;
import com.prilanor.android.httpcommon.plank.annotation.Query;
import com.prilanor.android.httpcommon.plank.response.SidListResult;
import com.prilanor.android.module.entity.MStickerInfo;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * 文字气泡 (the font panel's bubble tab, FontBubbleFragment: the list by sid, and one bubble in full).
 */
@ApiService
public interface BubbleApi {

    @GET(path = "text/bubble")
    Object getBubbleList(@Query(name = "sid") @NotNull String sid, @Query(name = "pageSize") int pageSize,
                         @NotNull Continuation<? super SidListResult<MStickerInfo>> c);

    /**
     * The id fills the {id} placeholder, so it becomes one segment of the URL rather than a query
     * parameter.
     */
    @GET(path = "text/bubble/{id}")
    Object getBubbleDetail(@Path(name = "id") @NotNull String id, @NotNull Continuation<? super MStickerInfo> c);
}
