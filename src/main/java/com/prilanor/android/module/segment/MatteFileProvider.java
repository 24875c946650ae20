/*
 * Gives matte files for a path in two ways: generateMatteFile, which also takes a tag and a force
 * flag, and getMatteFile, which takes only the path.
 */
package com.prilanor.android.module.segment;

import androidx.annotation.WorkerThread;

import com.prilanor.android.module.entity.MatteFile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MatteFileProvider {
    /**
     * Marked for worker threads, so calls must stay off the main thread; getMatteFile has no such
     * mark.
     */
    @WorkerThread
    @Nullable
    MatteFile generateMatteFile(@NotNull String path, @NotNull String tag, boolean force);

    @Nullable
    MatteFile getMatteFile(@NotNull String path);
}
