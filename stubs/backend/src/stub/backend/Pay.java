/*
 * Stand-in backend (not the real service): the VIP center's endpoints (module/pay's PayApi). Goods
 * are added by the operator side at PUT /_stub/goods (module=video|live|service (with its type), name, price and originPrice
 * in fen, serviceUnit=month|year|week, serviceNum, memberType=basic|professional, memberName, rank,
 * label, remark, cutSlice=true: the membership allows slicing; guide=memberRights: the paid guides of an export
 * without merges name it); the app reads them at GET /1.0/goods/video (of a member type), /1.0/goods/live and /1.0/goods/service (of a type),
 * and the memberships they sell at GET /1.0/member. POST /1.0/order records an unpaid order of the
 * user (listed with the Personal tab's orders); it is paid only when the payment provider tells so,
 * at PUT /_stub/order/paid?orderNo=.. (which a test calls): then the order is completed and the user
 * is a member of the goods' module and type for its service time. GET /1.0/order/{orderNo} answers
 * the order; GET /1.0/user/member the user's memberships in force. Add-on packages (module=plus, with
 * figureDuration in seconds and videoMergeNum) are answered at GET /1.0/goods/video_plus_pkg; a paid one is
 * listed in the user's videoPlusPackages (the first in use, later ones pending) and added to the user's
 * videoClipRights.totalPlusPackageRights.
 */
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stub.backend.BackendServer.ApiError;
import stub.backend.BackendServer.Req;

public final class Pay {
    private final BackendServer server;
    private final Accounts accounts;
    private final Personal personal;
    private final List<Map<String, Object>> goods = new ArrayList<>();
    private final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> orderUsers = new ConcurrentHashMap<>();
    /** user id to the add-on packages bought, oldest first */
    private final Map<Object, List<Map<String, Object>>> plusPackages = new ConcurrentHashMap<>();
    /** ids of the goods put with guide=memberRights */
    final List<String> memberRightsGoods = new java.util.concurrent.CopyOnWriteArrayList<>();

    public Pay(BackendServer server, Accounts accounts, Personal personal) {
        this.server = server;
        this.accounts = accounts;
        this.personal = personal;
    }

    public void register() {
        server.route("PUT", "/_stub/goods", req -> {
                    if ("plus".equals(req.str("module"))) return plusGoods(req);
                    String module = "live".equals(req.str("module")) ? "live" : "service".equals(req.str("module")) ? "service" : "video";
                    String type = "service".equals(module) ? req.required("type") : "professional".equals(req.str("memberType")) ? "professional" : "basic";
                    Map<String, Object> member = new LinkedHashMap<>();
                    member.put("id", "m-" + module + "-" + type);
                    member.put("name", req.str("memberName") != null ? req.str("memberName") : type.equals("basic") ? "普通" : "高级");
                    member.put("rank", req.str("rank") != null ? Integer.parseInt(req.str("rank")) : type.equals("basic") ? 2 : 3);
                    member.put("type", type);
                    member.put("cutSlice", "true".equals(req.str("cutSlice")));
                    Map<String, Object> g = new LinkedHashMap<>();
                    g.put("serviceUnit", req.str("serviceUnit") != null ? req.str("serviceUnit") : "month");
                    g.put("serviceNum", req.str("serviceNum") != null ? Integer.parseInt(req.str("serviceNum")) : 1);
                    g.put("isContinue", false);
                    g.put("isPriceDiff", false);
                    g.put("remark", req.str("remark"));
                    g.put("memberInfo", member);
                    Map<String, Object> added = addGoods(req, module, g);
                    if ("memberRights".equals(req.str("guide"))) memberRightsGoods.add((String) added.get("id"));
                    return added;
                })
                .route("GET", "/1.0/goods/video", req -> BackendServer.results(goodsOf("video", req.str("type"))))
                .route("GET", "/1.0/goods/live", req -> BackendServer.results(goodsOf("live", null)))
                .route("GET", "/1.0/goods/service", req -> BackendServer.results(goodsOf("service", req.str("type"))))
                .route("GET", "/1.0/goods/video_plus_pkg", req -> BackendServer.results(goodsOf("plus", null)))
                .route("GET", "/1.0/member", req -> {
                    Map<Object, Object> members = new LinkedHashMap<>();
                    for (Map<String, Object> g : goodsOf(req.required("module"), null)) {
                        Map<?, ?> m = (Map<?, ?>) g.get("memberInfo");
                        members.putIfAbsent(m.get("id"), m);
                    }
                    return BackendServer.results(new ArrayList<>(members.values()));
                })
                .route("GET", "/1.0/user/member", req -> {
                    Map<String, Object> user = accounts.user(req);
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("video", inForce(user.get("videoClipRights")));
                    r.put("live", inForce(user.get("liveClipRights")));
                    r.put("videoPlusPackages", plusPackages.getOrDefault(user.get("id"), new ArrayList<>()));
                    r.put("onceVideoMergeNum", 0);
                    return r;
                })
                .route("POST", "/1.0/order", req -> {
                    Map<String, Object> user = accounts.user(req);
                    Map<String, Object> g = find(req.required("goodsId"));
                    Map<String, Object> member = g.get("memberInfo") != null ? (Map<String, Object>) g.get("memberInfo") : new LinkedHashMap<>();
                    Map<String, Object> order = new LinkedHashMap<>();
                    String orderNo = "o" + (orders.size() + 1) + "-" + Long.toHexString(System.nanoTime());
                    order.put("id", orderNo);
                    order.put("orderNo", orderNo);
                    order.put("goodsId", g.get("id"));
                    order.put("goodsName", g.get("name"));
                    order.put("amount", g.get("price"));
                    order.put("paymentMethod", req.required("payMethod"));
                    order.put("paymentMethodName", "wechat".equals(req.str("payMethod")) ? "微信支付" : "支付宝");
                    order.put("memberModule", g.get("module"));
                    order.put("memberType", member.get("type"));
                    order.put("memberName", member.get("name"));
                    order.put("subscribeId", req.str("subscribeId"));
                    order.put("status", "pending");
                    order.put("createdAt", Personal.now());
                    Map<String, Object> charge = new LinkedHashMap<>();
                    charge.put("orderNo", orderNo);
                    charge.put("channel", req.str("payMethod"));
                    charge.put("amount", g.get("price"));
                    order.put("charge", charge);
                    orders.put(orderNo, order);
                    orderUsers.put(orderNo, user);
                    personal.record(user, order);
                    return order;
                })
                .route("GET", "/1.0/order/{}", req -> {
                    accounts.user(req);
                    Map<String, Object> order = orders.get(req.pathArgs.get(0));
                    if (order == null) throw new ApiError(200, 1012, "订单不存在");
                    return order;
                })
                .route("PUT", "/_stub/order/paid", req -> {
                    String orderNo = req.required("orderNo");
                    Map<String, Object> order = orders.get(orderNo);
                    if (order == null) throw new ApiError(200, 1012, "订单不存在");
                    synchronized (order) {
                        if (!"completed".equals(order.get("status"))) {
                            order.put("status", "completed");
                            order.put("actualPaymentAmount", order.get("amount"));
                            Map<String, Object> g = find((String) order.get("goodsId"));
                            if ("plus".equals(g.get("module"))) {
                                grantPackage(orderUsers.get(orderNo), g);
                                return order;
                            }
                            Map<?, ?> member = (Map<?, ?>) g.get("memberInfo");
                            Map<String, Object> rights = personal.makeMember(orderUsers.get(orderNo),
                                    (String) g.get("module"), days((String) g.get("serviceUnit"), (int) g.get("serviceNum")));
                            rights.put("type", member.get("type"));
                            rights.put("memberId", member.get("id"));
                            rights.put("name", member.get("name"));
                            rights.put("rank", member.get("rank"));
                            rights.put("cutSlice", member.get("cutSlice"));
                        }
                    }
                    return order;
                });
    }

    private Map<String, Object> plusGoods(Req req) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("figureDuration", req.str("figureDuration") != null ? Integer.parseInt(req.str("figureDuration")) : 0);
        g.put("videoMergeNum", req.str("videoMergeNum") != null ? Integer.parseInt(req.str("videoMergeNum")) : 0);
        return addGoods(req, "plus", g);
    }

    /** A new goods of the module (name, price, originPrice, label) with its kind's fields, last in the list; answers it. */
    private Map<String, Object> addGoods(Req req, String module, Map<String, Object> fields) {
        int price = Integer.parseInt(req.required("price"));
        Map<String, Object> g = new LinkedHashMap<>();
        synchronized (goods) {
            g.put("id", "g" + (goods.size() + 1));
            g.put("module", module);
            g.put("name", req.required("name"));
            g.put("price", price);
            g.put("originPrice", req.str("originPrice") != null ? Integer.parseInt(req.str("originPrice")) : price);
            g.put("label", req.str("label"));
            g.putAll(fields);
            goods.add(g);
        }
        return g;
    }

    /** A paid add-on package: a record in the user's packages and its amounts in the video rights' package totals. */
    private void grantPackage(Map<String, Object> user, Map<String, Object> g) {
        List<Map<String, Object>> list = plusPackages.computeIfAbsent(user.get("id"), k -> new ArrayList<>());
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("status", list.isEmpty() ? "inuse" : "pending");
        record.put("figureDuration", g.get("figureDuration"));
        record.put("videoMergeNum", g.get("videoMergeNum"));
        record.put("goodsName", g.get("name"));
        record.put("module", "video");
        list.add(record);
        Object current = user.get("videoClipRights");
        Map<String, Object> rights = current instanceof Map ? (Map<String, Object>) current : new LinkedHashMap<>();
        user.put("videoClipRights", rights);
        Map<String, Object> total = (Map<String, Object>) rights.computeIfAbsent("totalPlusPackageRights", k -> new LinkedHashMap<>());
        for (String key : new String[]{"figureDuration", "videoMergeNum"}) {
            int add = (int) g.get(key);
            String balance = "balance" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
            total.put(key, (int) total.getOrDefault(key, 0) + add);
            total.put(balance, (int) total.getOrDefault(balance, 0) + add);
        }
    }

    private List<Map<String, Object>> goodsOf(String module, String type) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (goods) {
            for (Map<String, Object> g : goods) {
                Map<?, ?> member = (Map<?, ?>) g.get("memberInfo");
                if (module.equals(g.get("module")) && (type == null || type.isEmpty() || type.equals(member.get("type")))) {
                    list.add(g);
                }
            }
        }
        return list;
    }

    /** A paid subscription's goods (Messages' PUT /_stub/subscribe with a price), which an order may name. */
    void addSubscriptionGoods(Map<String, Object> g) {
        synchronized (goods) {
            goods.removeIf(old -> g.get("id").equals(old.get("id")));
            goods.add(g);
        }
    }

    private Map<String, Object> find(String goodsId) {
        synchronized (goods) {
            for (Map<String, Object> g : goods) {
                if (g.get("id").equals(goodsId)) return g;
            }
        }
        throw new ApiError(200, 1011, "商品不存在");
    }

    /** The membership the rights hold, as one entry in force, or none. */
    private static List<Map<String, Object>> inForce(Object rights) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (rights instanceof Map && Boolean.TRUE.equals(((Map<?, ?>) rights).get("isMember"))) {
            Map<?, ?> r = (Map<?, ?>) rights;
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("type", r.get("type"));
            info.put("name", r.get("name") != null ? r.get("name") : "");
            info.put("inUse", true);
            info.put("expiredAt", r.get("expiredAt"));
            list.add(info);
        }
        return list;
    }

    private static int days(String unit, int num) {
        switch (unit) {
            case "year":
                return 365 * num;
            case "week":
                return 7 * num;
            case "month":
                return 30 * num;
            default:
                return num;
        }
    }
}
