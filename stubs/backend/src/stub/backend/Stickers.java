/*
 * Stand-in backend (not the real service): the sticker library (module/live_cut's http.LiveCutApi
 * getStickerCategory/getStickerList), kept in memory. The operator side adds a category at
 * PUT /_stub/clip/sticker/category (name) and a sticker at PUT /_stub/clip/sticker (categoryId, name,
 * coverUrl, imageUrl, width, height, ...); the app reads them back (API version 1.0/): GET
 * /clip/sticker/category (the categories) and GET /clip/sticker/category/{id} (a category's stickers,
 * paged by sid, pageSize).
 */
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Stickers {
    private final BackendServer server;
    private final List<Map<String, Object>> categories = new ArrayList<>();
    private final List<Map<String, Object>> stickers = new ArrayList<>();
    private int nextId;

    public Stickers(BackendServer server) {
        this.server = server;
    }

    public void register() {
        server.route("PUT", "/_stub/clip/sticker/category", req -> {
                    Map<String, Object> category = new LinkedHashMap<>();
                    category.put("id", "sc" + next());
                    category.put("name", req.required("name"));
                    synchronized (categories) {
                        categories.add(category);
                    }
                    return category;
                })
                .route("PUT", "/_stub/clip/sticker", req -> {
                    String categoryId = req.required("categoryId");
                    synchronized (categories) {
                        if (categories.stream().noneMatch(c -> categoryId.equals(c.get("id")))) throw new BackendServer.ApiError(200, 1004, "分类不存在");
                    }
                    Map<String, Object> sticker = new LinkedHashMap<>(req.params);
                    sticker.put("id", "s" + next());
                    synchronized (stickers) {
                        stickers.add(sticker);
                    }
                    return sticker;
                })
                .route("GET", "/1.0/clip/sticker/category", req -> {
                    synchronized (categories) {
                        return BackendServer.results(new ArrayList<>(categories));
                    }
                })
                .route("GET", "/1.0/clip/sticker/category/{}", req -> {
                    List<Map<String, Object>> list = new ArrayList<>();
                    synchronized (stickers) {
                        for (Map<String, Object> sticker : stickers) {
                            if (req.pathArgs.get(0).equals(sticker.get("categoryId"))) list.add(sticker);
                        }
                    }
                    return Personal.page(list, req);
                });
    }

    private synchronized int next() {
        return ++nextId;
    }
}
