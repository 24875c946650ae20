/*
 * Carries the negative code returned by a failed AudioRecord read.
 */
package com.prilanor.android.module.graphic.audio

class AudioRecordReadException(val errorCode: Int) : RuntimeException()
