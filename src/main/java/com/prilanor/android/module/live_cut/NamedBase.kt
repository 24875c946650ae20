package com.prilanor.android.module.live_cut

/**
 * Base of the video action events; the Java argument classes of this package extend it.
 */
abstract class NamedBase(val name: String)
