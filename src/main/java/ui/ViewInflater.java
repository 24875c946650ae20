/*
 * A LayoutInflater subclass used in place of a context's own inflater. from and createInflater
 * wrap the context's inflater, or clone it when it is already a ViewInflater, and the
 * LayoutInflater copy constructor carries its factories over. The tagged inflate times one
 * inflation with the elapsed-realtime clock and logs it at verbose level. onCreateView tries
 * framework packages in turn for tags written without a package.
 */
package ui;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

/**
 * The app's LayoutInflater: it keeps the factories of the inflater it wraps, resolves the short
 * names of framework views, and logs how long each tagged inflation took.
 */
public class ViewInflater extends LayoutInflater {

    private static final Logcat logger = new Logcat(ViewInflater.class.getSimpleName(), null);
    private static final String[] PREFIXES = {"android.widget.", "android.webkit.", "android.app.", "android.view."};

    public ViewInflater(LayoutInflater original, Context newContext) {
        super(original, newContext);
    }

    /**
     * An inflater that is already a ViewInflater is not wrapped again. cloneInContext gives a
     * fresh ViewInflater bound to the new context, so wrappers never nest.
     */
    public static LayoutInflater createInflater(@NonNull Context context, @NonNull LayoutInflater original) {
        return original instanceof ViewInflater ? original.cloneInContext(context) : new ViewInflater(original, context);
    }

    public static LayoutInflater from(@NonNull Context context) {
        return createInflater(context, LayoutInflater.from(context));
    }

    public static LayoutInflater getInflater(@NonNull Context context) {
        return from(context);
    }

    /**
     * The cast holds because from always returns a ViewInflater, either newly made or cloned.
     */
    public static View inflate(String tag, @NonNull Context context, @LayoutRes int layoutRes, @Nullable ViewGroup parent, boolean attachToParent) {
        return ((ViewInflater) from(context)).inflate(tag, layoutRes, parent, attachToParent, null);
    }

    /**
     * Inflates like inflate(int, ViewGroup, boolean); a detached view gets params when given.
     */
    public View inflate(String tag, @LayoutRes int layoutRes, @Nullable ViewGroup root, boolean attachToRoot, @Nullable ViewGroup.LayoutParams params) {
        long start = SystemClock.elapsedRealtime();
        View view = inflate(layoutRes, root, attachToRoot);
        // Params are set only on a detached view. When attached, inflate returns the root, so
        // setting them would change the parent's params instead.
        if (null != params && !attachToRoot) {
            view.setLayoutParams(params);
        }
        logger.print(LoggerLevel.VERBOSE, tag + " inflated in " + (SystemClock.elapsedRealtime() - start) + "ms");
        return view;
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        return new ViewInflater(this, newContext);
    }

    @Override
    protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
        // A short tag such as TextView is tried as android.widget.TextView, then under the webkit,
        // app and view packages. A miss throws ClassNotFoundException, which moves on to the next
        // prefix.
        for (String prefix : PREFIXES) {
            try {
                View view = createView(name, prefix, attrs);
                if (null != view) return view;
            } catch (ClassNotFoundException ignored) {
            }
        }
        // This is reached only when no prefix matched. The base class then tries android.view.
        // itself and throws if that fails too.
        return super.onCreateView(name, attrs);
    }
}
