// Stand-in for the app's backend: one request, its form fields (urlencoded or multipart) and files.
package stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Req {
    public static class Part {
        public String filename;
        public String contentType;
        public byte[] bytes;
    }

    public final String path;
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, Part> files = new HashMap<>();
    /** The request body as sent, for the callers that post JSON instead of a form (the OCR host). */
    public final byte[] raw;

    public Req(HttpExchange ex) throws Exception {
        path = ex.getRequestURI().getPath();
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        raw = body;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            multipart(body, type.replaceAll("^.*boundary=\"?([^\";]+)\"?.*$", "$1"));
        } else {
            form(new String(body, StandardCharsets.UTF_8));
        }
        if (ex.getRequestURI().getRawQuery() != null) {
            form(ex.getRequestURI().getRawQuery());
        }
    }

    private void form(String s) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // ISO-8859-1 maps bytes to chars one to one, so file bytes survive the split.
    private void multipart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int cut = part.indexOf("\r\n\r\n");
            if (cut < 0) {
                continue;
            }
            String head = part.substring(0, cut);
            String content = part.substring(cut + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attr(head, "name");
            if (name == null) {
                continue;
            }
            String filename = attr(head, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (filename == null) {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            } else {
                Part p = new Part();
                p.filename = new String(filename.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                p.bytes = bytes;
                Matcher m = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
                p.contentType = m.find() ? m.group(1) : null;
                files.put(name, p);
            }
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** The form field, or null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    /** The trimmed form field; refuses the call with msg when it is absent or blank. */
    public String need(String name, String msg) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw new Fail(msg);
        }
        return v.trim();
    }

    /** The uploaded file part, or null. */
    public Part file(String name) {
        return files.get(name);
    }

    /** The merchant whose token the call carries; refuses the call without a valid one. */
    public Merchant merchant() {
        Merchant m = Account.byToken(params.get("token"));
        if (m == null) {
            throw new Fail("请先登录");
        }
        return m;
    }
}
