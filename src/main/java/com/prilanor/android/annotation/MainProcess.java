package com.prilanor.android.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Documents that the annotated hook runs in the main process only.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MainProcess {
}
