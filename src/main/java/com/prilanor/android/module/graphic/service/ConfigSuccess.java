/*
 * A GraphicEvent for the success case that carries an IPConfig in a final field set once by the
 * constructor.
 */
package com.prilanor.android.module.graphic.service;

import com.prilanor.android.module.entity.IPConfig;

import org.jetbrains.annotations.NotNull;

public final class ConfigSuccess extends GraphicEvent {
   @NotNull
   public final IPConfig config;

   public ConfigSuccess(@NotNull IPConfig config) {
      this.config = config;
   }
}
