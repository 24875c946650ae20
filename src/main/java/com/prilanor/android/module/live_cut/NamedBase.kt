package com.prilanor.android.module.live_cut

/**
 * Sealed, so subclasses must be declared in this module and package.
 */
sealed class NamedBase(val name: String)
