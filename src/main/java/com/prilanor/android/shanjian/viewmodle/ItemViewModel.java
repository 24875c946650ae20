/*
 * Holds one observable stream of StickerEvent values, so every screen sharing this ViewModel sees
 * the same sticker item events.
 */
package com.prilanor.android.shanjian.viewmodle;

import androidx.lifecycle.ViewModel;

import app.lifecycle.ResettableLiveData;
import app.sticker.StickerEvent;

import org.jetbrains.annotations.NotNull;

public final class ItemViewModel extends ViewModel {

    @NotNull
    public final ResettableLiveData<StickerEvent> itemState = new ResettableLiveData<>(false, false, 3);
}
