/*
 * Holds a text style's id, name, cover, colors and stroke width, and the color getters fall back
 * to their defaults whenever the stored value is empty.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

class TextStyle : Serializable {
    var id = ""
    var name = ""
    var coverUrl = ""
    var textColor = "#FFFFFF"
        get() {
            // A setter can store an empty string, but reads still return "#FFFFFF".
            return field.ifEmpty {
                "#FFFFFF"
            }
        }
    var strokeColor = "#00000000"
        get() {
            return field.ifEmpty {
                "#00000000"
            }
        }

    var fillColor = "#00000000"
        get() {
            return field.ifEmpty {
                "#00000000"
            }
        }
    var strokeWidth = 0
}
