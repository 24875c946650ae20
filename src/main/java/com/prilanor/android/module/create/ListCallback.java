/*
 * Dispatches one list-update callback to one of two kinds of target chosen at construction: a
 * ScrollPreloader is reset, or a LiveVideoTagAdapter falls back to all tags when its selection is
 * empty. The int type picks the branch and the Object target is cast to match it, so the type must
 * agree with the constructor used. The tag-adapter constructor fixes type at 6, which lands in the
 * default branch.
 */
package com.prilanor.android.module.create;

import com.prilanor.android.module.live_cut.detail.filter.LiveVideoTagAdapter;
import com.prilanor.android.shanjian.helper.ScrollPreloader;
import com.prilanor.android.view.recycler.list.PagerEventListener;

import java.util.List;

public final class ListCallback implements PagerEventListener {

    public final int type;
    public final Object target;

    public ListCallback(ScrollPreloader target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onListUpdated(List list) {
        // types 0..5 reset a preloader, any other type refreshes the tag adapter
        switch (type) {
            case 0:
                ScrollPreloader.reset((ScrollPreloader) target, false, 1);
                break;
            case 1:
                ScrollPreloader.reset((ScrollPreloader) target, false, 1);
                break;
            case 2:
                ScrollPreloader.reset((ScrollPreloader) target, false, 1);
                break;
            case 3:
                ScrollPreloader.reset((ScrollPreloader) target, false, 1);
                break;
            case 4:
                ScrollPreloader.reset((ScrollPreloader) target, false, 1);
                break;
            case 5:
                ScrollPreloader.reset((ScrollPreloader) target, false, 1);
                break;
            default:
                LiveVideoTagAdapter liveVideoTagAdapter = (LiveVideoTagAdapter) target;
                // Only an empty selection triggers resetToAll; a selection holding any tag is left
                // as it is. No branch reads the list argument.
                if (liveVideoTagAdapter.selection.size() == 0) {
                    liveVideoTagAdapter.resetToAll();
                }
                break;
        }
    }

    public ListCallback(LiveVideoTagAdapter liveVideoTagAdapter) {
        type = 6;
        this.target = liveVideoTagAdapter;
    }
}
