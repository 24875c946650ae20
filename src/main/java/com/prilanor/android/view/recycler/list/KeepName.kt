package com.prilanor.android.view.recycler.list

/**
 * Marks a class whose name must stay as written (no shrinker renames it).
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class KeepName
