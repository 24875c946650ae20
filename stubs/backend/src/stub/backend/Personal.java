/*
 * Stand-in backend (not the real service): the Personal tab's endpoints (module/personal's
 * OrderService, the video accounts of app.account.AccountApi). Redeem codes are added by the
 * operator side at PUT /_stub/redeem_code (code, module=video|live, days, videoMergeNum: the video merges
 * the membership holds, none if left out); exchanging one makes the
 * user a member of that module until now + days (the user's videoClipRights/liveClipRights that
 * GET /1.0/users/info returns) and records an order. Video accounts are made from the code an
 * authorization sends. Lists page by sid (the id to continue after).
 */
package stub.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stub.backend.BackendServer.ApiError;
import stub.backend.BackendServer.Req;

public final class Personal {
    private final BackendServer server;
    private final Accounts accounts;
    private final Map<String, Map<String, Object>> redeemCodes = new ConcurrentHashMap<>();
    /** user id to the user's orders / video accounts, newest first */
    private final Map<String, List<Map<String, Object>>> orders = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> videoAccounts = new ConcurrentHashMap<>();

    public Personal(BackendServer server, Accounts accounts) {
        this.server = server;
        this.accounts = accounts;
    }

    public void register() {
        server.route("PUT", "/_stub/redeem_code", req -> {
                    Map<String, Object> code = new LinkedHashMap<>();
                    code.put("module", "live".equals(req.str("module")) ? "live" : "video");
                    code.put("days", Integer.parseInt(req.required("days")));
                    if (req.str("videoMergeNum") != null) code.put("videoMergeNum", Integer.parseInt(req.str("videoMergeNum")));
                    redeemCodes.put(req.required("code"), code);
                    return code;
                })
                .route("POST", "/1.0/orders/exchange_code", req -> {
                    Map<String, Object> user = accounts.user(req);
                    Map<String, Object> code = redeemCodes.remove(req.required("code"));
                    if (code == null) throw new ApiError(200, 1010, "兑换码无效或已使用");
                    String module = (String) code.get("module");
                    Map<String, Object> rights = makeMember(user, module, (int) code.get("days"));
                    if (code.get("videoMergeNum") != null) {
                        rights.put("videoMergeNum", code.get("videoMergeNum"));
                        rights.put("balanceVideoMergeNum", code.get("videoMergeNum"));
                    }
                    String expiredAt = rights.get("expiredAt").toString();
                    Map<String, Object> order = new LinkedHashMap<>();
                    order.put("id", UUID.randomUUID().toString());
                    order.put("goodsName", "兑换码 " + code.get("days") + "天");
                    order.put("memberModule", module);
                    order.put("memberType", "basic");
                    order.put("status", "completed");
                    order.put("paymentMethod", "inner");
                    order.put("paymentMethodName", "兑换码");
                    order.put("amount", 0);
                    order.put("actualPaymentAmount", 0);
                    order.put("createdAt", iso(new Date()));
                    record(user, order);
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("message", "会员有效期至 " + expiredAt.substring(0, 10));
                    return r;
                })
                .route("GET", "/1.0/orders", req -> page(list(orders, accounts.user(req)), req))
                .route("GET", "/1.0/users/third_accounts", req -> page(list(videoAccounts, accounts.user(req)), req))
                .route("POST", "/1.0/users/third_accounts", req -> {
                    List<Map<String, Object>> list = list(videoAccounts, accounts.user(req));
                    String code = req.required("code");
                    Map<String, Object> account = new LinkedHashMap<>();
                    account.put("id", "va-" + Integer.toHexString(code.hashCode()));
                    account.put("platform", req.required("platform"));
                    account.put("name", req.str("platform") + "账号" + code.substring(0, Math.min(4, code.length())));
                    account.put("avatar", "");
                    account.put("isExpired", false);
                    synchronized (list) {
                        list.removeIf(a -> a.get("id").equals(account.get("id")));
                        list.add(0, account);
                    }
                    return account;
                })
                .route("DELETE", "/1.0/users/third_accounts", req -> {
                    String id = req.required("id");
                    List<Map<String, Object>> list = list(videoAccounts, accounts.user(req));
                    synchronized (list) {
                        if (!list.removeIf(a -> a.get("id").equals(id))) throw new ApiError(200, 1004, "账号不存在");
                    }
                    return null;
                });
    }

    /** Makes the user a basic member of the module (video or live) for days from now; the rights are returned for more fields. */
    Map<String, Object> makeMember(Map<String, Object> user, String module, int days) {
        Map<String, Object> rights = new LinkedHashMap<>();
        rights.put("isMember", true);
        rights.put("expiredAt", iso(new Date(System.currentTimeMillis() + days * 86_400_000L)));
        rights.put("type", "basic");
        user.put("video".equals(module) ? "videoClipRights" : "liveClipRights", rights);
        return rights;
    }

    /** Lists the order first in the user's orders. */
    void record(Map<String, Object> user, Map<String, Object> order) {
        List<Map<String, Object>> list = list(orders, user);
        synchronized (list) {
            list.add(0, order);
        }
    }

    /** The user's orders, newest first (the list itself: lock it to walk it). */
    List<Map<String, Object>> ordersOf(Map<String, Object> user) {
        return list(orders, user);
    }

    static String now() {
        return iso(new Date());
    }

    private static List<Map<String, Object>> list(Map<String, List<Map<String, Object>>> lists, Map<String, Object> user) {
        return lists.computeIfAbsent((String) user.get("id"), k -> new ArrayList<>());
    }

    /** The items after the one whose id is sid (all when sid is empty), pageSize of them; sid "" when the list ends. */
    static Map<String, Object> page(List<Map<String, Object>> list, Req req) {
        String sid = req.str("sid");
        int pageSize = Integer.parseInt(req.required("pageSize"));
        List<Map<String, Object>> page = new ArrayList<>();
        boolean more = false;
        synchronized (list) {
            boolean started = sid == null || sid.isEmpty();
            for (Map<String, Object> item : list) {
                if (!started) {
                    started = sid.equals(item.get("id"));
                } else if (page.size() < pageSize) {
                    page.add(item);
                } else {
                    more = true;
                    break;
                }
            }
        }
        Map<String, Object> result = BackendServer.results(page);
        result.put("sid", more ? page.get(page.size() - 1).get("id") : "");
        return result;
    }

    private static String iso(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(date);
    }
}
