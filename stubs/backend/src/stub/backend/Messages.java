/*
 * Stand-in backend (not the real service): the Message tab's endpoints (module/message's MessageApi).
 * Each user's subscriptions and their messages are kept in memory. The operator side posts a
 * message to a user at PUT /_stub/subscribe/message (userId, subscribeId, name, content, type,
 * logoUrl; videoUrl for a video message; videoSliceId, mixCutId, originalCutId of a live cut; source, sourceId of a
 * video made from a content log: "videoClip" and the log's id): the subscription becomes one of the user's conversations,
 * the message its latest and unread, and the user's sockets are told "subscribe.new.notice". The app reads them back:
 * GET /1.0/subscribe/messages (the conversations, latest message first; sid: the subscribeId to
 * continue after) and GET /1.0/subscribe/notice (isRead: no unread message left).
 * A subscription's own messages: GET /1.0/subscribe/{id}/messages (newest first; sid: the message id
 * to continue after; with the subscription's name and logo). Its menus, which the operator adds at
 * PUT /_stub/subscribe/menu (subscribeId, name, url): GET /1.0/subscribe/{id}/menu. The user's
 * do-not-disturb switch of a subscription: GET/PUT /1.0/subscribe/{id}/settings (disturbSwitch).
 * The subscriptions the app recommends, which the operator adds at PUT /_stub/subscribe (id, name,
 * brief, logoUrl, type): GET /1.0/subscribe/intro (sid: the id to continue after).
 * A subscription's detail (also given at PUT /_stub/subscribe: isFeed, isShow, price, serviceUnit,
 * trialDays, introImageUrl, purchaseNotice, mobilePhoneNumber, wechatAccount, channelId):
 * GET /1.0/subscribe/{id}, with the user's record (subscribed, channels, live audit status); a paid one's
 * goods (id "g-" and the subscription's id) is one POST /1.0/order can name (Pay).
 * PUT /1.0/subscribe/{id}/subscribe subscribes for free (a free one, or a paid one's trial, once);
 * POST /1.0/subscribe/live/subscribe (subscribeId, code) puts a live one's application in audit;
 * PUT /1.0/subscribe/{id}/record/channel/add (subscribeChannelId) adds a channel to the record.
 * One message: GET /1.0/subscribe/messages/{id}; the mix cut of a live video slice:
 * GET /1.0/subscribe/mix/message (videoSliceId). A live video slice, which the operator adds at
 * PUT /_stub/video_slice (id, subscribeId, title, videoUrl; subscribeToken, goodsName, goodsLink, goodsTags
 * comma-separated, for the history sections): GET /1.0/video_slice/{id}. A subscription's history
 * sections: GET /1.0/video_slices (subscribeId, sid: the slice id to continue after, pageSize,
 * goodsNames and goodsTags comma-separated: slices of any of those goods, with any of those tags),
 * their filter labels: GET /1.0/video_slices/select (subscribeToken: goodsInfo, goodsTags).
 */
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Messages {
    private final BackendServer server;
    private final Accounts accounts;
    private final Pay pay;
    /** userId -> subscribeId -> conversation (kept with its messages and unread count). */
    private final Map<String, Map<String, Map<String, Object>>> conversations = new LinkedHashMap<>();
    /** userId -> subscribeId -> its messages, newest first. */
    private final Map<String, Map<String, List<Map<String, Object>>>> messages = new LinkedHashMap<>();
    /** subscribeId -> a subscription the app recommends. */
    private final Map<String, Map<String, Object>> subscriptions = new LinkedHashMap<>();
    /** subscribeToken -> the subscription's video style (a document with its settings, remainingVideoNum, generated). */
    private final Map<String, Map<String, Object>> styles = new java.util.concurrent.ConcurrentHashMap<>();
    /** subscribeId -> the menus of its tool bar. */
    private final Map<String, List<Map<String, Object>>> menus = new LinkedHashMap<>();
    /** userId -> subscribeId -> the user's record of it (isSubscribe, trialUsed, auditStatus, channelIds). */
    private final Map<String, Map<String, Map<String, Object>>> records = new LinkedHashMap<>();
    /** id -> a live video slice (history section). */
    private final Map<String, Map<String, Object>> slices = new LinkedHashMap<>();
    private int nextId = 1;

    public Messages(BackendServer server, Accounts accounts, Pay pay) {
        this.server = server;
        this.accounts = accounts;
        this.pay = pay;
    }

    public void register() {
        // A subscription's video style (api.SubscribeApi, SubscribeStyleActivity): the operator side sets one at PUT
        // /_stub/subscribe/style (subscribeToken, title, caption, coverUrl, remainingVideoNum; themeInfo in a JSON body); the app reads it as a document at GET
        // /1.0/subscribe/style (subscribeToken), keeps its settings at PUT /1.0/subscribe/style/settings (subscribeToken;
        // dubId, dubSpeed, ipImageId, presetIpImageId, themeInfo), asks GET /1.0/subscribe/style/remainingVideoNum (id)
        // and spends one at POST /1.0/subscribe/style/{id}/generate/video/single, or at .../generate/video (the background
        // panel's confirm), alike (generated counts them).
        server.route("PUT", "/_stub/subscribe/style", req -> {
                    Map<String, Object> style = styles.computeIfAbsent(req.required("subscribeToken"), k -> new LinkedHashMap<>());
                    style.put("id", "st" + styles.size());
                    style.put("title", req.str("title") == null ? "" : req.str("title"));
                    style.put("remainingVideoNum", Integer.parseInt(req.required("remainingVideoNum")));
                    style.put("generated", 0);
                    // its two scenes as the screen reads them: the first's captions, the second's figure (the cover)
                    style.put("documentJson", List.of(Map.of("captions", req.str("caption") == null ? "" : req.str("caption")),
                            Map.of("figures", List.of(Map.of("url", req.str("coverUrl") == null ? "" : req.str("coverUrl"))))));
                    // its template, whose layers show the cover (an image layer) and the caption (a content layer)
                    if (req.params.get("themeInfo") != null) style.put("themeInfo", req.params.get("themeInfo"));
                    return style;
                })
                .route("GET", "/1.0/subscribe/style", req -> style(req.required("subscribeToken")))
                .route("PUT", "/1.0/subscribe/style/settings", req -> {
                    Map<String, Object> style = style(req.required("subscribeToken"));
                    for (String k : new String[] {"dubId", "dubSpeed", "ipImageId", "presetIpImageId", "themeInfo"}) style.put(k, req.params.get(k));
                    return new LinkedHashMap<>();
                })
                .route("GET", "/1.0/subscribe/style/remainingVideoNum", req -> Map.of("remainingVideoNum", styleById(req.required("id")).get("remainingVideoNum")))
                .route("POST", "/1.0/subscribe/style/{}/generate/video/single", this::generateVideo)
                .route("POST", "/1.0/subscribe/style/{}/generate/video", this::generateVideo);
        server.route("PUT", "/_stub/subscribe/message", req -> {
                    String userId = req.required("userId");
                    String subscribeId = req.required("subscribeId");
                    Map<String, Object> message = new LinkedHashMap<>();
                    Map<String, Object> notice = new LinkedHashMap<>();
                    synchronized (conversations) {
                        Map<String, Object> c = conversations.computeIfAbsent(userId, k -> new LinkedHashMap<>())
                                .computeIfAbsent(subscribeId, k -> {
                                    Map<String, Object> m = new LinkedHashMap<>();
                                    m.put("id", "c" + nextId++);
                                    m.put("subscribeId", subscribeId);
                                    m.put("unReadMessageCount", 0);
                                    m.put("disturbSwitch", false);
                                    return m;
                                });
                        if (req.str("name") != null) c.put("name", req.str("name"));
                        if (req.str("logoUrl") != null) c.put("logoUrl", req.str("logoUrl"));
                        message.put("id", "m" + nextId++);
                        message.put("type", req.str("type") == null ? "text" : req.str("type"));
                        message.put("content", req.required("content"));
                        message.put("createdAt", Personal.now());
                        message.put("subscribeId", subscribeId);
                        for (String key : new String[]{"videoSliceId", "mixCutId", "originalCutId", "source", "sourceId"}) {
                            if (req.str(key) != null) message.put(key, req.str(key));
                        }
                        if (req.str("videoUrl") != null) {
                            Map<String, Object> video = new LinkedHashMap<>();
                            video.put("fileUrl", req.str("videoUrl"));
                            video.put("title", req.str("content"));
                            video.put("width", 720);
                            video.put("height", 1280);
                            message.put("videoInfo", video);
                        }
                        c.put("latestMessage", message);
                        messages.computeIfAbsent(userId, k -> new LinkedHashMap<>())
                                .computeIfAbsent(subscribeId, k -> new ArrayList<>()).add(0, message);
                        c.put("updatedAt", message.get("createdAt"));
                        c.put("unReadMessageCount", (Integer) c.get("unReadMessageCount") + 1);
                        // Most recent conversation first.
                        Map<String, Map<String, Object>> mine = conversations.get(userId);
                        mine.remove(subscribeId);
                        Map<String, Map<String, Object>> reordered = new LinkedHashMap<>();
                        reordered.put(subscribeId, c);
                        reordered.putAll(mine);
                        conversations.put(userId, reordered);
                    }
                    notice.put("subscribeId", subscribeId);
                    notice.put("messageInfo", message);
                    if (accounts.sockets != null) accounts.sockets.emit(userId, "subscribe", "subscribe.new.notice", notice);
                    return message;
                })
                .route("GET", "/1.0/subscribe/messages", req -> {
                    String userId = (String) accounts.user(req).get("id");
                    String sid = req.str("sid");
                    int pageSize = Integer.parseInt(req.required("pageSize"));
                    List<Map<String, Object>> page = new ArrayList<>();
                    boolean started = sid == null || sid.isEmpty();
                    synchronized (conversations) {
                        for (Map<String, Object> c : conversations.getOrDefault(userId, new LinkedHashMap<>()).values()) {
                            if (!started) {
                                started = sid.equals(c.get("subscribeId"));
                                continue;
                            }
                            if (page.size() < pageSize) page.add(new LinkedHashMap<>(c));
                        }
                    }
                    Map<String, Object> result = BackendServer.results(page);
                    result.put("sid", page.size() < pageSize ? "" : page.get(page.size() - 1).get("subscribeId"));
                    return result;
                })
                .route("GET", "/1.0/subscribe/{}/messages", req -> {
                    String userId = (String) accounts.user(req).get("id");
                    String subscribeId = req.pathArgs.get(0);
                    String sid = req.str("sid");
                    int pageSize = Integer.parseInt(req.required("pageSize"));
                    List<Map<String, Object>> page = new ArrayList<>();
                    Map<String, Object> info = new LinkedHashMap<>();
                    boolean started = sid == null || sid.isEmpty();
                    synchronized (conversations) {
                        Map<String, Object> c = conversations.getOrDefault(userId, new LinkedHashMap<>()).get(subscribeId);
                        if (c == null) c = subscriptions.get(subscribeId);
                        if (c == null) throw new BackendServer.ApiError(404, 404, "没有该订阅");
                        info.put("id", subscribeId);
                        info.put("name", c.get("name"));
                        info.put("logoUrl", c.get("logoUrl"));
                        info.put("isSubscribe", true);
                        for (Map<String, Object> m : messages.getOrDefault(userId, new LinkedHashMap<>()).getOrDefault(subscribeId, new ArrayList<>())) {
                            if (!started) {
                                started = sid.equals(m.get("id"));
                                continue;
                            }
                            if (page.size() < pageSize) page.add(m);
                        }
                    }
                    Map<String, Object> result = new LinkedHashMap<>();
                    result.put("sid", page.size() < pageSize ? "" : page.get(page.size() - 1).get("id"));
                    result.put("messages", page);
                    result.put("subscribeInfo", info);
                    return result;
                })
                .route("PUT", "/_stub/subscribe", req -> {
                    Map<String, Object> sub = new LinkedHashMap<>();
                    for (String key : new String[]{"id", "name", "brief", "logoUrl", "type", "isFeed", "isShow", "price",
                            "serviceUnit", "trialDays", "introImageUrl", "purchaseNotice", "mobilePhoneNumber",
                            "wechatAccount", "channelId"}) sub.put(key, req.str(key));
                    synchronized (conversations) {
                        subscriptions.put(req.required("id"), sub);
                    }
                    if (sub.get("price") != null) pay.addSubscriptionGoods(subscriptionGoods(sub));
                    return sub;
                })
                .route("GET", "/1.0/subscribe/intro", req -> {
                    accounts.user(req);
                    String sid = req.str("sid");
                    int pageSize = Integer.parseInt(req.required("pageSize"));
                    List<Map<String, Object>> page = new ArrayList<>();
                    boolean started = sid == null || sid.isEmpty();
                    synchronized (conversations) {
                        for (Map<String, Object> sub : subscriptions.values()) {
                            if (!started) {
                                started = sid.equals(sub.get("id"));
                                continue;
                            }
                            if (page.size() < pageSize) page.add(sub);
                        }
                    }
                    Map<String, Object> result = BackendServer.results(page);
                    result.put("sid", page.size() < pageSize ? "" : page.get(page.size() - 1).get("id"));
                    return result;
                })
                .route("PUT", "/_stub/subscribe/menu", req -> {
                    Map<String, Object> menu = new LinkedHashMap<>();
                    menu.put("name", req.required("name"));
                    menu.put("url", req.required("url"));
                    synchronized (conversations) {
                        menus.computeIfAbsent(req.required("subscribeId"), k -> new ArrayList<>()).add(menu);
                    }
                    return menu;
                })
                .route("GET", "/1.0/subscribe/{}/menu", req -> {
                    accounts.user(req);
                    synchronized (conversations) {
                        return BackendServer.results(new ArrayList<>(menus.getOrDefault(req.pathArgs.get(0), new ArrayList<>())));
                    }
                })
                .route("GET", "/1.0/subscribe/{}/settings", req -> setting(req, null))
                .route("PUT", "/1.0/subscribe/{}/settings", req -> setting(req, Boolean.parseBoolean(req.required("disturbSwitch"))))
                .route("GET", "/1.0/subscribe/notice", req -> {
                    String userId = (String) accounts.user(req).get("id");
                    boolean read = true;
                    synchronized (conversations) {
                        for (Map<String, Object> c : conversations.getOrDefault(userId, new LinkedHashMap<>()).values()) {
                            if ((Integer) c.get("unReadMessageCount") > 0) read = false;
                        }
                    }
                    Map<String, Object> result = new LinkedHashMap<>();
                    result.put("isRead", read);
                    return result;
                })
                .route("PUT", "/1.0/subscribe/{}/subscribe", req -> {
                    String userId = (String) accounts.user(req).get("id");
                    synchronized (conversations) {
                        Map<String, Object> sub = subscription(req.pathArgs.get(0));
                        Map<String, Object> record = record(userId, sub);
                        boolean trial = !Boolean.TRUE.equals(record.get("trialUsed")) && intOf(sub, "trialDays") > 0;
                        if (!"true".equals(sub.get("isFeed")) && !trial) throw new BackendServer.ApiError(400, 400, "该订阅需购买");
                        if (trial) record.put("trialUsed", true);
                        record.put("isSubscribe", true);
                        Object channelId = sub.get("channelId");
                        if (channelId != null && !channels(record).contains(channelId)) channels(record).add((String) channelId);
                    }
                    return new LinkedHashMap<>();
                })
                .route("POST", "/1.0/subscribe/live/subscribe", req -> {
                    String userId = (String) accounts.user(req).get("id");
                    req.required("code");
                    synchronized (conversations) {
                        Map<String, Object> sub = subscription(req.required("subscribeId"));
                        if (!"live".equals(sub.get("type"))) throw new BackendServer.ApiError(400, 400, "不是直播订阅号");
                        record(userId, sub).put("auditStatus", "auditing");
                    }
                    return new LinkedHashMap<>();
                })
                .route("PUT", "/1.0/subscribe/{}/record/channel/add", req -> {
                    String userId = (String) accounts.user(req).get("id");
                    synchronized (conversations) {
                        Map<String, Object> record = record(userId, subscription(req.pathArgs.get(0)));
                        if (!Boolean.TRUE.equals(record.get("isSubscribe"))) throw new BackendServer.ApiError(400, 400, "未订阅");
                        List<String> ids = channels(record);
                        if (!ids.contains(req.required("subscribeChannelId"))) ids.add(req.required("subscribeChannelId"));
                    }
                    return new LinkedHashMap<>();
                })
                .route("PUT", "/_stub/video_slice", req -> {
                    Map<String, Object> slice = new LinkedHashMap<>();
                    for (String key : new String[]{"id", "subscribeId", "subscribeToken", "title", "videoUrl"}) slice.put(key, req.str(key));
                    if (req.str("goodsName") != null) {
                        Map<String, Object> goods = new LinkedHashMap<>();
                        goods.put("name", req.str("goodsName"));
                        if (req.str("goodsLink") != null) goods.put("link", req.str("goodsLink"));
                        goods.put("tags", req.str("goodsTags") == null ? List.of() : List.of(req.str("goodsTags").split(",")));
                        slice.put("goodsInfo", List.of(goods));
                    }
                    synchronized (conversations) {
                        slices.put(req.required("id"), slice);
                    }
                    return slice;
                })
                .route("GET", "/1.0/video_slices", req -> {
                    accounts.user(req);
                    String subscribeId = req.required("subscribeId");
                    String sid = req.str("sid");
                    int pageSize = Integer.parseInt(req.required("pageSize"));
                    List<String> names = csv(req.str("goodsNames"));
                    List<String> tags = csv(req.str("goodsTags"));
                    List<Map<String, Object>> page = new ArrayList<>();
                    boolean started = sid == null || sid.isEmpty();
                    synchronized (conversations) {
                        for (Map<String, Object> slice : slices.values()) {
                            if (!subscribeId.equals(slice.get("subscribeId"))) continue;
                            if (!started) {
                                started = sid.equals(slice.get("id"));
                                continue;
                            }
                            List<Map<String, Object>> goods = goods(slice);
                            boolean named = names.isEmpty() || goods.stream().anyMatch(g -> names.contains(g.get("name")));
                            boolean tagged = tags.isEmpty() || goods.stream().anyMatch(g -> ((List<?>) g.get("tags")).stream().anyMatch(tags::contains));
                            if (named && tagged && page.size() < pageSize) page.add(slice);
                        }
                    }
                    Map<String, Object> result = BackendServer.results(page);
                    result.put("sid", page.size() < pageSize ? "" : page.get(page.size() - 1).get("id"));
                    return result;
                })
                .route("GET", "/1.0/video_slices/select", req -> {
                    accounts.user(req);
                    String token = req.required("subscribeToken");
                    List<Map<String, Object>> goodsInfo = new ArrayList<>();
                    List<Object> goodsTags = new ArrayList<>();
                    synchronized (conversations) {
                        for (Map<String, Object> slice : slices.values()) {
                            if (!token.equals(slice.get("subscribeToken"))) continue;
                            for (Map<String, Object> g : goods(slice)) {
                                if (goodsInfo.stream().noneMatch(o -> o.get("name").equals(g.get("name")))) goodsInfo.add(g);
                                for (Object tag : (List<?>) g.get("tags")) if (!goodsTags.contains(tag)) goodsTags.add(tag);
                            }
                        }
                    }
                    Map<String, Object> result = new LinkedHashMap<>();
                    result.put("goodsInfo", goodsInfo);
                    result.put("goodsTags", goodsTags);
                    return result;
                })
                .route("GET", "/1.0/video_slice/{}", req -> {
                    accounts.user(req);
                    synchronized (conversations) {
                        Map<String, Object> slice = slices.get(req.pathArgs.get(0));
                        if (slice == null) throw new BackendServer.ApiError(404, 404, "没有该切片");
                        return slice;
                    }
                })
                .route("GET", "/1.0/subscribe/messages/{}", req -> message(req, "id", req.pathArgs.get(0), null))
                .route("GET", "/1.0/subscribe/mix/message", req -> message(req, "videoSliceId", req.required("videoSliceId"), "liveMixCut"))
                // After the two-segment routes above (messages, intro, notice): any other id is a subscription.
                .route("GET", "/1.0/subscribe/{}", req -> {
                    String userId = (String) accounts.user(req).get("id");
                    synchronized (conversations) {
                        Map<String, Object> sub = subscription(req.pathArgs.get(0));
                        Map<String, Object> record = record(userId, sub);
                        Map<String, Object> d = new LinkedHashMap<>(sub);
                        d.remove("price");
                        d.remove("serviceUnit");
                        d.put("isFeed", "true".equals(sub.get("isFeed")));
                        d.put("isShow", !"false".equals(sub.get("isShow")));
                        d.put("trialDays", intOf(sub, "trialDays"));
                        d.put("isCanTrial", !Boolean.TRUE.equals(record.get("trialUsed")) && intOf(sub, "trialDays") > 0);
                        d.put("isSubscribe", record.get("isSubscribe"));
                        d.put("auditStatus", record.get("auditStatus"));
                        Map<String, Object> channel = new LinkedHashMap<>();
                        channel.put("id", sub.get("channelId"));
                        d.put("channel", channel);
                        Map<String, Object> recordInfo = new LinkedHashMap<>();
                        recordInfo.put("subscribeChannelIds", new ArrayList<>(channels(record)));
                        d.put("recordInfo", recordInfo);
                        if (sub.get("price") != null) d.put("goodsInfo", subscriptionGoods(sub));
                        return d;
                    }
                });
    }

    /** The user's message whose [key] is [value] (and of that type, if given). */
    private Map<String, Object> message(BackendServer.Req req, String key, String value, String type) {
        String userId = (String) accounts.user(req).get("id");
        synchronized (conversations) {
            for (List<Map<String, Object>> list : messages.getOrDefault(userId, new LinkedHashMap<>()).values()) {
                for (Map<String, Object> m : list) {
                    if (value.equals(m.get(key)) && (type == null || type.equals(m.get("type")))) return m;
                }
            }
        }
        throw new BackendServer.ApiError(404, 404, "没有该消息");
    }

    /** A paid subscription's goods, which an order names by its id. */
    private Map<String, Object> subscriptionGoods(Map<String, Object> sub) {
        Map<String, Object> goods = new LinkedHashMap<>();
        goods.put("id", "g-" + sub.get("id"));
        goods.put("name", sub.get("name"));
        goods.put("price", intOf(sub, "price"));
        goods.put("serviceUnit", sub.get("serviceUnit"));
        goods.put("serviceNum", 1);
        return goods;
    }

    private Map<String, Object> subscription(String id) {
        Map<String, Object> sub = subscriptions.get(id);
        if (sub == null) throw new BackendServer.ApiError(404, 404, "没有该订阅");
        return sub;
    }

    /** The user's record of a subscription; a live one starts waiting for the user's application. */
    private Map<String, Object> record(String userId, Map<String, Object> sub) {
        return records.computeIfAbsent(userId, k -> new LinkedHashMap<>()).computeIfAbsent((String) sub.get("id"), k -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("isSubscribe", false);
            r.put("auditStatus", "live".equals(sub.get("type")) ? "waitingToApply" : null);
            r.put("channelIds", new ArrayList<String>());
            return r;
        });
    }

    @SuppressWarnings("unchecked")
    /** A comma-separated filter's values (none when empty). */
    private static List<String> csv(String value) {
        return value == null || value.isEmpty() ? List.of() : List.of(value.split(","));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> goods(Map<String, Object> slice) {
        return (List<Map<String, Object>>) slice.getOrDefault("goodsInfo", List.of());
    }

    private static List<String> channels(Map<String, Object> record) {
        return (List<String>) record.get("channelIds");
    }

    private static int intOf(Map<String, Object> sub, String key) {
        Object v = sub.get(key);
        return v == null ? 0 : Integer.parseInt(String.valueOf(v));
    }

    /** The user's do-not-disturb switch of a subscription (the conversation's mark), set when [to] is given. */
    private Map<String, Object> setting(BackendServer.Req req, Boolean to) {
        String userId = (String) accounts.user(req).get("id");
        Map<String, Object> result = new LinkedHashMap<>();
        synchronized (conversations) {
            Map<String, Object> c = conversations.getOrDefault(userId, new LinkedHashMap<>()).get(req.pathArgs.get(0));
            if (c == null) throw new BackendServer.ApiError(404, 404, "没有该订阅");
            if (to != null) c.put("disturbSwitch", to);
            result.put("disturbSwitch", c.get("disturbSwitch"));
        }
        return result;
    }

    private Map<String, Object> style(String token) {
        Map<String, Object> style = styles.get(token);
        if (style == null) throw new BackendServer.ApiError(404, 1004, "样式不存在");
        return style;
    }

    /** A video of the style asked for: one of its remaining generations spent. */
    private Object generateVideo(BackendServer.Req req) {
        Map<String, Object> style = styleById(req.pathArgs.get(0));
        if ((int) style.get("remainingVideoNum") <= 0) throw new BackendServer.ApiError(200, 1005, "生成次数不足");
        style.put("remainingVideoNum", (int) style.get("remainingVideoNum") - 1);
        style.put("generated", (int) style.get("generated") + 1);
        return new LinkedHashMap<>();
    }

    private Map<String, Object> styleById(String id) {
        return styles.values().stream().filter(s -> id.equals(s.get("id"))).findFirst()
                .orElseThrow(() -> new BackendServer.ApiError(404, 1004, "样式不存在"));
    }
}
