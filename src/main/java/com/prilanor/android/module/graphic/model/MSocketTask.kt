/*
 * Open Serializable base type with no members, so subclasses inherit only serializability.
 */
package com.prilanor.android.module.graphic.model

import java.io.Serializable

open class MSocketTask : Serializable
