package com.prilanor.android.view.recycler.paging;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A suspend-style loader. The result may be COROUTINE_SUSPENDED or the LoadResult itself.
 */
public interface PageLoader<K, T> {

    @Nullable
    public Object load(
      @NotNull LoadParams<K> params,
      @NotNull Continuation<? super LoadResult<K, T>> continuation  // KT中协程对象封装的是当前协程的上下文信息。
    );
}
