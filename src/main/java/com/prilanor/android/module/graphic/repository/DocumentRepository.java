/*
 * Declares a Kotlin suspend loader, where the Object return is either the loaded MDocument or the
 * coroutine-suspended marker, with the result delivered through the Continuation.
 */
package com.prilanor.android.module.graphic.repository;

import com.prilanor.android.module.graphic.model.MDocument;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DocumentRepository {

    @Nullable
    Object loadDocument(@NotNull String docId, boolean include, boolean newest, @NotNull Continuation<? super MDocument> $completion);
}
