/*
 * Stand-in backend (not the real service): a material library kept in memory, categories and their
 * items. Two are registered: the sticker library (module/live_cut's http.LiveCutApi
 * getStickerCategory/getStickerList, which module/graphic's sticker panel reads too) and the background
 * library (module/graphic's api.ClipApi getBackgroundCategory/queryBackground). The operator side adds a
 * category at PUT /_stub/clip/{sticker|background}/category (name) and an item at
 * PUT /_stub/clip/{sticker|background} (categoryId, name, and the item's fields: a sticker's coverUrl,
 * imageUrl, width, height, ...; a background's percent ("9and16" or "16and9"), coverUrl, backgroundUrl,
 * backgroundKey); the app reads them back (API version 1.0/): GET /clip/{..}/category (the categories)
 * and GET /clip/{..}/category/{id} (a category's items, paged by sid, pageSize; backgrounds only of the
 * asked percent). Any name under /_stub/clip/{sticker|background}/file/ is a picture: a solid 60x60 PNG.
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
    /** The library's path ("clip/sticker"), its items' id prefix, and the query parameter an item must match (or null). */
    private final String path, prefix, filter;

    public Stickers(BackendServer server) {
        this(server, "clip/sticker", "s", null);
    }

    /** The background library. */
    public static Stickers backgrounds(BackendServer server) {
        return new Stickers(server, "clip/background", "b", "percent");
    }

    private Stickers(BackendServer server, String path, String prefix, String filter) {
        this.server = server;
        this.path = path;
        this.prefix = prefix;
        this.filter = filter;
    }

    public void register() {
        server.raw("/_stub/" + path + "/file/", ex -> {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(60, 60, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 60; x++) for (int y = 0; y < 60; y++) image.setRGB(x, y, prefix.equals("s") ? 0xF5A623 : 0x4A90E2);
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.size());
            try (java.io.OutputStream out = ex.getResponseBody()) {
                png.writeTo(out);
            }
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> 200");
        });
        server.route("PUT", "/_stub/" + path + "/category", req -> {
                    Map<String, Object> category = new LinkedHashMap<>();
                    category.put("id", prefix + "c" + next());
                    category.put("name", req.required("name"));
                    synchronized (categories) {
                        categories.add(category);
                    }
                    return category;
                })
                .route("PUT", "/_stub/" + path, req -> {
                    String categoryId = req.required("categoryId");
                    synchronized (categories) {
                        if (categories.stream().noneMatch(c -> categoryId.equals(c.get("id")))) throw new BackendServer.ApiError(200, 1004, "分类不存在");
                    }
                    Map<String, Object> sticker = new LinkedHashMap<>(req.params);
                    sticker.put("id", prefix + next());
                    synchronized (stickers) {
                        stickers.add(sticker);
                    }
                    return sticker;
                })
                .route("GET", "/1.0/" + path + "/category", req -> {
                    synchronized (categories) {
                        return BackendServer.results(new ArrayList<>(categories));
                    }
                })
                .route("GET", "/1.0/" + path + "/category/{}", req -> {
                    List<Map<String, Object>> list = new ArrayList<>();
                    synchronized (stickers) {
                        for (Map<String, Object> sticker : stickers) {
                            if (req.pathArgs.get(0).equals(sticker.get("categoryId"))
                                    && (filter == null || req.str(filter) == null || req.str(filter).equals(sticker.get(filter)))) list.add(sticker);
                        }
                    }
                    return Personal.page(list, req);
                });
    }

    private synchronized int next() {
        return ++nextId;
    }
}
