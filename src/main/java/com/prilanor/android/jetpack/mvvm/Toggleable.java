package com.prilanor.android.jetpack.mvvm;

/**
 * Something that can be switched between active and inactive.
 */
public interface Toggleable {
    /**
     * 是否“激活”
     */
    boolean isActive();

    void setActive(boolean active);
}
