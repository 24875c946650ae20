/*
 * Observer for the home fragment; the type fixed at construction decides how each emitted value is
 * handled. Type 0 treats the value as a user and updates the user info. Type 1 applies it as a
 * page result to the live list RecyclerView. Any other type treats it as a link string. Each
 * branch casts the value to its expected kind, so an observer must be attached only to data of the
 * matching type.
 */
package com.prilanor.android.module.live_cut.ui;

import androidx.lifecycle.Observer;

import com.prilanor.android.common.extension.PageResult;
import com.prilanor.android.common.extension.PageResultKt;
import com.prilanor.android.module.entity.Muser;
import com.prilanor.android.module.live_cut.R;
import com.prilanor.android.module.live_cut.widget.LiveCutDialog;

import callback.ClipboardLinkCallback;

public final class LiveCutHomeObserver implements Observer {
    public final int type;
    public final LiveCutHomeFragment fragment;

    public LiveCutHomeObserver(LiveCutHomeFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                this.fragment.updateUserInfo((Muser) obj);
                return;
            case 1:
                PageResultKt.applyPageResult(this.fragment.getBinding().liveCutRvLiveList, (PageResult) obj);
                return;
            default: {
                LiveCutHomeFragment fragment = this.fragment;
                String link = (String) obj;
                // a link was found in the clipboard: offer to add it as a live room
                if (link != null) {
                    // Shows the dialog held by the fragment's liveCutDialog holder, filled with
                    // the add-room title, the clipboard message and the link. It then hands the
                    // fragment and link to ClipboardLinkCallback to handle the dialog's outcome.
                    fragment.showDialog((LiveCutDialog) fragment.liveCutDialog.getValue(),
                            LiveCutDialog.Companion.createParams(LiveCutDialog.Companion, fragment.getString(R.string.live_cut_add_live_room),
                            fragment.getString(R.string.live_cut_clipboard_has_link), link, null, null, 0,
                            fragment.getAppColor(R.color.app_font_secondary_desc_color), 56)).then(new ClipboardLinkCallback(fragment, link));
                }
                return;
            }
        }
    }
}
