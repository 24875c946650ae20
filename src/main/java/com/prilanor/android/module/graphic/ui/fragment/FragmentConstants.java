/*
 * Holds a single shared instance and declares no members of its own.
 */
package com.prilanor.android.module.graphic.ui.fragment;

import org.jetbrains.annotations.NotNull;

public final class FragmentConstants {
    @NotNull
    public static final FragmentConstants INSTANCE = new FragmentConstants();
}
