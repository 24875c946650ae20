/*
 * Observer for the VIP fragment whose kind, fixed at construction, decides how each emitted value
 * is handled. Kind 0 treats the value as a live-duration entity and writes its balance into the
 * stored user's live-clip rights. Any other kind binds the value to the fragment as a user.
 */
package com.prilanor.android.module.live_cut.ui;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.entity.LCWLiveDurationEntity;
import com.prilanor.android.module.entity.MLiveClipRights;
import com.prilanor.android.module.entity.Muser;

import kotlin.text.StringsKt;

public final class LiveCutVipObserver implements Observer {
    public final int kind;
    public final LiveCutVIPFragment fragment;

    public LiveCutVipObserver(LiveCutVIPFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                LCWLiveDurationEntity entity = (LCWLiveDurationEntity) obj;
                String balanceDuration = entity.getBalanceDuration();
                if (balanceDuration != null) {
                    // A null or non-numeric balance string ends the handling with nothing stored,
                    // while a value of 3600 parses to 3600L.
                    Long duration = StringsKt.toLongOrNull(balanceDuration);
                    if (duration != null) {
                        long longValue = duration.longValue();
                        Muser user = this.fragment.getAccountAPI().getUserProvider().getUser();
                        MLiveClipRights liveClipRights = user.getLiveClipRights();
                        if (liveClipRights != null) {
                            liveClipRights.setBalanceDuration(longValue);
                        }
                        // The user is written back through the provider even when it has no
                        // live-clip rights to update.
                        this.fragment.getAccountAPI().getUserProvider().update(user);
                    }
                }
                return;
            default:
                this.fragment.bindUser((Muser) obj);
                return;
        }
    }
}
