package route;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.app.core.AppNavigator;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.common.route.UrlScheme;
import com.prilanor.android.data.KeyValuePair;

import app.callback.ComponentIntentAction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

/**
 * Base class for URL routers. Implementations are found through ServiceLoader when the class is
 * first used.
 */
public abstract class Router {

    public static final Route defaultRoute;
    public static final List<Router> handlers;

    static {
        // The default route does nothing when run.
        Route route = new Route(null);
        route.action = () -> {

        };
        defaultRoute = route;
        handlers = new ArrayList<>();

        // Handlers are kept in the order ServiceLoader returns them. If no providers are declared,
        // the list stays empty.
        for (Router handler : ServiceLoader.load(Router.class)) {
            handlers.add(handler);
        }
    }

    /**
     * Returns a nullable Boolean, so callers must handle null as well as true and false.
     */
    public abstract @Nullable Boolean canHandle(@NonNull UrlScheme url);

    public abstract @Nullable Route buildRoute(@NonNull ViewComponent viewComponent, @NonNull UrlScheme scheme);

    public static class Route {

        public Runnable action;

        /**
         * The activity class argument is not stored.
         */
        public Route(Class<? extends ActivityBase> activityClass) {
        }
    }

    @SafeVarargs
    public static Route route(@NonNull ViewComponent viewComponent, @Nullable Class<? extends ViewComponent> target, KeyValuePair<String, Serializable>... args) {
        // The route's action opens the target with the given arguments from the calling component.
        // The first page runs once (a second start of it is refused): while it runs, the pages above
        // it close and it is handed the arguments as an intent.
        Route route = new Route(null);
        route.action = () -> {
            Class<? extends ActivityBase> first = AppNavigator.getFirstPageClass();
            if (target != first || !AppNavigator.isActivityRunning(first)) {
                // The first page takes its arguments as an intent only (a tab at its start stays Create): once it stands, it is handed them.
                if (target == first) AppNavigator.registerListener(first, new ComponentIntentAction(first, args), 2);
                viewComponent.dispatchActivityWithArgs(target, null, args);
                return;
            }
            AppNavigator.popToFirstPage();
            for (ActivityBase page : AppNavigator.getActivities()) {
                if (first.isInstance(page)) new ComponentIntentAction(first, args).accept(page);
            }
        };
        return route;
    }
}
