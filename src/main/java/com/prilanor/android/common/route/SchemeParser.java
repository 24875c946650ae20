/*
 * Base for classes that turn a UrlScheme into a Forwarder describing where navigation should go.
 * findParser finds a subclass by reflection from the scheme's module name. Each subclass
 * implements parse using the component and scheme given to its constructor, and can build its
 * result with the static forward helpers. A Forwarder carries an optional target activity class
 * with extras, a Runnable action, or an ActionFuture. showToast lets parsers show messages, with
 * text resolved through the component.
 */
package com.prilanor.android.common.route;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.common.module.config.ConfigService;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.api.StatisticsAPI;
import com.prilanor.android.module.statistics.StatisticsService;

import lib.base.app.core.future.ActionFuture;
import lib.base.app.shared.route.SingleTopAction;
import lib.base.app.shared.route.NoOpAction;
import lib.base.app.shared.route.ActivityAction;
import lib.base.app.shared.route.MainAction;
import lib.base.app.shared.route.SingleTopArgsAction;
import lib.base.app.shared.toast.ToastHelper;

import java.io.Serializable;

@DoNotStrip
public abstract class SchemeParser {

    /**
     * Built with the one-class constructor, which discards its argument, so this fallback has no
     * target activity or extras and its action is NoOpAction.INSTANCE.
     */
    public static final Forwarder DEFAULT_FORWARDER;

    static {
        Forwarder forwarder = new Forwarder((Class<? extends ActivityBase>) null);
        forwarder.action = NoOpAction.INSTANCE;
        DEFAULT_FORWARDER = forwarder;
    }

    /**
     * Package in which findParser looks for parser classes.
     */
    private static final String PARSER_PACKAGE_NAME = "com.prilanor.android.main.scheme.parser";

    @AutoWired
    public StatisticsAPI statisticsAPI;

    @AutoWired
    public ConfigAPI configAPI;

    public final UrlScheme scheme;
    public final ViewComponent component;

    /**
     * The service singletons are assigned here, so both API fields are non-null once construction
     * ends.
     */
    public SchemeParser(@NonNull ViewComponent component, @NonNull UrlScheme scheme) {
        this.statisticsAPI = StatisticsService.INSTANCE;
        this.configAPI = ConfigService.INSTANCE;
        this.component = component;
        this.scheme = scheme;
    }

    /**
     * Result of parse. activityClass and extras are final and set only by the varargs constructor;
     * action and future are public fields that the factories fill in after construction.
     */
    public static class Forwarder {

        public Runnable action;

        public final Class<? extends ActivityBase> activityClass;
        public final KeyValuePair<String, Serializable>[] extras;
        public ActionFuture future;

        public Forwarder() {

            this.activityClass = null;
            this.extras = null;
        }

        // The given class is not kept; this forwarder has no target activity.
        public Forwarder(Class<? extends ActivityBase> activityClass) {

            this.activityClass = null;
            this.extras = null;
        }

        @SafeVarargs
        public Forwarder(Class<? extends ActivityBase> activityClass, KeyValuePair<String, Serializable>... extras) {
            this.activityClass = activityClass;
            this.extras = extras;
        }

        /**
         * Private, so futures come in only through createFromFuture; such a forwarder has no
         * action, activity class or extras.
         */
        private Forwarder(ActionFuture future) {
            this.future = future;
            this.activityClass = null;
            this.extras = null;
        }
    }

    public static Forwarder createFromFuture(@NonNull final ActionFuture<?> future) {
        return new Forwarder(future);
    }

    /**
     * Returns the Forwarder for this instance's scheme and component.
     */
    public abstract Forwarder parse();

    /**
     * Builds a class name from PARSER_PACKAGE_NAME, the scheme module and the suffix "parser" with
     * DataKits.generateClassName, loads it, and checks that it extends SchemeParser. Any failure,
     * including a missing class or one of another type, is printed and returns null, so callers
     * must handle null.
     */
    public static Class<? extends SchemeParser> findParser(@NonNull Context context, @NonNull UrlScheme scheme) {
        Class<? extends SchemeParser> clazz = null;
        try {

            clazz = Class.forName(DataKits.generateClassName(PARSER_PACKAGE_NAME, scheme.getModule(), "parser"))
                    .asSubclass(SchemeParser.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clazz;
    }

    // <editor-fold desc="Parser Forward/SingleTop">
    @SafeVarargs
    public static Forwarder forwardInstance(@NonNull ViewComponent component, @NonNull Class<? extends ActivityBase> activity, KeyValuePair<String, Serializable>[] extra, @Nullable Class<? extends ViewComponent> forward, KeyValuePair<String, Serializable>... args) {

        // The target class and extra go into the Forwarder, while args go to the ActivityAction
        // together with the optional forward component.
        final Forwarder result = new Forwarder(activity, extra);
        result.action = new ActivityAction(activity, forward, args);

        return result;
    }

    @SafeVarargs
    public static Forwarder forwardMain(@NonNull ViewComponent component, @Nullable Class<? extends ViewComponent> forward, KeyValuePair<String, Serializable>... args) {

        // No target activity is set; navigation is left to the MainAction built from forward, args
        // and component.
        final Forwarder result = new Forwarder();
        result.action = new MainAction(forward, args, component);

        return result;
    }

    @SafeVarargs
    public static Forwarder forwardSingleTop(@NonNull ViewComponent component, @NonNull Class<? extends ActivityBase> activity, @Nullable Class<? extends ViewComponent> jump, KeyValuePair<String, Serializable>... args) {
        // isInstance is true when the component's current activity already has the requested type
        // or a subtype, and false when getActivity returns null.
        final ActivityBase topActivity = component.getActivity();
        boolean topId     = activity.isInstance(topActivity);
        // When the current activity already matches, activityClass is null, so no new activity is
        // named, but args are still kept as extras. Example: asking for class A while hosted in an
        // A gives activityClass null and extras args.
        Forwarder result = new Forwarder(topId ? null : activity, args);
        result.action = new SingleTopAction(activity, topActivity, jump, args);

        return result;
    }

    @SafeVarargs
    public static Forwarder forwardSingleTopWithArgs(@NonNull ViewComponent component, @NonNull Class<? extends ActivityBase> activity, @Nullable Class<? extends ViewComponent> jump, KeyValuePair<String, Serializable>... args) {
        final ActivityBase topActivity = component.getActivity();
        boolean topId     = activity.isInstance(topActivity);
        // Unlike forwardSingleTop, a matching current activity here clears both activityClass and
        // extras, so args then reach only the SingleTopArgsAction.
        Forwarder result = new Forwarder(topId ? null : activity, topId ? null : args);
        result.action = new SingleTopArgsAction(activity, topActivity, jump, args);

        return result;
    }

    /**
     * Wraps any Runnable with no target activity or extras; the action is stored as given, even if
     * null.
     */
    public static Forwarder forwarderCustom(final Runnable action) {

        final Forwarder result = new Forwarder();
        result.action = action;
        return result;
    }
    // </editor-fold>
    
    public void showToast(String message) {
        // Shows the message using the application context from the component.
        ToastHelper.show(component.getAppContext(), message);
    }

    public void showToast(@StringRes final int resId) {
        // Resolves the string resource through the component, then shows it with the String
        // overload.
        showToast(component.getString(resId));
    }
}
