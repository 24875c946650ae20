/*
 * Stand-in backend (not the real service): the background library of the graphic editor's background
 * panel (module/graphic's api.ClipApi getBackgroundCategory/queryBackground), kept in memory. The
 * operator side adds a category at PUT /_stub/clip/background/category (name) and an image at
 * PUT /_stub/clip/background (categoryId, name, percent: "9and16" or "16and9", coverUrl, backgroundUrl,
 * backgroundKey); the app reads them back (API version 1.0/): GET /clip/background/category (the
 * categories) and GET /clip/background/category/{id} (a category's images of one percent, paged by
 * sid, pageSize).
 */
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Backgrounds {
    private final BackendServer server;
    private final List<Map<String, Object>> categories = new ArrayList<>();
    private final List<Map<String, Object>> images = new ArrayList<>();
    private int nextId;

    public Backgrounds(BackendServer server) {
        this.server = server;
    }

    public void register() {
        server.route("PUT", "/_stub/clip/background/category", req -> {
                    Map<String, Object> category = new LinkedHashMap<>();
                    category.put("id", "bc" + next());
                    category.put("name", req.required("name"));
                    synchronized (categories) {
                        categories.add(category);
                    }
                    return category;
                })
                .route("PUT", "/_stub/clip/background", req -> {
                    String categoryId = req.required("categoryId");
                    synchronized (categories) {
                        if (categories.stream().noneMatch(c -> categoryId.equals(c.get("id")))) throw new BackendServer.ApiError(200, 1004, "分类不存在");
                    }
                    Map<String, Object> image = new LinkedHashMap<>(req.params);
                    image.put("id", "b" + next());
                    synchronized (images) {
                        images.add(image);
                    }
                    return image;
                })
                .route("GET", "/1.0/clip/background/category", req -> {
                    synchronized (categories) {
                        return BackendServer.results(new ArrayList<>(categories));
                    }
                })
                .route("GET", "/1.0/clip/background/category/{}", req -> {
                    String percent = req.str("percent");
                    List<Map<String, Object>> list = new ArrayList<>();
                    synchronized (images) {
                        for (Map<String, Object> image : images) {
                            if (req.pathArgs.get(0).equals(image.get("categoryId"))
                                    && (percent == null || percent.equals(image.get("percent")))) list.add(image);
                        }
                    }
                    return Personal.page(list, req);
                });
    }

    private synchronized int next() {
        return ++nextId;
    }
}
