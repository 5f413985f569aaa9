/*
 * Stand-in for the app's backend server, which cannot be had here: a small working replacement on
 * the JDK's own HTTP server, bound to 127.0.0.1, for the tests and for running the app by hand.
 * What it offers (home sections, sliders, tasks, quick tasks, redeem options and sub-options,
 * giveaway gifts and codes, tickets, daily bonus days, social links, refer texts) comes from the
 * plain JSON file stubs/server/data.json beside it; the images and animations it names under /img/
 * are plain placeholders. Users, tokens, the points ledger and the payments live in memory, fresh
 * per start.
 *
 * Protocol (the app's BUD_ApisInterface and BUD_AESCipher): a form POST to api/<call> with the
 * fields token (the user's token, "" for a guest), random (the RANDOM number also inside the body)
 * and body (plain JSON, or the URL-safe Base64 of the AES/CBC/PKCS5 encrypted JSON). The answer is
 * {"encrypt": standard Base64 of the AES-encrypted reply JSON}, with status "1" (done), "0" or "2"
 * (refused, with a message) or "5" (unknown token where the call needs a user). Key and IV are
 * api_aes_key and api_aes_iv of src/main/res/values/config.xml.
 *
 * Start: StubServer.start(port), or main, which takes the port of api_base_url and keeps running.
 * Paths are relative to the project root (the working directory of Maven and its tests).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class StubServer {

    static final String CONFIG = "src/main/res/values/config.xml";
    static final String DATA = "stubs/server/data.json";

    /** The app's own phone check (BUD_CommonMethod.phonePattern): ten digits starting 6-9. */
    static final Pattern PHONE = Pattern.compile("^[6-9]\\d{9}$");
    /** A UPI id: name@handle. */
    static final Pattern UPI = Pattern.compile("^[a-zA-Z0-9._-]{2,256}@[a-zA-Z][a-zA-Z0-9]{1,63}$");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Ledger type codes, as the history screens send them (VGB66B); "10" (the welcome bonus) is the server's own. */
    static final String BONUS = "10", OFFERS = "11", REFERRAL = "13", REFERRED_USERS = "16",
            WITHDRAWALS = "17", GIVEAWAY = "19";

    /** One call: reads the request, answers the reply model's JSON. */
    interface Call {
        JsonObject answer(Request request) throws Exception;
    }

    /** A request as the app sends it, after the body is read. */
    static class Request {
        JsonObject body;
        User user;

        String get(String key) {
            JsonElement value = body.get(key);
            return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
        }
    }

    static class User {
        String id, token, email, firstName, lastName, profileImage, referralCode, referredBy, joined;
        final Set<String> quickTasksDone = new HashSet<>();
        final Set<String> codesClaimed = new HashSet<>();
        /** The last daily bonus day claimed and the date of that claim. */
        int bonusDay;
        LocalDate bonusDate;
    }

    /** One ledger line: points credited (positive) or spent (negative). */
    static class Entry {
        String userId, type, title, icon, date, settleAmount, about;
        long points;
    }

    /** A withdrawal or a scan-and-pay payment. */
    static class Payment {
        String orderId, transId, userId, payee, amount, status, date;
        long points;
        /** Where the app goes next (isTaskVisible, isTaskVisibleScreenNo): a section of data.json. */
        JsonObject next;
    }

    private final HttpServer http;
    private final JsonObject data;
    private final SecretKeySpec key;
    private final IvParameterSpec iv;
    private final Map<String, Call> calls = new HashMap<>();
    private final Set<String> userCalls = new HashSet<>();
    private final SecureRandom random = new SecureRandom();

    /** While set, the start's home request answers "0" with this message (the server closed for maintenance); only a test's own call sets it. */
    public volatile String maintenance;

    /** While set, the call of this name fails with HTTP 500 and no body (the server in trouble); only a test's own call sets it. */
    public volatile String failing;

    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final List<Entry> ledger = new ArrayList<>();
    private final List<Payment> payments = new ArrayList<>();

    private StubServer(int port) throws IOException {
        String config = new String(Files.readAllBytes(Paths.get(CONFIG)), StandardCharsets.UTF_8);
        key = new SecretKeySpec(setting(config, "api_aes_key").getBytes(StandardCharsets.UTF_8), "AES");
        iv = new IvParameterSpec(setting(config, "api_aes_iv").getBytes(StandardCharsets.UTF_8));
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8)).getAsJsonObject();

        // true: the call needs a user (no or unknown token answers "5").
        on("getHomeData", false, this::getHomeData);
        on("getGiveAwayList", false, this::getGiveAwayList);
        on("getWithdrawalType", false, this::getWithdrawalType);
        on("getWithdrawTypeList", false, this::getWithdrawTypeList);
        on("getTaskDetails", false, this::getTaskDetails);
        on("getTicketDetails", false, this::getTicketDetails);
        on("validateUpiId", false, this::validateUpiId);
        on("getUserProfile", true, this::getUserProfile);
        on("getWalletBalance", true, this::getWalletBalance);
        on("getPointHistory", true, this::getPointHistory);
        on("getInviteAsync", true, this::getInviteAsync);
        on("saveQuickTask", true, this::saveQuickTask);
        on("saveGiveAway", true, this::saveGiveAway);
        on("scanAndPay", true, this::scanAndPay);
        on("getPaymentStatus", true, this::getPaymentStatus);
        // Sign-in, the task list, the reward screen and redeeming.
        on("signIn", false, this::signIn);
        on("getTaskList", false, this::getTaskList);
        on("getRewardScreen", false, this::getRewardScreen);
        on("redeemPoints", true, this::redeemPoints);
        // The daily login bonus of the 15-day screen.
        on("dailyLoginBonus", false, this::dailyLoginBonus);

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // No executor: one thread answers the calls one after another, so the state needs no locks.
        http.createContext("/api/", this::handle);
        http.createContext("/img/", this::image);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** A section of data.json as the server holds it: its operator (a test) changes what the server sends. */
    public JsonObject offer(String section) {
        return data.getAsJsonObject(section);
    }

    /** The port of the app's base-URL setting (api_base_url). */
    public static int configuredPort() throws IOException {
        String config = new String(Files.readAllBytes(Paths.get(CONFIG)), StandardCharsets.UTF_8);
        return URI.create(setting(config, "api_base_url")).getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = configuredPort();
        start(port);
        System.out.println("Stand-in server on http://127.0.0.1:" + port + "/api/");
    }

    static String setting(String config, String name) {
        Matcher m = Pattern.compile("<string name=\"" + name + "\"[^>]*>([^<]*)</string>").matcher(config);
        if (!m.find()) {
            throw new IllegalStateException(name + " missing in " + CONFIG);
        }
        return m.group(1).trim();
    }

    private void on(String name, boolean needsUser, Call call) {
        calls.put(name, call);
        if (needsUser) {
            userCalls.add(name);
        }
    }

    // ---- transport ----

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/".length());
        Call call = calls.get(name);
        if (call == null || !"POST".equals(exchange.getRequestMethod()) || name.equals(failing)) {
            exchange.sendResponseHeaders(name.equals(failing) ? 500 : 404, -1);
            exchange.close();
            return;
        }
        JsonObject reply;
        try {
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Request request = new Request();
            String body = form.getOrDefault("body", "");
            request.body = JsonParser.parseString(body.startsWith("{") ? body : decrypt(body)).getAsJsonObject();
            String token = form.getOrDefault("token", "");
            request.user = tokens.get(token);
            if (!request.get("RANDOM").equals(form.getOrDefault("random", ""))) {
                reply = reply("0", "Invalid request.");
            } else if (request.user == null && (userCalls.contains(name) || ((name.equals("getHomeData") || name.equals("dailyLoginBonus")) && !token.isEmpty()))) {
                // The home data request is the start's session check: a token it does not know ends the session.
                reply = reply("5", "Your session has ended. Please log in again.");
            } else {
                reply = call.answer(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = reply("0", "Invalid request.");
        }
        byte[] out;
        try {
            JsonObject wrapper = new JsonObject();
            wrapper.addProperty("encrypt", encrypt(reply.toString()));
            out = wrapper.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * The offer's images (data.json names them under /img/): a plain placeholder PNG, one solid
     * colour per name so that images tell apart; for an animation (.json), a plain placeholder
     * Lottie animation of a second: one solid circle in the name's colour.
     */
    private void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath();
        Color c = new Color(name.hashCode() & 0xFFFFFF);
        byte[] body;
        String type;
        if (name.endsWith(".json")) {
            String fill = String.format(Locale.ROOT, "[%.3f,%.3f,%.3f,1]",
                    c.getRed() / 255f, c.getGreen() / 255f, c.getBlue() / 255f);
            String t = "{\"a\":0,\"k\":";
            body = ("{\"v\":\"5.7.4\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":64,\"h\":64,"
                    + "\"layers\":[{\"ty\":4,\"ind\":1,\"ip\":0,\"op\":30,\"st\":0,\"ks\":{"
                    + "\"o\":" + t + "100},\"r\":" + t + "0},\"p\":" + t + "[32,32,0]},"
                    + "\"a\":" + t + "[0,0,0]},\"s\":" + t + "[100,100,100]}},\"shapes\":["
                    + "{\"ty\":\"el\",\"p\":" + t + "[0,0]},\"s\":" + t + "[56,56]}},"
                    + "{\"ty\":\"fl\",\"c\":" + t + fill + "},\"o\":" + t + "100}}]}]}")
                    .getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        } else if (name.endsWith(".png")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(c);
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            body = png.toByteArray();
            type = "image/png";
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    static Map<String, String> form(String text) {
        Map<String, String> form = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** The app's request body: URL-safe Base64 (no padding) of the AES-encrypted JSON. */
    private String decrypt(String body) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        return new String(cipher.doFinal(Base64.getUrlDecoder().decode(body)), StandardCharsets.UTF_8);
    }

    private String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    // ---- helpers ----

    static JsonObject reply(String status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }

    private JsonObject section(String name) {
        return data.getAsJsonObject(name).deepCopy();
    }

    private String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String now() {
        return LocalDateTime.now().format(DATE);
    }

    private long balance(User user) {
        long sum = 0;
        for (Entry e : ledger) {
            if (e.userId.equals(user.id)) {
                sum += e.points;
            }
        }
        return sum;
    }

    private Entry credit(User user, String type, long points, String title, String icon) {
        Entry e = new Entry();
        e.userId = user.id;
        e.type = type;
        e.points = points;
        e.title = title;
        e.icon = icon;
        e.date = now();
        ledger.add(e);
        return e;
    }

    private JsonObject find(String listName, String field, String value) {
        for (JsonElement item : data.getAsJsonArray(listName)) {
            if (text(item.getAsJsonObject(), field).equalsIgnoreCase(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** The quick tasks the user (or a guest, when null) has not claimed yet. */
    private JsonArray quickTasks(User user) {
        JsonArray open = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("quickTasks")) {
            if (user == null || !user.quickTasksDone.contains(text(item.getAsJsonObject(), "id"))) {
                open.add(item.deepCopy());
            }
        }
        return open;
    }

    /** Fills every "Quicktask" section of a home or reward list with the user's open quick tasks. */
    private void fillQuickTasks(JsonArray sections, User user) {
        for (JsonElement section : sections) {
            if ("Quicktask".equals(text(section.getAsJsonObject(), "type"))) {
                section.getAsJsonObject().add("data", quickTasks(user));
            }
        }
    }

    /** A page (from 1) of a list: the items, totalPage (a number) and currentPage (a string). */
    private void page(JsonObject reply, String listName, List<JsonObject> items, String page, int size) {
        int current = page.matches("\\d+") ? Math.max(1, Integer.parseInt(page)) : 1;
        JsonArray list = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(items.size(), current * size); i++) {
            list.add(items.get(i));
        }
        reply.add(listName, list);
        reply.addProperty("totalPage", (items.size() + size - 1) / size);
        reply.addProperty("currentPage", String.valueOf(current));
    }

    private static String fullName(User user) {
        return (user.firstName + " " + user.lastName).trim();
    }

    // ---- the calls ----

    /** Home data: the offer of data.json, with the user's balance and open quick tasks. */
    private JsonObject getHomeData(Request r) {
        if (maintenance != null) {
            return reply("0", maintenance);
        }
        JsonObject reply = section("home");
        reply.addProperty("status", "1");
        reply.addProperty("message", "");
        fillQuickTasks(reply.getAsJsonArray("homeDataList"), r.user);
        reply.addProperty("earningPoint", r.user == null ? "0" : String.valueOf(balance(r.user)));
        reply.addProperty("isShowWelcomeBonusPopup", r.user == null ? "0" : "1");
        return reply;
    }

    private JsonObject getWalletBalance(Request r) {
        JsonObject reply = reply("1", "");
        reply.addProperty("earningPoint", String.valueOf(balance(r.user)));
        return reply;
    }

    private JsonObject getUserProfile(Request r) {
        JsonObject reply = section("profile");
        reply.addProperty("status", "1");
        reply.addProperty("message", "");
        JsonObject details = new JsonObject();
        details.addProperty("earningPoint", String.valueOf(balance(r.user)));
        details.addProperty("emailId", r.user.email);
        details.addProperty("firstName", r.user.firstName);
        details.addProperty("lastName", r.user.lastName);
        details.addProperty("profileImage", r.user.profileImage);
        reply.add("userDetails", details);
        return reply;
    }

    /**
     * Point history of type VGB66B, page ERT38U, newest first: "11" offers and quick tasks, "13"
     * referral points, "16" the users referred, "17" withdrawals and payments, "19" giveaway codes,
     * any other value (or none) every ledger line.
     */
    private JsonObject getPointHistory(Request r) {
        String type = r.get("VGB66B");
        List<JsonObject> items = new ArrayList<>();
        if (type.equals(REFERRED_USERS)) {
            for (int i = users.size() - 1; i >= 0; i--) {
                User u = users.get(i);
                if (r.user.id.equals(u.referredBy)) {
                    long points = 0;
                    for (Entry e : ledger) {
                        if (e.userId.equals(r.user.id) && u.id.equals(e.about)) {
                            points += e.points;
                        }
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("title", fullName(u));
                    item.addProperty("image", u.profileImage);
                    item.addProperty("icone", u.profileImage);
                    item.addProperty("type", "1");
                    item.addProperty("entryDate", u.joined);
                    item.addProperty("points", String.valueOf(points));
                    items.add(item);
                }
            }
        } else {
            boolean all = !type.equals(OFFERS) && !type.equals(REFERRAL) && !type.equals(WITHDRAWALS) && !type.equals(GIVEAWAY);
            for (int i = ledger.size() - 1; i >= 0; i--) {
                Entry e = ledger.get(i);
                if (e.userId.equals(r.user.id) && (all || e.type.equals(type))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("title", e.title);
                    item.addProperty("campaignName", e.title);
                    item.addProperty("icone", e.icon);
                    item.addProperty("image", e.icon);
                    item.addProperty("type", e.points >= 0 ? "1" : "0");
                    item.addProperty("entryDate", e.date);
                    item.addProperty("points", String.valueOf(Math.abs(e.points)));
                    if (e.settleAmount != null) {
                        item.addProperty("settleAmount", e.settleAmount);
                    }
                    items.add(item);
                }
            }
        }
        JsonObject reply = section("history");
        reply.addProperty("status", "1");
        reply.addProperty("message", "");
        reply.addProperty("earningPoint", String.valueOf(balance(r.user)));
        page(reply, "walletList", items, r.get("ERT38U"), data.get("pageSize").getAsInt());
        return reply;
    }

    /** The reward screen: the offer of data.json, with the user's open quick tasks. */
    private JsonObject getRewardScreen(Request r) {
        JsonObject reply = section("reward");
        reply.addProperty("status", "1");
        reply.addProperty("message", "");
        fillQuickTasks(reply.getAsJsonArray("rewardDataList"), r.user);
        return reply;
    }

    /** Quick task MNH67J: its points (from data.json, not the request) once per user. */
    private JsonObject saveQuickTask(Request r) {
        String id = r.get("MNH67J");
        JsonObject task = find("quickTasks", "id", id);
        JsonObject reply;
        if (task == null) {
            reply = reply("0", "This quick task is not available.");
        } else if (!r.user.quickTasksDone.add(id)) {
            reply = reply("2", "You have already completed this quick task.");
        } else {
            credit(r.user, OFFERS, Long.parseLong(text(task, "points")), text(task, "title"), text(task, "icon"));
            reply = reply("1", "Quick task points credited.");
        }
        reply.addProperty("earningPoint", String.valueOf(balance(r.user)));
        return reply;
    }

    private JsonObject getGiveAwayList(Request r) {
        JsonObject giveaway = section("giveaway");
        giveaway.remove("codes");
        giveaway.addProperty("status", "1");
        giveaway.addProperty("message", "");
        if (r.user != null) {
            giveaway.addProperty("earningPoint", String.valueOf(balance(r.user)));
        }
        return giveaway;
    }

    /** Giveaway code VCD34F: its points once per user; an unknown or used code is refused. */
    private JsonObject saveGiveAway(Request r) {
        String code = r.get("VCD34F").toUpperCase();
        JsonObject found = null;
        for (JsonElement item : data.getAsJsonObject("giveaway").getAsJsonArray("codes")) {
            if (text(item.getAsJsonObject(), "couponCode").equalsIgnoreCase(code)) {
                found = item.getAsJsonObject();
            }
        }
        JsonObject reply;
        if (code.isEmpty() || found == null) {
            reply = reply("0", "This giveaway code is not valid.");
        } else if (!r.user.codesClaimed.add(code)) {
            reply = reply("2", "You have already claimed this giveaway code.");
        } else {
            String points = text(found, "points");
            credit(r.user, GIVEAWAY, Long.parseLong(points), "Giveaway code " + code, "");
            reply = reply("1", "Congratulations! " + points + " points are added to your wallet.");
            reply.addProperty("couponPoints", points);
        }
        reply.addProperty("earningPoint", String.valueOf(balance(r.user)));
        reply.addProperty("btnName", "Ok");
        reply.addProperty("screenNo", "");
        return reply;
    }

    private JsonObject getWithdrawalType(Request r) {
        JsonObject reply = section("redeemOptions");
        reply.addProperty("status", "1");
        reply.addProperty("message", "");
        return reply;
    }

    /** The redeem sub-options of option type DERTGR, in "withdrawList". */
    private JsonObject getWithdrawTypeList(Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("redeemSubOptions")) {
            if (text(item.getAsJsonObject(), "type").equals(r.get("DERTGR"))) {
                list.add(item.deepCopy());
            }
        }
        JsonObject reply = list.size() == 0 ? reply("2", "No redeem options are available for this type.") : reply("1", "");
        reply.add("withdrawList", list);
        if (r.user != null) {
            reply.addProperty("earningPoint", String.valueOf(balance(r.user)));
        }
        return reply;
    }

    /** Page `page` of the tasks of category `categoryId` ("0" or none: all), in "taskOffers". */
    private JsonObject getTaskList(Request r) {
        String category = r.get("categoryId");
        List<JsonObject> tasks = new ArrayList<>();
        for (JsonElement t : data.getAsJsonArray("tasks")) {
            if (category.isEmpty() || category.equals("0") || text(t.getAsJsonObject(), "categoryId").equals(category)) {
                tasks.add(t.getAsJsonObject().deepCopy());
            }
        }
        JsonObject reply = section("taskList");
        reply.addProperty("status", "1");
        reply.addProperty("message", "");
        page(reply, "taskOffers", tasks, r.get("page"), data.get("tasksPerPage").getAsInt());
        return reply;
    }

    /** Task DGT54R in "taskDetails" (every field of the task, youtubeLink among them). */
    private JsonObject getTaskDetails(Request r) {
        JsonObject task = find("tasks", "id", r.get("DGT54R"));
        if (task == null) {
            return reply("0", "This task is not available.");
        }
        JsonObject reply = reply("1", "");
        reply.add("taskDetails", task.deepCopy());
        return reply;
    }

    /**
     * The tickets of data.json ("tickets": all of them, or only NBDC3F when it is given).
     */
    private JsonObject getTicketDetails(Request r) {
        String id = r.get("NBDC3F");
        JsonArray tickets = new JsonArray();
        for (JsonElement t : data.getAsJsonArray("tickets")) {
            if (id.isEmpty() || text(t.getAsJsonObject(), "ticketId").equals(id)) {
                tickets.add(t.deepCopy());
            }
        }
        if (tickets.size() == 0) {
            return reply("0", "No ticket was found with this id.");
        }
        JsonObject reply = reply("1", "");
        reply.add("tickets", tickets);
        return reply;
    }

    /**
     * The daily login bonus: the days of data.json ("dailyBonus": day_id, day_points), the last
     * day claimed (currentDay, "0" for none) and todayStatus ("1" when today's day is claimed).
     * claimDay (a day id) claims the next day once a day on days in a row; a missed day, or a new
     * day after day 15, starts again at day 1. Guests see the days but cannot claim.
     */
    private JsonObject dailyLoginBonus(Request r) {
        JsonArray days = data.getAsJsonArray("dailyBonus");
        LocalDate today = LocalDate.now();
        int current = 0;
        boolean claimedToday = false;
        if (r.user != null && r.user.bonusDate != null) {
            if (r.user.bonusDate.equals(today)) {
                current = r.user.bonusDay;
                claimedToday = true;
            } else if (r.user.bonusDate.equals(today.minusDays(1)) && r.user.bonusDay < days.size()) {
                current = r.user.bonusDay;
            }
        }
        String claim = r.get("claimDay");
        JsonObject day = find("dailyBonus", "day_id", String.valueOf(current + 1));
        JsonObject reply;
        if (claim.isEmpty()) {
            reply = reply("1", "");
        } else if (r.user == null) {
            reply = reply("2", "Please log in to claim the daily bonus.");
        } else if (claimedToday) {
            reply = reply("2", "You have already claimed today's bonus. Come back tomorrow.");
        } else if (day == null || !claim.equals(text(day, "day_id"))) {
            reply = reply("0", "Claim day " + (current + 1) + " today.");
        } else {
            String points = text(day, "day_points");
            credit(r.user, BONUS, Long.parseLong(points), "Daily Login Bonus: Day " + claim, "");
            current++;
            claimedToday = true;
            r.user.bonusDay = current;
            r.user.bonusDate = today;
            reply = reply("1", "Day " + claim + ": " + points + " points are added to your wallet.");
        }
        reply.add("dailyBonus", days.deepCopy());
        reply.addProperty("currentDay", String.valueOf(current));
        reply.addProperty("todayStatus", claimedToday ? "1" : "0");
        if (r.user != null) {
            reply.addProperty("earningPoint", String.valueOf(balance(r.user)));
        }
        return reply;
    }

    /** The referral data of the user: code, link, counts and share texts. */
    private JsonObject getInviteAsync(Request r) {
        JsonObject refer = data.getAsJsonObject("refer");
        String link = text(refer, "referralLink") + r.user.referralCode;
        int count = 0;
        for (User u : users) {
            if (r.user.id.equals(u.referredBy)) {
                count++;
            }
        }
        long income = 0;
        for (Entry e : ledger) {
            if (e.userId.equals(r.user.id) && e.type.equals(REFERRAL)) {
                income += e.points;
            }
        }
        JsonObject reply = reply("1", "");
        reply.addProperty("totalReferrals", String.valueOf(count));
        reply.addProperty("totalReferralIncome", String.valueOf(income));
        reply.addProperty("referralCode", r.user.referralCode);
        reply.addProperty("referralLink", link);
        for (String name : new String[]{"shareMessage", "shareMessageTelegram", "shareMessageWhatsApp"}) {
            reply.addProperty(name, text(refer, name).replace("{code}", r.user.referralCode).replace("{link}", link));
        }
        reply.addProperty("shareImage", text(refer, "shareImage"));
        return reply;
    }

    /** The UPI id of a scanned code: the pa parameter of a upi:// link, or the text itself. */
    static String upiId(String scanned) {
        Matcher m = Pattern.compile("[?&]pa=([^&]*)").matcher(scanned);
        return m.find() ? URLDecoder.decode(m.group(1), StandardCharsets.UTF_8) : scanned;
    }

    /** UPI id MNB9KJ (or a upi:// link): "1" with the id when it is name@handle. */
    private JsonObject validateUpiId(Request r) {
        String upi = upiId(r.get("MNB9KJ"));
        if (!UPI.matcher(upi).matches()) {
            return reply("0", "This UPI id is not valid.");
        }
        JsonObject reply = reply("1", "UPI id verified.");
        reply.addProperty("upiId", upi);
        return reply;
    }

    /**
     * A payment of XCF45G rupees to the UPI id of BNG6HI (the scanned code), or else to the phone
     * number BMH3BB: costs amount x pointValue points, which the balance must cover.
     */
    private JsonObject scanAndPay(Request r) {
        JsonObject settings = data.getAsJsonObject("scanAndPay");
        String upi = upiId(r.get("BNG6HI"));
        String phone = r.get("BMH3BB");
        String payee = !upi.isEmpty() ? upi : phone;
        if (!upi.isEmpty() ? !UPI.matcher(upi).matches() : !PHONE.matcher(phone).matches()) {
            return reply("0", "Enter a valid UPI id or 10-digit mobile number.");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.get("XCF45G"));
        } catch (NumberFormatException e) {
            return reply("0", "Enter a valid amount.");
        }
        if (amount.compareTo(new BigDecimal(text(settings, "minAmount"))) < 0) {
            return reply("0", "The smallest amount is Rs " + text(settings, "minAmount") + ".");
        }
        long points = amount.multiply(new BigDecimal(text(data.getAsJsonObject("home"), "pointValue")))
                .setScale(0, RoundingMode.CEILING).longValueExact();
        if (balance(r.user) < points) {
            return reply("0", "You need " + points + " points for this payment.");
        }
        Payment p = pay(r.user, payee, amount.toPlainString(), points, "Scan and Pay to " + payee, settings);
        p.transId = r.get("VBG67J");
        JsonObject reply = paymentReply(p, r.user);
        reply.addProperty("message", "Rs " + p.amount + " paid to " + payee + ".");
        return reply;
    }

    /**
     * A withdrawal with redeem sub-option withdrawId (of option type `type`) to accountInput: the
     * account must be a phone number for type "1" and match the sub-option's regxPatten otherwise,
     * and the balance must cover the sub-option's points.
     */
    private JsonObject redeemPoints(Request r) {
        JsonObject option = find("redeemSubOptions", "id", r.get("withdrawId"));
        String account = r.get("accountInput");
        if (option == null || !text(option, "type").equals(r.get("type"))) {
            return reply("0", "This redeem option is not available.");
        }
        if (!(text(option, "type").equals("1") ? PHONE.matcher(account).matches() : Pattern.matches(text(option, "regxPatten"), account))) {
            return reply("0", text(option, "hintName") + " is invalid.");
        }
        long points = Long.parseLong(text(option, "points"));
        if (balance(r.user) < points) {
            return reply("0", "You need " + points + " points for this option.");
        }
        Payment p = pay(r.user, account, text(option, "amount"), points, text(option, "title"), data.getAsJsonObject("withdrawResult"));
        JsonObject reply = paymentReply(p, r.user);
        reply.addProperty("message", text(option, "title") + " to " + account + " is done. Order id " + p.orderId + ".");
        return reply;
    }

    /** Order KJH78G of the user (the orderId the payment answered, or the app's transId). */
    private JsonObject getPaymentStatus(Request r) {
        String id = r.get("KJH78G");
        for (Payment p : payments) {
            if (p.userId.equals(r.user.id) && !id.isEmpty() && (id.equals(p.orderId) || id.equals(p.transId))) {
                JsonObject reply = paymentReply(p, r.user);
                reply.addProperty("message", "Payment of Rs " + p.amount + " to " + p.payee + ": " + p.status + ".");
                return reply;
            }
        }
        return reply("0", "No payment was found for this order id.");
    }

    /** Deducts the points and records the payment (paid at once: there is no payout behind it). */
    private Payment pay(User user, String payee, String amount, long points, String title, JsonObject next) {
        Payment p = new Payment();
        p.orderId = "TB" + (100001 + payments.size());
        p.userId = user.id;
        p.payee = payee;
        p.amount = amount;
        p.points = points;
        p.status = "Success";
        p.date = now();
        p.next = next;
        payments.add(p);
        credit(user, WITHDRAWALS, -points, title, "").settleAmount = "\u20B9" + amount;
        return p;
    }

    private JsonObject paymentReply(Payment p, User user) {
        JsonObject reply = reply("1", "");
        reply.addProperty("orderId", p.orderId);
        reply.addProperty("paymentStatus", p.status);
        reply.addProperty("amount", p.amount);
        reply.addProperty("points", String.valueOf(p.points));
        reply.addProperty("entryDate", p.date);
        reply.addProperty("earningPoint", String.valueOf(balance(user)));
        reply.addProperty("isTaskVisible", text(p.next, "isTaskVisible"));
        reply.addProperty("isTaskVisibleScreenNo", text(p.next, "isTaskVisibleScreenNo"));
        return reply;
    }

    // ---- users ----

    /**
     * Sign-in with the Google account (emailId, firstName, lastName, profileImage) and an optional
     * referralCode: answers userId, userToken and userDetails (BUD_UserProfileModel). A referral
     * code that no user has refuses a new user's sign-in.
     */
    private JsonObject signIn(Request r) {
        String email = r.get("emailId");
        String referralCode = r.get("referralCode");
        if (email.isEmpty()) {
            return reply("0", "Sign-in needs the account's email address.");
        }
        if (!referralCode.isEmpty() && byEmail(email) == null && byReferralCode(referralCode) == null) {
            return reply("2", "This referral code is not valid.");
        }
        User user = signInUser(email, r.get("firstName"), r.get("lastName"), r.get("profileImage"), referralCode);
        r.user = user;
        JsonObject reply = getUserProfile(r);
        reply.addProperty("userId", user.id);
        reply.addProperty("userToken", user.token);
        return reply;
    }

    /**
     * The user of this email, created on first sign-in with a referral code of its own and the
     * welcome bonus; a valid referral code of another user credits that user. Each sign-in gives
     * a new token, which replaces the old one.
     */
    private User signInUser(String email, String firstName, String lastName, String profileImage, String referralCode) {
        User user = byEmail(email);
        if (user == null) {
            user = new User();
            user.id = String.valueOf(1001 + users.size());
            user.email = email;
            user.firstName = firstName;
            user.lastName = lastName;
            user.profileImage = profileImage;
            user.joined = now();
            do {
                user.referralCode = code(8);
            } while (byReferralCode(user.referralCode) != null);
            User referrer = referralCode.isEmpty() ? null : byReferralCode(referralCode);
            users.add(user);
            JsonObject home = data.getAsJsonObject("home");
            credit(user, BONUS, Long.parseLong(text(home, "welcomeBonus")), "Welcome Bonus", "");
            if (referrer != null) {
                user.referredBy = referrer.id;
                credit(referrer, REFERRAL, data.get("referrerPoints").getAsLong(), "Referral: " + fullName(user), user.profileImage).about = user.id;
            }
        } else {
            tokens.remove(user.token);
        }
        user.token = code(32);
        tokens.put(user.token, user);
        return user;
    }

    private User byEmail(String email) {
        for (User u : users) {
            if (u.email.equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    private User byReferralCode(String referralCode) {
        for (User u : users) {
            if (u.referralCode.equalsIgnoreCase(referralCode)) {
                return u;
            }
        }
        return null;
    }

    private String code(int length) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
