/*
 * Stand-in backend (not the real service): the live-cut module's endpoints (module/live_cut's
 * http.LiveCutApi). Each signed-in user's live rooms are kept in memory, newest first: POST /1.0/live
 * (url: the first link in the text) adds a room for a Douyin or Kuaishou link (the same link again gives the room it already
 * has), GET /1.0/live pages them by sid, GET/PUT/DELETE /1.0/live/{id} read, update (theme, music,
 * transcribe duration) and delete one, POST /1.0/live/{id}/terminate stops its recording (the owner gets a
 * "liveClose" socket event). A room's
 * clips: POST /1.0/live/{id}/videos cuts one (createWay, startTime, endTime), GET pages them (of a
 * createWay, with a recorded action),
 * GET/DELETE /1.0/live/videos/{id} read and delete one, POST /1.0/live/videos/{id}/action records a
 * publish or download. PUT /_stub/live/videos/{id} (a test calls it) finishes a video's making: its
 * videoUrl (also the rendered one), duration (s), subtitle (a JSON list of startMs/endMs/text), theme (JSON: id,
 * jsonText) and label (the tag its row shows); status becomes "renderSucceed" (made: the app's clip lists preview it), and the room's owner gets the
 * video as a "liveVideo" socket event; with status (generateFailed/renderFailed) it only takes that status (its making failed).
 */
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LiveCut {
    private final BackendServer server;
    private final Accounts accounts;
    private final Map<String, List<Map<String, Object>>> rooms = new LinkedHashMap<>();
    private final List<Map<String, Object>> videos = new ArrayList<>();
    private int nextId;

    public LiveCut(BackendServer server, Accounts accounts) {
        this.server = server;
        this.accounts = accounts;
    }

    public void register() {
        server.route("GET", "/1.0/live", req -> Personal.page(rooms(req), req))
                .route("POST", "/1.0/live", req -> {
                    // The app sends the text the user pasted: the room is the first link in it.
                    java.util.regex.Matcher link = java.util.regex.Pattern.compile("https?://\\S+").matcher(req.required("url"));
                    String url = link.find() ? link.group() : "";
                    String platform = url.contains("douyin.com") ? "douyin" : url.contains("kuaishou.com") ? "kuaishou" : null;
                    if (platform == null) throw new BackendServer.ApiError(200, 1001, "暂不支持该直播平台");
                    List<Map<String, Object>> list = rooms(req);
                    synchronized (list) {
                        for (Map<String, Object> room : list) {
                            if (url.equals(room.get("url"))) return room;
                        }
                        Map<String, Object> room = new LinkedHashMap<>();
                        room.put("id", "r" + (++nextId));
                        room.put("url", url);
                        room.put("platform", platform);
                        room.put("title", (platform.equals("douyin") ? "抖音直播间 " : "快手直播间 ") + nextId);
                        room.put("status", "init");
                        room.put("createdAt", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
                        room.put("count", 0);
                        room.put("recordDuration", 0);
                        list.add(0, room);
                        return room;
                    }
                })
                .route("PUT", "/_stub/live/videos/{}", req -> {
                    Map<String, Object> video = video(req.pathArgs.get(0));
                    // A making that failed: the status it ends in ("generateFailed" or "renderFailed") only.
                    if (req.str("status") != null) {
                        video.put("status", req.str("status"));
                        return video;
                    }
                    video.put("videoUrl", req.required("videoUrl"));
                    video.put("duration", Double.parseDouble(req.required("duration")));
                    if (req.str("subtitle") != null) video.put("subtitle", Json.parse(req.str("subtitle")));
                    if (req.str("theme") != null) video.put("theme", Json.parse(req.str("theme")));
                    if (req.str("label") != null) video.put("label", req.str("label"));
                    video.put("renderVideoUrl", req.required("videoUrl"));
                    video.put("status", "renderSucceed");
                    // The room's owner is told over the socket, as the app's "liveVideo" event reads it.
                    if (accounts.sockets != null) accounts.sockets.emit(owner(video), "live", "liveVideo", video);
                    return video;
                })
                .route("GET", "/1.0/live/videos/{}", req -> video(req.pathArgs.get(0)))
                .route("DELETE", "/1.0/live/videos/{}", req -> {
                    Map<String, Object> video = video(req.pathArgs.get(0));
                    synchronized (videos) {
                        videos.remove(video);
                    }
                    return null;
                })
                .route("POST", "/1.0/live/videos/{}/action", req -> {
                    String action = req.required("action");
                    if (!action.equals("publish") && !action.equals("download")) throw new BackendServer.ApiError(400, 1001, "未知操作" + action);
                    video(req.pathArgs.get(0)).put(action, true);
                    return null;
                })
                .route("GET", "/1.0/live/{}", req -> room(req))
                .route("PUT", "/1.0/live/{}", req -> {
                    Map<String, Object> room = room(req);
                    for (String key : new String[]{"themeInfo", "musicInfo", "transcribeDuration"}) {
                        if (req.params.containsKey(key)) room.put(key, req.params.get(key));
                    }
                    return null;
                })
                .route("DELETE", "/1.0/live/{}", req -> {
                    Map<String, Object> room = room(req);
                    List<Map<String, Object>> list = rooms(req);
                    synchronized (list) {
                        list.remove(room);
                    }
                    return null;
                })
                .route("POST", "/1.0/live/{}/terminate", req -> {
                    Map<String, Object> room = room(req);
                    room.put("status", "terminated");
                    // The owner is told over the socket that the room's recording has closed ("liveClose").
                    if (accounts.sockets != null) accounts.sockets.emit((String) accounts.user(req).get("id"), "live", "liveClose", Map.of("liveId", room.get("id")));
                    return null;
                })
                .route("GET", "/1.0/live/{}/videos", req -> {
                    Object liveId = room(req).get("id");
                    // createWay "section" is a user's or a smart section, "smart_clips" a user's or a
                    // smart clip; actions: the clips whose publish or download was recorded.
                    String way = req.str("createWay");
                    List<String> ways = way == null ? null : way.equals("section") ? List.of("artificial", "smart")
                            : way.equals("smart_clips") ? List.of("clip_artificial", "clip_smart") : List.of(way);
                    String action = req.str("actions");
                    List<Map<String, Object>> list = new ArrayList<>();
                    synchronized (videos) {
                        for (Map<String, Object> video : videos) {
                            if (liveId.equals(video.get("liveId")) && (ways == null || ways.contains(video.get("createWay")))
                                    && (action == null || Boolean.TRUE.equals(video.get(action)))) list.add(video);
                        }
                    }
                    return Personal.page(list, req);
                })
                .route("POST", "/1.0/live/{}/videos", req -> {
                    Map<String, Object> room = room(req);
                    Map<String, Object> video = new LinkedHashMap<>();
                    video.put("id", "v" + (++nextId));
                    video.put("liveId", room.get("id"));
                    // Cut with a template it is the user's section, by smart clipping the user's clip.
                    String way = req.required("createWay");
                    video.put("createWay", way.equals("use_template") ? "artificial" : way.equals("smart_clips") ? "clip_artificial" : way);
                    video.put("name", req.required("startTime") + "-" + req.required("endTime"));
                    video.put("status", "generating");
                    synchronized (videos) {
                        videos.add(0, video);
                    }
                    room.put("count", ((Number) room.get("count")).intValue() + 1);
                    return video;
                });
    }

    private List<Map<String, Object>> rooms(BackendServer.Req req) {
        synchronized (rooms) {
            return rooms.computeIfAbsent((String) accounts.user(req).get("id"), k -> new ArrayList<>());
        }
    }

    /** The signed-in user's room named by the path; 404 for another user's or a deleted one. */
    private Map<String, Object> room(BackendServer.Req req) {
        List<Map<String, Object>> list = rooms(req);
        synchronized (list) {
            for (Map<String, Object> room : list) {
                if (room.get("id").equals(req.pathArgs.get(0))) return room;
            }
        }
        throw new BackendServer.ApiError(200, 1004, "直播间不存在");
    }

    /** The id of the user whose room holds the video. */
    private String owner(Map<String, Object> video) {
        synchronized (rooms) {
            for (Map.Entry<String, List<Map<String, Object>>> user : rooms.entrySet()) {
                for (Map<String, Object> room : user.getValue()) {
                    if (room.get("id").equals(video.get("liveId"))) return user.getKey();
                }
            }
        }
        return "";
    }

    private Map<String, Object> video(String id) {
        synchronized (videos) {
            for (Map<String, Object> video : videos) {
                if (video.get("id").equals(id)) return video;
            }
        }
        throw new BackendServer.ApiError(200, 1004, "作品不存在");
    }
}
