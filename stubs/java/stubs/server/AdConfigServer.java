/*
 * Stand-in for the ad-config service (an ad network's server, not rebuilt): a plain stand-in on
 * 127.0.0.1 that answers the launcher's mads list POST with the slot list of the data file it
 * ships (stubs/resources/stubs/mads.json). The launcher reverses the list; slot 2 (the third
 * entry from the end of the file) names the newest version as "name_<versionCode>".
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

public class AdConfigServer {
    public static final String PATH = "/run/api/v1/mads/list";
    private final HttpServer server;
    private final byte[] answer;
    private volatile Map<String, String> lastForm = Collections.emptyMap();

    /** Answers stubs/mads.json as shipped: slot 2 names version 1, the app's own (no update). */
    public AdConfigServer() throws IOException {
        this("mads.json", 0);
    }

    /** Answers another data file under stubs/ on the class path (e.g. a test's one without "data"). */
    public AdConfigServer(String resource) throws IOException {
        this(resource, 0);
    }

    /** Answers stubs/mads.json with slot 2 naming this version code: above 1 the app offers an update. */
    public AdConfigServer(int version) throws IOException {
        this("mads.json", version);
    }

    private AdConfigServer(String resource, int version) throws IOException {
        InputStream in = AdConfigServer.class.getClassLoader().getResourceAsStream("stubs/" + resource);
        if (in == null) throw new IOException("no resource stubs/" + resource);
        JsonObject root;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(reader).getAsJsonObject();
        }
        if (version > 0) {
            JsonArray data = root.getAsJsonArray("data");
            data.get(data.size() - 3).getAsJsonObject().addProperty("adname", "name_" + version);
        }
        answer = new Gson().toJson(root).getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    /** The list URL to give ad.matrix.Urls.MADS_LIST_URL, e.g. http://127.0.0.1:40123/run/api/v1/mads/list */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    /** The form fields of the last request. */
    public Map<String, String> lastForm() {
        return lastForm;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        lastForm = VideoApiServer.parseForm(new String(VideoApiServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        VideoApiServer.send(ex, "application/json; charset=utf-8", answer);
    }
}
