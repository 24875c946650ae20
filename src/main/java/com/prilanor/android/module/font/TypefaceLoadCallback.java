/*
 * Turns a fetched font list into the entries named in fontNames, downloading fonts not yet stored
 * locally, and hands them to the wrapped callback. A ConditionTrigger over the requested names
 * joins these paths. Each name is triggered when it is missing, already available, or reported by
 * its download listener. The registered action then delivers the collected list.
 */
package com.prilanor.android.module.font;

import android.content.Context;
import android.os.Handler;

import com.prilanor.android.data.ConditionTrigger;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.entity.TypefaceInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TypefaceLoadCallback implements ValueCallback<List<TypefaceInfo>>, Serializable {
    public final ValueCallback callback;
    public final String[] fontNames;
    public TypefaceLoadCallback(ValueCallback callback, String[] fontNames, Context context, Handler handler) {
        this.callback = callback;
        this.fontNames = fontNames;
        this.context = context;
        this.handlerEx = handler;
    }

    public final Context context;
    public final Handler handlerEx;

    @Override
    public final void onComplete(List<TypefaceInfo> harvest) {
        ValueCallback callback = this.callback;
        String[] fontNames = this.fontNames;
        Context context = this.context;
        Handler handlerEx = this.handlerEx;
        List<TypefaceInfo> result = (List<TypefaceInfo>)(harvest);
        // Keyed by fontName, so a later entry with the same name replaces an earlier one.
        Map<String,TypefaceInfo> mapper = new HashMap<>(result.size());
        
        for (TypefaceInfo typefaceInfo : result) {
            mapper.put(typefaceInfo.fontName,typefaceInfo);
        }

        // An empty list, as a failed fetch delivers, is passed through unchanged and no font is
        // loaded.
        if(result.isEmpty()){
            callback.onComplete(result);
        }else {
            List<TypefaceInfo> typefaces = new ArrayList<>(fontNames.length);
            ConditionTrigger<String> trigger = new ConditionTrigger<>(fontNames);
            // Registered before the loop because names can be triggered inside the loop itself.
            trigger.register(() -> callback.onComplete(typefaces));

            for (String fontName : fontNames) {
                TypefaceInfo typefaceInfo = mapper.get(fontName);
                // Unknown names are triggered without adding anything, so the result can hold
                // fewer entries than fontNames. Entries from downloads are added in the order they
                // complete.
                if(typefaceInfo == null){
                    FontManager.LOGGER.log(LoggerLevel.ERROR, "字体不存在：" + fontName);
                    trigger.trigger(fontName);
                    continue;
                }

                // System fonts skip the download check and are added directly.
                if(!FontManager.isSystemFont(fontName)){
                    // probe the cache by font name only
                    TypefaceInfo probe = new TypefaceInfo();
                    probe.fontName = fontName;
                    if(!FontManager.isDownloaded(context, probe)){
                        FontManager.LOGGER.log(LoggerLevel.ERROR, "开始下载字体：" + fontName);
                        FontManager.downloadTypeface(context, typefaceInfo,new TypefaceDownloadListener(typefaces,context,trigger,fontName), handlerEx);
                        continue;
                    }
                }
                FontManager.LOGGER.log(LoggerLevel.ERROR, "字体已缓存：" + fontName);
                typefaces.add(typefaceInfo);
                trigger.trigger(fontName);
            }
        }
    }
}
