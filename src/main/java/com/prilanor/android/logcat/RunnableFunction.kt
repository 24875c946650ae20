/*
 * Adapts a Java Runnable to a Kotlin function type, running it on invoke.
 */
package com.prilanor.android.logcat

internal class RunnableFunction(private val runnable: Runnable) : () -> Unit {
    override fun invoke() {
        runnable.run()
    }
}
