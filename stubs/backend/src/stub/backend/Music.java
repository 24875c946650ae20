/*
 * Stand-in backend (not the real service): the music library's endpoints (module/music's MusicApi).
 * The network music of each module ("clip" for videos, "live" for live rooms) is kept in memory; the
 * operator side adds it at PUT /_stub/{module}/music/category (name) and PUT /_stub/{module}/music
 * (categoryId, name, artist, musicUrl, coverUrl, duration, fileSize), DELETE /_stub/{module}/music empties it,
 * and the app reads it back
 * (API version 1.0/): GET /{module}/music/category, GET /{module}/music/category/{id} (a category's
 * music, paged by sid, with its total) and GET /{module}/music/{id}. A signed-in user's own music
 * (materials, of a module): POST /clip/material/{type} adds them (module, materials), GET
 * /clip/material/{type} pages them, newest first, GET /clip/material/detail/{id} reads one and
 * DELETE /clip/material (module, materialIds) removes them.
 * Any name under /_stub/music/file/ is a track file: 20 minutes of silence (WAV, 8 kHz mono 8-bit).
 */
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Music {
    private final BackendServer server;
    private final Accounts accounts;
    private final List<Map<String, Object>> categories = new ArrayList<>();
    private final List<Map<String, Object>> tracks = new ArrayList<>();
    private final List<Map<String, Object>> materials = new ArrayList<>();
    private int nextId;

    public Music(BackendServer server, Accounts accounts) {
        this.server = server;
        this.accounts = accounts;
    }

    public void register() {
        server.raw("/_stub/music/file/", ex -> {
            // 20 minutes: Robolectric's audio track plays what it is handed at once, far faster than real time
            java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + 9600000).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            wav.put("RIFF".getBytes()).putInt(36 + 9600000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                    .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(9600000);
            java.util.Arrays.fill(wav.array(), 44, 44 + 9600000, (byte) 0x80);
            ex.getResponseHeaders().set("Content-Type", "audio/wav");
            ex.sendResponseHeaders(200, wav.capacity());
            try (java.io.OutputStream out = ex.getResponseBody()) {
                out.write(wav.array());
            }
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> 200");
        });
        server.route("PUT", "/_stub/{}/music/category", req -> {
                    Map<String, Object> category = new LinkedHashMap<>();
                    category.put("id", "mc" + next());
                    category.put("name", req.required("name"));
                    category.put("module", req.pathArgs.get(0));
                    synchronized (categories) {
                        categories.add(category);
                    }
                    return category;
                })
                .route("PUT", "/_stub/{}/music", req -> {
                    Map<String, Object> category = find(categories, req.required("categoryId"), "分类不存在");
                    if (!req.pathArgs.get(0).equals(category.get("module"))) throw new BackendServer.ApiError(400, 1001, "分类不属于该模块");
                    Map<String, Object> track = new LinkedHashMap<>(req.params);
                    track.put("id", "m" + next());
                    synchronized (tracks) {
                        tracks.add(track);
                    }
                    return track;
                })
                .route("DELETE", "/_stub/{}/music", req -> {
                    // the operator empties a module's library: its categories and their music
                    List<Object> gone = new ArrayList<>();
                    synchronized (categories) {
                        categories.removeIf(c -> req.pathArgs.get(0).equals(c.get("module")) && gone.add(c.get("id")));
                    }
                    synchronized (tracks) {
                        tracks.removeIf(t -> gone.contains(t.get("categoryId")));
                    }
                    return null;
                })
                .route("GET", "/1.0/{}/music/category", req -> {
                    List<Map<String, Object>> list = new ArrayList<>();
                    synchronized (categories) {
                        for (Map<String, Object> category : categories) {
                            if (req.pathArgs.get(0).equals(category.get("module"))) list.add(category);
                        }
                    }
                    return BackendServer.results(list);
                })
                .route("GET", "/1.0/{}/music/category/{}", req -> {
                    String categoryId = req.pathArgs.get(1);
                    List<Map<String, Object>> list = new ArrayList<>();
                    synchronized (tracks) {
                        for (Map<String, Object> track : tracks) {
                            if (categoryId.equals(track.get("categoryId"))) list.add(track);
                        }
                    }
                    Map<String, Object> page = Personal.page(list, req);
                    page.put("total", list.size());
                    return page;
                })
                .route("GET", "/1.0/{}/music/{}", req -> find(tracks, req.pathArgs.get(1), "音乐不存在"))
                .route("GET", "/1.0/clip/material/detail/{}", req -> {
                    Map<String, Object> material = find(materials, req.pathArgs.get(0), "素材不存在");
                    if (!owner(req).equals(material.get("owner"))) throw new BackendServer.ApiError(200, 1004, "素材不存在");
                    return material;
                })
                .route("GET", "/1.0/clip/material/{}", req -> {
                    List<Map<String, Object>> list = mine(req, req.pathArgs.get(0), req.required("module"));
                    Map<String, Object> page = Personal.page(list, req);
                    page.put("total", list.size());
                    return page;
                })
                .route("POST", "/1.0/clip/material/{}", req -> {
                    Object owner = owner(req);
                    Object given = req.params.get("materials");
                    if (!(given instanceof List)) throw new BackendServer.ApiError(400, 1001, "materials 必须是列表");
                    List<Map<String, Object>> added = new ArrayList<>();
                    for (Object item : (List<?>) given) {
                        Map<String, Object> material = new LinkedHashMap<>((Map<String, Object>) item);
                        material.put("id", "mm" + next());
                        material.put("type", req.pathArgs.get(0));
                        material.put("module", req.required("module"));
                        material.put("owner", owner);
                        added.add(material);
                    }
                    synchronized (materials) {
                        materials.addAll(0, added);
                    }
                    return BackendServer.results(added);
                })
                .route("DELETE", "/1.0/clip/material", req -> {
                    Object owner = owner(req);
                    Object ids = req.params.get("materialIds");
                    if (!(ids instanceof List)) throw new BackendServer.ApiError(400, 1001, "materialIds 必须是列表");
                    synchronized (materials) {
                        materials.removeIf(m -> owner.equals(m.get("owner")) && ((List<?>) ids).contains(m.get("id")));
                    }
                    return null;
                });
    }

    private synchronized int next() {
        return ++nextId;
    }

    private Object owner(BackendServer.Req req) {
        return accounts.user(req).get("id");
    }

    /** The signed-in user's materials of one type and module, newest first. */
    private List<Map<String, Object>> mine(BackendServer.Req req, String type, String module) {
        Object owner = owner(req);
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (materials) {
            for (Map<String, Object> material : materials) {
                if (owner.equals(material.get("owner")) && type.equals(material.get("type")) && module.equals(material.get("module"))) list.add(material);
            }
        }
        return list;
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String id, String missing) {
        synchronized (list) {
            for (Map<String, Object> item : list) {
                if (id.equals(item.get("id"))) return item;
            }
        }
        throw new BackendServer.ApiError(200, 1004, missing);
    }
}
