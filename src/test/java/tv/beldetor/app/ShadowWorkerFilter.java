package tv.beldetor.app;

import android.widget.Filter;

import org.robolectric.annotation.Implements;

/**
 * A Filter as on a device: its performFiltering runs on the filter's own worker thread and its results are published on
 * the thread that asked (the main one). Robolectric's ShadowFilter runs both at once on the caller's thread, where a
 * filter that waits for an answer delivered on the main thread (the invoice form's company lookup) would wait for good.
 * This shadow implements nothing, so the framework's own Filter runs.
 */
@Implements(Filter.class)
public class ShadowWorkerFilter {
}
