package com.prilanor.android.componentization

/**
 * Marks the static method that hands out a service's instance.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Provider
