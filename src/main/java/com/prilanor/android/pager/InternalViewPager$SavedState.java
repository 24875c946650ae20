/*
 * Parcelable view state holding a page position and an optional nested adapter state.
 * writeToParcel writes the parent state, then the position int, then the adapter parcelable, and
 * the parcel constructor reads them back in that same order, so the two must change together.
 * CREATOR builds instances through ParcelableCompat, which passes a class loader along.
 */
package com.prilanor.android.pager;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.os.ParcelableCompat;
import androidx.core.os.ParcelableCompatCreatorCallbacks;
import androidx.customview.view.AbsSavedState;

public class InternalViewPager$SavedState extends AbsSavedState {

    public Parcelable adapterState;
    public int position;

    public InternalViewPager$SavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // A null loader falls back to this class's own loader, so the adapter state can still be
        // rebuilt.
        if (loader == null) {
            loader = getClass().getClassLoader();
        }
        position = source.readInt();
        adapterState = source.readParcelable(loader);
    }

    @Override
    public String toString() {
        return "FragmentPager.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " position=" + position + "}";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(position);
        out.writeParcelable(adapterState, flags);
    }

    @SuppressWarnings("UnusedDeclaration")
    public static final Parcelable.Creator<InternalViewPager$SavedState> CREATOR = ParcelableCompat.newCreator(new ParcelableCompatCreatorCallbacks<InternalViewPager$SavedState>() {
        @Override
        public InternalViewPager$SavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new InternalViewPager$SavedState(in, loader);
        }
        @Override
        public InternalViewPager$SavedState[] newArray(int size) {
            return new InternalViewPager$SavedState[size];
        }
    });

}
