/*
 * Saved description of one page, holding its class name, request code and argument map. It is a
 * Serializable and is parcelled by writing the whole object as a Serializable, so reading it back
 * goes through Java serialization. PagerManager.saveState writes these objects, and restorePager
 * recreates pages from them.
 */
package com.prilanor.android.app.pager;

import android.os.Parcel;
import android.os.Parcelable;

import app.pager.FeatureActivity;

import com.prilanor.android.data.DataKits;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PagerState implements Serializable, Parcelable {
    public final int mRequestCode;
    public final Map<String, Serializable> mData;
    public final String mPagerCls;

    public PagerState(Class<? extends PagerFragment2> pagerCls, Map<String, Serializable> data, int requestCode) {
        mPagerCls = pagerCls.getName();
        // data must be non-null, since its size is read before the guarded copy. Only values that
        // pass DataKits.checkSerializable are kept, and if the copy throws, the entries copied so
        // far remain.
        mData = new HashMap<>(data.size());
        try {
            Set<String> keys = data.keySet();
            for (String key : keys) {
                Serializable value = data.get(key);
                if (DataKits.checkSerializable(value)) {
                    mData.put(key, value);
                }
            }
        } catch (Exception ignored) {
        }
        mRequestCode = requestCode;
    }

    @SuppressWarnings("unchecked")
    public static PagerState create(Class<? extends FeatureActivity> pagerCls, Map<String, Serializable> data) {
        return new PagerState((Class<? extends PagerFragment2>)
                pagerCls, data, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object goes into the parcel as one Serializable, so every value kept in mData
        // must itself serialize.
        dest.writeSerializable(this);
    }

    public static final Creator<PagerState> CREATOR = new Creator<PagerState>() {
        @Override
        public PagerState createFromParcel(Parcel in) {
            return (PagerState) in.readSerializable();
        }

        @Override
        public PagerState[] newArray(int size) {
            return new PagerState[size];
        }
    };
}
