package com.prilanor.android.data;

import android.os.Bundle;
import android.os.Parcel;

/**
 * Copies a Bundle through a Parcel, so the copy shares no value objects with the original.
 */
public final class DeepCloneBundle {
    public final Bundle bundle;

    public DeepCloneBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle deepClone() {
        if (null == bundle) return new Bundle();
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(bundle);
            parcel.setDataPosition(0);
            Bundle copy = parcel.readBundle(bundle.getClassLoader());
            return null == copy ? new Bundle() : copy;
        } finally {
            parcel.recycle();
        }
    }
}
