/*
 * Declares the HTTP POST that publishes a video to third-party accounts. It sends the file URL,
 * cover URL, account id list and title as named fields, with the title sent as brief. The trailing
 * Continuation makes it a Kotlin suspend call that delivers a PublishResult.
 */
package publish;

import com.prilanor.android.httpcommon.plank.annotation.ApiService;
import com.prilanor.android.httpcommon.plank.annotation.Field;
import com.prilanor.android.httpcommon.plank.annotation.POST;
import com.prilanor.android.module.publish.api.bean.PublishResult;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ApiService
public interface PublishApi {

    @POST(path = "third_account/video/publish")
    @Nullable
    Object publish(@Field(name = "fileUrl") @NotNull String fileUrl,
                   @Field(name = "coverUrl") @NotNull String coverUrl,
                   @Field(name = "thirdAccountIds") @NotNull List<String> instanceId,
                   @Field(name = "brief") @NotNull String title,
                   @NotNull Continuation<? super PublishResult> continuation);
}
