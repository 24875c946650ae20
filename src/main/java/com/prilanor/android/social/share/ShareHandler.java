package com.prilanor.android.social.share;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.prilanor.android.social.ShareEntity;
import com.prilanor.android.third.common.Config;

import v4.ShareListener;

/** Shares to one outside app; ShareManager loads it by class name and sets it up with its config. */
public interface ShareHandler {
    void init(Config config);

    void share(@NonNull FragmentActivity activity, @NonNull ShareEntity entity, @Nullable ShareListener listener);
}
