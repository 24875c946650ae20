/*
 * Stand-in backend (not the real service): the face fusion screen's calls (module/graphic effect/, the API
 * interfaces app.api2.EffectApi, app.api2.UploadFileApi and module.segment.EffectApi), kept in memory.
 * Effect library: the operator side adds a category at PUT /_stub/effect_materials/category (name) and an
 * effect at PUT /_stub/effect_materials (categoryId, name, thumbnailUrl, memberType, ...); the app reads
 * GET /effect_materials/category and GET /effect_materials/category/{id} (paged by sid, pageSize; memberType
 * "free" keeps the free ones); DELETE /_stub/effect_materials empties the library. Face records: GET /user_files (type, scene; paged) lists the signed-in user's
 * recorded uploads, newest first, POST /user_files (type, scene, fileKey: a key the user uploaded to the
 * storage stand-in) records one, DELETE /user_files/{id} drops one. POST /face/detection (fileUrl) answers
 * for any image (this stand-in finds no faces: it refuses only when told to, PUT /_stub/face/detection). Fusion tasks: POST
 * /v1/effects (fileUrl, effectMaterialId, type; or text, type for the editor's AI material) makes a "pending" task and answers its taskId, PUT
 * /v1/effects/cancel (taskIds) drops pending ones; the renderer's side reads the pending ones at GET
 * /_stub/effects and finishes one at PUT /_stub/effects/{taskId} (status "completed" with imageUrl, a figure's fileUrl,
 * width, height, chinPointX, chinPointY, or a text task's keyWords, materials; or "failed"
 * with code, message), which the task's user gets over the socket as the "effectTaskResult" event. The image cut-out:
 * POST /effects/segment/image (imageUrl) answers a taskId and finishes the task by itself a moment later, over the
 * socket as the "imageSegmentResult" event (status "completed"), with the image's own URL as the cut-out: this
 * stand-in segments nothing.
 */
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Effects {
    private final BackendServer server;
    private final Accounts accounts;
    private final List<Map<String, Object>> categories = new ArrayList<>();
    private final List<Map<String, Object>> effects = new ArrayList<>();
    private final Map<String, List<Map<String, Object>>> files = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> tasks = new LinkedHashMap<>();
    private int nextId;
    /** each user's next face detection's refusal code */
    private final Map<String, Object> refusals = new java.util.concurrent.ConcurrentHashMap<>();

    public Effects(BackendServer server, Accounts accounts) {
        this.server = server;
        this.accounts = accounts;
    }

    public void register() {
        server.route("PUT", "/_stub/effect_materials/category", req -> {
                    Map<String, Object> category = new LinkedHashMap<>();
                    category.put("id", "ec" + next());
                    category.put("name", req.required("name"));
                    synchronized (categories) {
                        categories.add(category);
                    }
                    return category;
                })
                .route("PUT", "/_stub/effect_materials", req -> {
                    String categoryId = req.required("categoryId");
                    synchronized (categories) {
                        if (categories.stream().noneMatch(c -> categoryId.equals(c.get("id")))) throw new BackendServer.ApiError(200, 1004, "分类不存在");
                    }
                    Map<String, Object> effect = new LinkedHashMap<>(req.params);
                    effect.put("id", "e" + next());
                    synchronized (effects) {
                        effects.add(effect);
                    }
                    return effect;
                })
                .route("DELETE", "/_stub/effect_materials", req -> {
                    // the operator empties the effect library (every user's): its categories and effects
                    synchronized (categories) {
                        categories.clear();
                    }
                    synchronized (effects) {
                        effects.clear();
                    }
                    return null;
                })
                .route("GET", "/1.0/effect_materials/category", req -> {
                    synchronized (categories) {
                        return BackendServer.results(new ArrayList<>(categories));
                    }
                })
                .route("GET", "/1.0/effect_materials/category/{}", req -> {
                    boolean free = "free".equals(req.str("memberType"));
                    List<Map<String, Object>> list = new ArrayList<>();
                    synchronized (effects) {
                        for (Map<String, Object> effect : effects) {
                            if (req.pathArgs.get(0).equals(effect.get("categoryId"))
                                    && (!free || "free".equals(effect.get("memberType")))) list.add(effect);
                        }
                    }
                    return Personal.page(list, req);
                })
                .route("GET", "/1.0/user_files", req -> {
                    List<Map<String, Object>> list = new ArrayList<>();
                    List<Map<String, Object>> mine = files(req);
                    synchronized (mine) {
                        for (Map<String, Object> file : mine) {
                            if (file.get("type").equals(req.required("type")) && file.get("scene").equals(req.required("scene"))) list.add(file);
                        }
                    }
                    return Personal.page(list, req);
                })
                .route("POST", "/1.0/user_files", req -> {
                    String userId = String.valueOf(accounts.user(req).get("id"));
                    String key = req.required("fileKey");
                    String url = accounts.uploads.urlOf(userId, key);
                    if (url == null) throw new BackendServer.ApiError(200, 1004, "文件不存在");
                    Map<String, Object> file = new LinkedHashMap<>();
                    file.put("id", "uf" + next());
                    file.put("type", req.required("type"));
                    file.put("scene", req.required("scene"));
                    file.put("fileKey", key);
                    file.put("fileUrl", url);
                    List<Map<String, Object>> mine = files(req);
                    synchronized (mine) {
                        mine.add(0, file);
                    }
                    return file;
                })
                .route("DELETE", "/1.0/user_files/{}", req -> {
                    List<Map<String, Object>> mine = files(req);
                    synchronized (mine) {
                        if (!mine.removeIf(f -> f.get("id").equals(req.pathArgs.get(0)))) throw new BackendServer.ApiError(200, 1004, "文件不存在");
                    }
                    return null;
                })
                .route("POST", "/1.0/face/detection", req -> {
                    Object refusal = refusals.remove(String.valueOf(accounts.user(req).get("id")));
                    req.required("fileUrl");
                    if (refusal != null) throw new BackendServer.ApiError(200, (Integer) refusal, "人脸检测失败");
                    return null;
                })
                // the operator side: the signed-in user's next detection is refused with that code (500 no face, 501 several)
                .route("PUT", "/_stub/face/detection", req -> {
                    refusals.put(String.valueOf(accounts.user(req).get("id")), Integer.parseInt(req.required("code")));
                    return null;
                })
                .route("POST", "/1.0/v1/effects", req -> {
                    Map<String, Object> task = new LinkedHashMap<>();
                    task.put("taskId", "t" + next());
                    task.put("userId", String.valueOf(accounts.user(req).get("id")));
                    task.put("type", req.str("type"));
                    // a text task (ClipApi.getAIMaterial: text, type keywordPick / textMapMaterial) has no file
                    task.put("fileUrl", req.str("text") == null ? req.required("fileUrl") : req.str("fileUrl"));
                    task.put("text", req.str("text"));
                    task.put("effectMaterialId", req.str("effectMaterialId"));
                    task.put("status", "pending");
                    synchronized (tasks) {
                        tasks.put((String) task.get("taskId"), task);
                    }
                    Map<String, Object> answer = new LinkedHashMap<>();
                    answer.put("taskId", task.get("taskId"));
                    return answer;
                })
                .route("PUT", "/1.0/v1/effects/cancel", req -> {
                    Object ids = req.params.get("taskIds");
                    synchronized (tasks) {
                        if (ids instanceof List) {
                            for (Object id : (List<?>) ids) {
                                Map<String, Object> task = tasks.get(String.valueOf(id));
                                if (task != null && "pending".equals(task.get("status"))) tasks.remove(String.valueOf(id));
                            }
                        }
                    }
                    return null;
                })
                // the cut-out (module.segment.EffectApi.createSegmentTask: crop, returnGrayscale, module, imageUrl): this
                // stand-in segments nothing; it answers the task's id and, a moment later, finishes the task by itself
                // with the uploaded image's own URL as the cut-out, the "imageSegmentResult" event of the task's user
                .route("POST", "/1.0/effects/segment/image", req -> {
                    String userId = String.valueOf(accounts.user(req).get("id"));
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("taskId", "t" + next());
                    data.put("status", "completed");
                    data.put("imageUrl", req.required("imageUrl"));
                    accounts.sockets.emitLater(1000, userId, "effect", "imageSegmentResult", data);
                    Map<String, Object> answer = new LinkedHashMap<>();
                    answer.put("taskId", data.get("taskId"));
                    return answer;
                })
                .route("GET", "/_stub/effects", req -> {
                    List<Map<String, Object>> pending = new ArrayList<>();
                    synchronized (tasks) {
                        for (Map<String, Object> task : tasks.values()) {
                            if ("pending".equals(task.get("status"))) pending.add(task);
                        }
                    }
                    return BackendServer.results(pending);
                })
                .route("PUT", "/_stub/effects/{}", req -> {
                    Map<String, Object> task;
                    synchronized (tasks) {
                        task = tasks.get(req.pathArgs.get(0));
                    }
                    if (task == null || !"pending".equals(task.get("status"))) throw new BackendServer.ApiError(404, 1004, "任务不存在或已完成");
                    String status = req.required("status");
                    task.put("status", status);
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("taskId", task.get("taskId"));
                    data.put("type", task.get("type"));
                    data.put("status", status);
                    if ("completed".equals(status)) {
                        // an image task's imageUrl; a figure task's fileUrl with the head's size and chin point; a
                        // text task's keyWords or materials (a JSON body's lists)
                        for (String key : new String[]{"imageUrl", "fileUrl", "width", "height", "chinPointX", "chinPointY", "keyWords", "materials"}) {
                            if (req.params.containsKey(key)) data.put(key, req.params.get(key));
                        }
                    } else {
                        data.put("code", Integer.parseInt(req.required("code")));
                        data.put("message", req.str("message"));
                    }
                    accounts.sockets.emit((String) task.get("userId"), "effect", "effectTaskResult", data);
                    return task;
                });
    }

    private List<Map<String, Object>> files(BackendServer.Req req) {
        String userId = String.valueOf(accounts.user(req).get("id"));
        synchronized (files) {
            return files.computeIfAbsent(userId, k -> new ArrayList<>());
        }
    }

    private synchronized int next() {
        return ++nextId;
    }
}
