// Stand-in for the app's backend: HTTPS on 127.0.0.1:443, routes by path (host ignored),
// state in memory for the run. Each area class adds its routes in register().
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    public static final String DATA_DIR = "stubs/server/data/";
    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    private static HttpsServer server;
    /** Stub-only: while set, every request is dropped unanswered, as when the network is down. */
    public static volatile boolean offline;

    public static void route(String path, Handler h) {
        ROUTES.put(path, h);
    }

    /** Reads a JSON file from stubs/server/data/ (paths relative to the project root). */
    public static JsonObject data(String name) {
        try (Reader r = Files.newBufferedReader(Paths.get(DATA_DIR + name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new RuntimeException("cannot read " + DATA_DIR + name, e);
        }
    }

    /** Stub-only: the last SMS code made for this phone (any type), or null. */
    public static String lastSmsCode(String phone) {
        return Account.lastCode.get(phone);
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            String ks = System.getProperty("stub.keystore", "target/stub-keystore.p12");
            if (!new java.io.File(ks).exists()) {
                String ts = System.getProperty("javax.net.ssl.trustStore", "target/stub-truststore.p12");
                new ProcessBuilder("sh", "stubs/server/mkcert.sh", ks, ts).inheritIO().start().waitFor();
            }
            char[] pw = "changeit".toCharArray();
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(ks)) {
                store.load(in, pw);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, pw);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            // Each area adds its routes.
            Account.register();
            Store.register();
            Credit.register();
            Collect.register();
            Freeze.register();
            Yulibao.register();
            Shop.register();
            Me.register();
            Flow.register();
            HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.createContext("/", StubServer::serve);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            // Started from a daemon thread, the dispatcher is a daemon too and never holds the JVM open.
            Thread t = new Thread(s::start);
            t.setDaemon(true);
            t.start();
            t.join();
            server = s;
            System.out.println("[stub] listening on https://127.0.0.1:443");
        } catch (Exception e) {
            throw new RuntimeException("stub server did not start", e);
        }
    }

    private static void serve(HttpExchange ex) {
        if (offline) {
            ex.close();
            return;
        }
        String path = ex.getRequestURI().getPath();
        // An uploaded picture, as the pic_url of the upload reply names it, or a placeholder image or
        // page of the reference data (icons, bank logos, help pages) under stubs/server/data/static.
        byte[] picture = path.startsWith("/uploads/") ? Account.uploads.get(path.substring(9)) : null;
        Path file = Paths.get(DATA_DIR + path.substring(1)).normalize();
        if (picture == null && path.startsWith("/static/") && file.startsWith(DATA_DIR + "static") && Files.isRegularFile(file)) {
            try {
                picture = Files.readAllBytes(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (picture != null) {
            try (OutputStream os = ex.getResponseBody()) {
                ex.getResponseHeaders().set("Content-Type", path.endsWith(".html") ? "text/html; charset=utf-8"
                        : path.endsWith(".png") ? "image/png" : "image/jpeg");
                ex.sendResponseHeaders(200, picture.length);
                os.write(picture);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        Handler h = ROUTES.get(path);
        int code = 200;
        Map<String, Object> body = new LinkedHashMap<>();
        try {
            if (h == null) {
                code = 404;
                throw new Fail("no such endpoint: " + path);
            }
            Object out = h.handle(new Req(ex));
            Reply reply = out instanceof Reply ? (Reply) out : new Reply(null, out);
            envelope(body, 1, reply.msg == null ? "成功" : reply.msg, reply.data);
            body.putAll(reply.extra);
        } catch (Fail f) {
            envelope(body, f.status, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            envelope(body, 0, "服务器错误: " + e, null);
        }
        try (OutputStream os = ex.getResponseBody()) {
            byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(code, bytes.length);
            os.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void envelope(Map<String, Object> body, int status, String msg, Object data) {
        body.put("status", status);
        body.put("msg", msg);
        body.put("message", msg);
        body.put("data", data);
    }

    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }
}
