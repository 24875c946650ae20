/*
 * A stateless GraphicEvent whose shared INSTANCE is created once in the static initializer when
 * the class loads.
 */
package com.prilanor.android.module.graphic.service;

import org.jetbrains.annotations.NotNull;

public final class ConfigEmpty extends GraphicEvent {
   @NotNull
   public static final ConfigEmpty INSTANCE;

   public ConfigEmpty() {
   }

   static {
      ConfigEmpty instance = new ConfigEmpty();
      INSTANCE = instance;
   }
}
