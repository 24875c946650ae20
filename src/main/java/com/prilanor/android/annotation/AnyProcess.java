package com.prilanor.android.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Documents that the annotated hook runs in every process of the app.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AnyProcess {
}
