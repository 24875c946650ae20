/*
 * Runtime-retained marker annotation that can be placed only on fields.
 */
package com.prilanor.android.componentization

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class AutoWired
