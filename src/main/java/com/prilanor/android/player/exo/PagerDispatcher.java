/*
 * Declares a type with no fields or methods.
 */
package com.prilanor.android.player.exo;

public class PagerDispatcher {
}
