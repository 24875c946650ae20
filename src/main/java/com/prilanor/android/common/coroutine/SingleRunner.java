/*
 * An empty final class that has no members.
 */
package com.prilanor.android.common.coroutine;

public final class SingleRunner {

}
