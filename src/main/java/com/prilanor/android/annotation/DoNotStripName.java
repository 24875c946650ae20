package com.prilanor.android.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class whose name is looked up by reflection, so shrinkers keep its name.
 */
@Retention(RetentionPolicy.CLASS)
public @interface DoNotStripName {
}
