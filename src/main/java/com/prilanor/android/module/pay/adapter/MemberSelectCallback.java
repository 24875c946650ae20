/*
 * Callback receiving the member entry picked by a selection. The entry may be null.
 */
package com.prilanor.android.module.pay.adapter;

import com.prilanor.android.module.pay.entry.MemberEntry;

import org.jetbrains.annotations.Nullable;

public interface MemberSelectCallback {
    void onMemberSelected(@Nullable MemberEntry memberEntry);
}
