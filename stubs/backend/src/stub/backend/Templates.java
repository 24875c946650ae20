/*
 * Stand-in backend (not the real service): the Create tab's endpoints (module/create's TemplateApi
 * and shanjian.repository.ThemeApi). Banners, template categories and templates are kept
 * in memory; the operator side adds them at PUT /_stub/config/banner (imageUrl, linkUrl),
 * PUT /_stub/theme/category (name, group: "theme" unless given; DELETE empties the list) and PUT /_stub/theme (name,
 * categoryId, any other fields), and the app reads them back (API version 1.0/): GET /config/banner, GET
 * /theme/category (of a group), and GET /theme/category/list (of a category) and GET /theme/search
 * (whose name holds the keyword), which page the templates (sid: the id to continue after).
 * A subscription style's recommended templates (ThemeApi's recommend tab): a template PUT with
 * subscribeStyleId is one that style recommends, paged at GET /subscribe/style/{id}/theme (type); the style's
 * tab settings are set at PUT /_stub/subscribe/style/{id}/config (show9and16, show16and9) and read at
 * GET /subscribe/style/{id}/config.
 */
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Templates {
    private final BackendServer server;
    private final List<Map<String, Object>> banners = new ArrayList<>();
    final List<Map<String, Object>> themes = new ArrayList<>();
    private final List<Map<String, Object>> categories = new ArrayList<>();
    /** the last category id given (an emptied list's ids are not given again) */
    private int categoryIds;
    private final Map<String, Map<String, Object>> styleConfigs = new LinkedHashMap<>();

    public Templates(BackendServer server) {
        this.server = server;
    }

    public void register() {
        server.route("PUT", "/_stub/config/banner", req -> {
                    synchronized (banners) {
                        banners.add(new LinkedHashMap<>(req.params));
                        return BackendServer.results(new ArrayList<>(banners));
                    }
                })
                .route("GET", "/1.0/config/banner", req -> {
                    synchronized (banners) {
                        return BackendServer.results(new ArrayList<>(banners));
                    }
                })
                .route("PUT", "/_stub/theme", req -> {
                    synchronized (themes) {
                        Map<String, Object> theme = new LinkedHashMap<>(req.params);
                        theme.put("id", "t" + (themes.size() + 1));
                        themes.add(theme);
                        return theme;
                    }
                })
                .route("GET", "/1.0/theme/search", req -> {
                    String keyword = req.required("keyword");
                    return page(req, theme -> String.valueOf(theme.get("name")).contains(keyword));
                })
                .route("PUT", "/_stub/theme/category", req -> {
                    synchronized (categories) {
                        Map<String, Object> category = new LinkedHashMap<>(req.params);
                        category.put("id", "c" + (++categoryIds));
                        category.putIfAbsent("group", "theme");
                        categories.add(category);
                        return category;
                    }
                })
                .route("DELETE", "/_stub/theme/category", req -> {
                    // the operator empties the category list (every user's)
                    synchronized (categories) {
                        categories.clear();
                    }
                    return null;
                })
                .route("GET", "/1.0/theme/category", req -> {
                    String group = req.required("group");
                    List<Map<String, Object>> list = new ArrayList<>();
                    synchronized (categories) {
                        for (Map<String, Object> category : categories) {
                            if (group.equals(category.get("group"))) list.add(category);
                        }
                    }
                    return BackendServer.results(list);
                })
                .route("PUT", "/_stub/subscribe/style/{}/config", req -> {
                    Map<String, Object> config = new LinkedHashMap<>();
                    config.put("show9and16", Boolean.parseBoolean(req.str("show9and16")));
                    config.put("show16and9", Boolean.parseBoolean(req.str("show16and9")));
                    synchronized (styleConfigs) {
                        styleConfigs.put(req.pathArgs.get(0), config);
                    }
                    return config;
                })
                .route("GET", "/1.0/subscribe/style/{}/config", req -> {
                    synchronized (styleConfigs) {
                        return styleConfigs.getOrDefault(req.pathArgs.get(0), Map.of("show9and16", false, "show16and9", false));
                    }
                })
                .route("GET", "/1.0/subscribe/style/{}/theme", req -> {
                    String styleId = req.pathArgs.get(0);
                    String type = req.required("type");
                    return page(req, theme -> styleId.equals(theme.get("subscribeStyleId")) && type.equals(theme.get("type")));
                })
                .route("GET", "/1.0/theme/category/list", req -> {
                    String categoryId = req.required("categoryId");
                    String type = req.str("type");
                    return page(req, theme -> categoryId.equals(theme.get("categoryId"))
                            && (type == null || type.equals(theme.get("type"))));
                });
    }

    /** The themes that match, pageSize of them after the one whose id is sid; sid "" on the last page. */
    private Map<String, Object> page(BackendServer.Req req, Predicate<Map<String, Object>> match) {
        String sid = req.str("sid");
        int pageSize = Integer.parseInt(req.required("pageSize"));
        List<Map<String, Object>> page = new ArrayList<>();
        boolean started = sid == null || sid.isEmpty();
        boolean more = false;
        synchronized (themes) {
            for (Map<String, Object> theme : themes) {
                if (!started) {
                    started = sid.equals(theme.get("id"));
                    continue;
                }
                if (!match.test(theme)) continue;
                if (page.size() == pageSize) {
                    more = true;
                    break;
                }
                page.add(theme);
            }
        }
        Map<String, Object> result = BackendServer.results(page);
        result.put("sid", more ? page.get(page.size() - 1).get("id") : "");
        return result;
    }
}
