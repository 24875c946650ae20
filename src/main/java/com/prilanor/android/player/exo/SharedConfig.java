/*
 * Holds a single public, mutable string field, initialised non-null.
 */
package com.prilanor.android.player.exo;

public class SharedConfig {

    public String value = "";
}
