/*
 * Keeps a process-wide registry of fonts and loads them on demand. fetchTypefaceList gets the
 * server's font list and keeps it in cachedTypefaces. resolveTypeface and downloadTypeface turn a
 * font's TTF file into a Typeface and store it in systemTypefaces under its fontName, which
 * isSystemFont then reports as ready. Files live in the "font" folder under names from
 * fontFileName, so the probe, download and path checks all use that name. All state is static and
 * shared across threads.
 */
package com.prilanor.android.module.font;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.common.module.file.AppFileProvider;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.concurrent.TaskExecutor;
import com.prilanor.android.data.Cancelable;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.downloader.download.CacheState;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.httpcore.internal.CacheConfig;
import com.prilanor.android.httpcore.internal.CacheStrategy;
import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.module.api.FontAPI;
import com.prilanor.android.module.entity.TypefaceInfo;
import app.download.CacheStateListener;
import app.download.ChainedCacheListener;
import app.downloader.DownloadManager;
import engine.HttpEngine;
import app.file.FileKits;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class FontManager {
    /**
     * This is declared before the static block, so it is already assigned when that block asks it
     * for the system font names. Placed below the block, it would still be null there.
     */
    @AutoWired
    public static transient FontAPI fontApi = FontService.INSTANCE;

    public static final Logcat LOGGER = new Logcat(FontManager.class.getSimpleName(), null);
    /**
     * Only a successful list fetch fills this list, clearing it and refilling it. While it is
     * non-empty, later fetches return this same list object without making a request.
     */
    public static final List<TypefaceInfo> cachedTypefaces = new ArrayList<>();
    public static final Map<String,Typeface> builtinTypefaces = new HashMap<>();
    /**
     * Synchronized because download callbacks and TaskExecutor tasks write to it while other
     * threads read it. It starts with the two system names, so those fonts skip the download path.
     */
    public static final Map<String,Typeface> systemTypefaces = Collections.synchronizedMap(new HashMap<>());

    static {
        builtinTypefaces.put("DEFAULT", Typeface.DEFAULT);
        builtinTypefaces.put("DEFAULT_BOLD", Typeface.DEFAULT_BOLD);
        systemTypefaces.put(fontApi.getSystemFontName(),Typeface.DEFAULT);
        systemTypefaces.put(fontApi.getSystemBoldFontName(),Typeface.DEFAULT_BOLD);
    }

    public static String fontDir(){
        return AppFileProvider.get("font");
    }

    public static String fontFileName(@NonNull String fontName){
        // Appending "" turns a null name into "null". Slashes, backslashes and NUL become
        // underscores so the name stays a single file inside the font folder, e.g. "a/b" becomes
        // "a_b".
        String name = (fontName + "").replace('/', '_').replace('\\', '_').replace('\0', '_');
        // A bare "." or ".." would name the folder itself or its parent, so these become "_" and
        // "__".
        if (name.equals(".") || name.equals("..")) {
            name = name.replace('.', '_');
        }
        return name;
    }

    public static boolean isDownloaded(@NonNull Context context, @NonNull TypefaceInfo typefaceInfo){
        CacheState cacheState = DownloadManager.create(context).probeCacheStateWithName(fontDir(),fontFileName(typefaceInfo.fontName), typefaceInfo.ttfUrl);
        return cacheState != null && cacheState.isComplete();
    }

    public static boolean isSystemFont(@NonNull String fontName){
        return systemTypefaces.containsKey(fontName);
    }

    /**
     * Downloads the TTF into the font folder under the sanitized name and returns a handle for
     * cancelling. The caller's listener, if given, receives each start, stop and change after the
     * chain's own handling.
     */
    public static Cancelable downloadTypeface(@NonNull Context context, @NonNull TypefaceInfo typefaceInfo, @Nullable CacheStateListener listener, @Nullable Handler handlerEx){
        return new DownloadManager(context,handlerEx).submitDownloadInternal(fontDir(), fontFileName(typefaceInfo.fontName),
                new ChainedCacheListener() {
                    @Override
                    public void onCacheStart(@NonNull CacheState cacheState) {
                        super.onCacheStart(cacheState);
                        if (listener != null) {
                            listener.onCacheStart(cacheState);
                        }
                    }

                    @Override
                    public void onCacheStop(@NonNull CacheState cacheState) {
                        super.onCacheStop(cacheState);
                        if (listener != null) {
                            listener.onCacheStop(cacheState);
                        }
                    }

                    @Override
                    public void onCacheChange(@NonNull CacheState cacheState) {
                        super.onCacheChange(cacheState);
                        try {
                            // On completion the font is loaded and registered before the listener
                            // runs. A listener that then calls resolveTypeface finds it as a
                            // system font and is answered at once.
                            if (cacheState.isComplete()) {
                                String fullAbs = cacheState.getFullAbsolutePath();
                                Typeface typeface = Typeface.createFromFile(fullAbs);
                                typefaceInfo.fontLocalTTF = fullAbs;
                                systemTypefaces.put(typefaceInfo.fontName, typeface);
                            }

                            if (listener != null) {
                                listener.onCacheChange(cacheState);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },typefaceInfo.ttfUrl,false, typefaceInfo);
    }

    public static void fetchTypefaceList(@NonNull Context context, @Nullable Handler handlerEx, @NonNull ValueCallback<List<TypefaceInfo>> callback){
        List<TypefaceInfo> typefaceInfos = cachedTypefaces;
        // On a cache hit the callback runs at once on the calling thread and receives the shared
        // cache list itself.
        if(!typefaceInfos.isEmpty()){
            callback.onComplete(typefaceInfos);
            return;
        }

        HttpClientBase client = new FontHttpClient(context, handlerEx);
        HttpClientBase.ArrayCallback<TypefaceInfo> arrayCallback = new HttpClientBase.ArrayCallback<TypefaceInfo>() {
            @Override
            public void onSuccess( @NonNull List<TypefaceInfo> arrays, @Nullable String message) {
                // Resolving each entry with a no-op callback loads fonts that are already
                // downloaded into systemTypefaces in the background.
                for (TypefaceInfo typeface : arrays) {
                    FontManager.resolveTypeface(context,typeface, EmptyTypefaceCallback.EMPTY);
                }

                String dir = fontDir();
                for (TypefaceInfo typeface : arrays) {
                    String fullPath = dir + "/" + fontFileName(typeface.fontName);
                    // Sets fontLocalTTF for each entry whose file FileKits accepts under the
                    // expected name, whether or not resolveTypeface found a complete cache state
                    // for it.
                    if(FileKits.arePathsValid(fullPath)){
                        typeface.fontLocalTTF = fullPath;
                    }
                }
                cachedTypefaces.clear();
                cachedTypefaces.addAll(arrays);
                callback.onComplete(arrays);
            }

            @Override
            public boolean onError(ClientError error) {
                // A failure reports an empty list and leaves the cache empty, so the next call
                // requests the list again.
                callback.onComplete(new ArrayList<>());
                return true;
            }
        };
        HttpEngine engine = client.engine;
        // the font list is cached for one minute
        int cacheDuration = (int) TimeUnit.MINUTES.toMillis(1);
        // Only one page, of size 200, is requested.
        engine.get(new CacheConfig(CacheStrategy.Custom, cacheDuration, false),
                client.generateAPIUrlWithoutPrefix("font/index"),
                KeyValuePair.convert2Map(
                        new KeyValuePair<>("pageSize","200"),
                        new KeyValuePair<>("","")), arrayCallback);
    }

    /**
     * Calls back exactly once. It answers at once for system fonts and for fonts without a
     * complete, valid download. Otherwise it answers from a TaskExecutor task after loading the
     * file.
     */
    public static void resolveTypeface(@NonNull Context context, @NonNull TypefaceInfo typefaceInfo, @NonNull ValueCallback<TypefaceInfo> callback){
        if(isSystemFont(typefaceInfo.fontName)){
            callback.onComplete(typefaceInfo);
            return;
        }

        CacheState cacheState = DownloadManager.create(context).probeCacheStateWithName(fontDir(),fontFileName(typefaceInfo.fontName), typefaceInfo.ttfUrl);
        if( cacheState != null && cacheState.isComplete() ){
            typefaceInfo.fontLocalTTF = cacheState.getFullAbsolutePath();
            if(FileKits.arePathsValid(typefaceInfo.fontLocalTTF)){
                // kind 11 of media.gl.DispatchRunnable, in place: load the file, cache it by name
                TaskExecutor.execute(() -> {
                    Typeface typeface = null;
                    try {
                        typeface = Typeface.createFromFile(typefaceInfo.fontLocalTTF);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A file that fails to load is not registered, but the callback still runs, so
                    // callers cannot assume the font is in systemTypefaces afterward.
                    if (typeface != null) {
                        systemTypefaces.put(typefaceInfo.fontName, typeface);
                    }
                    callback.onComplete(typefaceInfo);
                });
                return;
            }
        }
        callback.onComplete(typefaceInfo);
    }
}
