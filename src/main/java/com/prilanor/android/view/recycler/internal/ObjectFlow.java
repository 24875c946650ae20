package com.prilanor.android.view.recycler.internal;

/**
 * Flow of untyped objects; it declares no members of its own.
 */
public final class ObjectFlow implements kotlinx.coroutines.flow.Flow<java.lang.Object> {
}
