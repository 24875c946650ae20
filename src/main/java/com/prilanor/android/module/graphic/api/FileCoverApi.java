/*
 * Asks for a video file's cover by sending its file path and scene as query values, and reads the
 * reply into a FileCover through the suspend Continuation; ClipApi declares the same path with a
 * Unit result.
 */
package com.prilanor.android.module.graphic.api;

import com.prilanor.android.httpcommon.plank.annotation.ApiService;
import com.prilanor.android.httpcommon.plank.annotation.GET;
import com.prilanor.android.httpcommon.plank.annotation.Query;
import com.prilanor.android.module.graphic.model.FileCover;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ApiService
public interface FileCoverApi {

    @GET(path = "clip/file/video/cover")
    @Nullable
    Object fileCover(@Query(name = "filePath") @NotNull String filePath,
                     @Query(name = "scene") @NotNull String scene,
                     @NotNull Continuation<? super FileCover> continuation);
}
