/*
 * Holds one shared INSTANCE of an otherwise empty class.
 */
package com.prilanor.android.module.graphic.ui.edit;

import org.jetbrains.annotations.NotNull;

public final class SceneEditHelper {
  @NotNull
  public static final SceneEditHelper INSTANCE = new SceneEditHelper();
}
