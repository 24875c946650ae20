package com.prilanor.android.view.recycler.list

/**
 * A binding made on a list: a click target, a pending attach callback, an animation gate. Holders
 * keep it so that it stays reachable for as long as the list lives.
 */
interface ClickBinding

/**
 * The same binding, under the name some callers give it.
 */
typealias Subscription = ClickBinding

/**
 * Stands for a binding with nothing left pending.
 */
object EmptySubscription : ClickBinding
