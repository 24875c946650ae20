/*
 * Applies values from observed editor live data to the video theme layout, one observer instance
 * per value, chosen by an integer index. Each branch casts the incoming value to the type that
 * branch expects and passes it to the matching tlVideo method; theme loads and added stickers also
 * mark the callback as edited.
 */
package com.prilanor.android.module.live_cut.delegate;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.entity.MTextAnimation;
import com.prilanor.android.module.entity.MThemeInfo;
import com.prilanor.android.module.entity.TypefaceInfo;
import com.prilanor.android.module.ext.Align;

import app.sticker.StickerEvent;

public final class LiveCutVideoObserver implements Observer {
    /**
     * Values 0 to 16 except 10 have their own branch; 10 and any other value fall to the default,
     * which sets the text stroke color.
     */
    public final int index;
    public final LiveCutTabLayoutDelegate owner;

    public LiveCutVideoObserver(LiveCutTabLayoutDelegate liveCutTabLayoutDelegate, int index) {
        this.index = index;
        switch (index) {
            default:
                this.owner = liveCutTabLayoutDelegate;
                return;
        }
    }

    // The index selects which observed value of the editor this observer applies to the video layout.
    @Override
    public final void onChanged(Object obj) {
        switch (this.index) {
            case 0: {
                LiveCutTabLayoutDelegate delegate = this.owner;
                MThemeInfo info = (MThemeInfo) obj;
                // Here the edit flag is set before the theme loads, while case 1 sets it after
                // adding the sticker.
                delegate.callback.setEdited(true);
                delegate.binding.tlVideo.loadTheme(info);
                return;
            }
            case 1: {
                LiveCutTabLayoutDelegate delegate = this.owner;
                StickerEvent event = (StickerEvent) obj;
                delegate.binding.tlVideo.addSticker(event.getSticker());
                delegate.callback.setEdited(true);
                return;
            }
            case 2: {
                LiveCutTabLayoutDelegate delegate = this.owner;
                MTextAnimation animation = (MTextAnimation) obj;
                // An empty animation resets the target's effect instead of being applied, so
                // clearing the choice removes any earlier animation.
                if (animation.isEmpty()) {
                    delegate.binding.tlVideo.resetTargetEffect();
                    return;
                } else {
                    delegate.binding.tlVideo.setTextAnimation(animation);
                    return;
                }
            }
            case 3: {
                LiveCutTabLayoutDelegate delegate = this.owner;
                // Cases 3 and 4 take Integer values; a value of another type throws
                // ClassCastException at this cast.
                delegate.binding.tlVideo.setTextStrokeWidth((Integer) obj);
                return;
            }
            case 4: {
                LiveCutTabLayoutDelegate delegate = this.owner;
                delegate.binding.tlVideo.setTextOpacity((Integer) obj);
                return;
            }
            case 5: {
                LiveCutTabLayoutDelegate delegate = this.owner;
                // Only false acts, clearing the target mask; true leaves the layout unchanged, and
                // a null value throws NullPointerException at booleanValue.
                if (!((Boolean) obj).booleanValue()) {
                    delegate.binding.tlVideo.clearTargetMask();
                    return;
                }
                return;
            }
            case 6: {
                LiveCutTabLayoutDelegate delegate = this.owner;
                // Same rule as case 5: false cancels the text selection, and true does nothing.
                if (!((Boolean) obj).booleanValue()) {
                    delegate.binding.tlVideo.cancelSelectText();
                    return;
                }
                return;
            }
            case 7: {
                LiveCutTabLayoutDelegate delegate = this.owner;
                // Identical to case 2, so observers with index 2 and 7 behave the same.
                MTextAnimation animation2 = (MTextAnimation) obj;
                if (animation2.isEmpty()) {
                    delegate.binding.tlVideo.resetTargetEffect();
                    return;
                } else {
                    delegate.binding.tlVideo.setTextAnimation(animation2);
                    return;
                }
            }
            case 8: {
                LiveCutTabLayoutDelegate delegate = this.owner;
                // Cases 8 and 9 both forward a Float progress unchanged.
                delegate.binding.tlVideo.setTextAnimationProgress((Float) obj);
                return;
            }
            case 9: {
                LiveCutTabLayoutDelegate delegate = this.owner;
                delegate.binding.tlVideo.setTextAnimationProgress((Float) obj);
                return;
            }
            case 11: {
                LiveCutTabLayoutDelegate delegate = this.owner;
                delegate.binding.tlVideo.setTypeface((TypefaceInfo) obj);
                return;
            }
            case 12: {
                LiveCutTabLayoutDelegate delegate = this.owner;
                // Cases 12 and 13 pass the same size value and differ only in the boolean given to
                // setTextSizeAndPadding, false here and true in case 13.
                delegate.binding.tlVideo.setTextSizeAndPadding((Integer) obj, false);
                return;
            }
            case 13: {
                LiveCutTabLayoutDelegate delegate = this.owner;
                delegate.binding.tlVideo.setTextSizeAndPadding((Integer) obj, true);
                return;
            }
            case 14: {
                LiveCutTabLayoutDelegate delegate = this.owner;
                delegate.binding.tlVideo.setTextAlign((Align) obj);
                return;
            }
            case 15: {
                LiveCutTabLayoutDelegate delegate = this.owner;
                // Cases 15, 16 and the default pass colors as strings without parsing them here.
                delegate.binding.tlVideo.setTextColor((String) obj);
                return;
            }
            case 16: {
                LiveCutTabLayoutDelegate delegate = this.owner;
                delegate.binding.tlVideo.setViewBackgroundColor((String) obj);
                return;
            }
            default: {
                LiveCutTabLayoutDelegate delegate = this.owner;
                // Also handles index 10, since it has no branch of its own.
                delegate.binding.tlVideo.setTextStrokeColor((String) obj);
                return;
            }
        }
    }
}
