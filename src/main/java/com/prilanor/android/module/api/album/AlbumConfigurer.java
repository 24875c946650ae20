/*
 * Takes a block that configures an AlbumViewModel and returns a future for the album's
 * Serializable result.
 */
package com.prilanor.android.module.api.album;

import com.prilanor.android.app.core.ComponentFuture;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface AlbumConfigurer<T extends Serializable> {
    @NotNull
    ComponentFuture<T> configure(@NotNull Function1<? super AlbumViewModel, Unit> block);
}
