/*
 * Stand-in backend (not the real service): the dubbing voices of the graphic editor's dubbing panel
 * (module/graphic's api.DubbingApi loadCategory/loadDubList), kept in memory. The operator side adds a
 * category at PUT /_stub/clip/dubbing/category (name, type: "dubbing" or "subscribeDubbing") and a voice
 * at PUT /_stub/clip/dubbing (categoryId, name, coverUrl, exampleUrl, memberType, isDefault, tipText);
 * the app reads them back (API version 1.0/): GET /clip/dubbing/category?type= (the categories of that
 * type) and GET /clip/dubbing/category/{id} (a category's voices, paged by sid, pageSize; a memberType
 * asked for keeps only the voices of that member type) and GET /clip/dubbing/speeds (loadDupSpeed, on each editor
 * start: one factor per speed level, MDubSpeed's slow, slower, medium, quicker, quick, ultraQuick; fixed values).
 * DELETE /_stub/clip/dubbing empties the library (a test that counts the tabs starts from none).
 */
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Dubbing {
    private final BackendServer server;
    private final List<Map<String, Object>> categories = new ArrayList<>();
    private final List<Map<String, Object>> voices = new ArrayList<>();
    private int nextId;

    public Dubbing(BackendServer server) {
        this.server = server;
    }

    public void register() {
        server.route("PUT", "/_stub/clip/dubbing/category", req -> {
                    Map<String, Object> category = new LinkedHashMap<>();
                    category.put("id", "dc" + next());
                    category.put("name", req.required("name"));
                    category.put("type", req.required("type"));
                    synchronized (categories) {
                        categories.add(category);
                    }
                    return category;
                })
                .route("PUT", "/_stub/clip/dubbing", req -> {
                    String categoryId = req.required("categoryId");
                    synchronized (categories) {
                        if (categories.stream().noneMatch(c -> categoryId.equals(c.get("id")))) throw new BackendServer.ApiError(200, 1004, "分类不存在");
                    }
                    Map<String, Object> voice = new LinkedHashMap<>(req.params);
                    voice.put("id", "d" + next());
                    voice.put("isDefault", Boolean.parseBoolean(req.str("isDefault")));
                    synchronized (voices) {
                        voices.add(voice);
                    }
                    return voice;
                })
                .route("DELETE", "/_stub/clip/dubbing", req -> {
                    // the operator empties the library (its categories and voices are every user's)
                    synchronized (categories) {
                        categories.clear();
                    }
                    synchronized (voices) {
                        voices.clear();
                    }
                    return null;
                })
                .route("GET", "/1.0/clip/dubbing/category", req -> {
                    String type = req.required("type");
                    List<Map<String, Object>> list = new ArrayList<>();
                    synchronized (categories) {
                        for (Map<String, Object> category : categories) {
                            if (type.equals(category.get("type"))) list.add(category);
                        }
                    }
                    return BackendServer.results(list);
                })
                .route("GET", "/1.0/clip/dubbing/category/{}", req -> {
                    String memberType = req.str("memberType");
                    List<Map<String, Object>> list = new ArrayList<>();
                    synchronized (voices) {
                        for (Map<String, Object> voice : voices) {
                            if (!req.pathArgs.get(0).equals(voice.get("categoryId"))) continue;
                            if (memberType != null && !memberType.isEmpty() && !memberType.equals(voice.get("memberType"))) continue;
                            list.add(voice);
                        }
                    }
                    return Personal.page(list, req);
                })
                .route("GET", "/1.0/clip/dubbing/speeds", req -> Map.of("slow", 0.6, "slower", 0.8, "medium", 1.0,
                        "quicker", 1.2, "quick", 1.5, "ultraQuick", 5.0));
    }

    private synchronized int next() {
        return ++nextId;
    }
}
