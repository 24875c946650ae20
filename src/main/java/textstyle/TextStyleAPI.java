/*
 * Declares the paged GET request for text styles. sid and pageSize go out as query parameters, and
 * the page comes back as a SidListResult through the Continuation, as a Kotlin suspend function
 * would.
 */
package textstyle;

import com.prilanor.android.httpcommon.plank.annotation.ApiService;
import com.prilanor.android.httpcommon.plank.annotation.GET;
import com.prilanor.android.httpcommon.plank.annotation.Query;
import com.prilanor.android.httpcommon.plank.response.SidListResult;
import com.prilanor.android.module.entity.TextStyle;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * 文字样式库 (the font panel's style list, FontStyleFragment: pages by sid).
 */
@ApiService
public interface TextStyleAPI {

    /**
     * It returns Object because a suspend call seen from Java may hand back the suspension marker
     * before the result.
     */
    @GET(path = "text/style")
    Object getTextStyle(@Query(name = "sid") @NotNull String sid, @Query(name = "pageSize") int pageSize,
                        @NotNull Continuation<? super SidListResult<TextStyle>> c);
}
