package com.prilanor.android.module.graphic.service

/**
 * The events sent on ipImageEvent (ConfigSuccess, ConfigFailure, ConfigEmpty). Abstract, not sealed: the events are
 * Java classes, and javac can't extend a Kotlin sealed class.
 */
abstract class GraphicEvent
