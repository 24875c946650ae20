/*
 * An empty subclass of ComponentLifecycle that adds no members.
 */
package com.prilanor.android.common.http.base;

import com.prilanor.android.app.core.ComponentLifecycle;

public class AppBaseComponent extends ComponentLifecycle {
}
