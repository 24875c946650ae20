/*
 * An empty final class that holds no state and defines no behaviour.
 */
package com.prilanor.android.module.graphic.ui.edit;

public final class EditMarker {
}
