/*
 * Receives view position changes; position holds the last PositionInfo reported and is written by
 * GlobalLayoutWatcher.
 */
package com.prilanor.android.view.common;

import androidx.annotation.NonNull;

public abstract class PositionListener {
    public abstract void onPositionChanged(@NonNull PositionInfo positionInfo);

    public PositionInfo position;

}
