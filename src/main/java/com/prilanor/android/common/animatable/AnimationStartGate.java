/*
 * Condition a host checks before starting animations; every gate must agree.
 */
package com.prilanor.android.common.animatable;

import com.prilanor.android.view.recycler.list.ClickBinding;

public interface AnimationStartGate extends ClickBinding {
    boolean isAllowStart();
}
