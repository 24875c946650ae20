/*
 * Declares the constant start, which is set from begin() and so is 0.
 */
package com.prilanor.android.jetpack.mvvm;

public interface StartIndexHolder { int start = begin(); static int begin(){ return 0;} }
