/*
 * Declares a runtime-visible, inherited type annotation holding an int array that defaults to a
 * single zero, plus a pending flag that defaults to false.
 */
package com.prilanor.android.app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface Sequence {

    int[] value() default 0;

    boolean pending() default false;
}
