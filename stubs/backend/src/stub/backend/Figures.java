/*
 * Stand-in backend (not the real service): the figure head calls of module/graphic (the IP image panel's figure-head
 * tab, api.IpImageApi getFigureHeadList/deleteFigureHead; the figure fusion screen, app.api2.FigureApi), kept in
 * memory. Each signed-in user's heads (the selfies the head maker made) and head figures (a head with its head and
 * body styles, saved under a name) are kept newest first. GET /1.0/clip/head_figure/head lists the heads, DELETE
 * /1.0/clip/head_figure/head/{id} drops one; GET /1.0/clip/head_figure lists the head figures, DELETE
 * /1.0/clip/head_figure/{id} drops one (all paged by sid, pageSize). GET /1.0/face_style/index and GET
 * /1.0/figure_body/index page the head and body styles. Over the socket, "saveHeadFigure" (name, headId, bodyId,
 * headEffectId, previewKey: an upload of the user's) makes a head figure and answers "saveHeadFigureResult"
 * (status "completed"; "failed" with code 1004 for an unknown head or upload). The operator side (the head maker and
 * the style library) adds a head at PUT /_stub/head_figure/head (userId, previewImageUrl, width, height, chinPointX,
 * chinPointY), a head figure at PUT /_stub/head_figure (userId, name, thumbnailUrl, enable: false once its head or body
 * was deleted), a head style at PUT /_stub/face_style (name, thumbnailUrl, memberType) and a body style at PUT
 * /_stub/figure_body (name, coverUrl, preImageUrl).
 */
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Figures {
    private final BackendServer server;
    private final Accounts accounts;
    private final Map<String, List<Map<String, Object>>> heads = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> figures = new LinkedHashMap<>();
    private final List<Map<String, Object>> headStyles = new ArrayList<>();
    private final List<Map<String, Object>> bodyStyles = new ArrayList<>();
    private int nextId;

    public Figures(BackendServer server, Accounts accounts) {
        this.server = server;
        this.accounts = accounts;
    }

    public void register() {
        server.route("GET", "/1.0/clip/head_figure/head", req -> Personal.page(list(heads, user(req)), req))
                .route("DELETE", "/1.0/clip/head_figure/head/{}", req -> drop(list(heads, user(req)), req.pathArgs.get(0), "头像不存在"))
                .route("GET", "/1.0/clip/head_figure", req -> Personal.page(list(figures, user(req)), req))
                .route("DELETE", "/1.0/clip/head_figure/{}", req -> drop(list(figures, user(req)), req.pathArgs.get(0), "数字人不存在"))
                .route("GET", "/1.0/face_style/index", req -> Personal.page(headStyles, req))
                .route("GET", "/1.0/figure_body/index", req -> Personal.page(bodyStyles, req))
                .route("PUT", "/_stub/head_figure/head", req -> {
                    Map<String, Object> head = new LinkedHashMap<>(req.params);
                    head.remove("userId");
                    head.put("id", "h" + next());
                    for (String key : new String[]{"width", "height", "chinPointX", "chinPointY"}) {
                        head.put(key, Integer.parseInt(String.valueOf(req.params.getOrDefault(key, "0"))));
                    }
                    List<Map<String, Object>> mine = list(heads, req.required("userId"));
                    synchronized (mine) {
                        mine.add(0, head);
                    }
                    return head;
                })
                .route("PUT", "/_stub/head_figure", req -> {
                    Map<String, Object> figure = new LinkedHashMap<>(req.params);
                    figure.remove("userId");
                    figure.put("id", "f" + next());
                    figure.put("enable", Boolean.parseBoolean(String.valueOf(req.params.getOrDefault("enable", "true"))));
                    List<Map<String, Object>> saved = list(figures, req.required("userId"));
                    synchronized (saved) {
                        saved.add(0, figure);
                    }
                    return figure;
                })
                .route("PUT", "/_stub/face_style", req -> style(headStyles, req))
                .route("PUT", "/_stub/figure_body", req -> style(bodyStyles, req));
    }

    @SuppressWarnings("unchecked")
    public void registerSockets(Sockets sockets) {
        sockets.on("saveHeadFigure", (userId, payload) -> {
            Map<String, Object> save = (Map<String, Object>) payload.get("data");
            Map<String, Object> head = null;
            List<Map<String, Object>> mine = list(heads, userId);
            synchronized (mine) {
                for (Map<String, Object> h : mine) if (h.get("id").equals(save.get("headId"))) head = h;
            }
            String url = accounts.uploads.urlOf(userId, String.valueOf(save.get("previewKey")));
            Map<String, Object> answer = new LinkedHashMap<>();
            if (head == null || url == null) {
                answer.put("status", "failed");
                answer.put("code", "1004");
            } else {
                Map<String, Object> figure = new LinkedHashMap<>();
                figure.put("id", "f" + next());
                figure.put("name", save.get("name"));
                figure.put("previewImageKey", save.get("previewKey"));
                figure.put("previewImageUrl", url);
                figure.put("thumbnailUrl", url);
                figure.put("enable", true);
                List<Map<String, Object>> saved = list(figures, userId);
                synchronized (saved) {
                    saved.add(0, figure);
                }
                answer.put("status", "completed");
            }
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("module", "video");
            message.put("event", "saveHeadFigureResult");
            message.put("data", answer);
            return message;
        });
    }

    private String user(BackendServer.Req req) {
        return String.valueOf(accounts.user(req).get("id"));
    }

    private List<Map<String, Object>> list(Map<String, List<Map<String, Object>>> all, String userId) {
        synchronized (all) {
            return all.computeIfAbsent(userId, k -> new ArrayList<>());
        }
    }

    private static Object drop(List<Map<String, Object>> list, String id, String missing) {
        synchronized (list) {
            if (!list.removeIf(m -> id.equals(m.get("id")))) throw new BackendServer.ApiError(200, 1004, missing);
        }
        return null;
    }

    private Map<String, Object> style(List<Map<String, Object>> styles, BackendServer.Req req) {
        Map<String, Object> style = new LinkedHashMap<>(req.params);
        style.put("id", "s" + next());
        synchronized (styles) {
            styles.add(style);
        }
        return style;
    }

    private synchronized int next() {
        return ++nextId;
    }
}
