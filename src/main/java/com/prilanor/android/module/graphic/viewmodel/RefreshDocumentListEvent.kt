/*
 * Stateless marker sent on ListEventViewModel's document refresh stream.
 */
package com.prilanor.android.module.graphic.viewmodel

import java.io.Serializable

object RefreshDocumentListEvent : Serializable
