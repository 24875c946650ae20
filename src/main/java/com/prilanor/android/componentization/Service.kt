package com.prilanor.android.componentization

/**
 * Marks a class that implements a module's service API.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Service
