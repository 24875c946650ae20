/*
 * Declares an empty final class with no fields, methods or explicit constructors.
 */
package com.prilanor.android.module.pay.dialog;

public final class EmptyPayDialog {}
