/*
 * Supplier that returns a new, empty LinkedList of Position on every call.
 */
package com.prilanor.android.view.common.editcrop.model

import java.util.LinkedList

internal class TouchLinesFactory : Function0<LinkedList<Position>> {
    override fun invoke(): LinkedList<Position> {
       return LinkedList()
    }
}
