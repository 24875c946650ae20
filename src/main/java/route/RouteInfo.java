package route;

/**
 * What a module's route() hands out: the entry points it offers to other modules, which callers
 * cast to the listener they need (AccountBindListener for the account module).
 */
public interface RouteInfo {
}
