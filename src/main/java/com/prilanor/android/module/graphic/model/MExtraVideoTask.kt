/*
 * Extends MSocketTask with a mutable taskId that starts as an empty string.
 */
package com.prilanor.android.module.graphic.model

class MExtraVideoTask : MSocketTask() {
    var taskId: String = ""
}
