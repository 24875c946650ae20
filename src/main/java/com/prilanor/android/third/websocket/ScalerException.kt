/*
 * Exception that carries an array of reason objects and uses their printed array form as its
 * message.
 */
package com.prilanor.android.third.websocket

import java.util.Arrays

class ScalerException(val reasions: Array<Any>) : Exception(Arrays.toString(reasions))
