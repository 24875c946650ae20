package inflater;

import android.content.Context;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The app's layout inflater: inflates as the platform one does, and logs the caller's tag and the
 * layout's name when inflation fails.
 */
public class ViewInflater extends LayoutInflater implements CachedInflater {

    protected ViewInflater(@NonNull LayoutInflater original, @NonNull Context newContext) {
        super(original, newContext);
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        return new ViewInflater(this, newContext);
    }

    @NonNull
    @Override
    public View inflateWithTag(@NonNull String tag, @LayoutRes int resource, @Nullable ViewGroup root,
                               boolean attachToRoot, @Nullable Callback callback) {
        return inflate(tag, resource, root, attachToRoot, callback);
    }

    @NonNull
    public View inflate(@NonNull String tag, @LayoutRes int resource, @Nullable ViewGroup root,
                        boolean attachToRoot, @Nullable Callback callback) {
        View view;
        try {
            view = inflate(resource, root, attachToRoot);
        } catch (InflateException e) {
            Log.e(tag, "inflate failed: " + getContext().getResources().getResourceName(resource), e);
            throw e;
        }
        if (callback != null) {
            callback.onInflated(view);
        }
        return view;
    }

    /**
     * Wraps the given inflater; one that already is a ViewInflater is kept.
     */
    @NonNull
    public static LayoutInflater createInflater(@NonNull Context context, @NonNull LayoutInflater base) {
        if (base instanceof ViewInflater && base.getContext() == context) {
            return base;
        }
        return new ViewInflater(base, context);
    }

    @NonNull
    public static LayoutInflater from(@NonNull Context context) {
        return createInflater(context, LayoutInflater.from(context));
    }

    @NonNull
    public static LayoutInflater getInflater(@NonNull Context context) {
        return from(context);
    }

    @NonNull
    public static View inflate(@NonNull String tag, @NonNull Context context, @LayoutRes int resource,
                               @Nullable ViewGroup root, boolean attachToRoot) {
        return ((ViewInflater) from(context)).inflate(tag, resource, root, attachToRoot, null);
    }
}
