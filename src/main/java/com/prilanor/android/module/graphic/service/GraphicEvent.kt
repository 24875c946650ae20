package com.prilanor.android.module.graphic.service

/**
 * Closed set of events sent on ipImageEvent; subscribers can match them exhaustively with when.
 */
sealed class GraphicEvent
