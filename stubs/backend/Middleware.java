// Stand-in for the app's middleware (catalogue, live TV, users, watchlist, packs and subscriptions): the routes of BackendServer at its root.
package backend;

import static backend.BackendServer.blank;
import static backend.BackendServer.status;
import static backend.BackendServer.json;
import static backend.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

import okhttp3.mockwebserver.MockResponse;

import backend.BackendServer.Call;

/**
 * Answers are computed from the shipped catalogue and accounts and from what earlier requests
 * changed (accounts, watchlists, playheads, PINs, subscriptions); nothing is a fixed answer.
 */
final class Middleware {

    private static final long DAY = 24 * 3600_000L;
    /** The next billing time of a subscription that won't renew, as the app reads it. */
    private static final String NO_RENEWAL = "0001-01-01T00:00:00Z";

    private final BackendServer server;
    private final Map<String, JsonObject> assets = new LinkedHashMap<>();
    private final List<JsonObject> channels = new ArrayList<>();
    private final JsonObject data = BackendServer.load("accounts");
    private final JsonObject appKeys = BackendServer.load("cms").getAsJsonObject("sections").getAsJsonObject("Global_Android").getAsJsonObject("appkeys");
    private final SecureRandom random = new SecureRandom();

    /** Accounts by UID: UID, email, accountToken, telco, subscriptions, watchlist, history, flags. */
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private final Map<String, Object[]> pins = new LinkedHashMap<>();
    private final Map<String, String[]> otps = new LinkedHashMap<>();
    private final Map<String, String> embedTokens = new LinkedHashMap<>();
    private final List<JsonObject> logs = new ArrayList<>();
    /** The contact Emarsys registered per device (hardware_id): its e-mail, or "" for an anonymous device. */
    private final Map<String, String> emarsysContacts = new LinkedHashMap<>();
    /** The Play store's answer to a merchant's check of a purchase token (its purchase data, or null): the store stand-in sells nothing. */
    private volatile Function<String, String> playStore = token -> null;
    /** Whether the DST operator charged a line's bill for the pack: the operator's billing is not had here, so no line is charged. */
    private volatile Predicate<String> dstBilling = msisdn -> false;

    Middleware(BackendServer server) {
        this.server = server;
        JsonObject catalog = BackendServer.load("catalog");
        for (JsonElement asset : catalog.getAsJsonArray("assets")) {
            assets.put(str(asset.getAsJsonObject(), "id"), asset.getAsJsonObject());
        }
        for (JsonElement channel : catalog.getAsJsonArray("channels")) {
            channels.add(channel.getAsJsonObject());
        }
        for (JsonElement account : data.getAsJsonArray("accounts")) {
            JsonObject copy = account.getAsJsonObject().deepCopy();
            accounts.put(str(copy, "UID"), withLists(copy));
        }
    }

    synchronized MockResponse route(Call call) {
        String path = call.path;
        List<String> s = call.segments;
        switch (call.method + " " + path) {
            // ---- catalogue
            case "POST v0.2/getRails": return rails(call.bodyArray());
            case "POST v0.2/assets/search": return search(call.body());
            // ---- live
            case "GET v0.2/getChannelList": return channelList(call.query("type"));
            case "POST v0.2/getRailChannelList": return railChannels(call.body());
            case "GET v0.2/getPlaylistById": return playlist(call.query("id"));
            case "GET v0.2/getChannelById": return channelById(call.query("sourceId"));
            case "GET rovi/getChannelList": return json(200, channelArray(c -> true));
            // ---- user, login, pairing
            case "POST v0.2/user": return createUser(call.body());
            case "PUT v0.2/user": return updateUser(call.body());
            case "GET v0.2/tokenbyUid": return tokenByUid(call.query("UID"));
            case "POST v0.2/userLogin": return userLogin(call.body());
            case "POST gigya": return gigyaAuth(call.body());
            case "GET v0.2/pin": return verifyPin(call);
            case "POST v0.2/pin": return createPin(call);
            case "POST v0.2/user/sendPwdLink": return sendPasswordLink(call.body());
            case "POST v0.2/user/revalidate": return revalidate(call.body());
            case "POST v0.2/emarsys/appLogin": return emarsys(call.body());
            // ---- watchlist, history, playheads
            case "GET v0.2/watchlist/getWatchListItems": return listItems(call, "watchlist");
            case "GET v0.2/watchlist/getWatchHistoryItems": return listItems(call, "history");
            case "POST v0.2/watchlist/add": return addToList(call, "watchlist");
            case "POST v0.2/watchlisthistory/add": return addToList(call, "history");
            case "DELETE v0.2/watchlist/remove": return removeFromList(call, "watchlist");
            case "DELETE v0.2/watchlisthistory/remove": return removeFromList(call, "history");
            case "POST v0.2/recentHistory": return recentRail(call.body());
            case "POST v0.2/playheads": return playhead(call.body());
            // ---- packs and subscriptions
            case "GET v0.3/userPacks": return userPacks(call.query("accToken"));
            case "GET v0.3/packs/android": return packs(call.query("country"), call.query("telco"));
            case "GET entitlements": return entitlements(call.query("account_token"));
            case "POST v0.2/subscription/activate": return activate(call.body());
            case "POST v0.2/subscription/cancel": return cancel(call.body());
            case "POST v0.2/subscription/logging":
            case "POST vindicia/subscriptionLogging": return logging(call.body());
            case "GET v0.2/detectOffer": return detectOffer(call.query("uid"));
            case "POST v0.2/packActivation": return packActivation(call.body());
            // ---- DST phone billing and Singtel sign-on
            case "GET v0.2/dst/lookup": return dstLookup(call);
            case "POST v0.2/dst/requestOtp": return requestOtp(call.body());
            case "POST v0.2/dst/validateOtp": return validateOtp(call.body());
            case "GET v0.2/dst/subscription/check": return dstCheck(call.header("APP-MSISDN"));
            case "POST v0.2/dst/subscription/purchase": return dstPurchase(call.header("APP-MSISDN"), call.body());
            case "POST v0.2/dst/subscription/cancel": return dstCancel(call.header("APP-MSISDN"), call.body());
            case "POST v0.2/singtel/isFirstTime": return singtelFirstTime(call.body());
            case "PUT v0.2/singtel/acceptTerms": return singtelAcceptTerms(call.body());
            case "POST v0.2/singtel/login": return singtelLogin(call.body());
            // ---- playback and downloads
            case "GET vindicia/playerOTP": return playerToken(call.query("id"), call.query("account_id"));
            case "GET entitlement": return entitlement(call.query("embedCode"), call.query("accToken"));
            case "GET proxy/distributor/v2": return adTicket(call.query("ci"));
            // ---- the old application API
            case "GET status": return serverStatus(call.query("sessionKey"));
            case "GET plugin/geoip/location": return location(call);
            default:
                break;
        }
        if (call.method.equals("GET") && s.size() == 3 && path.startsWith("v0.2/assets/")) {
            return assetDetail(s.get(2));
        }
        if (call.method.equals("GET") && s.size() == 3 && path.startsWith("v0.2/episode/")) {
            return episodes(s.get(2), intQuery(call, "page_number", 1), intQuery(call, "page_size", 10));
        }
        if (call.method.equals("GET") && s.size() == 4 && path.startsWith("v0.2/channel/") && s.get(3).equals("schedule")) {
            return schedule(s.get(2), call.query("targetDate"));
        }
        if (call.method.equals("GET") && s.size() == 3 && path.startsWith("v0.2/campaigns/")) {
            return campaign(s.get(2), call.query("accToken"));
        }
        if (call.method.equals("DELETE") && s.size() == 3 && path.startsWith("v2/list/")) {
            return removeItem(s.get(2), call.query("account_token"));
        }
        if (call.method.equals("DELETE") && s.size() == 3 && path.startsWith("v0.2/recentHistory/")) {
            return removeRecent(s.get(2), call.query("accToken"));
        }
        if (call.method.equals("GET") && s.size() == 7 && path.startsWith("sas/player_api/v1/authorization/embed_code/")) {
            return authorization(s.get(6), call.query("embed_token"));
        }
        if (call.method.equals("GET") && s.size() == 3 && s.get(0).equals("public")) {
            return contentTree(s.get(1), s.get(2));
        }
        if (call.method.equals("GET") && s.size() == 2 && s.get(0).equals("media")) {
            return media(s.get(1), call.query("token"));
        }
        return json(404, status(404, "No route " + call.method + " /" + path));
    }

    // ================================================================== catalogue

    private MockResponse rails(JsonArray requests) {
        JsonArray answers = new JsonArray();
        for (JsonElement element : requests) {
            JsonObject request = element.getAsJsonObject();
            int type = request.has("type") ? request.get("type").getAsInt() : 1;
            if (type == 2) {
                JsonObject query = request.getAsJsonObject("discoverQuery");
                String show = str(query, "show_type");
                List<JsonObject> found = select(a -> !"tv_episode".equals(str(a, "type"))
                        && (blank(show) || show.equalsIgnoreCase(str(a, "type")) || show.equalsIgnoreCase(str(a, "content_type"))));
                found.sort(byScore());
                answers.add(page(found, 1, intOf(str(query, "limit"), 10)));
            } else if (type == 3) {
                JsonObject query = request.getAsJsonObject("searchquery");
                JsonObject account = accounts.get(str(query, "userId"));
                Set<String> seen = new HashSet<>();
                if (account != null) {
                    seen.addAll(account.getAsJsonObject("history").keySet());
                }
                List<JsonObject> found = select(a -> !"tv_episode".equals(str(a, "type")) && !seen.contains(str(a, "id")));
                found.sort(byScore());
                answers.add(page(found, intOf(str(query, "page_number"), 1), intOf(str(query, "page_size"), 10)));
            } else {
                JsonObject query = request.getAsJsonObject("searchquery");
                List<JsonObject> found = select(a -> matches(a, query));
                JsonObject sort = query == null ? null : query.getAsJsonObject("sort");
                if (type == 4) {
                    sort = new JsonObject();
                    sort.addProperty("field", "offer_available_date");
                    sort.addProperty("order", "desc");
                }
                sort(found, sort);
                answers.add(page(found, intOf(str(query, "page_number"), 1), intOf(str(query, "page_size"), 10)));
            }
        }
        return json(200, answers);
    }

    /** A search rail's filters: each list given must share a value with the asset, the query is in its title. */
    private boolean matches(JsonObject asset, JsonObject query) {
        if (query == null) {
            return true;
        }
        for (String list : new String[] {"types", "collections", "tags", "genres"}) {
            JsonElement wanted = query.get(list);
            if (wanted != null && wanted.isJsonArray() && wanted.getAsJsonArray().size() > 0) {
                JsonElement own = list.equals("types") ? asset.get("type") : asset.get(list);
                if (!shares(wanted.getAsJsonArray(), own)) {
                    return false;
                }
            }
        }
        String text = str(query, "query");
        return blank(text) || titleHas(asset, text);
    }

    private static boolean shares(JsonArray wanted, JsonElement own) {
        Set<String> values = new HashSet<>();
        if (own != null && own.isJsonArray()) {
            for (JsonElement value : own.getAsJsonArray()) {
                values.add(value.getAsString().trim().toLowerCase(Locale.ROOT));
            }
        } else if (own != null && !own.isJsonNull()) {
            values.add(own.getAsString().toLowerCase(Locale.ROOT));
        }
        for (JsonElement value : wanted) {
            if (values.contains(value.getAsString().replace("\"", "").trim().toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    private static boolean titleHas(JsonObject asset, String text) {
        String title = str(asset, "title");
        return title != null && title.toLowerCase(Locale.ROOT).contains(text.trim().toLowerCase(Locale.ROOT));
    }

    private MockResponse search(JsonObject body) {
        JsonObject query = body.getAsJsonObject("query");
        String phrase = str(query, "phrase");
        if (blank(phrase)) {
            return json(400, status(400, "A search term is required"));
        }
        JsonElement types = query.get("types");
        List<JsonObject> found = select(a -> titleHas(a, phrase) && (types == null || !types.isJsonArray()
                || types.getAsJsonArray().size() == 0 || shares(types.getAsJsonArray(), a.get("type"))));
        sort(found, null);
        return json(200, page(found, intOf(str(query, "page_number"), 1), intOf(str(query, "page_size"), 10)));
    }

    private List<JsonObject> select(Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject asset : assets.values()) {
            if (filter.test(asset)) {
                found.add(asset);
            }
        }
        return found;
    }

    private static Comparator<JsonObject> byScore() {
        return Comparator.comparingInt((JsonObject a) -> a.has("score") ? a.get("score").getAsInt() : 0).reversed();
    }

    /** Sorts by the field asked for (title when none), ascending unless the order is desc. */
    private static void sort(List<JsonObject> found, JsonObject sort) {
        String field = str(sort, "field");
        String key = blank(field) || "null".equals(field) ? "title" : field;
        Comparator<JsonObject> order = Comparator.comparing((JsonObject a) -> String.valueOf(str(a, key)), String.CASE_INSENSITIVE_ORDER);
        found.sort("desc".equalsIgnoreCase(str(sort, "order")) ? order.reversed() : order);
    }

    /** Page pageNumber (from 1) of pageSize entries. */
    private static <T> List<T> slice(List<T> all, int pageNumber, int pageSize) {
        int size = Math.max(pageSize, 1);
        int from = Math.min(Math.max(pageNumber - 1, 0) * size, all.size());
        return all.subList(from, Math.min(from + size, all.size()));
    }

    /** A page's items with the paging counts of the middleware's lists. */
    private static JsonObject paged(JsonArray items, int total, int pageNumber, int pageSize) {
        JsonObject page = new JsonObject();
        page.addProperty("total_number_of_items", total);
        page.addProperty("number_of_items", items.size());
        page.addProperty("page_size", pageSize);
        page.addProperty("page_number", pageNumber);
        page.add("items", items);
        return page;
    }

    /** One page of a rail (HomeRailModel). */
    private JsonObject page(List<JsonObject> found, int pageNumber, int pageSize) {
        JsonArray items = new JsonArray();
        for (JsonObject asset : slice(found, pageNumber, pageSize)) {
            items.add(homeItem(asset));
        }
        return paged(items, found.size(), pageNumber, pageSize);
    }

    private JsonObject homeItem(JsonObject asset) {
        JsonObject item = new JsonObject();
        for (String key : new String[] {"id", "title", "embed_code", "series_id", "series_name", "offer_type"}) {
            item.addProperty(key, str(asset, key));
        }
        item.addProperty("image", server.imageUrl(str(asset, "image")));
        item.addProperty("source", str(asset, "provider"));
        item.addProperty("title_typeid", asset.get("title_typeid").getAsInt());
        return item;
    }

    private MockResponse assetDetail(String id) {
        JsonObject asset = assets.get(id);
        JsonObject answer = new JsonObject();
        JsonArray items = new JsonArray();
        if (asset != null) {
            JsonObject item = asset.deepCopy();
            item.addProperty("found", true);
            item.addProperty("image", server.imageUrl(str(asset, "image")));
            item.add("cue_points", cuePoints(asset));
            items.add(item);
        }
        answer.addProperty("number_of_items", items.size());
        answer.addProperty("page_size", 1);
        answer.addProperty("page_number", 1);
        answer.add("items", items);
        return json(asset == null ? 404 : 200, answer);
    }

    private JsonArray cuePoints(JsonObject asset) {
        JsonArray points = new JsonArray();
        if (asset.has("cue_points")) {
            for (JsonElement time : asset.getAsJsonArray("cue_points")) {
                JsonObject point = new JsonObject();
                point.addProperty("timestamp", time.getAsString());
                points.add(point);
            }
        }
        return points;
    }

    private MockResponse episodes(String seriesId, int pageNumber, int pageSize) {
        JsonObject series = assets.get(seriesId);
        if (series == null || !"tv_series".equals(str(series, "type"))) {
            return json(404, status(404, "No series " + seriesId));
        }
        List<JsonObject> found = select(a -> seriesId.equals(str(a, "series_id")));
        found.sort(Comparator.comparingInt((JsonObject a) -> intOf(str(a, "season_number"), 0))
                .thenComparingInt(a -> intOf(str(a, "episode_number"), 0)));
        JsonArray seasons = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonObject episode : found) {
            if (seen.add(str(episode, "season_number"))) {
                seasons.add(str(episode, "season_number"));
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject asset : slice(found, pageNumber, pageSize)) {
            JsonObject episode = new JsonObject();
            for (String key : new String[] {"id", "series_id", "title", "description", "year", "season_number", "episode_number", "embed_code", "offer_type", "provider", "duration"}) {
                episode.addProperty(key, str(asset, key));
            }
            episode.addProperty("image", server.imageUrl(str(asset, "image")));
            episode.add("tags", asset.has("tags") ? asset.get("tags") : new JsonArray());
            episode.add("cue_points", cuePoints(asset));
            list.add(episode);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total_episode", found.size());
        answer.add("episodes", list);
        answer.add("seasons", seasons);
        return json(200, answer);
    }

    // ================================================================== live and virtual channels

    private JsonObject channelJson(JsonObject channel) {
        JsonObject out = new JsonObject();
        for (String key : new String[] {"id", "source_id", "channel_no", "title", "type", "source", "offer_type", "embed_code", "logo_id", "source_genres", "vp_category", "product"}) {
            out.addProperty(key, str(channel, key));
        }
        out.addProperty("is_premium", channel.get("is_premium").getAsBoolean());
        out.addProperty("image", server.imageUrl(str(channel, "image")));
        out.addProperty("app_logo_id", server.imageUrl(str(channel, "logo_id")));
        out.addProperty("app_image_id", server.imageUrl(str(channel, "image")));
        out.addProperty("alts_name", str(channel, "title"));
        return out;
    }

    private JsonArray channelArray(Predicate<JsonObject> filter) {
        JsonArray list = new JsonArray();
        for (JsonObject channel : channels) {
            if (filter.test(channel)) {
                list.add(channelJson(channel));
            }
        }
        return list;
    }

    private JsonObject channel(String id) {
        for (JsonObject channel : channels) {
            if (String.valueOf(id).equals(str(channel, "source_id")) || String.valueOf(id).equals(str(channel, "id"))) {
                return channel;
            }
        }
        return null;
    }

    private MockResponse channelList(String type) {
        JsonArray items = channelArray(c -> blank(type) || type.equalsIgnoreCase(str(c, "type")));
        JsonObject list = new JsonObject();
        list.addProperty("number_of_items", items.size());
        list.add("items", items);
        JsonArray answer = new JsonArray();
        answer.add(list);
        return json(200, answer);
    }

    private MockResponse railChannels(JsonObject request) {
        String rail = str(request, "id");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject channel : channels) {
            if (channel.getAsJsonArray("rails").contains(new JsonPrimitive(String.valueOf(rail)))) {
                all.add(channel);
            }
        }
        int pageNumber = intOf(str(request, "page_number"), 1);
        int pageSize = intOf(str(request, "page_size"), 10);
        JsonArray items = new JsonArray();
        for (JsonObject channel : slice(all, pageNumber, pageSize)) {
            items.add(channelJson(channel));
        }
        JsonObject page = paged(items, all.size(), pageNumber, pageSize);
        page.addProperty("total", all.size());
        JsonArray answer = new JsonArray();
        answer.add(page);
        return json(200, answer);
    }

    private MockResponse channelById(String sourceId) {
        JsonObject channel = channel(sourceId);
        return channel == null ? json(404, status(404, "No channel " + sourceId)) : json(200, channelJson(channel));
    }

    private MockResponse playlist(String id) {
        JsonObject channel = channel(id);
        if (channel == null || !channel.has("playlist")) {
            return json(404, status(404, "No playlist " + id));
        }
        JsonArray items = new JsonArray();
        for (JsonElement assetId : channel.getAsJsonArray("playlist")) {
            JsonObject asset = assets.get(assetId.getAsString());
            JsonObject item = new JsonObject();
            for (String key : new String[] {"id", "title", "series_name", "description", "embed_code"}) {
                item.addProperty(key, str(asset, key));
            }
            item.addProperty("season_number", intOf(str(asset, "season_number"), 0));
            item.addProperty("duration", intOf(str(asset, "duration"), 0) / 60); // minutes, as the schedule shows them
            item.addProperty("image", server.imageUrl(str(asset, "image")));
            item.add("cue_points", cuePoints(asset));
            items.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total_number_of_items", items.size());
        answer.add("items", items);
        return json(200, answer);
    }

    /** The day's airings of a channel (times in UTC), from its daily programme grid. */
    private MockResponse schedule(String sourceId, String targetDate) {
        JsonObject channel = channel(sourceId);
        if (channel == null || !channel.has("programmes")) {
            return json(404, status(404, "No schedule for " + sourceId));
        }
        long day;
        try {
            day = utc("yyyy-MM-dd").parse(blank(targetDate) ? utc("yyyy-MM-dd").format(System.currentTimeMillis()) : targetDate).getTime();
        } catch (ParseException e) {
            return json(400, status(400, "targetDate must be yyyy-MM-dd"));
        }
        JsonArray grid = channel.getAsJsonArray("programmes");
        JsonArray airings = new JsonArray();
        for (int i = 0; i < grid.size(); i++) {
            long start = day + minutes(grid.get(i).getAsJsonArray().get(0).getAsString()) * 60_000L;
            long end = i + 1 < grid.size() ? day + minutes(grid.get(i + 1).getAsJsonArray().get(0).getAsString()) * 60_000L : day + DAY;
            String title = grid.get(i).getAsJsonArray().get(1).getAsString();
            JsonObject airing = new JsonObject();
            airing.addProperty("title", title);
            airing.addProperty("showing", title);
            airing.addProperty("start", isoTime(start));
            airing.addProperty("end", isoTime(end));
            airing.addProperty("start_date", utc("yyyy-MM-dd HH:mm:ss").format(start));
            airing.addProperty("end_date", utc("yyyy-MM-dd HH:mm:ss").format(end));
            airing.addProperty("minutes", (end - start) / 60_000L % 60); // the minutes after the whole hours
            airing.addProperty("hours", (end - start) / 3600_000L);
            airing.addProperty("category", str(channel, "source_genres"));
            airing.addProperty("type", "live");
            airing.addProperty("isHd", false);
            airing.add("ratings", new JsonObject());
            airing.add("image", new JsonObject());
            airing.add("ref", new JsonObject());
            JsonObject series = new JsonObject();
            series.addProperty("title", title);
            JsonObject content = new JsonObject();
            content.add("series", series);
            airing.add("content", content);
            airings.add(airing);
        }
        JsonObject responseContent = new JsonObject();
        responseContent.addProperty("total", airings.size());
        responseContent.add("airings", airings);
        responseContent.add("ref", new JsonObject());
        JsonObject answer = new JsonObject();
        answer.addProperty("responseStatus", 200);
        answer.add("responseContent", responseContent);
        return json(200, answer);
    }

    private static int minutes(String hhmm) {
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    // ================================================================== accounts

    private static JsonObject withLists(JsonObject account) {
        for (String list : new String[] {"subscriptions", "watchlist"}) {
            if (!account.has(list)) {
                account.add(list, new JsonArray());
            }
        }
        if (!account.has("history")) {
            account.add("history", new JsonObject());
        }
        return account;
    }

    private JsonObject byToken(String token) {
        for (JsonObject account : accounts.values()) {
            if (token != null && token.equals(str(account, "accountToken"))) {
                return account;
            }
        }
        return null;
    }

    private JsonObject byEmail(String email) {
        for (JsonObject account : accounts.values()) {
            if (email != null && email.equalsIgnoreCase(str(account, "email"))) {
                return account;
            }
        }
        return null;
    }

    /** The middleware's account of a sign-in UID, made on first sight as the real one mirrors its sign-in service. */
    private JsonObject account(String uid) {
        JsonObject account = accounts.get(uid);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("UID", uid);
            account.addProperty("accountToken", "acc-" + UUID.randomUUID());
            accounts.put(uid, withLists(account));
        }
        return account;
    }

    private static JsonObject token(JsonObject account) {
        JsonObject answer = new JsonObject();
        answer.addProperty("accountToken", str(account, "accountToken"));
        return answer;
    }

    private static MockResponse unauthorized() {
        return json(401, status(401, "Invalid account token"));
    }

    private MockResponse createUser(JsonObject body) {
        String uid = str(body, "UID");
        if (blank(uid)) {
            return json(400, status(400, "UID is required"));
        }
        JsonObject answer = token(account(uid));
        answer.add("emarsysResponse", new JsonObject());
        return json(200, answer);
    }

    private MockResponse updateUser(JsonObject body) {
        JsonObject account = accounts.get(str(body, "UID"));
        if (account == null) {
            return json(404, status(404, "Unknown UID"));
        }
        return json(200, token(account));
    }

    private MockResponse tokenByUid(String uid) {
        return blank(uid) ? json(400, status(400, "UID is required")) : json(200, token(account(uid)));
    }

    private MockResponse userLogin(JsonObject body) {
        String email = str(body, "email");
        JsonObject answer = new JsonObject();
        if (blank(email)) {
            answer.addProperty("replyText", "E-mail is required");
            return json(400, answer);
        }
        JsonObject account = byEmail(email);
        answer.addProperty("replyText", account == null ? "New login recorded" : "Login recorded");
        return json(200, answer);
    }

    private MockResponse gigyaAuth(JsonObject form) {
        String uid = str(form, "uid");
        // Any non-blank UIDSignature is accepted here, with no check against the UID and
        // timestamp, unlike Gigya, whose UIDSignature is verified as an HMAC-SHA1 keyed with the
        // partner secret.
        if (blank(uid) || blank(str(form, "UIDSignature"))) {
            return json(401, status(401, "Signed UID required"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("account_token", str(account(uid), "accountToken"));
        answer.addProperty("expires", isoTime(System.currentTimeMillis() + DAY));
        return json(200, answer);
    }

    private String pairingKey() {
        return str(appKeys, "smart_tv_auth_token");
    }

    /** A six-digit PIN for a signed-in UID, valid for three minutes, for pairing a TV. */
    private MockResponse createPin(Call call) {
        if (!pairingKey().equals(call.header("appAuth"))) {
            return json(401, status(401, "Invalid appAuth"));
        }
        String uid = str(call.body(), "UID");
        if (blank(uid)) {
            return json(400, status(400, "UID is required"));
        }
        String pin;
        do {
            pin = String.valueOf(100000 + random.nextInt(900000));
        } while (pins.containsKey(pin));
        pins.put(pin, new Object[] {uid, System.currentTimeMillis() + 180_000L});
        JsonObject answer = new JsonObject();
        answer.addProperty("pin", Integer.parseInt(pin));
        answer.addProperty("expiresIn", 180);
        return json(200, answer);
    }

    /** The UID a PIN was made for, once, while it is valid. */
    private MockResponse verifyPin(Call call) {
        if (!pairingKey().equals(call.header("appAuth"))) {
            return json(401, status(401, "Invalid appAuth"));
        }
        Object[] entry = pins.remove(String.valueOf(call.query("pin")).trim());
        JsonObject answer = new JsonObject();
        boolean valid = entry != null && (Long) entry[1] > System.currentTimeMillis();
        answer.addProperty("status", valid);
        if (valid) {
            answer.addProperty("uid", (String) entry[0]);
        } else {
            answer.addProperty("message", "Invalid or expired PIN");
        }
        return json(200, answer);
    }

    private MockResponse sendPasswordLink(JsonObject body) {
        JsonObject account = byEmail(str(body, "email"));
        return statusCode(account == null ? 404 : 200, account == null ? "No account with this e-mail" : "Link sent");
    }

    /** 501 when the account lives in another country than the one it signed up in. */
    private MockResponse revalidate(JsonObject body) {
        JsonObject account = accounts.get(str(body, "uid"));
        if (account == null) {
            return statusCode(404, "Unknown UID");
        }
        String home = str(account, "country");
        String geo = str(body, "geo");
        return home != null && geo != null && !home.equalsIgnoreCase(geo) ? statusCode(501, "Country changed") : statusCode(200, "Valid");
    }

    private MockResponse emarsys(JsonObject body) {
        if (blank(str(body, "application_id")) || blank(str(body, "hardware_id"))) {
            return json(400, status(400, "application_id and hardware_id are required"));
        }
        emarsysContacts.put(str(body, "hardware_id"), blank(str(body, "contact_field_value")) ? "" : str(body, "contact_field_value"));
        JsonObject answer = new JsonObject();
        answer.addProperty("replyCode", 0);
        answer.addProperty("replyText", blank(str(body, "contact_field_value")) ? "Anonymous device registered" : "Contact registered");
        return json(200, answer);
    }

    String emarsysContact(String hardwareId) {
        return emarsysContacts.get(hardwareId);
    }

    private static MockResponse statusCode(int code, Object message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("statusCode", code);
        if (message instanceof JsonElement) {
            answer.add("statusMessage", (JsonElement) message);
        } else {
            answer.addProperty("statusMessage", String.valueOf(message));
        }
        return json(200, answer);
    }

    // ================================================================== watchlist, history, playheads

    private MockResponse listItems(Call call, String list) {
        JsonObject account = byToken(call.query("accToken"));
        if (account == null) {
            return unauthorized();
        }
        List<String> ids = new ArrayList<>();
        if (list.equals("watchlist")) {
            for (JsonElement id : account.getAsJsonArray("watchlist")) {
                ids.add(id.getAsString());
            }
        } else {
            ids.addAll(historyNewestFirst(account));
        }
        JsonArray items = new JsonArray();
        for (String id : slice(ids, intQuery(call, "page_number", 1), intQuery(call, "page_size", 10))) {
            JsonObject asset = assets.get(id);
            JsonObject item = new JsonObject();
            item.addProperty("item_id", id);
            for (String key : new String[] {"title", "series_name", "season_number", "content_type"}) {
                item.addProperty(key, str(asset, key));
            }
            item.addProperty("image", server.imageUrl(str(asset, "image")));
            item.add("genres", asset.get("genres"));
            items.add(item);
        }
        return json(200, paged(items, ids.size(), intQuery(call, "page_number", 1), intQuery(call, "page_size", 10)));
    }

    private MockResponse addToList(Call call, String list) {
        JsonObject account = byToken(call.query("accToken"));
        String id = call.query("assetId");
        if (account == null) {
            return unauthorized();
        }
        if (!assets.containsKey(id)) {
            return json(404, status(404, "No asset " + id));
        }
        if (list.equals("watchlist")) {
            JsonArray watchlist = account.getAsJsonArray("watchlist");
            watchlist.remove(new JsonPrimitive(id));
            JsonArray reordered = new JsonArray();
            reordered.add(id);
            reordered.addAll(watchlist);
            account.add("watchlist", reordered);
        } else {
            remember(account, id, 0);
        }
        return json(200, status(200, "Added"));
    }

    private MockResponse removeFromList(Call call, String list) {
        JsonObject account = byToken(call.query("accToken"));
        String id = call.query("assetId");
        if (account == null) {
            return unauthorized();
        }
        boolean removed = list.equals("watchlist") ? account.getAsJsonArray("watchlist").remove(new JsonPrimitive(String.valueOf(id)))
                : account.getAsJsonObject("history").remove(String.valueOf(id)) != null;
        return removed ? json(200, new JsonPrimitive("Removed")) : json(404, status(404, "Not in the list: " + id));
    }

    /** The watchlist service's own delete: the item leaves the account's watchlist and history. */
    private MockResponse removeItem(String id, String token) {
        JsonObject account = byToken(token);
        if (account == null) {
            return unauthorized();
        }
        boolean removed = account.getAsJsonArray("watchlist").remove(new JsonPrimitive(id));
        removed |= account.getAsJsonObject("history").remove(id) != null;
        return removed ? json(200, status(200, "Removed")) : json(404, status(404, "Not in the lists: " + id));
    }

    private void remember(JsonObject account, String id, double seconds) {
        JsonObject entry = new JsonObject();
        entry.addProperty("playhead_seconds", seconds);
        entry.addProperty("playhead_timestamp", System.currentTimeMillis());
        account.getAsJsonObject("history").add(id, entry);
    }

    private List<String> historyNewestFirst(JsonObject account) {
        JsonObject history = account.getAsJsonObject("history");
        List<String> ids = new ArrayList<>(history.keySet());
        ids.sort(Comparator.comparingLong((String id) -> history.getAsJsonObject(id).get("playhead_timestamp").getAsLong()).reversed());
        return ids;
    }

    /** The recently watched rail: the history newest first, each with its playhead. */
    private MockResponse recentRail(JsonObject body) {
        JsonObject account = byToken(str(body, "account_token", "accToken"));
        if (account == null) {
            return unauthorized();
        }
        List<JsonObject> found = new ArrayList<>();
        for (String id : historyNewestFirst(account)) {
            found.add(assets.get(id));
        }
        JsonObject rail = page(found, 1, Math.max(found.size(), 1));
        for (JsonElement item : rail.getAsJsonArray("items")) {
            JsonObject entry = account.getAsJsonObject("history").getAsJsonObject(str(item.getAsJsonObject(), "id"));
            item.getAsJsonObject().add("playhead_seconds", entry.get("playhead_seconds"));
            item.getAsJsonObject().add("playhead_timestamp", entry.get("playhead_timestamp"));
        }
        return json(200, rail);
    }

    private MockResponse removeRecent(String embedCode, String token) {
        JsonObject account = byToken(token);
        if (account == null) {
            return unauthorized();
        }
        for (String id : historyNewestFirst(account)) {
            if (embedCode.equals(str(assets.get(id), "embed_code")) || embedCode.equals(id)) {
                account.getAsJsonObject("history").remove(id);
                return json(200, status(200, "Removed"));
            }
        }
        return json(404, status(404, "Not in the history: " + embedCode));
    }

    /** Saves a playhead (asset id or embed code, seconds) for the account, or answers the saved one. */
    private MockResponse playhead(JsonObject body) {
        JsonObject account = byToken(str(body, "account_token", "accToken", "accountToken"));
        if (account == null) {
            return unauthorized();
        }
        String key = str(body, "assetId", "asset_id", "embed_code", "embedCode");
        String id = null;
        for (JsonObject asset : assets.values()) {
            if (key != null && (key.equals(str(asset, "id")) || key.equals(str(asset, "embed_code")))) {
                id = str(asset, "id");
            }
        }
        if (id == null) {
            return json(404, status(404, "No asset " + key));
        }
        String seconds = str(body, "playhead_seconds", "playhead", "position");
        if (seconds != null) {
            remember(account, id, Double.parseDouble(seconds));
        }
        JsonObject entry = account.getAsJsonObject("history").getAsJsonObject(id);
        JsonObject answer = new JsonObject();
        answer.addProperty("asset_id", id);
        answer.addProperty("playhead_seconds", entry == null ? 0 : entry.get("playhead_seconds").getAsDouble());
        return json(200, answer);
    }

    // ================================================================== packs and subscriptions

    private JsonObject product(String id) {
        for (JsonElement product : data.getAsJsonArray("products")) {
            if (product.getAsJsonObject().get("id").getAsString().equals(id)) {
                return product.getAsJsonObject();
            }
        }
        return null;
    }

    /** The account's subscriptions, each marked Expired once its end has passed; only an active one's renewal may be cancelled. */
    private JsonArray subscriptions(JsonObject account) {
        String now = isoTime(System.currentTimeMillis());
        for (JsonElement element : account.getAsJsonArray("subscriptions")) {
            JsonObject subscription = element.getAsJsonObject();
            if (str(subscription, "expiration_timestamp").compareTo(now) < 0) {
                subscription.addProperty("status", "Expired");
            }
            subscription.addProperty("enableCancel", "Active".equals(str(subscription, "status")));
        }
        return account.getAsJsonArray("subscriptions");
    }

    private boolean entitled(JsonObject account) {
        if (account == null) {
            return false;
        }
        for (JsonElement subscription : subscriptions(account)) {
            String status = str(subscription.getAsJsonObject(), "status");
            if ("Active".equals(status) || "Pending Cancel".equals(status)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject subscribe(JsonObject account, JsonObject product, String paymentType) {
        long now = System.currentTimeMillis();
        long end = now + product.get("product_duration_days").getAsLong() * DAY;
        JsonObject subscription = new JsonObject();
        subscription.addProperty("id", "sub-" + UUID.randomUUID());
        subscription.addProperty("type", str(product, "type"));
        subscription.addProperty("product_id", str(product, "inApp_productId", "id"));
        subscription.addProperty("purchase_timestamp", isoTime(now));
        subscription.addProperty("last_payment_timestamp", isoTime(now));
        subscription.addProperty("expiration_timestamp", isoTime(end));
        subscription.addProperty("status", "Active");
        JsonObject next = new JsonObject();
        next.addProperty("timestamp", isoTime(end));
        subscription.add("next_billing", next);
        subscription.addProperty("next_billing_timestamp", isoTime(end));
        JsonObject payment = new JsonObject();
        payment.addProperty("type", paymentType);
        subscription.add("payment_method", payment);
        account.getAsJsonArray("subscriptions").add(subscription);
        return subscription;
    }

    private MockResponse userPacks(String token) {
        JsonObject account = byToken(token);
        if (account == null) {
            return unauthorized();
        }
        JsonObject answer = new JsonObject();
        JsonObject status = new JsonObject();
        status.addProperty("http_code", 200);
        answer.add("status", status);
        answer.add("subscriptions", subscriptions(account));
        answer.add("purchases", new JsonArray());
        return json(200, answer);
    }

    /** The packs on sale in a country: the telco's own when one is named, else those of no telco and the telco offers detectOffer makes. */
    private MockResponse packs(String country, String telco) {
        JsonArray available = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("products")) {
            JsonObject product = element.getAsJsonObject();
            boolean inCountry = blank(country) || product.getAsJsonArray("countries").contains(new JsonPrimitive(country));
            boolean ofTelco = blank(telco) ? !product.has("telco") || telco(str(product, "telco")) != null : telco.equalsIgnoreCase(str(product, "telco"));
            if (inCountry && ofTelco) {
                available.add(product);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("available_product", available);
        answer.addProperty("platform", "android");
        return json(200, answer);
    }

    private MockResponse entitlements(String token) {
        JsonObject account = byToken(token);
        if (account == null) {
            return unauthorized();
        }
        JsonArray list = new JsonArray();
        for (JsonElement subscription : subscriptions(account)) {
            JsonObject entry = new JsonObject();
            entry.add("product_id", subscription.getAsJsonObject().get("product_id"));
            entry.add("status", subscription.getAsJsonObject().get("status"));
            entry.add("expiration_timestamp", subscription.getAsJsonObject().get("expiration_timestamp"));
            list.add(entry);
        }
        JsonObject answer = status(200, entitled(account) ? "Entitled" : "Not entitled");
        answer.add("entitlements", list);
        return json(200, answer);
    }

    private JsonObject campaignByCode(String code) {
        for (JsonElement campaign : data.getAsJsonArray("campaigns")) {
            if (str(campaign.getAsJsonObject(), "code").equalsIgnoreCase(String.valueOf(code).trim())) {
                return campaign.getAsJsonObject();
            }
        }
        return null;
    }

    private MockResponse campaign(String code, String token) {
        if (byToken(token) == null) {
            return unauthorized();
        }
        JsonObject campaign = campaignByCode(code);
        if (campaign == null) {
            return json(404, status(404, "Invalid campaign code"));
        }
        if (str(campaign, "end_timestamp").compareTo(isoTime(System.currentTimeMillis())) < 0) {
            return json(400, status(400, "Campaign has ended"));
        }
        JsonObject product = product(str(campaign, "product"));
        JsonObject offered = new JsonObject();
        offered.addProperty("id", str(product, "id"));
        JsonArray pricing = new JsonArray();
        for (JsonElement price : product.getAsJsonArray("pricing")) {
            JsonObject plan = new JsonObject();
            plan.add("periods", price.getAsJsonObject().get("billing_plan_periods"));
            JsonObject campaignPrice = new JsonObject();
            campaignPrice.add("billing_plan", plan);
            pricing.add(campaignPrice);
        }
        offered.add("pricing", pricing);
        JsonArray products = new JsonArray();
        products.add(offered);
        JsonObject body = new JsonObject();
        body.addProperty("code", str(campaign, "code"));
        body.addProperty("end_timestamp", str(campaign, "end_timestamp"));
        body.add("product", products);
        JsonObject answer = status(200, "OK");
        answer.add("campaign", body);
        return json(200, answer);
    }

    /**
     * Activates a product for a promo code (a running campaign's code for that product, or the
     * product's own promo code) or, with no code, for a Play purchase of it: the purchase token
     * (purchaseValidation) is checked with the store. A code or token activates once.
     */
    private MockResponse activate(JsonObject body) {
        JsonObject account = byToken(str(body, "accountToken"));
        JsonObject product = product(str(body, "productId"));
        String code = str(body, "promocode");
        JsonObject campaign = campaignByCode(code);
        boolean bought = blank(code) && product != null && purchased(str(body, "purchaseValidation"), product);
        String used = bought ? str(body, "purchaseValidation") : String.valueOf(code).toUpperCase(Locale.ROOT);
        String refusal = null;
        if (account == null) {
            refusal = "Invalid account_token";
        } else if (product == null) {
            refusal = "Unknown product";
        } else if (!bought && !(campaign != null && str(campaign, "product").equals(str(product, "id"))
                && str(campaign, "end_timestamp").compareTo(isoTime(System.currentTimeMillis())) >= 0)
                && !(code != null && code.equals(str(product, "product_promo_code")) && onLineOf(account, product))) {
            refusal = blank(code) ? "No Play purchase of this product" : "Invalid promo code";
        } else if (account.has("redeemed") && account.getAsJsonArray("redeemed").contains(new JsonPrimitive(used))) {
            refusal = bought ? "Purchase already activated" : "Code already redeemed";
        }
        JsonObject content = status(refusal == null ? 200 : 400, refusal == null ? "Subscription activated" : refusal);
        if (refusal == null) {
            if (!account.has("redeemed")) {
                account.add("redeemed", new JsonArray());
            }
            account.getAsJsonArray("redeemed").add(used);
            content.add("subscription", subscribe(account, product, str(body, "paymentMode")));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("response_status", refusal == null ? 200 : 400);
        answer.add("response_content", content);
        return json(200, answer);
    }

    /** Whether the Play store sold this product under the purchase token, as the store answers a merchant's check. */
    private boolean purchased(String token, JsonObject product) {
        String purchase = blank(token) ? null : playStore.apply(token);
        JsonObject data = purchase == null ? null : new JsonParser().parse(purchase).getAsJsonObject();
        return data != null && str(data, "productId").equals(str(product, "inApp_productId")) && "0".equals(str(data, "purchaseState"));
    }

    /** Whether the account's line is on the network of the telco that offers the product. */
    private static boolean onLineOf(JsonObject account, JsonObject product) {
        return String.valueOf(str(account, "telco")).equalsIgnoreCase(str(product, "telco"));
    }

    /** Ends a subscription's renewal: it stays usable until it expires, with no next billing. */
    private static void stopRenewal(JsonObject subscription) {
        subscription.addProperty("status", "Pending Cancel");
        subscription.addProperty("next_billing_timestamp", NO_RENEWAL);
    }

    /** Stops the renewal of an active subscription: it stays usable until it expires. */
    private MockResponse cancel(JsonObject body) {
        JsonObject account = byToken(str(body, "accountToken"));
        JsonObject answer = new JsonObject();
        if (account == null) {
            answer.addProperty("responseContent", "Invalid account_token");
            return json(401, answer);
        }
        for (JsonElement element : subscriptions(account)) {
            JsonObject subscription = element.getAsJsonObject();
            if (str(subscription, "id").equals(str(body, "subscriptionId")) && "Active".equals(str(subscription, "status"))) {
                stopRenewal(subscription);
                answer.addProperty("responseContent", "Subscription cancelled");
                return json(200, answer);
            }
        }
        answer.addProperty("responseContent", "No active subscription " + str(body, "subscriptionId"));
        return json(404, answer);
    }

    private MockResponse logging(JsonObject body) {
        JsonObject answer = new JsonObject();
        boolean valid = body.size() > 0;
        if (valid) {
            logs.add(body);
        }
        answer.addProperty("success", valid);
        return json(valid ? 200 : 400, answer);
    }

    private JsonObject telco(String id) {
        for (JsonElement telco : data.getAsJsonArray("telcos")) {
            if (str(telco.getAsJsonObject(), "telcoId").equalsIgnoreCase(String.valueOf(id))) {
                return telco.getAsJsonObject();
            }
        }
        return null;
    }

    /** The offer of the telco the account's line belongs to, unless it already has that pack. */
    private MockResponse detectOffer(String uid) {
        JsonObject account = accounts.get(uid);
        JsonObject telco = account == null ? null : telco(str(account, "telco"));
        if (telco == null) {
            return json(404, status(404, "No offer for this line"));
        }
        JsonObject product = product(str(telco, "product"));
        for (JsonElement subscription : subscriptions(account)) {
            if (str(product, "inApp_productId", "id").equals(str(subscription.getAsJsonObject(), "product_id"))
                    && !"Expired".equals(str(subscription.getAsJsonObject(), "status"))) {
                return json(404, status(404, "Offer already taken"));
            }
        }
        JsonObject offer = telco.deepCopy();
        offer.addProperty("username", str(account, "email"));
        offer.addProperty("platform", "android");
        offer.addProperty("web_url", server.url() + "/web/telco/" + str(telco, "telcoId") + "?uid=" + uid);
        offer.addProperty("logo", server.imageUrl(str(telco, "logo")));
        JsonArray products = new JsonArray();
        products.add(product);
        offer.add("available_product", products);
        return json(200, offer);
    }

    private MockResponse packActivation(JsonObject body) {
        JsonObject account = accounts.get(str(body, "uid"));
        JsonObject product = product(str(body, "productId"));
        String refusal = account == null ? "Unknown uid"
                : product == null || !onLineOf(account, product) ? "Offer not available for this line"
                : !String.valueOf(str(product, "product_promo_code")).equals(str(body, "promocode")) ? "Invalid promo code" : null;
        JsonObject answer = new JsonObject();
        answer.addProperty("success", refusal == null);
        answer.addProperty("message", refusal == null ? "Pack activated" : refusal);
        if (refusal == null) {
            subscribe(account, product, str(body, "paymentMode"));
        }
        return json(200, answer);
    }

    // ================================================================== DST and Singtel

    /** A phone number without its "+" and spaces, as the DST numbers are listed. */
    private static String number(String msisdn) {
        return msisdn == null ? null : msisdn.replaceAll("[+\\s]", "");
    }

    private boolean dstNumber(String msisdn) {
        return msisdn != null && data.getAsJsonObject("dst").getAsJsonArray("numbers").contains(new JsonPrimitive(number(msisdn)));
    }

    /** A DST line is recognised by the phone number its network adds to the request. */
    private MockResponse dstLookup(Call call) {
        return dstNumber(call.header("APP-MSISDN")) ? statusCode(200, "DST network") : statusCode(404, "Not a DST network");
    }

    synchronized void addCampaign(String code, String productId, String endTimestamp) {
        JsonObject campaign = new JsonObject();
        campaign.addProperty("code", code);
        campaign.addProperty("product", productId);
        campaign.addProperty("end_timestamp", endTimestamp);
        data.getAsJsonArray("campaigns").add(campaign);
    }

    void setPlayStore(Function<String, String> purchases) {
        playStore = purchases;
    }

    void setDstBilling(Predicate<String> charge) {
        dstBilling = charge;
    }

    synchronized void setLine(String uid, String telcoId) {
        account(uid).addProperty("telco", telcoId);
    }

    String otpFor(String msisdn) {
        synchronized (this) {
            String[] otp = otps.get(number(msisdn));
            return otp == null ? null : otp[0];
        }
    }

    private MockResponse requestOtp(JsonObject body) {
        String msisdn = str(body, "msisdn");
        if (!dstNumber(msisdn)) {
            return statusCode(404, "Not a DST number");
        }
        otps.put(number(msisdn), new String[] {String.valueOf(1000 + random.nextInt(9000)), "0", "false"});
        return statusCode(200, "OTP sent");
    }

    private MockResponse validateOtp(JsonObject body) {
        String[] otp = otps.get(number(str(body, "msisdn")));
        if (otp == null) {
            return statusCode(404, "No OTP requested");
        }
        int tries = Integer.parseInt(otp[1]) + 1;
        otp[1] = String.valueOf(tries);
        if (tries > data.getAsJsonObject("dst").get("otp_tries").getAsInt()) {
            return statusCode(429, "Too many tries");
        }
        if (!otp[0].equals(str(body, "tac"))) {
            return statusCode(401, "Wrong OTP");
        }
        otp[2] = "true";
        return statusCode(200, "OTP valid");
    }

    private JsonObject dstAccount(String msisdn) {
        for (JsonObject account : accounts.values()) {
            if (msisdn != null && number(msisdn).equals(str(account, "msisdn"))) {
                return account;
            }
        }
        return null;
    }

    private MockResponse dstCheck(String msisdn) {
        if (!dstNumber(msisdn)) {
            return statusCode(404, "Not a DST number");
        }
        JsonObject account = dstAccount(msisdn);
        return entitled(account) ? statusCode(200, "Subscribed") : statusCode(204, "No subscription");
    }

    private MockResponse dstPurchase(String msisdn, JsonObject body) {
        JsonObject account = accounts.get(str(body, "UID"));
        if (account == null) {
            return statusCode(404, "Unknown UID");
        }
        String number = number(msisdn != null ? msisdn : str(body, "msisdn") != null ? str(body, "msisdn") : str(account, "msisdn"));
        String[] otp = otps.get(number);
        // a number is proved by its code, or by coming from the line itself
        if (!dstNumber(number) || (otp == null || !"true".equals(otp[2])) && !number.equals(number(server.networkLine()))) {
            return statusCode(401, "Phone number not verified");
        }
        if (!dstBilling.test(number)) {
            return statusCode(402, "Payment declined by the operator");
        }
        account.addProperty("msisdn", number);
        subscribe(account, product("dst-monthly"), "3");
        return statusCode(200, "Subscribed");
    }

    private MockResponse dstCancel(String msisdn, JsonObject body) {
        JsonObject account = accounts.get(str(body, "UID"));
        // a request that names no line cancels the DST subscription of the UID
        if (account == null || msisdn != null && !number(msisdn).equals(str(account, "msisdn"))) {
            return statusCode(404, "No DST subscription for this number");
        }
        String dstProduct = str(product("dst-monthly"), "inApp_productId", "id");
        for (JsonElement subscription : subscriptions(account)) {
            if ("Active".equals(str(subscription.getAsJsonObject(), "status"))
                    && dstProduct.equals(str(subscription.getAsJsonObject(), "product_id"))) {
                stopRenewal(subscription.getAsJsonObject());
            }
        }
        return statusCode(200, "Cancelled");
    }

    /** The e-mail a Singtel sign-on token names (its payload's email or sub), or null when it is no token. */
    private static String jwtEmail(String jwt) {
        try {
            String[] parts = jwt.split("\\.");
            // Only the payload part is Base64url-decoded and read; the header and signature parts
            // are never checked, whereas a JWT consumer normally verifies the signature before
            // trusting the claims.
            JsonObject payload = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            return str(payload, "email", "sub");
        } catch (RuntimeException e) {
            return null;
        }
    }

    private JsonObject singtelAccount(String email) {
        JsonObject account = byEmail(email);
        if (account == null) {
            account = account("st-" + UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)));
            account.addProperty("email", email);
        }
        return account;
    }

    private MockResponse singtelFirstTime(JsonObject body) {
        String email = jwtEmail(str(body, "jwt"));
        if (email == null) {
            return statusCode(401, "Invalid token");
        }
        JsonObject account = byEmail(email);
        return account != null && account.has("singtelTerms") ? statusCode(204, "Returning user") : statusCode(200, "First time");
    }

    private MockResponse singtelAcceptTerms(JsonObject body) {
        String email = jwtEmail(str(body, "jwt"));
        if (email == null) {
            return statusCode(401, "Invalid token");
        }
        singtelAccount(email).addProperty("singtelTerms", isoTime(System.currentTimeMillis()));
        return statusCode(200, "Terms accepted");
    }

    private MockResponse singtelLogin(JsonObject body) {
        String email = jwtEmail(str(body, "jwt"));
        if (email == null) {
            return statusCode(500, "Invalid token");
        }
        JsonObject account = singtelAccount(email);
        long now = System.currentTimeMillis() / 1000;
        JsonObject login = new JsonObject();
        login.addProperty("UID", str(account, "UID"));
        login.addProperty("signatureTimestamp", String.valueOf(now));
        // The signature is a name-based UUID of the timestamp and UID, not Gigya's UIDSignature,
        // which is a Base64 HMAC-SHA1 of the timestamp and UID under a secret key.
        login.addProperty("UIDSignature", UUID.nameUUIDFromBytes((now + "_" + str(account, "UID")).getBytes(StandardCharsets.UTF_8)).toString());
        login.addProperty("accountToken", str(account, "accountToken"));
        JsonObject profile = new JsonObject();
        profile.addProperty("email", email);
        login.add("profile", profile);
        return statusCode(200, login);
    }

    // ================================================================== playback and downloads

    /** The asset or channel an embed code plays, or null. */
    private JsonObject playable(String embedCode) {
        List<JsonObject> all = new ArrayList<>(assets.values());
        all.addAll(channels);
        for (JsonObject candidate : all) {
            if (embedCode != null && embedCode.equals(str(candidate, "embed_code"))) {
                return candidate;
            }
        }
        return null;
    }

    /** A new playback token for an embed code, or null when the account may not play it (premium needs a live subscription). */
    private String embedToken(JsonObject playable, JsonObject account) {
        if ("premium".equals(str(playable, "offer_type")) && !entitled(account)) {
            return null;
        }
        String token = UUID.randomUUID().toString();
        embedTokens.put(token, str(playable, "embed_code"));
        return token;
    }

    private MockResponse playerToken(String embedCode, String accountId) {
        JsonObject playable = playable(embedCode);
        if (playable == null) {
            return json(404, status(404, "No asset with embed code " + embedCode));
        }
        String token = embedToken(playable, accounts.containsKey(accountId) ? accounts.get(accountId) : byToken(accountId));
        if (token == null) {
            return json(403, status(403, "A subscription is required"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        return json(200, answer);
    }

    /** The entitlement gateway: status 403 for an unknown account token, 1 when not entitled, else the embed token. */
    private MockResponse entitlement(String embedCode, String accToken) {
        JsonObject account = byToken(accToken);
        JsonObject playable = playable(embedCode);
        JsonObject answer = new JsonObject();
        String token = account == null || playable == null ? null : embedToken(playable, account);
        answer.addProperty("status", account == null ? 403 : playable == null ? 404 : token == null ? 1 : 200);
        answer.addProperty("message", account == null ? "Invalid account token" : playable == null ? "Unknown embed code"
                : token == null ? "A subscription is required" : "Entitled");
        if (token != null) {
            JsonObject code = new JsonObject();
            code.addProperty("embed_token", token);
            JsonObject tokens = new JsonObject();
            tokens.add(embedCode, code);
            JsonObject resp = new JsonObject();
            resp.add("tokens", tokens);
            answer.add("resp", resp);
        }
        return json(200, answer);
    }

    /** The player API's authorization: the stream URLs of the embed code the token was made for. */
    private MockResponse authorization(String embedCode, String token) {
        boolean authorized = embedCode.equals(embedTokens.get(token));
        JsonObject entry = new JsonObject();
        entry.addProperty("authorized", authorized);
        entry.addProperty("message", authorized ? "authorized" : "unauthorized embed token");
        if (authorized) {
            String url = server.url() + "/media/" + embedCode + ".mp4?token=" + token;
            JsonObject address = new JsonObject();
            address.addProperty("data", Base64.getEncoder().encodeToString(url.getBytes(StandardCharsets.UTF_8)));
            address.addProperty("format", "encoded");
            JsonObject stream = new JsonObject();
            stream.addProperty("delivery_type", "mp4");
            stream.add("url", address);
            JsonArray streams = new JsonArray();
            streams.add(stream);
            entry.add("streams", streams);
        }
        JsonObject data = new JsonObject();
        data.add(embedCode, entry);
        JsonObject answer = new JsonObject();
        answer.add("authorization_data", data);
        return json(authorized ? 200 : 403, answer);
    }

    /** The public content tree of an embed code under the app's player code: its title, length and thumbnail. */
    private MockResponse contentTree(String pcode, String embedCode) {
        JsonObject asset = playable(embedCode);
        if (asset == null || !pcode.equals(str(appKeys, "ooyala_pcode"))) {
            return json(404, status(404, "No content " + pcode + "/" + embedCode));
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("embed_code", embedCode);
        entry.addProperty("title", str(asset, "title"));
        entry.addProperty("duration", intOf(str(asset, "duration"), 0) * 1000L);
        entry.addProperty("thumbnail_image", server.imageUrl(str(asset, "image")));
        JsonObject tree = new JsonObject();
        tree.add(embedCode, entry);
        JsonObject answer = new JsonObject();
        answer.add("content_tree", tree);
        return json(200, answer);
    }

    /** The media file of an embed code: a few kilobytes of stand-in bytes, to a valid token only, sent at a slow network's pace (about four seconds). */
    private MockResponse media(String file, String token) {
        String embedCode = file.endsWith(".mp4") ? file.substring(0, file.length() - 4) : file;
        if (!embedCode.equals(embedTokens.get(token))) {
            return json(403, status(403, "Invalid token"));
        }
        // The body is the embed code's bytes repeated to 16 KiB, labelled video/mp4 but carrying
        // no MP4 boxes, so a player cannot decode it as a real stream.
        byte[] bytes = new byte[16 * 1024];
        byte[] name = embedCode.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = name[i % name.length];
        }
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "video/mp4")
                .setBody(new okio.Buffer().write(bytes)).throttleBody(1024, 250, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The Pridenex ad server's stand-in: one 15-second spot_standard pre-roll for the content id asked for. */
    private MockResponse adTicket(String contentId) {
        String root = server.url();
        String vast = "<VAST version=\"2.0\"><Ad id=\"spot-" + contentId + "\"><InLine><AdSystem>Pridenex</AdSystem>"
                + "<AdTitle>Spot</AdTitle><Impression>" + root + "/ads/imp</Impression><Creatives><Creative id=\"c1\"><Linear>"
                + "<Duration>00:00:15</Duration><MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" "
                + "height=\"360\">" + root + "/ads/spot-" + contentId + ".mp4</MediaFile></MediaFiles></Linear></Creative></Creatives>"
                + "<Extensions><Extension type=\"AdServer\" name=\"Pridenex\"><AdInfo format=\"spot_standard\"/></Extension></Extensions></InLine></Ad></VAST>";
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "text/xml").setBody(vast);
    }

    // ================================================================== the old application API

    private MockResponse serverStatus(String sessionKey) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "OK");
        answer.addProperty("message", "");
        return json(blank(sessionKey) ? 401 : 200, answer);
    }

    /** The caller's country; this machine's callers (no forwarded address) are in the home country. */
    private MockResponse location(Call call) {
        String address = call.header("X-Forwarded-For");
        JsonObject answer = new JsonObject();
        // The country is fixed at Malaysia whatever X-Forwarded-For holds, and only ipAddress
        // echoes that header, whereas a geo-IP lookup derives the country from the caller's
        // address.
        answer.addProperty("countryCode", "MY");
        answer.addProperty("countryName", "Malaysia");
        answer.addProperty("ipAddress", address == null ? "127.0.0.1" : address);
        answer.addProperty("region", "14");
        return json(blank(call.query("sessionKey")) ? 401 : 200, answer);
    }

    // ================================================================== helpers

    static String isoTime(long millis) {
        return utc("yyyy-MM-dd'T'HH:mm:ss'Z'").format(millis);
    }

    private static SimpleDateFormat utc(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static int intOf(String text, int fallback) {
        try {
            return text == null ? fallback : (int) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static int intQuery(Call call, String name, int fallback) {
        return intOf(call.query(name), fallback);
    }
}
