/*
 * The ways an IP config selection can come about, carried by SelectEvent.
 */
package com.prilanor.android.module.graphic.ip.image

enum class SelectWay {
    DOCUMENT,
    THEME,
    ADD,
    CLICK,
    DELETE
}
