/*
 * Stand-in for the video API server (not served anywhere): a small working replacement on
 * 127.0.0.1 that answers BookApi's form POSTs under /shiping/ from the data file it ships
 * (stubs/resources/stubs/videos.json) and serves every poster as one placeholder image.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * Answers form POSTs from rows read out of a JSON array resource, using an HttpServer on an
 * ephemeral loopback port whose cached thread pool lets one held request wait while others are
 * answered. handle decodes the form body, then switches on the request path. The category paths
 * list the distinct values of a field in file order, through distinct and names. The film paths
 * filter the rows and slice one page through page, which copies each row, prefixes its vod_pic
 * with url() and puts the page count in size. Any pageNo above 1 waits on the held latch, which
 * holdLaterPages arms and release or stop opens.
 */
public class VideoApiServer {
    private final HttpServer server;
    private final List<JsonObject> rows = new ArrayList<>();
    private final byte[] poster;
    private volatile CountDownLatch held = new CountDownLatch(0);

    /** Starts on an ephemeral port of 127.0.0.1 with the data file it ships. */
    public VideoApiServer() throws IOException {
        this("videos.json");
    }

    /** Serves another data file under stubs/ on the class path (e.g. a test's longer lists). */
    public VideoApiServer(String data) throws IOException {
        for (JsonElement e : JsonParser.parseReader(new InputStreamReader(
                resource(data), StandardCharsets.UTF_8)).getAsJsonArray()) {
            rows.add(e.getAsJsonObject());
        }
        poster = readAll(resource("poster.png"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/shiping/", this::handle);
        server.createContext("/poster.png", ex -> send(ex, "image/png", poster));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** The base URL to give http.Urls.API_BASE_URL, e.g. http://127.0.0.1:40123 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        release();
        server.stop(0);
    }

    /** Holds back the answers to later pages (pageNo above 1) until release(): a slow load-more. */
    public void holdLaterPages() {
        held = new CountDownLatch(1);
    }

    public void release() {
        held.countDown();
    }

    private static InputStream resource(String name) {
        return VideoApiServer.class.getClassLoader().getResourceAsStream("stubs/" + name);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> form = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        String type = form.getOrDefault("type", "");
        if (Integer.parseInt(form.getOrDefault("pageNo", "1")) > 1) {
            try {
                held.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
        JsonElement answer;
        switch (ex.getRequestURI().getPath()) {
            case "/shiping/yiji":
                answer = names("name", distinct(r -> true, "type"));
                break;
            case "/shiping/erji":
                answer = names("name", distinct(r -> is(r, "type", form.get("yiji")), "erji"));
                break;
            case "/shiping/GroupBy": {
                JsonObject o = new JsonObject();
                o.add("area", names("vod_area", distinct(r -> is(r, "type", form.get("yiji")), "vod_area")));
                o.add("year", names("name", distinct(r -> is(r, "type", form.get("yiji")), "vod_year")));
                answer = o;
                break;
            }
            case "/shiping/TJfilm":
                answer = page(form, r -> is(r, "type", type) && r.get("tj").getAsInt() == 1
                        && matches(r, "erji", form.get("erji")));
                break;
            case "/shiping/fenfilm":
                answer = page(form, r -> is(r, "type", type) && matches(r, "erji", form.get("erji"))
                        && matches(r, "vod_area", form.get("area")) && matches(r, "vod_year", form.get("year")));
                break;
            case "/shiping/selectfilm": {
                String key = form.getOrDefault("fileName", "");
                answer = page(form, r -> r.get("vod_name").getAsString().contains(key));
                break;
            }
            default:
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
        }
        send(ex, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static boolean is(JsonObject r, String field, String value) {
        return r.get(field).getAsString().equals(value);
    }

    /** A missing or "" filter lets every row through. */
    private static boolean matches(JsonObject r, String field, String value) {
        return value == null || value.isEmpty() || is(r, field, value);
    }

    private Set<String> distinct(Predicate<JsonObject> filter, String field) {
        Set<String> values = new LinkedHashSet<>();
        for (JsonObject r : rows) {
            if (filter.test(r)) values.add(r.get(field).getAsString());
        }
        return values;
    }

    private static JsonArray names(String key, Set<String> values) {
        JsonArray array = new JsonArray();
        for (String v : values) {
            JsonObject o = new JsonObject();
            o.addProperty(key, v);
            array.add(o);
        }
        return array;
    }

    /** One page of the matching rows; each row's size is the total page count. */
    private JsonArray page(Map<String, String> form, Predicate<JsonObject> filter) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject r : rows) {
            if (filter.test(r)) hits.add(r);
        }
        int pageNo = Math.max(1, Integer.parseInt(form.getOrDefault("pageNo", "1")));
        int pageSize = Math.max(1, Integer.parseInt(form.getOrDefault("pageSize", "30")));
        int pages = (hits.size() + pageSize - 1) / pageSize;
        JsonArray array = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(hits.size(), pageNo * pageSize); i++) {
            JsonObject o = hits.get(i).deepCopy();
            o.addProperty("vod_pic", url() + o.get("vod_pic").getAsString());
            o.addProperty("size", String.valueOf(pages));
            array.add(o);
        }
        return array;
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    static void send(HttpExchange ex, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }
}
