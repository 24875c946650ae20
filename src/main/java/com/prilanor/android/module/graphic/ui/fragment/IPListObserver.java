/*
 * Observes three live data sources for the IP list fragment, chosen by kind. Kind 0 selects the
 * entry for a theme. Kind 1 fills the list from a paged result. Any other kind refreshes the
 * adapter's items.
 */
package com.prilanor.android.module.graphic.ui.fragment;

import com.prilanor.android.httpcommon.plank.response.SidListResult;
import com.prilanor.android.module.entity.IPConfig;
import com.prilanor.android.module.entity.MThemeInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IPListObserver implements androidx.lifecycle.Observer {
    public IPListObserver(IPListFragment infoHolder, int order) {
        int i = order;
        this.kind = i;
        this.fragment = infoHolder;
    }
    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
        case 0:
        {
            IPListFragment this_ = fragment;
            MThemeInfo it = (MThemeInfo) obj;
            this_.selectByThemeInfo(it);
            return;
        }
        case 1:
        {
            IPListFragment it = fragment;
            SidListResult response = (SidListResult) obj;
            // An empty selectedId marks the first page: the list is replaced and an extra entry
            // goes at position 0. Later pages are appended.
            if (it.selectedId.length() == 0) {
                it.getAdapter().replaceAll(response.getData());
                // The inserted entry is built here, with only a label and one true flag set among
                // its fields.
                IPConfig iPConfig = new IPConfig((String) null, "添加", (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, true, false, 1533, (DefaultConstructorMarker) null);
                it.getAdapter().insert(0, iPConfig);
            }
            else {
                it.getAdapter().appendAll(response.getData());
            }
            String sid = response.getSid();
            
            // The returned sid is stored, so the next result is appended unless that sid is empty.
            it.selectedId = sid;
            return;
        }
        default:
        {
            IPListFragment this_ = fragment;
            this_.getAdapter().refreshItems();
            return;
        }
        }
    }
    
    public final int kind;
    
    public final com.prilanor.android.module.graphic.ui.fragment.IPListFragment fragment;
}
