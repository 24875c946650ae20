/*
 * Caches view animations in a static map keyed by resource id plus an optional extra key, so
 * repeated requests for the same pair return the same Animation object.
 */
package app.pager;

import android.animation.Animator;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.AnimRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.Map;

public class AnimationCache {
    public static final Map<String, Animation> loadedAnimations = new ArrayMap<>(3);
    public static final Map<String, Animator> loadedAnimators = new ArrayMap<>(3);

    public static String buildKey(int resId, @Nullable Object key) {
        // The key is the decimal id followed by key.toString(), or the id alone for a null key;
        // e.g. resId 42 with key "x" gives "42x".
        return resId + (key == null ? "" : key.toString());
    }

    public static Animation loadAnimation(@NonNull Context context, @AnimRes int resId, @Nullable Object key) {
        String loadKey = buildKey(resId, key);
        Animation anim = loadedAnimations.get(loadKey);
        // On a miss the animation is loaded, set to 200 ms with fill-after off, and stored; on a
        // hit the stored object is returned unchanged, so any later change to it is seen by every
        // caller using the same key.
        if (anim == null) {
            anim = AnimationUtils.loadAnimation(context, resId);
            anim.setFillAfter(false);
            anim.setDuration(200);
            loadedAnimations.put(loadKey, anim);
        }
        return anim;
    }
}
