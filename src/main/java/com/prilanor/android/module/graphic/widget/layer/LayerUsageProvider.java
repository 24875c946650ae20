package com.prilanor.android.module.graphic.widget.layer;

import com.prilanor.android.module.ext.Usage;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies the usage that decides which kind of layer a holder creates.
 */
public interface LayerUsageProvider {

    @NotNull
    Usage getUsage();

}
