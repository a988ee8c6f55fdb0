// Stand-in for the app's two back ends (its CMS and its middleware): one local HTTP server answering from the data set it ships.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The CMS lives under /cms/ (the app's cms.url setting points there); the middleware and every
 * other gateway of the configuration it serves live at the root of the same server.
 * Start it alone with: mvn -q -o test-compile exec:java -Dexec.mainClass=backend.BackendServer
 * -Dexec.classpathScope=test -Dexec.arguments=8080 (exec.args would also reach the build's own exec step;
 * tests: start(0), then set cms.url to cmsUrl()).
 */
public final class BackendServer extends Dispatcher {

    private static final long SESSION_MILLIS = 3600_000L;

    /** The MockWebServer carrying the HTTP. */
    private final MockWebServer server = new MockWebServer();
    private JsonObject cms = load("cms");
    private final Map<String, Long> sessions = new ConcurrentHashMap<>();
    private Middleware middleware = new Middleware(this);
    /** The number of the DST mobile line the device is on, or null off that network. */
    private volatile String networkLine;

    /** Starts a server on the given port (0 picks a free one). */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer();
        backend.server.setDispatcher(backend);
        backend.server.start(port);
        return backend;
    }

    public static void main(String[] args) throws Exception {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend replacement at " + backend.url());
        System.out.println("CMS (set -Dcms.url=" + backend.cmsUrl() + ")");
        Thread.currentThread().join();
    }

    /** The server's root address, for example http://localhost:8080 (no trailing slash). */
    public String url() {
        String root = server.url("/").toString();
        return root.substring(0, root.length() - 1);
    }

    /** The CMS base URL, the value for the cms.url setting. */
    public String cmsUrl() {
        return url() + "/cms/";
    }

    /** The one-time code last sent to a DST phone number, as the user would read it from the SMS. */
    public String otpFor(String msisdn) {
        return middleware.otpFor(msisdn);
    }

    /** The contact that Emarsys last registered for a device (its e-mail, "" when anonymous), or null when the device never reached it. */
    public String emarsysContact(String hardwareId) {
        return middleware.emarsysContact(hardwareId);
    }

    /** Runs a campaign whose code activates a product until the end (an ISO time), as the middleware's campaign store would. */
    public void addCampaign(String code, String productId, String endTimestamp) {
        middleware.addCampaign(code, productId, endTimestamp);
    }

    /** The Play store that the activation asks for a purchase by its token (its purchase data, or null); until set, no token was sold. */
    public void setPlayStore(Function<String, String> purchases) {
        middleware.setPlayStore(purchases);
    }

    /** The DST operator's billing, which tells whether a line was charged for the pack; until set, no line is charged. */
    public void setDstBilling(Predicate<String> charge) {
        middleware.setDstBilling(charge);
    }

    /** Puts a user's line on a telco's network, as that operator's own records would tell the middleware. */
    public void setLine(String uid, String telcoId) {
        middleware.setLine(uid, telcoId);
    }

    /** Serves the configuration of a deployment in the DST market (dst.isDst), as that market's CMS would. */
    public void setDst(boolean on) {
        cms.getAsJsonObject("sections").getAsJsonObject("Global_Android").getAsJsonObject("dst").addProperty("isDst", on);
    }

    /** Puts the device on a DST mobile line (null: off that network): the operator's gateway adds the number to each request as APP-MSISDN. */
    public void setNetworkLine(String msisdn) {
        networkLine = msisdn;
    }

    String networkLine() {
        return networkLine;
    }

    /** Back to the data it ships: what earlier runs stored (accounts, sessions, watchlists, subscriptions) is forgotten. */
    public void reset() {
        cms = load("cms");
        networkLine = null;
        sessions.clear();
        middleware = new Middleware(this);
    }

    static JsonObject load(String name) {
        try (Reader reader = new InputStreamReader(BackendServer.class.getResourceAsStream("/backend/" + name + ".json"), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("No data file " + name, e);
        }
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        Call call = new Call(request, networkLine);
        try {
            if (call.path.startsWith("cms/")) {
                return cms(call, call.path.substring(4));
            }
            return middleware.route(call);
        } catch (RuntimeException e) {
            return json(500, status(500, "Server error: " + e));
        }
    }

    // ------------------------------------------------------------------ CMS

    private MockResponse cms(Call call, String path) {
        if (call.is("POST", "cms/application/session")) {
            JsonObject body = call.body();
            if (!cms.get("appKey").getAsString().equals(str(body, "appKey"))) {
                return json(401, status(401, "Unknown application key"));
            }
            String key = UUID.randomUUID().toString();
            sessions.put(key, System.currentTimeMillis());
            JsonObject session = new JsonObject();
            session.addProperty("sessionKey", key);
            session.addProperty("expiration", Middleware.isoTime(System.currentTimeMillis() + SESSION_MILLIS));
            return json(200, session);
        }
        Long started = sessions.get(String.valueOf(call.header("x-auth-token")));
        if (started == null || System.currentTimeMillis() - started > SESSION_MILLIS) {
            return json(401, envelope(false, null, "Invalid or missing session"));
        }
        if (call.is("GET", "cms/asset")) {
            JsonObject data = new JsonObject();
            for (Map.Entry<String, JsonElement> asset : cms.getAsJsonObject("asset").entrySet()) {
                data.addProperty(asset.getKey(), imageUrl(asset.getValue().getAsString()));
            }
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return json(200, answer);
        }
        List<String> segments = call.segments;
        if (call.method.equals("GET") && path.startsWith("v0.11/metadata/section/key/")) {
            JsonElement data;
            if (segments.size() == 7 && segments.get(5).equals("Pages")) {
                data = cms.getAsJsonObject("pages").get(segments.get(6));
            } else if (segments.size() == 6) {
                data = section(segments.get(5));
            } else {
                data = null;
            }
            return data == null ? json(404, envelope(false, null, "No section " + path.substring(27)))
                    : json(200, envelope(true, data, "OK"));
        }
        return json(404, status(404, "No CMS route " + call.method + " " + path));
    }

    /** A metadata section; Messages carries its lists as JSON text, the global one its gateways. */
    private JsonElement section(String key) {
        JsonObject sections = cms.getAsJsonObject("sections");
        if (key.equals("Messages")) {
            JsonObject messages = new JsonObject();
            for (Map.Entry<String, JsonElement> list : sections.getAsJsonObject("Messages").entrySet()) {
                messages.addProperty(list.getKey(), list.getValue().toString());
            }
            return messages;
        }
        if (key.equals("Global_Android") || key.equals("Global")) {
            JsonObject config = sections.getAsJsonObject("Global_Android").deepCopy();
            config.add("gateways", gateways());
            return config;
        }
        return sections.get(key);
    }

    /** Every gateway of the configuration points back at this server. */
    private JsonObject gateways() {
        String root = url();
        JsonObject gateways = new JsonObject();
        gateways.addProperty("middleware_url", root);
        gateways.addProperty("prod_middleware", root + "/");
        gateways.addProperty("public_api", root + "/public/");
        gateways.addProperty("search", root);
        gateways.addProperty("search_key", root + "/search/v1/full/providers/95620/mini");
        gateways.addProperty("discovery", root + "/discovery");
        gateways.addProperty("watchlist", root);
        gateways.addProperty("watchlist_item_default_delete", root + "/v2/list/%s?op=delete");
        gateways.addProperty("xdr", root);
        gateways.addProperty("commerce", root);
        gateways.addProperty("offlinekey", root);
        gateways.addProperty("oal_entitlement", root + "/entitlement");
        gateways.addProperty("pridenexAdUrl", root);
        gateways.addProperty("website_base_url", root + "/web");
        gateways.addProperty("website_base_url_staging", root + "/web");
        gateways.addProperty("help_page_url", root + "/web/help");
        gateways.addProperty("akamai_image_url", root + "/images/");
        gateways.addProperty("images", root + "/images/");
        gateways.addProperty("reachability", root + "/status");
        return gateways;
    }

    String imageUrl(String image) {
        return image == null ? null : url() + "/images/" + image;
    }

    // ------------------------------------------------------------------ shared helpers

    static MockResponse json(int code, JsonElement body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toString());
    }

    static JsonObject envelope(boolean success, JsonElement data, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        answer.add("data", data);
        answer.addProperty("message", message);
        return answer;
    }

    /** The status shape both back ends share: its code and message. */
    static JsonObject status(int code, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("http_code", code);
        status.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("status", status);
        answer.addProperty("statusCode", code);
        answer.addProperty("message", message);
        return answer;
    }

    static String str(JsonObject object, String... keys) {
        for (String key : keys) {
            JsonElement value = object == null ? null : object.get(key);
            if (value != null && !value.isJsonNull()) {
                return value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
        }
        return null;
    }

    static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** One request as the routes read it: method, decoded path segments, query, headers and body. */
    static final class Call {
        final String method;
        final List<String> segments;
        final String path;
        final HttpUrl url;
        final RecordedRequest request;
        final String text;
        final String line;

        Call(RecordedRequest request, String line) {
            this.request = request;
            this.line = line;
            this.method = request.getMethod();
            this.url = request.getRequestUrl();
            this.segments = new ArrayList<>();
            for (String segment : url.pathSegments()) {
                if (!segment.trim().isEmpty()) {
                    segments.add(segment.trim());
                }
            }
            this.path = String.join("/", segments);
            this.text = request.getBody().readUtf8();
        }

        boolean is(String method, String path) {
            return this.method.equals(method) && this.path.equals(path);
        }

        String query(String name) {
            return url.queryParameter(name);
        }

        String header(String name) {
            String value = request.getHeader(name);
            return value == null && name.equals("APP-MSISDN") ? line : value;
        }

        /** The JSON object body, or the fields of a form body. */
        JsonObject body() {
            if (text.startsWith("{")) {
                return new JsonParser().parse(text).getAsJsonObject();
            }
            JsonObject form = new JsonObject();
            if (!text.isEmpty()) {
                HttpUrl parsed = HttpUrl.get("http://form/?" + text);
                for (String name : parsed.queryParameterNames()) {
                    form.addProperty(name, parsed.queryParameter(name));
                }
            }
            return form;
        }

        JsonArray bodyArray() {
            return new JsonParser().parse(text).getAsJsonArray();
        }
    }
}
