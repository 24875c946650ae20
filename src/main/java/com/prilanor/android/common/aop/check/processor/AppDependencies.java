/*
 * Holds process-wide singletons: one shared instance, a logger tagged with its simple class name,
 * and an ApplicationAPI taken from CoreApplication when the class initializes.
 */
package com.prilanor.android.common.aop.check.processor;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.module.api.ApplicationAPI;

import org.jetbrains.annotations.NotNull;

import tv.beldetor.app.CoreApplication;

public final class AppDependencies {

    @NotNull
    public static final AppDependencies INSTANCE = new AppDependencies();

    /**
     * INSTANCE is declared above, so it is already set when this initializer reads its class name.
     */
    @NotNull
    public static final Logcat logger = new Logcat(INSTANCE.getClass().getSimpleName(), null);

    @AutoWired
    public static transient ApplicationAPI applicationAPI = CoreApplication.getInstance();
}
