/*
 * Stand-in backend (not the real service): the invoice endpoints of module/personal's OrderService.
 * POST /1.0/invoices asks for an invoice of the user's paid orders (each order once; a company
 * title needs its tax number, and is then offered by GET /1.0/companies?keyword= to later
 * requests). An invoice stays "pending" until the operator side issues it at
 * PUT /_stub/invoice/issue?id=..&status=completed|failed (a test calls it); a completed invoice
 * has one PDF, made here from the invoice's data and served at /invoice_pdf/{id}.pdf.
 */
package stub.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stub.backend.BackendServer.ApiError;

public final class Invoices {
    private final BackendServer server;
    private final Accounts accounts;
    private final Personal personal;
    /** user id to the user's invoices, newest first; invoice id to the invoice */
    private final Map<String, List<Map<String, Object>>> byUser = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> byId = new ConcurrentHashMap<>();
    /** tax number to the company invoiced under it */
    private final Map<String, Map<String, Object>> companies = new ConcurrentHashMap<>();

    public Invoices(BackendServer server, Accounts accounts, Personal personal) {
        this.server = server;
        this.accounts = accounts;
        this.personal = personal;
    }

    public void register() {
        server.route("POST", "/1.0/invoices", req -> {
                    Map<String, Object> user = accounts.user(req);
                    String type = req.required("type");
                    String name = req.required("name");
                    String taxNo = req.str("taxNo") == null ? "" : req.str("taxNo");
                    String email = req.required("email");
                    if (name.length() < 2 || name.length() > 50) throw new ApiError(200, 1101, "抬头名称长度需在2~50个字之间");
                    if ("01".equals(type) && !Arrays.asList(15, 18, 20).contains(taxNo.length())) throw new ApiError(200, 1102, "税号长度为15位、18位或20位");
                    if (!email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,14}")) throw new ApiError(200, 1103, "请填写正确的邮箱地址");
                    Object nos = req.params.get("orderNos");
                    List<?> orderNos = nos instanceof List ? (List<?>) nos : nos == null ? Collections.emptyList() : Arrays.asList(nos.toString().split(","));
                    if (orderNos.isEmpty()) throw new ApiError(200, 1104, "请选择要开票的订单");
                    List<Map<String, Object>> mine = personal.ordersOf(user);
                    List<Map<String, Object>> orders = new ArrayList<>();
                    int total = 0;
                    synchronized (mine) {
                        for (Object no : orderNos) {
                            Map<String, Object> order = mine.stream().filter(o -> no.toString().equals(o.get("orderNo"))).findFirst().orElse(null);
                            if (order == null) throw new ApiError(200, 1012, "订单不存在");
                            if (!"completed".equals(order.get("status"))) throw new ApiError(200, 1105, "订单未支付，不能开票");
                            if (Boolean.TRUE.equals(order.get("isInvoice"))) throw new ApiError(200, 1106, "订单已开票");
                            orders.add(order);
                            total += ((Number) order.get("amount")).intValue();
                        }
                        orders.forEach(o -> o.put("isInvoice", true));
                    }
                    Map<String, Object> invoice = new LinkedHashMap<>();
                    invoice.put("id", UUID.randomUUID().toString());
                    invoice.put("status", "pending");
                    invoice.put("totalAmount", total);
                    invoice.put("createdAt", Personal.now());
                    invoice.put("buyerType", type);
                    invoice.put("buyerName", name);
                    invoice.put("buyerTaxNo", "01".equals(type) ? taxNo : "");
                    invoice.put("buyerEmail", email);
                    invoice.put("orders", orders);
                    invoice.put("pdfUrl", new ArrayList<>());
                    if ("01".equals(type)) {
                        Map<String, Object> company = new LinkedHashMap<>();
                        company.put("name", name);
                        company.put("code", taxNo);
                        company.put("taxNo", taxNo);
                        companies.put(taxNo, company);
                    }
                    List<Map<String, Object>> list = byUser.computeIfAbsent((String) user.get("id"), k -> new ArrayList<>());
                    synchronized (list) {
                        list.add(0, invoice);
                    }
                    byId.put((String) invoice.get("id"), invoice);
                    return invoice;
                })
                .route("GET", "/1.0/invoices", req -> Personal.page(byUser.computeIfAbsent((String) accounts.user(req).get("id"), k -> new ArrayList<>()), req))
                .route("GET", "/1.0/invoices/{}", req -> {
                    Map<String, Object> user = accounts.user(req);
                    Map<String, Object> invoice = byId.get(req.pathArgs.get(0));
                    List<Map<String, Object>> list = byUser.get(user.get("id"));
                    if (invoice == null || list == null || !list.contains(invoice)) throw new ApiError(200, 1107, "发票不存在");
                    return invoice;
                })
                .route("PUT", "/_stub/invoice/issue", req -> {
                    Map<String, Object> invoice = byId.get(req.required("id"));
                    if (invoice == null) throw new ApiError(200, 1107, "发票不存在");
                    boolean completed = !"failed".equals(req.str("status"));
                    invoice.put("status", completed ? "completed" : "failed");
                    if (completed) invoice.put("pdfUrl", Collections.singletonList(server.baseUrl + "invoice_pdf/" + invoice.get("id") + ".pdf"));
                    return invoice;
                })
                .route("GET", "/1.0/companies", req -> {
                    accounts.user(req);
                    String keyword = req.required("keyword");
                    List<Map<String, Object>> found = new ArrayList<>();
                    for (Map<String, Object> c : companies.values()) if (c.get("name").toString().contains(keyword)) found.add(c);
                    return BackendServer.results(found);
                })
                .route("GET", "/1.0/companies/{}", req -> {
                    accounts.user(req);
                    Map<String, Object> company = companies.get(req.pathArgs.get(0));
                    if (company == null) throw new ApiError(200, 1108, "公司不存在");
                    return company;
                });
        server.raw("/invoice_pdf/", ex -> {
            String file = ex.getRequestURI().getPath().substring("/invoice_pdf/".length());
            Map<String, Object> invoice = byId.get(file.replaceAll("\\.pdf$", ""));
            byte[] out = invoice != null && "completed".equals(invoice.get("status")) ? pdf(invoice) : null;
            if (out == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            ex.getResponseHeaders().set("Content-Type", "application/pdf");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
    }

    /** One page (595 x 385 points, the page's ratio) naming the invoice, its amount, tax number and e-mail. */
    static byte[] pdf(Map<String, Object> invoice) throws IOException {
        String text = "BT /F1 16 Tf 40 330 Td (Invoice " + invoice.get("id") + ") Tj"
                + " 0 -40 Td (Amount CNY " + String.format("%.2f", ((Number) invoice.get("totalAmount")).intValue() / 100f) + ") Tj"
                + " 0 -30 Td (Tax No " + invoice.get("buyerTaxNo") + ") Tj"
                + " 0 -30 Td (E-mail " + invoice.get("buyerEmail").toString().replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 385] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        pdf.write("%PDF-1.4\n".getBytes(StandardCharsets.US_ASCII));
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.size()));
            pdf.write(((i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n").getBytes(StandardCharsets.US_ASCII));
        }
        int start = pdf.size();
        pdf.write((xref + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n").getBytes(StandardCharsets.US_ASCII));
        return pdf.toByteArray();
    }
}
