/*
 * Handles a click on the template's forward action. A ClickDelegate on the parent's current entity
 * takes over the click when present. Otherwise the holder's current entity is stored in JoinPoint
 * under a key, passed with the fetched JoinPoint to TemplateVideoHolder.proxyForwardDocument, and
 * the entry is removed afterward.
 */
package com.prilanor.android.module.videostream;

import android.view.View;

import com.prilanor.android.module.api.videostream.ClickDelegate;
import com.prilanor.android.module.api.videostream.VideoStreamEntity;
import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint;

public final class TemplateForwardClickListener implements View.OnClickListener {
    public final VideoHolderBase parent;
    public final TemplateVideoHolder holder;

    public TemplateForwardClickListener(VideoHolderBase parent, TemplateVideoHolder holder) {
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        // The delegate check comes first, so an entity with a delegate never reaches the forward
        // path.
        ClickDelegate clickDelegate = parent.getCurrentEntity().getClickDelegate();
        if (clickDelegate != null) {
            clickDelegate.onClick(parent.adapter.activity);
        } else {
            TemplateVideoHolder holder = this.holder;
            VideoStreamEntity entity = holder.getCurrentEntity();
            // The same entity instance goes into the stored arguments and into the proxy call. The
            // put, get and remove calls share one key string.
            JoinPoint.put("com/prilanor/android/module/videostream/TemplateVideoHolder-access$forwardDocument(Lcom/prilanor/android/module/videostream/TemplateVideoHolder;Lcom/prilanor/android/module/api/videostream/VideoStreamEntity;)V",
                    null, new Object[]{holder, entity});
            TemplateVideoHolder.proxyForwardDocument(holder, entity,
                    JoinPoint.get("com/prilanor/android/module/videostream/TemplateVideoHolder-access$forwardDocument(Lcom/prilanor/android/module/videostream/TemplateVideoHolder;Lcom/prilanor/android/module/api/videostream/VideoStreamEntity;)V"));
            JoinPoint.remove("com/prilanor/android/module/videostream/TemplateVideoHolder-access$forwardDocument(Lcom/prilanor/android/module/videostream/TemplateVideoHolder;Lcom/prilanor/android/module/api/videostream/VideoStreamEntity;)V");
        }
    }
}
