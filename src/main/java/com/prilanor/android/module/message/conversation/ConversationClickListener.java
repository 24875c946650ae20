/*
 * Routes every click to a static method on ConversationListFragment, handing it the fragment given
 * at construction; the clicked view itself is not used.
 */
package com.prilanor.android.module.message.conversation;

import android.view.View;

public final class ConversationClickListener implements View.OnClickListener {
    public final ConversationListFragment fragment;

    @Override
    public final void onClick(View view) {
        ConversationListFragment.callForwardSubscribeList(fragment);
    }

    public ConversationClickListener(ConversationListFragment fragment) {
        this.fragment = fragment;
    }
}
