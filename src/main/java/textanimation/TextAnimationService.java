/*
 * Declares one GET request, text/animation, whose result arrives through the Continuation
 * parameter, as a Kotlin suspend function looks from Java.
 */
package textanimation;

import com.prilanor.android.httpcommon.plank.annotation.ApiService;
import com.prilanor.android.httpcommon.plank.annotation.GET;
import com.prilanor.android.module.entity.MTextAnimationResult;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 文字动画 (the text animations the font panel's animation tab lists; TextAnimationViewModel).
 */
@ApiService
public interface TextAnimationService {

    /**
     * It is nullable because a suspend function may return the suspension marker in place of the
     * result.
     */
    @Nullable
    @GET(path = "text/animation")
    Object getTextAnimation(@NotNull Continuation<? super MTextAnimationResult> c);
}
