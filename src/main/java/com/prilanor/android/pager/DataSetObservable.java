package com.prilanor.android.pager;

import android.database.DataSetObserver;

/**
 * Holds at most one observer; registering replaces the previous one.
 */
public abstract class DataSetObservable {
    /**
     * The registered observer, or null.
     */
    public DataSetObserver observer;

    /**
     * Stores the observer and notifies it of a change.
     *
     * @param observer the observer to register
     */
    public void registerObserver(DataSetObserver observer) {
        synchronized (this) {
            this.observer = observer;
        }
        synchronized (this) {
            DataSetObserver current = this.observer;
            if (current != null) {
                current.onChanged();
            }
        }
    }
}
