package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the product's backend, which can't be had here: a small HTTP server on 127.0.0.1
 * that answers the app's API (login, profile upload, categories, paged card lists, likes,
 * downloads, views) from the data file stubserver/data.json and the requests, keeping users,
 * likes, counts and uploads in memory for one run. It also serves the images: solid-colour PNG
 * placeholders written at start, the default logo and uploaded logos.
 */
public class ApiServer {

    private static final int PAGE_SIZE = 30;
    private static final String[] PROFILE_FIELDS = {"name", "phone_no", "email", "job_title", "company_name", "address", "website", "company_tagline"};

    static class Place {
        String type, color;
        int x, y, width, height, font_size;
    }

    static class Layout {
        int width, height;
        List<Place> places;
    }

    static class Category {
        String id, name, color;
        int type;
    }

    static class Card {
        String id, name, cat_id, color, created;
        int layout, likes, downloads, views;
        boolean premium, featured, politics;
        transient Set<Integer> likedBy = new HashSet<>();
    }

    static class Data {
        String logo_color;
        List<Layout> layouts;
        List<Category> categories;
        List<Card> cards;
    }

    /** The profile as the app reads it (LoginModel.DataBean); liked is the user's liked card ids, newest first. */
    static class User {
        int id, is_singup;
        String udid, token, name = "", phone_no = "", email = "", job_title = "", company_name = "", address = "", address_line_2 = "", website = "", company_tagline = "", logo;
        transient List<String> liked = new ArrayList<>();
    }

    private final Gson gson = new Gson();
    private final Data data;
    private final HttpServer server;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private final Map<String, User> usersByUdid = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();

    private ApiServer(int port) throws IOException {
        data = gson.fromJson(new InputStreamReader(ApiServer.class.getResourceAsStream("/stubserver/data.json"), StandardCharsets.UTF_8), Data.class);
        putFile("img/logo.png", "image/png", png(200, 200, data.logo_color));
        for (Category category : data.categories) {
            putFile("img/category/" + category.id + ".png", "image/png", png(300, 300, category.color));
        }
        for (Card card : data.cards) {
            Layout layout = data.layouts.get(card.layout);
            putFile("img/card/" + card.id + ".png", "image/png", png(layout.width, layout.height, card.color));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // No executor: the server's one thread handles the requests in turn, so the state needs no locks.
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ApiServer apiServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in API server listening at " + apiServer.baseUrl());
    }

    private static byte[] png(int width, int height, String color) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, Integer.parseInt(color.substring(1), 16));
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private void putFile(String path, String type, byte[] bytes) {
        files.put(path, bytes);
        fileTypes.put(path, type);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        int httpCode = 200;
        Object reply;
        try {
            if (files.containsKey(path)) {
                send(exchange, 200, fileTypes.get(path), files.get(path));
                return;
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            String token = exchange.getRequestHeaders().getFirst("token");
            User user = token == null ? null : usersByToken.get(token);
            if (path.equals("edit_profile.php")) {
                reply = editProfile(user, exchange.getRequestHeaders().getFirst("Content-Type"), body);
            } else {
                Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
                if (path.equals("login.php")) {
                    reply = login(form.get("data"));
                } else {
                    JsonObject params = gson.fromJson(form.getOrDefault("data", "{}"), JsonObject.class);
                    reply = call(path, user, params == null ? new JsonObject() : params);
                }
            }
            if (reply == null) {
                httpCode = 404;
                reply = status(0, "Unknown API: " + path);
            }
        } catch (Exception e) {
            httpCode = 500;
            reply = status(0, "Server error: " + e);
        }
        send(exchange, httpCode, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static Map<String, Object> status(int code, String message) {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("code", code);
        status.put("message", message);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        return reply;
    }

    private static Map<String, Object> ok(String message, Object payload) {
        Map<String, Object> reply = status(1, message);
        reply.put("data", payload);
        return reply;
    }

    private static String param(JsonObject params, String key) {
        JsonElement value = params.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int intParam(JsonObject params, String key, int fallback) {
        try {
            return Integer.parseInt(param(params, key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private Object login(String udid) {
        if (udid == null || udid.isEmpty()) {
            return status(0, "Device id is missing");
        }
        User user = usersByUdid.get(udid);
        if (user == null) {
            user = new User();
            user.id = usersByUdid.size() + 1;
            user.udid = udid;
            user.logo = baseUrl() + "img/logo.png";
            usersByUdid.put(udid, user);
        } else {
            usersByToken.remove(user.token);
        }
        user.token = UUID.randomUUID().toString();
        usersByToken.put(user.token, user);
        return ok("Login successful", user);
    }

    /** Reads the multipart body: part "data" holds the profile as JSON, optional part "image" the new logo. */
    private Object editProfile(User user, String contentType, byte[] body) throws IOException {
        if (user == null) {
            return status(0, "Unknown token: please log in again");
        }
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!boundary.find()) {
            return status(0, "Expected a multipart body");
        }
        Pattern namePattern = Pattern.compile("[; ]name=\"([^\"]*)\"");
        Pattern filePattern = Pattern.compile("filename=\"([^\"]*)\"");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary.group(1)))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            byte[] content = part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = namePattern.matcher(head);
            if (!name.find()) {
                continue;
            }
            if (name.group(1).equals("data")) {
                JsonObject profile = gson.fromJson(new String(content, StandardCharsets.UTF_8), JsonObject.class);
                for (String field : PROFILE_FIELDS) {
                    if (profile.has(field)) {
                        setProfileField(user, field, param(profile, field));
                    }
                }
            } else if (name.group(1).equals("image") && content.length > 0) {
                Matcher file = filePattern.matcher(head);
                String fileName = file.find() ? file.group(1) : "logo.png";
                String path = "img/upload/" + user.id + "-" + files.size() + "-" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                String type = URLConnection.guessContentTypeFromName(fileName);
                putFile(path, type == null ? "application/octet-stream" : type, content);
                user.logo = baseUrl() + path;
            }
        }
        user.is_singup = 1;
        return ok("Profile updated", user);
    }

    private static void setProfileField(User user, String field, String value) {
        switch (field) {
            case "name": user.name = value; break;
            case "phone_no": user.phone_no = value; break;
            case "email": user.email = value; break;
            case "job_title": user.job_title = value; break;
            case "company_name": user.company_name = value; break;
            case "address": user.address = value; break;
            case "website": user.website = value; break;
            default: user.company_tagline = value;
        }
    }

    private Object call(String path, User user, JsonObject params) {
        switch (path) {
            case "get_categroy_list.php":
                return categories(c -> c.type == intParam(params, "type", -1));
            case "search_category_by_name_new.php":
                return categories(c -> c.name.toLowerCase().contains(param(params, "name").toLowerCase()));
            case "card/get_latest_card.php":
                return cardPage(user, params, data.cards.stream().sorted(Comparator.comparing((Card c) -> c.created).reversed()));
            case "card/get_top_card_list.php":
                return cardPage(user, params, data.cards.stream().sorted(Comparator.comparingInt((Card c) -> c.likes + c.downloads + c.views).reversed()));
            case "card/get_featured_card_list.php":
                return cardPage(user, params, data.cards.stream().filter(c -> c.featured));
            case "card/get_politics_card.php":
                return cardPage(user, params, data.cards.stream().filter(c -> c.politics));
            case "card/get_card_list_by_category.php":
                return cardPage(user, params, data.cards.stream().filter(c -> param(params, "cat_id").equals(c.cat_id)));
            case "card/get_similar_card_list.php":
                return cardPage(user, params, data.cards.stream().filter(c -> param(params, "cat_id").equals(c.cat_id) && !c.name.equals(param(params, "text"))));
            case "card/search_card_by_title.php":
                return cardPage(user, params, data.cards.stream().filter(c -> c.name.toLowerCase().contains(param(params, "title").toLowerCase())));
            case "card/get_card_list_like_by_user.php":
                return cardPage(user, params, user == null ? Stream.empty() : user.liked.stream().map(this::findCard));
            case "card/post_card_like.php":
                return like(user, findCard(param(params, "card_id")));
            case "card/post_card_download_count.php":
            case "card/post_card_view_count.php":
                Card card = findCard(param(params, "card_id"));
                if (card == null) {
                    return status(0, "Card not found");
                }
                if (path.contains("download")) {
                    card.downloads++;
                    return status(1, "Download counted");
                }
                card.views++;
                return status(1, "View counted");
            default:
                return null;
        }
    }

    private Card findCard(String id) {
        return data.cards.stream().filter(c -> c.id.equals(id)).findFirst().orElse(null);
    }

    private Object like(User user, Card card) {
        if (user == null) {
            return status(0, "Unknown token: please log in again");
        }
        if (card == null) {
            return status(0, "Card not found");
        }
        if (!card.likedBy.add(user.id)) {
            return status(0, "You already liked this card");
        }
        card.likes++;
        user.liked.add(0, card.id);
        return status(1, "Card liked");
    }

    private Object categories(Predicate<Category> filter) {
        return ok("Categories", data.categories.stream().filter(filter).map(c -> {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("id", c.id);
            entry.put("name", c.name);
            entry.put("image", baseUrl() + "img/category/" + c.id + ".png");
            return entry;
        }).collect(Collectors.toList()));
    }

    /** One page (30 from page * 30) of the cards, each sized to the sent width and marked for this user. */
    private Object cardPage(User user, JsonObject params, Stream<Card> cards) {
        int page = intParam(params, "page", 0);
        int width = intParam(params, "width", 500);
        return ok("Cards", cards.skip((long) page * PAGE_SIZE).limit(PAGE_SIZE).map(c -> {
            Layout layout = data.layouts.get(c.layout);
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("id", c.id);
            entry.put("name", c.name);
            entry.put("image", baseUrl() + "img/card/" + c.id + ".png");
            entry.put("height", Math.round((double) width * layout.height / layout.width));
            entry.put("is_premium", c.premium ? "1" : "0");
            entry.put("is_liked", user != null && c.likedBy.contains(user.id) ? 1 : 0);
            entry.put("liked_count", String.valueOf(c.likes));
            entry.put("download_count", String.valueOf(c.downloads));
            if (c.cat_id != null) {
                entry.put("cat_id", c.cat_id);
            }
            entry.put("card_possition", layout.places);
            return entry;
        }).collect(Collectors.toList()));
    }
}
