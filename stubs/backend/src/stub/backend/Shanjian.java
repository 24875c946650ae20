/*
 * Stand-in backend (not the real service): the editors' template endpoints (shanjian.repository.
 * ThemeApi, textanimation.TextAnimationService). GET /1.0/theme/{id} answers a template of the
 * store (Templates; its themeInfo's fields as its own) or one the user saved; the user's templates ("my templates") are saved from a live room
 * (POST /1.0/theme/mine/live: liveId, coverKey), a document (POST /1.0/theme/mine/document) or a whole theme
 * (POST /1.0/theme/mine, JSON), listed a page at a time at GET /1.0/theme/mine (sid, pageSize) and deleted at
 * DELETE /1.0/theme/mine/{id}; GET /_stub/theme/mine lists them all.
 * Text animations are added at PUT /_stub/text/animation (name, coverUrl, resourceUrl) and read at
 * GET /1.0/text/animation. The font panel's text styles and bubbles are added at PUT /_stub/text/style|bubble
 * and listed a page at a time (sid, pageSize) at GET /1.0/text/style|bubble; GET /1.0/text/bubble/{id} is one bubble.
 * The font panel's cloud fonts (module.font.FontManager, GET /font/index, no API version) are added at PUT /_stub/font
 * (fontName, fontPreviewImgUrl); each one's ttfUrl is served under /_stub/font/file/ (a few bytes, not a real font).
 */
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Shanjian {
    private final BackendServer server;
    private final Templates templates;
    private final List<Map<String, Object>> mine = new ArrayList<>();
    private final List<Map<String, Object>> animations = new ArrayList<>();
    private final List<Map<String, Object>> fonts = new ArrayList<>();
    private final Map<String, List<Map<String, Object>>> panelItems = Map.of("style", new ArrayList<>(), "bubble", new ArrayList<>());

    public Shanjian(BackendServer server, Templates templates) {
        this.server = server;
        this.templates = templates;
    }

    public void register() {
        // before theme/{}: the first route that matches answers
        server.route("GET", "/1.0/theme/mine", req -> Personal.page(mine, req))
                .route("GET", "/1.0/theme/{}", req -> {
                    String id = req.pathArgs.get(0);
                    synchronized (mine) {
                        for (List<Map<String, Object>> list : List.of(templates.themes, mine)) {
                            for (Map<String, Object> theme : list) {
                                if (!id.equals(theme.get("id"))) continue;
                                // a store template's themeInfo (composition, configure, ...) read as the template's own fields
                                Map<String, Object> detail = new LinkedHashMap<>(theme);
                                if (theme.get("themeInfo") instanceof Map) detail.putAll((Map<String, Object>) Json.parse(Json.write(theme.get("themeInfo"))));
                                return detail;
                            }
                        }
                    }
                    throw new BackendServer.ApiError(404, 1004, "模板不存在");
                })
                .route("POST", "/1.0/theme/mine/live", req -> save(req, "liveId"))
                .route("POST", "/1.0/theme/mine/document", req -> save(req, "documentId"))
                .route("POST", "/1.0/theme/mine", req -> save(req, "originalThemeId"))
                .route("DELETE", "/1.0/theme/mine/{}", req -> {
                    synchronized (mine) {
                        if (!mine.removeIf(theme -> req.pathArgs.get(0).equals(theme.get("id")))) {
                            throw new BackendServer.ApiError(404, 1004, "模板不存在");
                        }
                    }
                    return null;
                })
                .route("GET", "/_stub/theme/mine", req -> {
                    synchronized (mine) {
                        return BackendServer.results(new ArrayList<>(mine));
                    }
                })
                .route("PUT", "/_stub/text/animation", req -> {
                    synchronized (animations) {
                        Map<String, Object> animation = new LinkedHashMap<>(req.params);
                        animation.put("id", "a" + (animations.size() + 1));
                        animations.add(animation);
                        return animation;
                    }
                })
                .route("GET", "/1.0/text/animation", req -> {
                    synchronized (animations) {
                        return BackendServer.results(new ArrayList<>(animations));
                    }
                })
                .route("PUT", "/_stub/text/{}", req -> {
                    List<Map<String, Object>> list = items(req.pathArgs.get(0));
                    synchronized (list) {
                        Map<String, Object> item = new LinkedHashMap<>(req.params);
                        item.put("id", req.pathArgs.get(0).charAt(0) + "" + (list.size() + 1));
                        list.add(item);
                        return item;
                    }
                })
                .route("GET", "/1.0/text/style", req -> Personal.page(items("style"), req))
                .route("GET", "/1.0/text/bubble", req -> Personal.page(items("bubble"), req))
                .route("GET", "/1.0/text/bubble/{}", req -> {
                    List<Map<String, Object>> list = items("bubble");
                    synchronized (list) {
                        for (Map<String, Object> item : list) if (req.pathArgs.get(0).equals(item.get("id"))) return item;
                    }
                    throw new BackendServer.ApiError(404, 1004, "气泡不存在");
                })
                .route("PUT", "/_stub/font", req -> {
                    synchronized (fonts) {
                        Map<String, Object> font = new LinkedHashMap<>(req.params);
                        font.put("id", "f" + (fonts.size() + 1));
                        font.put("ttfUrl", server.baseUrl + "_stub/font/file/" + font.get("id") + ".ttf");
                        fonts.add(font);
                        return font;
                    }
                })
                .route("GET", "/font/index", req -> {
                    synchronized (fonts) {
                        return BackendServer.results(new ArrayList<>(fonts));
                    }
                });
        server.raw("/_stub/font/file/", ex -> {
            byte[] body = ("stand-in font " + ex.getRequestURI().getPath()).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> 200");
            ex.sendResponseHeaders(200, body.length);
            try (java.io.OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
    }

    private List<Map<String, Object>> items(String kind) {
        List<Map<String, Object>> list = panelItems.get(kind);
        if (list == null) throw new BackendServer.ApiError(404, 1004, "无此类型");
        return list;
    }

    /** A template the user saved from the source named by [sourceKey] (its id is required). */
    private Object save(BackendServer.Req req, String sourceKey) {
        req.required(sourceKey);
        synchronized (mine) {
            Map<String, Object> theme = new LinkedHashMap<>(req.params);
            theme.put("id", "m" + (mine.size() + 1));
            mine.add(theme);
        }
        return null;
    }
}
