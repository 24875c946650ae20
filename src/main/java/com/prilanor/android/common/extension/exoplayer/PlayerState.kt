/*
 * Start policy for a shown player: Idle never starts, Ready starts at once, Delayed starts after
 * delayMillis.
 */
package com.prilanor.android.common.extension.exoplayer

sealed class PlayerState {
    object Idle : PlayerState()
    object Ready : PlayerState()
    class Delayed(val delayMillis: Long = 500) : PlayerState()
}
