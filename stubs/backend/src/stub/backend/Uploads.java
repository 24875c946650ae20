/*
 * Stand-in backend (not the real service): the upload storage. POST /file/oss/sts (the upload
 * chain's UploadManager) hands a signed-in user temporary credentials and one object key per
 * fileConfig; the storage side under /oss/ (the app's OSS client stand-in) takes that key's bytes
 * with the security token (PUT, or PUT parts ?partNumber=N&uploadId=ID joined by POST ?uploadId=ID)
 * and serves them back with GET at domain/key. A token is good for the keys it was given, 30 minutes.
 * POST /1.0/file/oss/copy (url, type, scene, module) answers a net material's copy. GET
 * /1.0/clip/file/video/cover (filePath, the URL of a video the user stored here; scene) stores and answers the
 * video's cover: it decodes no frame, the cover is a plain grey PNG of the video track's size (its MP4 tkhd box).
 */
package stub.backend;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import stub.backend.BackendServer.ApiError;

public final class Uploads {
    static final String BUCKET = "stand-in";
    private static final long TOKEN_MS = 30 * 60 * 1000L;

    private final BackendServer server;
    private final Accounts accounts;
    /** security token to {userId, expires, keys} */
    private final Map<String, Object[]> tokens = new ConcurrentHashMap<>();
    /** object key to {userId, bytes} */
    private final Map<String, Object[]> objects = new ConcurrentHashMap<>();
    /** uploadId to part number to bytes */
    private final Map<String, TreeMap<Integer, byte[]>> parts = new ConcurrentHashMap<>();

    public Uploads(BackendServer server, Accounts accounts) {
        this.server = server;
        this.accounts = accounts;
    }

    public void register() {
        server.route("POST", "/file/oss/sts", req -> {
            String userId = (String) accounts.user(req).get("id");
            Object configs = req.params.get("fileConfig");
            if (!(configs instanceof List) || ((List<?>) configs).isEmpty()) throw new ApiError(400, 1001, "缺少参数fileConfig");
            List<Map<String, Object>> files = new ArrayList<>();
            List<String> keys = new ArrayList<>();
            for (Object o : (List<?>) configs) {
                Map<?, ?> c = (Map<?, ?>) o;
                String key = c.get("module") + "/" + c.get("type") + "/" + c.get("scene") + "/"
                        + UUID.randomUUID().toString().replace("-", "") + "." + c.get("extName");
                keys.add(key);
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("domain", server.baseUrl + "oss/" + BUCKET);
                f.put("key", key);
                f.put("bucket", BUCKET);
                files.add(f);
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, new Object[]{userId, System.currentTimeMillis() + TOKEN_MS, keys});
            Map<String, Object> sts = new LinkedHashMap<>();
            sts.put("region", "local");
            sts.put("accessKeyId", "STS." + userId);
            sts.put("accessKeySecret", UUID.randomUUID().toString());
            sts.put("stsToken", token);
            sts.put("endpoint", server.baseUrl + "oss");
            sts.put("files", files);
            return sts;
        });
        // A net material copied into the user's files (the editor's material picker): this stand-in keeps no copy, the
        // file stays at its url; the answer names a key of the user's.
        server.route("POST", "/1.0/file/oss/copy", req -> {
            accounts.user(req);
            String url = req.required("url");
            Map<String, Object> copy = new LinkedHashMap<>();
            copy.put("originUrl", url);
            copy.put("fileUrl", url);
            copy.put("fileKey", req.str("module") + "/" + req.required("type") + "/" + req.str("scene") + "/"
                    + UUID.randomUUID().toString().replace("-", ""));
            return copy;
        });
        server.route("GET", "/1.0/clip/file/video/cover", req -> {
            String userId = (String) accounts.user(req).get("id");
            String prefix = server.baseUrl + "oss/" + BUCKET + "/", url = req.required("filePath");
            String key = url.startsWith(prefix) ? url.substring(prefix.length()) : "";
            Object[] video = objects.get(key);
            if (video == null || !video[0].equals(userId)) throw new ApiError(200, 1004, "文件不存在");
            // the video track's tkhd (the one before the handler "vide"): its width and height (16.16) after the matrix
            ByteBuffer mp4 = ByteBuffer.wrap((byte[]) video[1]);
            String boxes = new String(mp4.array(), StandardCharsets.ISO_8859_1);
            int track = boxes.lastIndexOf("tkhd", boxes.indexOf("hdlr\0\0\0\0\0\0\0\0vide"));
            if (track < 0) throw new ApiError(200, 1001, "无法读取视频");
            int size = track + 4 + 76 + (mp4.get(track + 4) == 1 ? 12 : 0);
            BufferedImage cover = new BufferedImage(Math.max(1, mp4.getInt(size) >> 16), Math.max(1, mp4.getInt(size + 4) >> 16), BufferedImage.TYPE_INT_RGB);
            Graphics2D canvas = cover.createGraphics();
            canvas.setColor(Color.GRAY);
            canvas.fillRect(0, 0, cover.getWidth(), cover.getHeight());
            canvas.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(cover, "png", png);
            String coverKey = key.replaceAll("\\.[^./]*$", "") + "-cover.png";
            objects.put(coverKey, new Object[]{userId, png.toByteArray()});
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("fileUrl", prefix + coverKey);
            answer.put("fileKey", coverKey);
            answer.put("thumbnailFileUrl", prefix + coverKey);
            return answer;
        });
        server.raw("/oss/", this::storage);
    }

    /** The object's URL if the user stored it here, else null. */
    public String urlOf(String userId, String key) {
        Object[] o = key == null ? null : objects.get(key);
        return o != null && o[0].equals(userId) ? server.baseUrl + "oss/" + BUCKET + "/" + key : null;
    }

    private void storage(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String prefix = "/oss/" + BUCKET + "/";
        String key = path.startsWith(prefix) ? path.substring(prefix.length()) : "";
        Map<String, String> query = new LinkedHashMap<>();
        String q = ex.getRequestURI().getQuery();
        if (q != null) for (String p : q.split("&")) query.put(p.replaceAll("=.*", ""), p.replaceAll("^[^=]*=?", ""));
        byte[] body = BackendServer.readAll(ex.getRequestBody());
        String method = ex.getRequestMethod();
        if (method.equals("GET")) {
            Object[] o = objects.get(key);
            if (o == null) {
                answer(ex, 404, "NoSuchKey".getBytes(StandardCharsets.UTF_8));
            } else {
                answer(ex, 200, (byte[]) o[1]);
            }
            return;
        }
        Object[] t = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("x-oss-security-token")));
        if (t == null || (long) t[1] < System.currentTimeMillis()) {
            answer(ex, 403, "InvalidSecurityToken".getBytes(StandardCharsets.UTF_8));
        } else if (!((List<?>) t[2]).contains(key)) {
            answer(ex, 403, "AccessDenied".getBytes(StandardCharsets.UTF_8));
        } else if (method.equals("PUT") && query.containsKey("partNumber")) {
            parts.computeIfAbsent(query.get("uploadId"), k -> new TreeMap<>()).put(Integer.parseInt(query.get("partNumber")), body);
            answer(ex, 200, new byte[0]);
        } else if (method.equals("PUT")) {
            objects.put(key, new Object[]{t[0], body});
            answer(ex, 200, new byte[0]);
        } else if (method.equals("POST") && parts.containsKey(query.get("uploadId"))) {
            ByteArrayOutputStream joined = new ByteArrayOutputStream();
            for (byte[] part : parts.remove(query.get("uploadId")).values()) joined.write(part);
            objects.put(key, new Object[]{t[0], joined.toByteArray()});
            answer(ex, 200, new byte[0]);
        } else {
            answer(ex, 400, "InvalidRequest".getBytes(StandardCharsets.UTF_8));
        }
        System.out.println(method + " " + ex.getRequestURI() + " -> " + ex.getResponseCode());
    }

    private static void answer(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
