package com.sydato.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * A stand-in for the app's backend server (the REST API behind Settings.getAPIHost). It answers on 127.0.0.1 the
 * calls the app makes, in the JSON shapes of api-spec.md, and computes every answer from the request and the data
 * files in stubs/server/data: guides.json, categories.json, codes.json (redeem codes) and users.json. Guide bundles
 * are built from the guide's entry, guide.db with SQLite's JDBC driver.
 *
 * Start it from the repository root with
 * mvn -q -B test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.sydato.backend.BackendServer -Dexec.args=8080
 * or in a test with BackendServer.start(0) (any free port), getUrl() and stop().
 *
 * An endpoint is one route(...) line in the constructor and one method taking a Request and returning an Answer.
 */
public class BackendServer {

    /** The data files, relative to the repository root (the working directory of Maven and of its test runs). */
    private static final Path DATA_DIR = Paths.get("stubs", "server", "data");

    /** Results per page of every paginated list, and most guides on one feed card. */
    private static final int PAGE_SIZE = 5;

    /** A well-formed redeem code is 4 to 32 letters, digits or dashes. */
    private static final Pattern CODE_FORMAT = Pattern.compile("[A-Za-z0-9-]{4,32}");

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /**
     * Each entry is {"guide": HomeGuide, "category_ids": [int], "featured": bool, "version": int (of the bundle)},
     * optionally with the rows of the
     * bundle's guide.db, "menu_items": [{"id", "name", "purpose"}] and "events": [{"id"}]; only "guide" is sent as JSON.
     * An event may also be a session of the admin list: "name" ({language: text}), "start_time", "end_time",
     * "last_updated" (ISO 8601) and "all_day".
     */
    private final JsonArray guides;
    private final JsonArray categories;
    /** Each entry is {"code": str, "guide_id": int}; codes match without regard to case. */
    private final JsonArray codes;
    /**
     * Each entry is {"id": int, "email": str, "first_name": str, "last_name": str, "password": str, "jwt": str,
     * "guide_access": [guide id]}; password changes and profile saves change it while the server runs.
     */
    private final JsonArray users;

    /**
     * The billing keys (sdids) handed out since start, each with its pings by client_ping_id. Kept in memory only, so
     * a restarted server answers 401 to the keys of the last run. A billing service stand-in: it counts sessions,
     * grants nothing paid and checks no purchase.
     */
    private final Map<String, Map<String, JsonObject>> billingPings = new HashMap<>();

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;

    private BackendServer(int port) throws IOException {
        guides = read("guides.json");
        categories = read("categories.json");
        codes = read("codes.json");
        users = read("users.json");

        route("GET", "/api/app-home/([^/]+)/", this::feed);
        route("GET", "/api/app-home/([^/]+)/upcoming-guides/", this::upcomingGuides);
        route("GET", "/api/app-home/([^/]+)/categories/(\\d+)/guides/", this::categoryGuides);
        route("GET", "/service/v3/search/", this::search);
        route("GET", "/service/v3/guides/(\\d+)/details/", this::guideDetails);
        route("GET", "/service/v3/redeem/", this::redeem);
        route("GET", "/service/v3/guides/([^/]+)/bundle/", this::bundle);
        route("GET", "/service/v2/guides/([^/]+)/version/", this::version);
        route("GET", "/service/v3/guides/([^/]+)/bundle/manifest.json", this::bundleManifest);
        route("GET", "/service/v3/guides/([^/]+)/bundle/([^/]+)", this::bundleFile);
        route("GET", "/service/v3/guides/(\\d+)/sessions/", this::sessions);
        route("GET", "/service/v3/guides/(\\d+)/access/", this::guideAccess);
        route("POST", "/service/v3/account/change-password/", this::changePassword);
        route("POST", "/service/v3/account/profile/", this::saveProfile);
        route("POST", "/service/v3/billing/register/", this::billingRegister);
        route("POST", "/service/v3/billing/ping/", this::billingPing);
        route("GET", "/media/.+\\.(png|jpg)", this::image);

        // Bound to the loopback address, so only programs on this machine can reach it, unlike the
        // app's real API host, which devices reach over the network.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
        // The data names its images by path on this server; the app gets them as full URLs.
        for (JsonElement entry : guides) {
            for (String key : new String[] {"icon", "icon_raw", "cover"}) {
                for (JsonElement image : array(guide(entry.getAsJsonObject()), key)) {
                    JsonObject object = image.getAsJsonObject();
                    object.addProperty("url", getUrl() + object.get("url").getAsString());
                }
            }
        }
    }

    /** Starts the server on 127.0.0.1 at the given port (0 = any free port). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    /** The base URL, e.g. http://127.0.0.1:8080, to use as the app's API host. */
    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(Integer.parseInt(args[0]));
        System.out.println("Backend stand-in listening on " + server.getUrl());
    }

    // ---- endpoints ----

    /** GET media/...png or .jpg: a placeholder image (PNG), one solid colour taken from its path. */
    private Answer image(Request request) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.getHSBColor((request.path.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
        graphics.fillRect(0, 0, 64, 64);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new Answer(200, "image/png", png.toByteArray());
    }

    /** GET api/app-home/{app_uid}/: the home feed cards, built from the guides, categories and the user. */
    private Answer feed(Request request) {
        List<JsonObject> listed = listedGuides();
        Instant now = Instant.now();
        JsonArray feed = new JsonArray();

        feed.add(card("my_guides"));
        if (request.user == null) {
            feed.add(card("login"));
        }
        for (JsonObject entry : listed) {
            if (entry.has("featured") && entry.get("featured").getAsBoolean()) {
                JsonObject featured = card("featured_guide");
                featured.add("guide", entry.get("guide"));
                feed.add(featured);
                break;
            }
        }
        List<JsonObject> happeningNow = new ArrayList<>();
        for (JsonObject entry : listed) {
            Instant start = date(entry, "start_date");
            Instant end = date(entry, "end_date");
            if (start != null && !start.isAfter(now) && !(end != null ? end : start).isBefore(now)) {
                happeningNow.add(entry);
            }
        }
        if (!happeningNow.isEmpty()) {
            feed.add(guidesCard("happening_now_guides", happeningNow, null));
        }
        List<JsonObject> upcoming = upcoming(listed);
        if (!upcoming.isEmpty()) {
            feed.add(guidesCard("upcoming_guides", upcoming,
                    request.baseUrl + "/api/app-home/" + request.match.group(1) + "/upcoming-guides/"));
        }
        feed.add(card("passphrase"));
        List<JsonObject> invited = new ArrayList<>();
        for (JsonElement element : guides) {
            JsonObject entry = element.getAsJsonObject();
            if (inviteOnly(entry) && request.user != null && hasAccess(request.user, guideId(entry))) {
                invited.add(entry);
            }
        }
        if (!invited.isEmpty()) {
            feed.add(guidesCard("invite_only_guides", invited, null));
        }
        JsonObject categoriesCard = card("categories");
        categoriesCard.add("categories", categories);
        feed.add(categoriesCard);
        feed.add(guidesCard("public_guides", listed, request.baseUrl + "/service/v3/search/?query="));
        return Answer.json(200, feed);
    }

    /** GET api/app-home/{app_uid}/upcoming-guides/: listed guides that have not started yet, soonest first. */
    private Answer upcomingGuides(Request request) throws IOException {
        return page(request, upcoming(listedGuides()));
    }

    /** GET api/app-home/{app_uid}/categories/{category_id}/guides/: listed guides of one category. */
    private Answer categoryGuides(Request request) throws IOException {
        int categoryId = Integer.parseInt(request.match.group(2));
        boolean known = false;
        for (JsonElement category : categories) {
            known |= category.getAsJsonObject().get("id").getAsInt() == categoryId;
        }
        if (!known) {
            return notFound();
        }
        List<JsonObject> inCategory = new ArrayList<>();
        for (JsonObject entry : listedGuides()) {
            for (JsonElement id : entry.getAsJsonArray("category_ids")) {
                if (id.getAsInt() == categoryId) {
                    inCategory.add(entry);
                }
            }
        }
        return page(request, inCategory);
    }

    /** GET service/v3/search/?query=Q: listed guides whose name contains Q, ignoring case. */
    private Answer search(Request request) throws IOException {
        String query = request.param("query").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject entry : listedGuides()) {
            if (guide(entry).get("name").getAsString().toLowerCase(Locale.ROOT).contains(query)) {
                found.add(entry);
            }
        }
        return page(request, found);
    }

    /** GET service/v3/guides/{guide_id}/details/: one guide by id. */
    private Answer guideDetails(Request request) {
        JsonObject entry = findGuide(Integer.parseInt(request.match.group(1)));
        return entry == null ? notFound() : Answer.json(200, guide(entry));
    }

    /**
     * GET service/v3/redeem/?code=C: the guide the code opens. 400 for a malformed code, 404 for an unknown one,
     * 403 with the guide as body for an invite-only guide the user has no access to.
     */
    private Answer redeem(Request request) {
        String code = request.param("code");
        if (!CODE_FORMAT.matcher(code).matches()) {
            return Answer.json(400, detail("Malformed code."));
        }
        JsonObject entry = null;
        for (JsonElement element : codes) {
            if (element.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) {
                entry = findGuide(element.getAsJsonObject().get("guide_id").getAsInt());
            }
        }
        if (entry == null) {
            return notFound();
        }
        if (inviteOnly(entry) && (request.user == null || !hasAccess(request.user, guideId(entry)))) {
            return Answer.json(403, guide(entry));
        }
        return Answer.json(200, guide(entry));
    }

    /**
     * GET service/v3/guides/{product_identifier}/bundle/: the guide's bundle, a zip of guide.db and summary.json
     * (the guide's JSON without its images, which stay remote). 404 for an unknown guide, 403 for an invite-only
     * guide the user has no access to.
     */
    private Answer bundle(Request request) throws IOException {
        JsonObject entry = findGuide(request.match.group(1));
        Answer refused = bundleRefused(request, entry);
        if (refused != null) {
            return refused;
        }
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (Map.Entry<String, byte[]> file : bundleFiles(entry).entrySet()) {
                out.putNextEntry(new ZipEntry(file.getKey()));
                out.write(file.getValue());
            }
        }
        return new Answer(200, "application/zip", zip.toByteArray());
    }

    /** GET service/v2/guides/{product_identifier}/version/: {"version": int}, the entry's. 404 for an unknown guide. */
    private Answer version(Request request) {
        JsonObject entry = findGuide(request.match.group(1));
        if (entry == null) {
            return notFound();
        }
        JsonObject body = new JsonObject();
        body.add("version", entry.get("version"));
        return Answer.json(200, body);
    }

    /**
     * GET service/v3/guides/{product_identifier}/bundle/manifest.json: {"version": int, "files": [{"name", "size"}]},
     * the files of the guide's bundle. 404 and 403 as for the bundle.
     */
    private Answer bundleManifest(Request request) throws IOException {
        JsonObject entry = findGuide(request.match.group(1));
        Answer refused = bundleRefused(request, entry);
        if (refused != null) {
            return refused;
        }
        JsonArray files = new JsonArray();
        for (Map.Entry<String, byte[]> file : bundleFiles(entry).entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("name", file.getKey());
            item.addProperty("size", file.getValue().length);
            files.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("version", entry.get("version"));
        body.add("files", files);
        return Answer.json(200, body);
    }

    /**
     * GET service/v3/guides/{product_identifier}/bundle/{filename}: that file of the guide's bundle, as raw bytes.
     * 404 for an unknown file, and 404 and 403 as for the bundle.
     */
    private Answer bundleFile(Request request) throws IOException {
        JsonObject entry = findGuide(request.match.group(1));
        Answer refused = bundleRefused(request, entry);
        if (refused != null) {
            return refused;
        }
        byte[] file = bundleFiles(entry).get(request.match.group(2));
        return file == null ? notFound() : new Answer(200, "application/octet-stream", file);
    }

    /**
     * GET service/v3/guides/{guide_id}/sessions/?query=Q (admin): the guide's sessions, its events that have a name,
     * soonest first; with a query, those whose name in some language contains Q, ignoring case. 404 for an unknown guide.
     */
    private Answer sessions(Request request) {
        JsonObject entry = findGuide(Integer.parseInt(request.match.group(1)));
        if (entry == null) {
            return notFound();
        }
        String query = request.param("query").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : array(entry, "events")) {
            JsonObject session = element.getAsJsonObject();
            if (session.has("name") && session.getAsJsonObject("name").entrySet().stream().anyMatch(
                    name -> name.getValue().getAsString().toLowerCase(Locale.ROOT).contains(query))) {
                found.add(session);
            }
        }
        found.sort(Comparator.comparing(session -> OffsetDateTime.parse(session.get("start_time").getAsString()).toInstant()));
        JsonArray body = new JsonArray();
        found.forEach(body::add);
        return Answer.json(200, body);
    }

    /**
     * GET service/v3/guides/{guide_id}/access/: whether the signed-in user may open the guide, as
     * {"has_access": bool}; every user may open a guide that is not invite-only. 401 without a user.
     */
    private Answer guideAccess(Request request) {
        if (request.user == null) {
            return unauthorized();
        }
        JsonObject entry = findGuide(Integer.parseInt(request.match.group(1)));
        if (entry == null) {
            return notFound();
        }
        JsonObject body = new JsonObject();
        body.addProperty("has_access", !inviteOnly(entry) || hasAccess(request.user, guideId(entry)));
        return Answer.json(200, body);
    }

    /**
     * POST service/v3/account/change-password/ {"current_password", "new_password"}: sets the user's password and
     * answers {"jwt": a new token}, which replaces the old one. 401 without a user, 400 when the new password is the
     * current one.
     */
    private Answer changePassword(Request request) {
        if (request.user == null) {
            return unauthorized();
        }
        String newPassword = request.body.get("new_password").getAsString();
        if (newPassword.equals(request.user.get("password").getAsString())) {
            return Answer.json(400, detail("The new password is the current one."));
        }
        request.user.addProperty("password", newPassword);
        request.user.addProperty("jwt", UUID.randomUUID().toString());
        JsonObject body = new JsonObject();
        body.add("jwt", request.user.get("jwt"));
        return Answer.json(200, body);
    }

    /**
     * POST service/v3/account/profile/ {"user_id", "session", "first_name", "last_name"}: stores the user's names
     * and answers the user, {"id", "email", "first_name", "last_name"}. 401 without a user, 403 for another user's id.
     */
    private Answer saveProfile(Request request) {
        if (request.user == null) {
            return unauthorized();
        }
        if (request.body.get("user_id").getAsInt() != request.user.get("id").getAsInt()) {
            return Answer.json(403, detail("You may only change your own profile."));
        }
        request.user.add("first_name", request.body.get("first_name"));
        request.user.add("last_name", request.body.get("last_name"));
        JsonObject body = new JsonObject();
        for (String key : new String[] {"id", "email", "first_name", "last_name"}) {
            body.add(key, request.user.get(key));
        }
        return Answer.json(200, body);
    }

    /** POST service/v3/billing/register/ (the app and device fields): a new key, {"sdid": str}. */
    private Answer billingRegister(Request request) {
        String sdid = UUID.randomUUID().toString();
        billingPings.put(sdid, new LinkedHashMap<>());
        JsonObject key = new JsonObject();
        key.addProperty("sdid", sdid);
        return Answer.json(201, key);
    }

    /**
     * POST service/v3/billing/ping/ with "Authorization: Sdid <key>": stores the ping under its key and
     * client_ping_id (a resent ping replaces itself) and answers 201 with it. 401 for a missing or unknown key,
     * 400 for a ping without guide_product_identifier or client_ping_id.
     */
    private Answer billingPing(Request request) {
        String authorization = request.authorization;
        Map<String, JsonObject> pings = authorization != null && authorization.startsWith("Sdid ")
                ? billingPings.get(authorization.substring(5)) : null;
        if (pings == null) {
            return Answer.json(401, detail("Unknown key."));
        }
        JsonObject ping = request.body;
        if (ping == null || !ping.has("guide_product_identifier") || !ping.has("client_ping_id")) {
            return Answer.json(400, detail("A ping needs guide_product_identifier and client_ping_id."));
        }
        pings.put(ping.get("client_ping_id").getAsString(), ping);
        return Answer.json(201, ping);
    }

    // ---- data ----

    /** The files of a guide's bundle by name: guide.db, and summary.json (the guide's JSON without its images). */
    private static Map<String, byte[]> bundleFiles(JsonObject entry) throws IOException {
        JsonObject summary = guide(entry).deepCopy();
        summary.remove("icon");
        summary.remove("icon_raw");
        summary.remove("cover");
        Map<String, byte[]> files = new LinkedHashMap<>();
        files.put("guide.db", guideDatabase(entry));
        files.put("summary.json", GSON.toJson(summary).getBytes(StandardCharsets.UTF_8));
        return files;
    }

    /**
     * A guide's guide.db: the tables the app's guide DAOs read (guide_event, guide_menu_item) with the entry's events
     * and menu items, and guide_venue with the guide's venue (GuideSet refuses a database of two tables or fewer).
     */
    private static byte[] guideDatabase(JsonObject entry) throws IOException {
        Path file = Files.createTempFile("guide", ".db");
        try (Connection db = DriverManager.getConnection("jdbc:sqlite:" + file)) {
            db.createStatement().executeUpdate("CREATE TABLE guide_event (id INTEGER PRIMARY KEY)");
            db.createStatement().executeUpdate("CREATE TABLE guide_menu_item (id INTEGER PRIMARY KEY, name TEXT, purpose TEXT)");
            db.createStatement().executeUpdate("CREATE TABLE guide_venue (id INTEGER PRIMARY KEY, latitude REAL, longitude REAL)");
            for (JsonElement event : array(entry, "events")) {
                PreparedStatement insert = db.prepareStatement("INSERT INTO guide_event (id) VALUES (?)");
                insert.setLong(1, event.getAsJsonObject().get("id").getAsLong());
                insert.executeUpdate();
            }
            for (JsonElement element : array(entry, "menu_items")) {
                JsonObject item = element.getAsJsonObject();
                PreparedStatement insert = db.prepareStatement("INSERT INTO guide_menu_item (id, name, purpose) VALUES (?, ?, ?)");
                insert.setLong(1, item.get("id").getAsLong());
                insert.setString(2, item.get("name").getAsString());
                insert.setString(3, item.get("purpose").getAsString());
                insert.executeUpdate();
            }
            JsonElement venue = guide(entry).get("venue");
            if (venue != null && !venue.isJsonNull()) {
                PreparedStatement insert = db.prepareStatement("INSERT INTO guide_venue (id, latitude, longitude) VALUES (1, ?, ?)");
                insert.setDouble(1, venue.getAsJsonObject().get("latitude").getAsDouble());
                insert.setDouble(2, venue.getAsJsonObject().get("longitude").getAsDouble());
                insert.executeUpdate();
            }
        } catch (SQLException e) {
            throw new IOException(e);
        }
        try {
            return Files.readAllBytes(file);
        } finally {
            Files.delete(file);
        }
    }

    /** An entry's array by key, empty when absent. */
    private static JsonArray array(JsonObject entry, String key) {
        return entry.has(key) ? entry.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonArray read(String name) throws IOException {
        try (Reader reader = Files.newBufferedReader(DATA_DIR.resolve(name), StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, JsonArray.class);
        }
    }

    private static JsonObject guide(JsonObject entry) {
        return entry.getAsJsonObject("guide");
    }

    private static int guideId(JsonObject entry) {
        return guide(entry).get("id").getAsInt();
    }

    private static boolean inviteOnly(JsonObject entry) {
        return guide(entry).get("invite_only").getAsBoolean();
    }

    /** The start or end date of a guide as an instant, or null for none. */
    private static Instant date(JsonObject entry, String key) {
        JsonElement value = guide(entry).get(key);
        return value == null || value.isJsonNull() ? null : OffsetDateTime.parse(value.getAsString()).toInstant();
    }

    /** Guides anyone may find: all but the invite-only ones, in data order. */
    private List<JsonObject> listedGuides() {
        List<JsonObject> listed = new ArrayList<>();
        for (JsonElement element : guides) {
            if (!inviteOnly(element.getAsJsonObject())) {
                listed.add(element.getAsJsonObject());
            }
        }
        return listed;
    }

    private static List<JsonObject> upcoming(List<JsonObject> entries) {
        Instant now = Instant.now();
        List<JsonObject> upcoming = new ArrayList<>();
        for (JsonObject entry : entries) {
            Instant start = date(entry, "start_date");
            if (start != null && start.isAfter(now)) {
                upcoming.add(entry);
            }
        }
        upcoming.sort(Comparator.comparing(entry -> date(entry, "start_date")));
        return upcoming;
    }

    private JsonObject findGuide(String productIdentifier) {
        for (JsonElement element : guides) {
            if (guide(element.getAsJsonObject()).get("product_identifier").getAsString().equals(productIdentifier)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject findGuide(int id) {
        for (JsonElement element : guides) {
            if (guideId(element.getAsJsonObject()) == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean hasAccess(JsonObject user, int guideId) {
        for (JsonElement id : user.getAsJsonArray("guide_access")) {
            if (id.getAsInt() == guideId) {
                return true;
            }
        }
        return false;
    }

    /** The user whose token follows "JWT " in the Authorization header, or null. */
    private JsonObject user(String authorization) {
        if (authorization != null && authorization.startsWith("JWT ")) {
            for (JsonElement user : users) {
                if (user.getAsJsonObject().get("jwt").getAsString().equals(authorization.substring(4))) {
                    return user.getAsJsonObject();
                }
            }
        }
        return null;
    }

    // ---- answers ----

    private static JsonObject card(String cardType) {
        JsonObject card = new JsonObject();
        card.addProperty("card_type", cardType);
        return card;
    }

    /** A guides card with the first page of guides and the URL of the whole list (or null). */
    private static JsonObject guidesCard(String cardType, List<JsonObject> entries, String url) {
        JsonObject card = card(cardType);
        JsonArray list = new JsonArray();
        for (JsonObject entry : entries.subList(0, Math.min(PAGE_SIZE, entries.size()))) {
            list.add(guide(entry));
        }
        card.add("guides", list);
        card.addProperty("url", url);
        return card;
    }

    /** One page (query parameter "page", from 1) of a guide list; 404 for a page out of range. */
    private static Answer page(Request request, List<JsonObject> entries) throws IOException {
        int count = entries.size();
        int pages = Math.max(1, (count + PAGE_SIZE - 1) / PAGE_SIZE);
        String pageParam = request.query.containsKey("page") ? request.param("page") : "1";
        int page = pageParam.matches("\\d{1,9}") ? Integer.parseInt(pageParam) : 0;
        if (page < 1 || page > pages) {
            return Answer.json(404, detail("Invalid page."));
        }
        JsonObject body = new JsonObject();
        body.addProperty("count", count);
        body.addProperty("next", page < pages ? request.pageUrl(page + 1) : null);
        body.addProperty("previous", page > 1 ? request.pageUrl(page - 1) : null);
        JsonArray results = new JsonArray();
        for (JsonObject entry : entries.subList((page - 1) * PAGE_SIZE, Math.min(count, page * PAGE_SIZE))) {
            results.add(guide(entry));
        }
        body.add("results", results);
        return Answer.json(200, body);
    }

    private static JsonObject detail(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("detail", message);
        return body;
    }

    private static Answer unauthorized() {
        return Answer.json(401, detail("Authentication credentials were not provided."));
    }

    /** 404 for an unknown guide, 403 for an invite-only guide the user has no access to, else null. */
    private static Answer bundleRefused(Request request, JsonObject entry) {
        if (entry == null) {
            return notFound();
        }
        if (inviteOnly(entry) && (request.user == null || !hasAccess(request.user, guideId(entry)))) {
            return Answer.json(403, detail("You do not have access to this guide."));
        }
        return null;
    }

    private static Answer notFound() {
        return Answer.json(404, detail("Not found."));
    }

    // ---- HTTP ----

    private void route(String method, String pathPattern, Endpoint endpoint) {
        routes.add(new Route(method, Pattern.compile(pathPattern), endpoint));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        Answer answer = notFound();
        for (Route route : routes) {
            Matcher match = route.path.matcher(request.path);
            if (route.method.equals(exchange.getRequestMethod()) && match.matches()) {
                request.match = match;
                answer = route.endpoint.answer(request);
                break;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        exchange.sendResponseHeaders(answer.status, answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    private interface Endpoint {
        Answer answer(Request request) throws IOException;
    }

    private static class Route {
        final String method;
        final Pattern path;
        final Endpoint endpoint;

        Route(String method, Pattern path, Endpoint endpoint) {
            this.method = method;
            this.path = path;
            this.endpoint = endpoint;
        }
    }

    /**
     * What one request asks: path and its route match, query parameters, the JSON body (null when empty), the
     * signed-in user, the Authorization header, the base URL.
     */
    private class Request {
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        /** The JSON object sent as body, or null for none. */
        final JsonObject body;
        final JsonObject user;
        final String authorization;
        /** http://host:port as the client addressed this server, for next/previous and card URLs. */
        final String baseUrl;
        Matcher match;

        Request(HttpExchange exchange) throws IOException {
            path = exchange.getRequestURI().getPath();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int equals = pair.indexOf('=');
                    query.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8"),
                            equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
            body = GSON.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            user = user(authorization);
            String host = exchange.getRequestHeaders().getFirst("Host");
            baseUrl = "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
        }

        /** A query parameter, or "" when absent. */
        String param(String name) {
            return query.containsKey(name) ? query.get(name) : "";
        }

        /** This request's URL with its "page" parameter set to the given page. */
        String pageUrl(int page) throws UnsupportedEncodingException {
            Map<String, String> params = new LinkedHashMap<>(query);
            params.put("page", String.valueOf(page));
            StringBuilder url = new StringBuilder(baseUrl).append(path);
            char separator = '?';
            for (Map.Entry<String, String> param : params.entrySet()) {
                url.append(separator).append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
                separator = '&';
            }
            return url.toString();
        }
    }

    /** A status and a body with its content type. */
    private static class Answer {
        final int status;
        final String contentType;
        final byte[] body;

        Answer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Answer json(int status, JsonElement body) {
            return new Answer(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }
    }
}
