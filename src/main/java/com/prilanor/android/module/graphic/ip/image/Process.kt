/*
 * A private enum with two values, ALBUM and EFFECT, usable only within this file.
 */
package com.prilanor.android.module.graphic.ip.image

private enum class Process {
    ALBUM, EFFECT
}
