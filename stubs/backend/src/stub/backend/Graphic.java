/*
 * Stand-in backend (not the real service): the picture-and-text module's document and video list
 * endpoints (module/graphic's api.ClipApi). Each signed-in user's documents and made videos are kept
 * in memory, newest first. Documents: POST /1.0/clip/documents (title, editMode, themeId) makes one (with a themeId, one scene of that template's themeInfo), as does
 * POST /1.0/subscribe/content/log/{id}/createDocument (a subscription's content log, an empty document here),
 * GET /1.0/clip/documents pages them by sid (searchType "title" with a keyword keeps the ones whose
 * name holds it), GET/DELETE /1.0/clip/documents/{id} read and delete one, PUT
 * /1.0/clip/documents/{id}/production renames it. Videos: POST /1.0/clip/documents/video asks for a
 * document's video (a "pending" record; this stand-in renders nothing). It spends one of the merges
 * of the user's video membership (videoClipRights.balanceVideoMergeNum, a redeem code's videoMergeNum):
 * without one it answers the paid guides (its member rights name the goods put with guide=memberRights) and makes nothing; with one and no isNoConsumptionTips it
 * answers a consumption tip (balances and estimate), and the video is made when the app resumes that
 * renderTaskId. POST /1.0/clip/documents/preview_video asks for a preview (below). GET /1.0/clip/video/index
 * pages them, GET/DELETE /1.0/clip/video/{id} read and delete one, POST /1.0/clip/video/cancel drops
 * a pending one. The operator side finishes a render: PUT /_stub/clip/video/{id} (status, videoUrl,
 * coverUrl, width, height, errorCode); PUT /_stub/clip/render (the same fields) makes each video asked
 * afterwards with them at once. Over the socket, "saveDocuments" and "saveDocumentsTheme" keep an editor's
 * saves (registerSockets). IP images (module/graphic's api.IpImageApi, the IP editor's save):
 * POST /1.0/ip_image (avatar, name, brief, type, extra.subscribeId) makes one and answers it, PUT
 * /1.0/ip_image/{id} (avatar, name, brief) changes one; GET /1.0/ip_images (type, paged by sid) lists the
 * user's of a type, GET/DELETE /1.0/ip_image/{id} read and delete one. Preset IP images (the IP image
 * panels' lists): the operator side adds a category at PUT /_stub/preset_ip_image/category (type, the
 * app's "presetIpImage" or "presetFigure"; name) and an image at PUT /_stub/preset_ip_image (categoryId,
 * name, avatar, memberType, type, ...); the app reads GET /1.0/preset_ip_image/category (type), GET
 * /1.0/preset_ip_image/category/{id} (paged by sid; a memberType keeps that member type's) and GET
 * /1.0/preset_ip_image/{id}. Speech to subtitles (the editor's recording): POST /1.0/clip/documents/video/link
 * (link, the uploaded audio; documentId) answers a pending taskId; the operator side lists the pending tasks
 * at GET /_stub/clip/asr and finishes one at PUT
 * /_stub/clip/asr/{taskId} (subtitle, a JSON list of {startMs, endMs, text}; or errorCode and msg), which goes
 * to the user over the socket as "asrSuccess" / "asrFailed" {taskId, subtitle | errorCode, msg}.
 */
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Graphic {
    private final BackendServer server;
    private final Accounts accounts;
    private final Map<String, List<Map<String, Object>>> documents = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> videos = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> ipImages = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> asrTasks = new LinkedHashMap<>();
    private final List<Map<String, Object>> presetCategories = new ArrayList<>();
    private final List<Map<String, Object>> presetImages = new ArrayList<>();
    private final List<Map<String, Object>> materials = new ArrayList<>();
    private int nextId;
    /** consumption tips' render task ids the app has not resumed yet, to their document ids */
    private final Map<String, Object> tips = new java.util.concurrent.ConcurrentHashMap<>();
    /** each document's preview render task not finished yet */
    private final Map<String, Map<String, Object>> previews = new java.util.concurrent.ConcurrentHashMap<>();

    /** the fields each video asked from now on is made with (PUT /_stub/clip/render); none: it stays pending */
    private final Map<String, Object> renders = new java.util.concurrent.ConcurrentHashMap<>();

    /** Pay's goods put with guide=memberRights. */
    List<String> memberRightsGoods = new ArrayList<>();
    /** Templates' templates. */
    List<Map<String, Object>> themes = new ArrayList<>();

    public Graphic(BackendServer server, Accounts accounts) {
        this.server = server;
        this.accounts = accounts;
    }

    public void register() {
        // Net materials (the editor's material picker, ClipApi.getMaterial): the operator side adds one at
        // PUT /_stub/clip/network_material (type image|video, name, url, thumbnailUrl, width, height, size,
        // duration, keyword); GET /1.0/clip/network_material (keyword, type image|video|all, paged by sid)
        // keeps those of that type whose name or keyword holds the keyword (all for an empty one).
        server.route("PUT", "/_stub/clip/network_material", req -> {
                    Map<String, Object> material = new LinkedHashMap<>(req.params);
                    material.put("id", "nm" + (++nextId));
                    synchronized (materials) {
                        materials.add(0, material);
                    }
                    return material;
                })
                .route("GET", "/1.0/clip/network_material", req -> {
                    String keyword = req.str("keyword") == null ? "" : req.str("keyword");
                    String type = req.str("type");
                    List<Map<String, Object>> found = new ArrayList<>();
                    synchronized (materials) {
                        for (Map<String, Object> material : materials) {
                            boolean typed = type == null || "all".equals(type) || type.equals(material.get("type"));
                            boolean named = String.valueOf(material.get("name")).contains(keyword)
                                    || String.valueOf(material.get("keyword")).contains(keyword);
                            if (typed && named) found.add(material);
                        }
                    }
                    return Personal.page(found, req);
                });
        server.route("GET", "/1.0/clip/documents", req -> {
                    String keyword = req.str("keyword");
                    List<Map<String, Object>> list = documents(req);
                    if (!"title".equals(req.str("searchType")) || keyword == null || keyword.isEmpty()) {
                        return Personal.page(list, req);
                    }
                    List<Map<String, Object>> found = new ArrayList<>();
                    synchronized (list) {
                        for (Map<String, Object> doc : list) {
                            if (String.valueOf(doc.get("production")).contains(keyword)
                                    || String.valueOf(doc.get("title")).contains(keyword)) found.add(doc);
                        }
                    }
                    return Personal.page(found, req);
                })
                .route("POST", "/1.0/clip/documents", req -> createDocument(req, req.str("title"), req.str("editMode"), req.str("themeId")))
                // A subscription's content log (the sourceId of a video message from "videoClip") made into the user's document.
                .route("POST", "/1.0/subscribe/content/log/{}/createDocument", req -> createDocument(req, null, null, null))
                .route("POST", "/1.0/clip/documents/video", req -> {
                    Map<String, Object> doc = find(documents(req), req.required("documentId"), "文档不存在");
                    Map<String, Object> rights = accounts.user(req).get("videoClipRights") instanceof Map
                            ? (Map<String, Object>) accounts.user(req).get("videoClipRights") : new LinkedHashMap<>();
                    Map<String, Object> paid = new LinkedHashMap<>();
                    synchronized (rights) {
                        int balance = Boolean.TRUE.equals(rights.get("isMember")) && rights.get("balanceVideoMergeNum") != null
                                ? (int) rights.get("balanceVideoMergeNum") : 0;
                        paid.put("videoMergeNum", 1);
                        paid.put("balanceVideoMergeNum", balance);
                        String resumed = req.str("renderTaskId");
                        boolean tipped = resumed != null && tips.remove(resumed) != null;
                        if (resumed != null && !resumed.isEmpty() && !tipped) throw new BackendServer.ApiError(200, 1004, "任务不存在");
                        if (balance < 1) {
                            Map<String, Object> guides = new LinkedHashMap<>();
                            guides.put("isPaidGuides", true);
                            guides.put("isConsumptionTips", false);
                            guides.put("paidContent", paid);
                            guides.put("paidGuides", Map.of("once", Map.of("guideType", "once"),
                                    "memberRights", Map.of("guideType", "memberRights", "goodsIds", new ArrayList<>(memberRightsGoods))));
                            return guides;
                        }
                        if (!tipped && !"true".equals(req.str("isNoConsumptionTips"))) {
                            Map<String, Object> tip = new LinkedHashMap<>();
                            tip.put("renderTaskId", "t" + (++nextId));
                            tip.put("isConsumptionTips", true);
                            tip.put("paidContent", paid);
                            tips.put((String) tip.get("renderTaskId"), doc.get("id"));
                            return tip;
                        }
                        rights.put("balanceVideoMergeNum", balance - 1);
                    }
                    Map<String, Object> video = new LinkedHashMap<>();
                    video.put("id", "v" + (++nextId));
                    video.put("documentId", doc.get("id"));
                    video.put("userId", doc.get("userId"));
                    String title = req.str("handleTitle");
                    video.put("videoName", title == null || title.isEmpty() ? doc.get("production") : title);
                    video.put("renderTaskId", "t" + nextId);
                    video.put("status", "pending");
                    video.put("createdAt", now());
                    video.putAll(renders);
                    List<Map<String, Object>> list = videos(req);
                    synchronized (list) {
                        list.add(0, video);
                    }
                    Map<String, Object> task = new LinkedHashMap<>();
                    task.put("renderTaskId", video.get("renderTaskId"));
                    task.put("isConsumptionTips", false);
                    return task;
                })
                // A preview of the document in the editor (ClipApi.previewVideo): a render task, finished by the renderer's side at
                // PUT /_stub/clip/preview/{documentId} (videoUrl, coverUrl, width, height; or code, msg), which reaches the user over
                // the socket as "createVideoSuccess" / "createVideoFailed" (isPreview).
                .route("POST", "/1.0/clip/documents/preview_video", req -> {
                    Map<String, Object> doc = find(documents(req), req.required("documentId"), "文档不存在");
                    Map<String, Object> task = new LinkedHashMap<>();
                    task.put("renderTaskId", "t" + (++nextId));
                    task.put("isConsumptionTips", false);
                    task.put("documentId", doc.get("id"));
                    task.put("userId", String.valueOf(accounts.user(req).get("id")));
                    previews.put((String) doc.get("id"), task);
                    return task;
                })
                .route("PUT", "/_stub/clip/preview/{}", req -> {
                    Map<String, Object> task = previews.remove(req.pathArgs.get(0));
                    if (task == null) throw new BackendServer.ApiError(404, 1004, "任务不存在或已完成");
                    Map<String, Object> data = new LinkedHashMap<>(req.params);
                    data.put("renderTaskId", task.get("renderTaskId"));
                    data.put("documentId", task.get("documentId"));
                    data.put("isPreview", true);
                    accounts.sockets.emit((String) task.get("userId"), "video",
                            req.params.containsKey("videoUrl") ? "createVideoSuccess" : "createVideoFailed", data);
                    return data;
                })
                .route("GET", "/1.0/clip/documents/{}", req -> find(documents(req), req.pathArgs.get(0), "文档不存在"))
                .route("DELETE", "/1.0/clip/documents/{}", req -> remove(documents(req), req.pathArgs.get(0), "文档不存在"))
                .route("PUT", "/1.0/clip/documents/{}/production", req -> {
                    Map<String, Object> doc = find(documents(req), req.pathArgs.get(0), "文档不存在");
                    doc.put("production", req.required("production"));
                    doc.put("updatedTime", now());
                    return null;
                })
                // a new scene of the document (the app puts it in its list and saves the document over the socket)
                .route("POST", "/1.0/clip/documents/{}/scene/new", req -> {
                    find(documents(req), req.pathArgs.get(0), "文档不存在");
                    Map<String, Object> scene = new LinkedHashMap<>();
                    scene.put("id", "s" + (++nextId));
                    return scene;
                })
                // a copy of a saved scene under a new id
                .route("POST", "/1.0/clip/documents/{}/scene/copy", req -> {
                    Map<String, Object> doc = find(documents(req), req.pathArgs.get(0), "文档不存在");
                    Object text = doc.get("jsonText");
                    List<Map<String, Object>> scenes = text instanceof Map
                            ? (List<Map<String, Object>>) ((Map<String, Object>) text).get("scenes") : null;
                    Map<String, Object> copy = new LinkedHashMap<>(find(scenes == null ? new ArrayList<>() : scenes,
                            req.required("sceneId"), "场景不存在"));
                    copy.put("id", "s" + (++nextId));
                    return copy;
                })
                .route("POST", "/1.0/clip/documents/video/link", req -> {
                    Map<String, Object> doc = find(documents(req), req.required("documentId"), "文档不存在");
                    Map<String, Object> task = new LinkedHashMap<>();
                    task.put("taskId", "asr" + (++nextId));
                    task.put("link", req.required("link"));
                    task.put("documentId", doc.get("id"));
                    task.put("userId", String.valueOf(accounts.user(req).get("id")));
                    synchronized (asrTasks) {
                        asrTasks.put((String) task.get("taskId"), task);
                    }
                    Map<String, Object> answer = new LinkedHashMap<>();
                    answer.put("taskId", task.get("taskId"));
                    return answer;
                })
                .route("GET", "/_stub/clip/asr", req -> {
                    synchronized (asrTasks) {
                        return BackendServer.results(new ArrayList<>(asrTasks.values()));
                    }
                })
                .route("PUT", "/_stub/clip/asr/{}", req -> {
                    Map<String, Object> task;
                    synchronized (asrTasks) {
                        task = asrTasks.remove(req.pathArgs.get(0));
                    }
                    if (task == null) throw new BackendServer.ApiError(404, 1004, "任务不存在或已完成");
                    String subtitle = req.str("subtitle");
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("taskId", task.get("taskId"));
                    if (subtitle != null) {
                        data.put("subtitle", Json.parse(subtitle));
                    } else {
                        data.put("errorCode", req.required("errorCode"));
                        data.put("msg", req.str("msg"));
                    }
                    accounts.sockets.emit((String) task.get("userId"), "document", subtitle != null ? "asrSuccess" : "asrFailed", data);
                    return task;
                })
                .route("GET", "/1.0/clip/video/index", req -> Personal.page(videos(req), req))
                .route("POST", "/1.0/clip/video/cancel", req -> {
                    List<Map<String, Object>> list = videos(req);
                    String byRecord = req.str("videoRecordId");
                    String byTask = req.str("renderTaskId");
                    synchronized (list) {
                        for (Map<String, Object> video : list) {
                            if ((video.get("id").equals(byRecord) || video.get("renderTaskId").equals(byTask))
                                    && "pending".equals(video.get("status"))) {
                                list.remove(video);
                                return null;
                            }
                        }
                    }
                    throw new BackendServer.ApiError(200, 1004, "任务不存在或已完成");
                })
                .route("GET", "/1.0/clip/video/{}", req -> find(videos(req), req.pathArgs.get(0), "视频不存在"))
                .route("DELETE", "/1.0/clip/video/{}", req -> {
                    remove(videos(req), req.pathArgs.get(0), "视频不存在");
                    return null;
                })
                .route("POST", "/1.0/ip_image", req -> {
                    Map<String, Object> ip = new LinkedHashMap<>();
                    ip.put("id", "ip" + (++nextId));
                    for (String key : new String[]{"avatar", "name", "brief", "type"}) ip.put(key, req.required(key));
                    if (req.params.get("extra") instanceof Map) ip.put("extra", req.params.get("extra"));
                    List<Map<String, Object>> list = byUser(ipImages, req);
                    synchronized (list) {
                        list.add(0, ip);
                    }
                    return ip;
                })
                .route("PUT", "/1.0/ip_image/{}", req -> {
                    Map<String, Object> ip = find(byUser(ipImages, req), req.pathArgs.get(0), "IP形象不存在");
                    for (String key : new String[]{"avatar", "name", "brief"}) ip.put(key, req.required(key));
                    return null;
                })
                .route("GET", "/1.0/ip_images", req -> {
                    String type = req.required("type");
                    List<Map<String, Object>> found = new ArrayList<>();
                    List<Map<String, Object>> list = byUser(ipImages, req);
                    synchronized (list) {
                        for (Map<String, Object> ip : list) if (type.equals(ip.get("type"))) found.add(ip);
                    }
                    return Personal.page(found, req);
                })
                .route("GET", "/1.0/ip_image/{}", req -> find(byUser(ipImages, req), req.pathArgs.get(0), "IP形象不存在"))
                .route("DELETE", "/1.0/ip_image/{}", req -> {
                    remove(byUser(ipImages, req), req.pathArgs.get(0), "IP形象不存在");
                    return null;
                })
                .route("PUT", "/_stub/preset_ip_image/category", req -> {
                    Map<String, Object> category = new LinkedHashMap<>();
                    category.put("id", "pc" + (++nextId));
                    category.put("name", req.required("name"));
                    category.put("type", req.required("type"));
                    synchronized (presetCategories) {
                        presetCategories.add(category);
                    }
                    return category;
                })
                .route("PUT", "/_stub/preset_ip_image", req -> {
                    find(presetCategories, req.required("categoryId"), "分类不存在");
                    Map<String, Object> preset = new LinkedHashMap<>(req.params);
                    preset.put("id", "pip" + (++nextId));
                    synchronized (presetImages) {
                        presetImages.add(preset);
                    }
                    return preset;
                })
                .route("GET", "/1.0/preset_ip_image/category", req -> {
                    String type = req.required("type");
                    List<Map<String, Object>> found = new ArrayList<>();
                    synchronized (presetCategories) {
                        for (Map<String, Object> category : presetCategories) {
                            if (type.equals(category.get("type"))) found.add(category);
                        }
                    }
                    return BackendServer.results(found);
                })
                .route("GET", "/1.0/preset_ip_image/category/{}", req -> {
                    String memberType = req.str("memberType");
                    List<Map<String, Object>> found = new ArrayList<>();
                    synchronized (presetImages) {
                        for (Map<String, Object> preset : presetImages) {
                            if (!req.pathArgs.get(0).equals(preset.get("categoryId"))) continue;
                            if (memberType == null || memberType.isEmpty() || memberType.equals(preset.get("memberType"))) found.add(preset);
                        }
                    }
                    return Personal.page(found, req);
                })
                .route("GET", "/1.0/preset_ip_image/{}", req -> find(presetImages, req.pathArgs.get(0), "IP形象不存在"))
                .route("PUT", "/_stub/clip/render", req -> {
                    renders.putAll(req.params);
                    return renders;
                })
                .route("PUT", "/_stub/clip/video/{}", req -> {
                    Map<String, Object> video = null;
                    synchronized (videos) {
                        for (List<Map<String, Object>> list : videos.values()) {
                            for (Map<String, Object> v : list) {
                                if (v.get("id").equals(req.pathArgs.get(0))) video = v;
                            }
                        }
                    }
                    if (video == null) throw new BackendServer.ApiError(404, 1004, "视频不存在");
                    for (String key : new String[]{"status", "videoUrl", "coverUrl", "width", "height", "errorCode"}) {
                        if (req.params.containsKey(key)) video.put(key, req.params.get(key));
                    }
                    return video;
                });
    }

    private List<Map<String, Object>> byUser(Map<String, List<Map<String, Object>>> all, BackendServer.Req req) {
        synchronized (all) {
            return all.computeIfAbsent((String) accounts.user(req).get("id"), k -> new ArrayList<>());
        }
    }

    /**
     * The editor's document saves over the socket ("saveDocuments", {module "video"}): the user's document takes the
     * saved scenes (jsonText, with each scene's theme), text, edit mode and music (id, source, volume), and the socket answers
     * "saveDocumentsSuccess" (or "saveDocumentsFailed" code 1004 for a document not the user's).
     */
    @SuppressWarnings("unchecked")
    public void registerSockets(Sockets sockets) {
        sockets.on("saveDocuments", (userId, payload) -> {
            Map<String, Object> save = (Map<String, Object>) payload.get("data");
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("documentId", save.get("documentId"));
            Map<String, Object> doc = document(userId, save.get("documentId"));
            if (doc != null) {
                synchronized (doc) {
                    if (save.containsKey("jsonText")) doc.put("jsonText", save.get("jsonText"));
                    if (save.get("editMode") != null) doc.put("editMode", save.get("editMode"));
                    for (String key : new String[]{"musicId", "musicSource", "musicVolume"}) if (save.containsKey(key)) doc.put(key, save.get(key));
                    doc.put("showText", save.get("text") == null ? "" : save.get("text"));
                    doc.put("updatedTime", now());
                }
            }
            if (doc == null) answer.put("code", "1004");
            else answer.put("durationUS", doc.get("durationUS"));
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("module", "video");
            message.put("event", doc == null ? "saveDocumentsFailed" : "saveDocumentsSuccess");
            message.put("data", answer);
            return message;
        });
        // A theme save carries each scene's theme (sceneThemeList of {sceneId, composition, footage, ...}): the
        // document's scene of that id takes the theme's parts that are set. Nothing is answered.
        sockets.on("saveDocumentsTheme", (userId, payload) -> {
            Map<String, Object> save = (Map<String, Object>) payload.get("data");
            Map<String, Object> doc = document(userId, save.get("documentId"));
            Object text = doc == null ? null : doc.get("jsonText");
            if (!(text instanceof Map) || !(save.get("sceneThemeList") instanceof List)) return null;
            synchronized (doc) {
                for (Map<String, Object> theme : (List<Map<String, Object>>) save.get("sceneThemeList")) {
                    for (Map<String, Object> scene : (List<Map<String, Object>>) ((Map<String, Object>) text).get("scenes")) {
                        if (!scene.get("id").equals(theme.get("sceneId"))) continue;
                        Map<String, Object> info = scene.get("themeInfo") instanceof Map
                                ? (Map<String, Object>) scene.get("themeInfo") : new LinkedHashMap<>();
                        for (String key : new String[]{"backgroundId", "titleBgColor", "composition", "configure", "footage", "optionalFields"}) {
                            if (theme.get(key) != null) info.put(key, theme.get(key));
                        }
                        scene.put("themeInfo", info);
                    }
                }
                doc.put("updatedTime", now());
            }
            return null;
        });
    }

    /** The user's document of that id, or null. */
    private Map<String, Object> document(String userId, Object id) {
        List<Map<String, Object>> list;
        synchronized (documents) {
            list = documents.computeIfAbsent(userId, k -> new ArrayList<>());
        }
        synchronized (list) {
            for (Map<String, Object> item : list) {
                if (item.get("id").equals(id)) return item;
            }
        }
        return null;
    }

    private List<Map<String, Object>> documents(BackendServer.Req req) {
        synchronized (documents) {
            return documents.computeIfAbsent((String) accounts.user(req).get("id"), k -> new ArrayList<>());
        }
    }

    private List<Map<String, Object>> videos(BackendServer.Req req) {
        synchronized (videos) {
            return videos.computeIfAbsent((String) accounts.user(req).get("id"), k -> new ArrayList<>());
        }
    }

    /** The signed-in user's item of that id; another user's or a deleted one is not found. */
    private static Map<String, Object> find(List<Map<String, Object>> list, String id, String missing) {
        synchronized (list) {
            for (Map<String, Object> item : list) {
                if (item.get("id").equals(id)) return item;
            }
        }
        throw new BackendServer.ApiError(200, 1004, missing);
    }

    /** Finds the item of the given id as {@link #find} does and takes it out of the list. */
    private static Map<String, Object> remove(List<Map<String, Object>> list, String id, String missing) {
        Map<String, Object> item = find(list, id, missing);
        synchronized (list) {
            list.remove(item);
        }
        return item;
    }

    private static String now() {
        return Personal.now();
    }

    /** A new document of the user's, first in the list; answers its id. */
    private Map<String, Object> createDocument(BackendServer.Req req, String title, String editMode, String themeId) {
        Map<String, Object> doc = new LinkedHashMap<>();
        doc.put("id", "d" + (++nextId));
        doc.put("title", title == null ? "" : title);
        doc.put("production", "");
        doc.put("userId", accounts.user(req).get("id"));
        doc.put("editMode", editMode == null ? "normal" : editMode);
        if (themeId != null) doc.put("themeId", themeId);
        // a new document opens with one scene (the editor's add item adds a scene after the last one); a
        // template's, of a copy of the template's themeInfo when it was put with one (the document's saves leave the template)
        Map<String, Object> scene = new LinkedHashMap<>();
        scene.put("id", "s" + (++nextId));
        synchronized (themes) {
            for (Map<String, Object> theme : themes) {
                if (themeId != null && themeId.equals(theme.get("id")) && theme.get("themeInfo") != null) scene.put("themeInfo", Json.parse(Json.write(theme.get("themeInfo"))));
            }
        }
        doc.put("jsonText", new LinkedHashMap<>(Map.of("scenes", new ArrayList<>(List.of(scene)))));
        doc.put("updatedTime", now());
        doc.put("size", 0);
        doc.put("durationUS", -1);
        doc.put("showText", "");
        List<Map<String, Object>> list = documents(req);
        synchronized (list) {
            list.add(0, doc);
        }
        Map<String, Object> created = new LinkedHashMap<>();
        created.put("documentId", doc.get("id"));
        return created;
    }
}
