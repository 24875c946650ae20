/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.prilanor.android.media.gl;

public class GlModule {
}
