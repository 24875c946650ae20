/*
 * Stand-in backend (not the real service): the tutorial pages' endpoints (module/tutorial's
 * TutorialApi). Tutorials are kept in memory by module (the tutorial home's tabs: quickClip, live,
 * video, subscribe); the operator side adds one at PUT /_stub/newer_course (module, name, coverUrl,
 * videoUrl, h5LinkUrl) and drops them all at DELETE /_stub/newer_course; GET 1.0/operation/newer_course
 * pages a module's tutorials in the order they were added (sid: the id to continue after, "" on the
 * last page). The prompts: PUT /_stub/config/newer_event (eventId, title, coverUrl, videoUrl, linkUrl)
 * adds one to config/app's newerEvents (dropped with the other config parts at DELETE /_stub/config);
 * PUT 1.0/users/info/tip_config (eventId) records that the user has had it (the user's newerEvents).
 */
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Tutorials {
    private final BackendServer server;
    private final Accounts accounts;
    private final Map<String, List<Map<String, Object>>> courses = new ConcurrentHashMap<>();
    private int nextId = 1;

    public Tutorials(BackendServer server, Accounts accounts) {
        this.server = server;
        this.accounts = accounts;
    }

    public void register() {
        server.route("PUT", "/_stub/newer_course", req -> {
                    Map<String, Object> course = new LinkedHashMap<>(req.params);
                    List<Map<String, Object>> list = courses.computeIfAbsent(req.required("module"), k -> new ArrayList<>());
                    synchronized (list) {
                        course.put("id", "nc" + nextId++);
                        list.add(course);
                    }
                    return course;
                })
                .route("DELETE", "/_stub/newer_course", req -> {
                    courses.clear();
                    return null;
                })
                .route("GET", "/1.0/operation/newer_course", req ->
                        Personal.page(courses.getOrDefault(req.required("module"), new ArrayList<>()), req))
                .route("PUT", "/_stub/config/newer_event", req -> {
                    Map<String, Object> event = new LinkedHashMap<>(req.params);
                    req.required("eventId");
                    accounts.newerEvents.add(event);
                    return event;
                })
                .route("PUT", "/1.0/users/info/tip_config", req -> {
                    Map<String, Object> user = accounts.user(req);
                    String eventId = req.required("eventId");
                    synchronized (user) {
                        @SuppressWarnings("unchecked")
                        List<String> done = (List<String>) user.computeIfAbsent("newerEvents", k -> new ArrayList<String>());
                        if (!done.contains(eventId)) done.add(eventId);
                    }
                    return null;
                });
    }
}
