/*
 * Loads the next page when a RecyclerViewWrapper reports its end edge, for one of three fragment
 * types. Each constructor stores its owner together with a matching kind. onEndReached then casts
 * owner to the type that kind names and asks that fragment for more data.
 */
package com.prilanor.android.module.album.fragment;

import com.prilanor.android.module.graphic.ui.fragment.DubListFragment;
import com.prilanor.android.module.graphic.ui.fragment.IPListFragment;
import com.prilanor.android.module.graphic.viewmodel.IpListViewModel;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class ScrollLoadListener implements RecyclerViewWrapper.EndEdgeListener {

    /**
     * Stored as Object; the constructors always pair it with kind, so the casts in onEndReached
     * match the stored type.
     */
    public final Object owner;
    // Selects the owner type: 0 album category, 1 dub list, otherwise IP list.
    public final int kind;

    @Override
    public final void onEndReached() {
        switch (this.kind) {
            case 0: {
                final AlbumCategoryFragment owner = (AlbumCategoryFragment) this.owner;
                AlbumCategoryFragment.forwardLoadMore((AlbumCategoryFragment) owner);
                break;
            }
            case 1: {
                final DubListFragment owner2 = (DubListFragment) this.owner;
                // Skips while a load is running or when sid is empty, so repeated end events start
                // no duplicate request.
                if (!owner2.loading&&owner2.sid.length()>0) {
                    owner2.loadData(false);
                    break;
                }
                break;
            }
            default: {
                final IPListFragment owner4 = (IPListFragment) this.owner;
                // With an empty selectedId there is no list to page, so the end event is ignored.
                if (owner4.selectedId.length() > 0) {
                    IpListViewModel.getIpList(owner4.getViewModel(), owner4.selectedId, false, 0, 6);
                    break;
                }
                break;
            }
        }
    }

    public ScrollLoadListener(AlbumCategoryFragment owner) {
        this.kind = 0;
        this.owner = owner;
    }

    public ScrollLoadListener(DubListFragment owner) {
        this.kind = 1;
        this.owner = owner;
    }

    public ScrollLoadListener(IPListFragment owner) {
        this.kind = 2;
        this.owner = owner;
    }
}
