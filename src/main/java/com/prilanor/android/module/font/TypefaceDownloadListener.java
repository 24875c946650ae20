/*
 * Adds a downloaded font to a shared list and, once resolveTypeface answers, reports the font name
 * to a ConditionTrigger for TypefaceLoadCallback's batch load.
 */
package com.prilanor.android.module.font;

import android.content.Context;

import androidx.annotation.NonNull;

import com.prilanor.android.data.ConditionTrigger;
import com.prilanor.android.downloader.download.CacheState;
import com.prilanor.android.module.entity.TypefaceInfo;
import app.download.ChainedCacheListener;

import java.util.List;

public class TypefaceDownloadListener extends ChainedCacheListener{
    public final List typefaces;
    public TypefaceDownloadListener(List typefaces, Context context, ConditionTrigger trigger, String fontName) {
        this.typefaces = typefaces;
        this.context = context;
        this.trigger = trigger;
        this.fontName = fontName;
    }

    public final Context context;

    public final ConditionTrigger trigger;

    public final String fontName;

    @Override
    public void onCacheChange(@NonNull CacheState cacheState) {
        super.onCacheChange(cacheState);
        // Every change tagged with a TypefaceInfo adds that info and resolves it; this method
        // makes no completion check of its own. Because downloadTypeface registers a finished font
        // first, resolveTypeface answers it at once.
        if(cacheState.getTag() != null && cacheState.getTag() instanceof TypefaceInfo){
            typefaces.add((TypefaceInfo) cacheState.getTag());
            FontManager.resolveTypeface(context,(TypefaceInfo) cacheState.getTag(),info -> trigger.trigger(fontName));
        }
    }
}
