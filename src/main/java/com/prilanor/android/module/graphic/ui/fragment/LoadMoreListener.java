/*
 * Loads the next page when a list scrolls to its start edge. It serves four fragment types, chosen
 * by the constructor used. Each branch casts target back to its type and loads only when no load
 * is running and a next-page token is present, passing false to the load call.
 */
package com.prilanor.android.module.graphic.ui.fragment;

import android.text.TextUtils;

import com.prilanor.android.shanjian.ui.FontBubbleFragment;
import com.prilanor.android.shanjian.ui.StickerListFragmentBase;
import com.prilanor.android.shanjian.ui.ThemeListFragmentBase;

public final class LoadMoreListener implements com.prilanor.android.view.recycler.RecyclerViewWrapper.StartEdgeListener {
    public LoadMoreListener(BackgroundListFragment infoHolder) {
        this.kind = 0;
        this.target = infoHolder;
    }
    public LoadMoreListener(FontBubbleFragment infoHolder) {
        this.kind = 1;
        this.target = infoHolder;
    }
    public LoadMoreListener(StickerListFragmentBase infoHolder) {
        this.kind = 2;
        this.target = infoHolder;
    }
    public LoadMoreListener(ThemeListFragmentBase infoHolder) {
        this.kind = 3;
        this.target = infoHolder;
    }
    @Override
    public final void onStartReached() {
        switch (kind) {
        case 0:
        {
            BackgroundListFragment this_ = (BackgroundListFragment) target;
            // An empty nextSid means there are no more pages, so a start-edge hit with nextSid ""
            // does nothing.
            if (!this_.loading && this_.nextSid.length() > 0) {
                this_.loadBackgrounds(false);
            }
            return;
        }
        case 1:
        {
            FontBubbleFragment this_ = (FontBubbleFragment) target;
            if (!this_.loading && this_.pageSid.length() > 0) {
                this_.loadData(false);
            }
            return;
        }
        case 2:
        {
            StickerListFragmentBase this_ = (StickerListFragmentBase) target;
            if (!this_.loading && this_.pageToken.length() > 0) {
                this_.loadData(false);
            }
            return;
        }
        default:
        {
            ThemeListFragmentBase this_ = (ThemeListFragmentBase) target;
            // TextUtils.isEmpty treats both a null and an empty nextSid as the last page.
            if (!TextUtils.isEmpty(this_.nextSid) && !this_.loading) {
                this_.loadData(false);
            }
            return;
        }
        }
    }
    
    /**
     * kind is fixed by the constructor and must match the runtime type of target, because
     * onStartReached casts by kind.
     */
    public final int kind;
    
    public final java.lang.Object target;
}
