/*
 * Stand-in backend (not the real service): the Create tab's endpoints (module/create's TemplateApi).
 * Banners and templates are kept in memory; the operator side adds them at PUT /_stub/config/banner
 * (imageUrl, linkUrl) and PUT /_stub/theme (title, categoryId, any other fields), and the app reads
 * them back: GET /config/banner, and GET /theme/search, which pages the templates whose title holds
 * the keyword (sid: the id to continue after).
 */
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Templates {
    private final BackendServer server;
    private final List<Map<String, Object>> banners = new ArrayList<>();
    private final List<Map<String, Object>> themes = new ArrayList<>();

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
                .route("GET", "/config/banner", req -> {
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
                .route("GET", "/theme/search", req -> {
                    String keyword = req.required("keyword");
                    String sid = req.str("sid");
                    int pageSize = Integer.parseInt(req.required("pageSize"));
                    List<Map<String, Object>> page = new ArrayList<>();
                    boolean started = sid == null || sid.isEmpty();
                    synchronized (themes) {
                        for (Map<String, Object> theme : themes) {
                            if (!started) {
                                started = sid.equals(theme.get("id"));
                                continue;
                            }
                            if (String.valueOf(theme.get("title")).contains(keyword) && page.size() < pageSize) {
                                page.add(theme);
                            }
                        }
                    }
                    Map<String, Object> result = BackendServer.results(page);
                    result.put("sid", page.size() < pageSize ? "" : page.get(page.size() - 1).get("id"));
                    return result;
                });
    }
}
