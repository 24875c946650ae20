package com.prilanor.android.componentization

/**
 * Description : Api Service
 *
 **/
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Api
