package com.prilanor.android.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class or member that is reached by reflection or from native code, so shrinkers keep it.
 */
@Retention(RetentionPolicy.CLASS)
public @interface DoNotStrip {
}
