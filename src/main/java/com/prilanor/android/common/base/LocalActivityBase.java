package com.prilanor.android.common.base;

import com.prilanor.android.app.mvp.empty.EmptyPresenter;
import com.prilanor.android.common.base.mvp.LocalMVPActivityBase;

/**
 * Activity base with no presenter logic.
 */
public abstract class LocalActivityBase extends LocalMVPActivityBase<EmptyPresenter> {
}
