/*
 * A GraphicEvent for the failure case that carries an IPConfig in a final field set once by the
 * constructor.
 */
package com.prilanor.android.module.graphic.service;

import com.prilanor.android.module.entity.IPConfig;

import org.jetbrains.annotations.NotNull;

public final class ConfigFailure extends GraphicEvent {
   @NotNull
   public final IPConfig config;

   public ConfigFailure(@NotNull IPConfig config) {
      this.config = config;
   }
}
