/*
 * Text alignment codes; declaration order differs from the code order START 0, CENTER 1, END 2.
 */
package com.prilanor.android.module.ext

enum class Align(val value: Int) {
    CENTER(1),
    START(0),
    END(2),
}
