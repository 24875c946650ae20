/*
 * A callback that does nothing, for callers that require a () -> Unit but need no action.
 */
package com.prilanor.android.module.graphic.ui.fragment

private val CompositeVideoEmpty: () -> Unit = {}
