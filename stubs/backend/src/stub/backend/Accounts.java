/*
 * Stand-in backend (not the real service): start and sign-in endpoints. Users, sessions, SMS
 * codes, third-party bindings and user configs are kept in memory. SMS codes are random; the
 * stand-in prints them and tells them at GET /_stub/sms?mobilePhoneNumber=..&purpose=login|bind|cancellation
 * (without purpose: the code last sent to that number). GET /_stub/user?mobilePhoneNumber=.. tells the id of the
 * user signed in with that number.
 */
package stub.backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stub.backend.BackendServer.ApiError;
import stub.backend.BackendServer.Req;

public final class Accounts {
    public static final String SESSION_HEADER = "bhb-session-token";

    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** phone to the purpose of the code last sent to it */
    private final Map<String, String> lastPurposes = new ConcurrentHashMap<>();
    /** "platform:openid" to user id */
    private final Map<String, String> snsBindings = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> userConfigs = new ConcurrentHashMap<>();
    /**
     * config/app's parts, set at PUT /_stub/config/PART and dropped at DELETE /_stub/config: "agent"
     * (registerInviteCode: required|option), "lowerVersionRequired" (version, required: must, updateVersionBrief)
     */
    private final Map<String, Map<String, Object>> configParts = new ConcurrentHashMap<>();
    /** config/app's plain values, set at PUT /_stub/config/NAME with value= (installPackageDownloadLink), dropped with the parts */
    private final Map<String, Object> configValues = new ConcurrentHashMap<>();
    /** config/app's newerEvents (the tutorial prompts, Tutorials.java), dropped with the parts */
    final List<Map<String, Object>> newerEvents = new java.util.concurrent.CopyOnWriteArrayList<>();
    private int nextUserNo = 10001;
    /** The socket server: users' socketLink, and the sockets told when their session ends. */
    public Sockets sockets;
    /** The upload storage: an avatar key becomes the URL of the object the user stored there. */
    public Uploads uploads;

    public Accounts(BackendServer server) {
        this.server = server;
    }

    public void register() {
        server.route("GET", "/config/app", req -> config())
                .route("GET", "/1.0/config/agent", req -> configParts.computeIfAbsent("agent", k -> new ConcurrentHashMap<>()))
                .route("PUT", "/_stub/config/{}", req -> {
                    if (req.params.containsKey("value")) return configValues.put(req.pathArgs.get(0), req.params.get("value"));
                    Map<String, Object> part = configParts.computeIfAbsent(req.pathArgs.get(0), k -> new ConcurrentHashMap<>());
                    part.putAll(req.params);
                    return part;
                })
                .route("DELETE", "/_stub/config", req -> {
                    configParts.clear();
                    configValues.clear();
                    newerEvents.clear();
                    return null;
                })
                .route("GET", "/_stub/sms", req -> {
                    String phone = req.required("mobilePhoneNumber");
                    String purpose = req.str("purpose") != null ? req.str("purpose") : lastPurposes.getOrDefault(phone, "");
                    String code = smsCodes.get(purpose + ":" + phone);
                    if (code == null) throw new ApiError(404, 1004, "没有发送过验证码");
                    return code;
                })
                // the id of the user signed in with that number, for the operator side's rows that name a user (userId)
                .route("GET", "/_stub/user", req -> {
                    Map<String, Object> user = findBy("mobilePhoneNumber", req.required("mobilePhoneNumber"));
                    if (user == null) throw new ApiError(404, 1004, "用户不存在");
                    return user.get("id");
                })
                .route("GET", "/1.0/passports/mobile_verify_code/login", req -> sendCode("login", req))
                .route("GET", "/1.0/users/mobile_verify_code/bind", req -> { user(req); return sendCode("bind", req); })
                .route("GET", "/1.0/users/mobile_verify_code/cancellation", req -> { user(req); return sendCode("cancellation", req); })
                .route("POST", "/1.0/passports/mobile", req -> {
                    String phone = req.required("mobilePhoneNumber");
                    checkCode("login", phone, req.required("smsCode"));
                    Map<String, Object> user = findBy("mobilePhoneNumber", phone);
                    if (user == null) {
                        user = newUser(req.str("invitePerson"));
                        user.put("mobilePhoneNumber", phone);
                        user.put("name", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
                    }
                    return login(user);
                })
                .route("GET", "/1.0/passports/sns/wechat/code", req -> {
                    String code = req.required("code");
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("openid", "wx-" + Integer.toHexString(code.hashCode()));
                    info.put("unionid", "un-" + Integer.toHexString(code.hashCode()));
                    info.put("nickname", "微信用户" + code.substring(0, Math.min(4, code.length())));
                    info.put("headimgurl", "");
                    info.put("sex", 0);
                    return info;
                })
                .route("POST", "/1.0/passports/sns", req -> {
                    String key = req.required("snsPlatform") + ":" + req.required("token");
                    String id = snsBindings.get(key);
                    Map<String, Object> user = id == null ? null : users.get(id);
                    if (user == null) {
                        user = newUser(req.str("invitePerson"));
                        user.put("name", req.str("snsPlatform") + "用户");
                        snsBindings.put(key, (String) user.get("id"));
                    }
                    return login(user);
                })
                .route("GET", "/1.0/users/info", req -> withSocketLink(user(req), req.header(SESSION_HEADER)))
                .route("PUT", "/1.0/users/info", req -> {
                    Map<String, Object> user = user(req);
                    String name = req.str("name"), avatar = req.str("avatar");
                    if (name != null && (name.trim().length() < 2 || name.length() > 15)) throw new ApiError(200, 1011, "昵称长度需为2-15个字");
                    String url = avatar == null || avatar.isEmpty() ? null : uploads.urlOf((String) user.get("id"), avatar);
                    if (avatar != null && !avatar.isEmpty() && url == null) throw new ApiError(200, 1012, "头像文件不存在");
                    if (name != null) user.put("name", name);
                    if (url != null) user.put("avatar", url);
                    return withSocketLink(user, req.header(SESSION_HEADER));
                })
                .route("POST", "/1.0/logout", req -> {
                    user(req);
                    endSession(req.header(SESSION_HEADER));
                    return null;
                })
                .route("GET", "/1.0/users/info/sns", req -> {
                    String id = (String) user(req).get("id");
                    List<Object> list = new ArrayList<>();
                    snsBindings.forEach((key, owner) -> {
                        if (owner.equals(id)) {
                            Map<String, Object> bind = new LinkedHashMap<>();
                            bind.put("snsPlatform", key.substring(0, key.indexOf(':')));
                            list.add(bind);
                        }
                    });
                    return BackendServer.results(list);
                })
                .route("POST", "/1.0/users/info/sns", req -> {
                    String id = (String) user(req).get("id");
                    String key = req.required("snsPlatform") + ":" + req.required("token");
                    String owner = snsBindings.putIfAbsent(key, id);
                    if (owner != null && !owner.equals(id)) throw new ApiError(200, 1005, "该账号已绑定其他用户");
                    return null;
                })
                .route("DELETE", "/1.0/users/info/sns", req -> {
                    String id = (String) user(req).get("id");
                    String platform = req.required("snsPlatform") + ":";
                    snsBindings.entrySet().removeIf(e -> e.getKey().startsWith(platform) && e.getValue().equals(id));
                    return null;
                })
                .route("PUT", "/1.0/users/mobile", req -> {
                    Map<String, Object> user = user(req);
                    String phone = req.required("mobilePhoneNumber");
                    checkCode("bind", phone, req.required("smsCode"));
                    Map<String, Object> owner = findBy("mobilePhoneNumber", phone);
                    Map<String, Object> result = new LinkedHashMap<>();
                    if (owner != null && owner != user) {
                        // the number has its own account: the app switches to it
                        endSession(req.header(SESSION_HEADER));
                        result.put("changeAccount", true);
                        result.put("sessionToken", login(owner).get("sessionToken"));
                    } else {
                        user.put("mobilePhoneNumber", phone);
                        result.put("changeAccount", false);
                        result.put("sessionToken", req.header(SESSION_HEADER));
                    }
                    return result;
                })
                .route("PUT", "/1.0/users/info/figure_make_risk_tip", req -> setField(req, "figureMakeRiskTip"))
                .route("PUT", "/1.0/users/info/dubbing_legal_tip", req -> setField(req, "dubbingLegalTip"))
                .route("PUT", "/1.0/users/info/live_create_risk_tip", req -> setField(req, "liveCreateRiskTip"))
                .route("POST", "/1.0/users/agent/invite_code", req -> {
                    Map<String, Object> user = user(req);
                    String code = req.required("inviteCode");
                    Map<String, Object> inviter = findBy("inviteCode", code);
                    if (inviter == null) throw new ApiError(200, 1006, "推荐码不存在");
                    user.put("hasBeInvited", true);
                    user.put("agentParent", inviter.get("id"));
                    return null;
                })
                .route("GET", "/1.0/agent/user/check/change_bind", req -> {
                    // 800: the user has no inviter yet and may bind one (by invite code)
                    boolean bound = user(req).get("agentParent") != null;
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("code", bound ? 801 : 800);
                    r.put("message", bound ? "已绑定上级" : "");
                    r.put("support", "inviteCode");
                    return r;
                })
                .route("POST", "/1.0/agent/user/after/bind", req -> {
                    Map<String, Object> user = user(req);
                    if (user.get("agentParent") != null) throw new ApiError(200, 1009, "已绑定上级");
                    String code = req.str("inviteCode");
                    String userNo = req.str("userNo");
                    Map<String, Object> inviter = null;
                    for (Map<String, Object> u : users.values()) {
                        if ((code != null && code.equals(u.get("inviteCode"))) || (userNo != null && userNo.equals(String.valueOf(u.get("userNo"))))) inviter = u;
                    }
                    if (inviter == null || inviter == user) throw new ApiError(200, 1006, "推荐码不存在");
                    user.put("hasBeInvited", true);
                    user.put("agentParent", inviter.get("id"));
                    return null;
                })
                .route("GET", "/1.0/agent/user/info", req -> {
                    user(req);
                    String code = req.str("inviteCode");
                    Map<String, Object> u = code == null || code.isEmpty() ? users.get(req.required("userId")) : findBy("inviteCode", code);
                    if (u == null) throw new ApiError(200, 1004, "用户不存在");
                    Map<String, Object> info = agentUser(u);
                    Object parent = u.get("agentParent");
                    if ("true".equals(req.str("isParent")) && parent != null) info.put("parent", agentUser(users.get(parent)));
                    return info;
                })
                .route("POST", "/1.0/users/agent/invite_code/skip", req -> {
                    user(req).put("skipInviteCode", true);
                    return null;
                })
                .route("DELETE", "/1.0/users/cancellation", req -> {
                    Map<String, Object> user = user(req);
                    checkCode("cancellation", String.valueOf(user.get("mobilePhoneNumber")), req.required("smsCode"));
                    String id = (String) user.get("id");
                    users.remove(id);
                    sessions.forEach((token, owner) -> {
                        if (owner.equals(id)) endSession(token);
                    });
                    snsBindings.values().removeIf(id::equals);
                    return null;
                })
                .route("GET", "/1.0/subscribe/total", req -> {
                    // the stand-in sells no subscriptions, so a user holds none
                    user(req);
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("subscribeShowNum", 0);
                    return r;
                })
                .route("GET", "/1.0/user/configs", req -> userConfigs.computeIfAbsent((String) user(req).get("id"), k -> new LinkedHashMap<>()))
                .route("PUT", "/1.0/user/configs", req -> {
                    Map<String, Object> config = userConfigs.computeIfAbsent((String) user(req).get("id"), k -> new LinkedHashMap<>());
                    config.put("push", req.required("push"));
                    return null;
                });
    }

    private Map<String, Object> config() {
        Map<String, Object> c = new LinkedHashMap<>();
        String pages = server.baseUrl + "pages/";
        c.put("serviceStopJumpLink", pages + "service-stop");
        c.put("privacyAgreement", pages + "privacy");
        c.put("userAgreement", pages + "user-agreement");
        c.put("accountCancelAgreement", pages + "cancel-agreement");
        c.put("userPayAgreement", pages + "pay-agreement");
        c.put("contactCustomerService", pages + "contact");
        c.put("agent", new LinkedHashMap<>());
        c.putAll(configParts);
        c.putAll(configValues);
        c.put("newerEvents", newerEvents);
        c.put("banner", new ArrayList<>());
        return c;
    }

    /** The signed-in user of the request's session; 406 (sign in again) without one. */
    public Map<String, Object> user(Req req) {
        String token = req.header(SESSION_HEADER);
        String id = token == null ? null : sessions.get(token);
        Map<String, Object> user = id == null ? null : users.get(id);
        if (user == null) throw new ApiError(401, 406, "登录已过期，请重新登录");
        return user;
    }

    private Object sendCode(String purpose, Req req) {
        String phone = req.required("mobilePhoneNumber");
        if (!phone.matches("1\\d{10}")) throw new ApiError(200, 1007, "手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(purpose + ":" + phone, code);
        lastPurposes.put(phone, purpose);
        System.out.println("sms " + purpose + " " + phone + ": " + code);
        return null;
    }

    private void checkCode(String purpose, String phone, String code) {
        String expected = smsCodes.get(purpose + ":" + phone);
        if (expected == null || !expected.equals(code)) throw new ApiError(200, 1008, "验证码错误");
        smsCodes.remove(purpose + ":" + phone);
    }

    private static Map<String, Object> agentUser(Map<String, Object> u) {
        Map<String, Object> a = new LinkedHashMap<>();
        if (u == null) return a;
        a.put("userId", u.get("id"));
        for (String k : new String[]{"name", "avatar", "mobilePhoneNumber"}) a.put(k, u.get(k));
        return a;
    }

    private Map<String, Object> findBy(String field, String value) {
        for (Map<String, Object> u : users.values()) {
            if (value.equals(u.get(field))) return u;
        }
        return null;
    }

    private synchronized Map<String, Object> newUser(String invitePerson) {
        Map<String, Object> u = new LinkedHashMap<>();
        String id = UUID.randomUUID().toString().replace("-", "");
        u.put("id", id);
        u.put("userNo", nextUserNo++);
        u.put("name", "");
        u.put("avatar", "");
        u.put("mobilePhoneNumber", "");
        u.put("inviteCode", Integer.toString((int) u.get("userNo"), 36).toUpperCase());
        Map<String, Object> inviter = invitePerson == null ? null : findBy("inviteCode", invitePerson);
        u.put("hasBeInvited", inviter != null);
        // signed up through an inviter's code: that user is the inviter (agent/user/check/change_bind)
        if (inviter != null) u.put("agentParent", inviter.get("id"));
        u.put("skipInviteCode", false);
        u.put("type", "free");
        u.put("newerEvents", new ArrayList<String>());
        users.put(id, u);
        return u;
    }

    private Map<String, Object> login(Map<String, Object> user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, (String) user.get("id"));
        Map<String, Object> out = withSocketLink(user, token);
        out.put("sessionToken", token);
        return out;
    }

    /** The user id of an open session, or null. */
    public String sessionUser(String token) {
        return sessions.get(token);
    }

    private void endSession(String token) {
        if (sessions.remove(token) != null && sockets != null) sockets.sessionEnded(token);
    }

    private Map<String, Object> withSocketLink(Map<String, Object> user, String token) {
        Map<String, Object> out = new LinkedHashMap<>(user);
        if (sockets != null) out.put("socketLink", sockets.link(token));
        return out;
    }

    private Object setField(Req req, String field) {
        Map<String, Object> user = user(req);
        user.put(field, req.required(field));
        return user;
    }
}
