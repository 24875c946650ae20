/*
 * Holds a process-wide singleton that configures CameraX once, limited to the default back camera,
 * and then hands out the shared ProcessCameraProvider future. The class lock together with the
 * volatile flag makes the first caller perform the configuration and lets later callers skip it.
 */
package com.zenvefen.android.module.camerax;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.camera.camera2.Camera2Config;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraXConfig;
import androidx.camera.lifecycle.ProcessCameraProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CameraProviderHolder {
    @NotNull
    public static final CameraProviderHolder INSTANCE = new CameraProviderHolder();
    public static volatile boolean configured;

    @SuppressLint({"UnsafeOptInUsageError"})
    @Nullable
    public final Object getCameraProvider(@NotNull Context context) {
        synchronized (CameraProviderHolder.class) {
            // the process-wide CameraX configuration may only be set once
            if (!configured) {
                // The flag is set before configuring, so if configureInstance throws, later calls
                // do not retry.
                configured = true;
                CameraXConfig config = CameraXConfig.Builder.fromConfig(Camera2Config.defaultConfig())
                        .setAvailableCamerasLimiter(CameraSelector.DEFAULT_BACK_CAMERA)
                        .setMinimumLoggingLevel(5)
                        .build();
                ProcessCameraProvider.configureInstance(config);
            }
        }
        // Returns, untyped, the future from getInstance; callers cast it and wait for the
        // provider.
        return ProcessCameraProvider.getInstance(context);
    }
}
