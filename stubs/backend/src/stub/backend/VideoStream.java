/*
 * Stand-in backend (not the real service): the video stream page's mix-cut endpoints (module/videostream's
 * MixCutApi). The operator side sets a subscription's mix-cut state at PUT /_stub/subscribe/mix_cut
 * (subscribeId, mixCutButton: toBeTried|toBePaid|using, mixCutTrialDays); the app reads it at
 * GET /1.0/subscribe/live/is_mix_cut/{subscribeId}, and POST /1.0/subscribe/live/mix_cut/free (subscribeId)
 * starts the free trial, after which the state is "using". POST /1.0/video_slice/{id}/mix_cut (originalCutId: the
 * message's cut, empty for a history section's slice) asks for a mix cut of a live video slice (the app's MixCutApi.mixCutVideo, after the trial or the purchase); the mix cut
 * itself is not made here.
 */
package stub.backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class VideoStream {
    private final BackendServer server;
    private final Map<String, Map<String, Object>> mixCut = new ConcurrentHashMap<>();

    public VideoStream(BackendServer server) {
        this.server = server;
    }

    public void register() {
        server.route("PUT", "/_stub/subscribe/mix_cut", req -> {
                    Map<String, Object> state = new LinkedHashMap<>();
                    state.put("mixCutButton", req.required("mixCutButton"));
                    if (req.str("mixCutTrialDays") != null) state.put("mixCutTrialDays", Integer.parseInt(req.str("mixCutTrialDays")));
                    mixCut.put(req.required("subscribeId"), state);
                    return state;
                })
                .route("GET", "/1.0/subscribe/live/is_mix_cut/{}", req -> state(req.pathArgs.get(0)))
                .route("POST", "/1.0/subscribe/live/mix_cut/free", req -> {
                    Map<String, Object> state = state(req.required("subscribeId"));
                    if (!"toBeTried".equals(state.get("mixCutButton"))) throw new BackendServer.ApiError(200, 1012, "无法试用");
                    state.put("mixCutButton", "using");
                    return null;
                })
                .route("POST", "/1.0/video_slice/{}/mix_cut", req -> null);
    }

    private Map<String, Object> state(String subscribeId) {
        Map<String, Object> state = mixCut.get(subscribeId);
        if (state == null) throw new BackendServer.ApiError(404, 404, "没有该订阅");
        return state;
    }
}
