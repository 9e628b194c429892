/*
 * Stand-in for the forum's server, which can't be had: a small in-memory HTTP server (the JDK's
 * com.sun.net.httpserver with Gson) that does the work of each call the app makes, from its
 * input and its stored state. It starts from forum-seed.json beside it. The app's RestClient
 * talks to "api/", OurRestClient to "our/" and PayClient to "pay/"; uploads are served back
 * under "uploads/". The pay check is a billing check: this stand-in always answers unpaid.
 *
 * Run: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=forumstub.ForumServer [-Dexec.args=PORT]
 */
package forumstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class ForumServer {
    static final int PAGE_SIZE = 20;
    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);

    static class User {
        long id;
        String name, email, password, photoUrl, birthday = "";
        long joined;
        int profileViews, reputationPoints;
        Map<String, String> extra = new LinkedHashMap<>();
    }

    static class Forum {
        long id, parent;
        String name;
    }

    static class Topic {
        long id, forum;
        String title;
        List<String> tags = new ArrayList<>();
        int views;
        List<PostRec> posts = new ArrayList<>();
    }

    static class PostRec {
        long id, topic, author, created;
        String content;
    }

    static class Chat {
        long id, userA, userB;
        String title;
        List<Message> messages = new ArrayList<>();
    }

    static class Message {
        long id, sender, time;
        String text;
    }

    static class Upload {
        byte[] bytes;
        String type;
    }

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, Forum> forums = new LinkedHashMap<>();
    final Map<Long, Topic> topics = new LinkedHashMap<>();
    final Map<Long, Chat> chats = new LinkedHashMap<>();
    final Map<String, Upload> uploads = new LinkedHashMap<>();
    /** device id to {token, user id}: the last write for a device wins. */
    final Map<String, String[]> devices = new LinkedHashMap<>();
    final List<String> passwordResets = new ArrayList<>();
    /** Every request received, as "METHOD /path" and its body when it is text. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());

    private long nextId = 1000;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;

    public ForumServer() {
        try (InputStream in = ForumServer.class.getResourceAsStream("/forum-seed.json")) {
            seed(gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class));
        } catch (IOException e) {
            throw new IllegalStateException("forum-seed.json can't be read", e);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ForumServer server = new ForumServer().start(port);
        System.out.println("Forum stand-in server at " + server.url());
    }

    public ForumServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The address the app's "forum.server" setting takes. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The pay check's answer: unpaid, always. */
    protected Map<String, Object> payStatus(String packageName) {
        return map("kill", 1, "message", "Ця версія " + packageName + " більше не підтримується. Встановіть нову версію застосунку.");
    }

    // ---------------------------------------------------------------------------- seed

    private void seed(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("forums")) {
            JsonObject o = e.getAsJsonObject();
            Forum f = new Forum();
            f.id = o.get("id").getAsLong();
            f.name = o.get("name").getAsString();
            f.parent = o.get("parent").getAsLong();
            forums.put(f.id, f);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(o.get("id").getAsLong(), o.get("name").getAsString(), o.get("email").getAsString(), o.get("password").getAsString());
            u.birthday = o.get("birthday").getAsString();
            u.joined = Instant.parse(o.get("joined").getAsString()).getEpochSecond();
            u.reputationPoints = o.get("reputationPoints").getAsInt();
            for (Map.Entry<String, JsonElement> x : o.getAsJsonObject("extra").entrySet()) {
                u.extra.put(x.getKey(), x.getValue().getAsString());
            }
        }
        for (JsonElement e : seed.getAsJsonArray("topics")) {
            JsonObject o = e.getAsJsonObject();
            Topic t = new Topic();
            t.id = o.get("id").getAsLong();
            t.forum = o.get("forum").getAsLong();
            t.title = o.get("title").getAsString();
            t.views = o.get("views").getAsInt();
            for (JsonElement tag : o.getAsJsonArray("tags")) {
                t.tags.add(tag.getAsString());
            }
            for (JsonElement p : o.getAsJsonArray("posts")) {
                JsonObject po = p.getAsJsonObject();
                addPost(t, po.get("author").getAsLong(), po.get("content").getAsString(),
                        Instant.parse(po.get("created").getAsString()).getEpochSecond());
            }
            topics.put(t.id, t);
        }
        for (JsonElement e : seed.getAsJsonArray("chats")) {
            JsonObject o = e.getAsJsonObject();
            JsonArray pair = o.getAsJsonArray("users");
            Chat c = newChat(o.get("id").getAsLong(), o.get("title").getAsString(), pair.get(0).getAsLong(), pair.get(1).getAsLong());
            for (JsonElement m : o.getAsJsonArray("messages")) {
                JsonObject mo = m.getAsJsonObject();
                addMessage(c, mo.get("sender").getAsLong(), mo.get("text").getAsString(),
                        Instant.parse(mo.get("time").getAsString()).getEpochSecond());
            }
        }
    }

    private User newUser(long id, String name, String email, String password) {
        User u = new User();
        u.id = id;
        u.name = name;
        u.email = email;
        u.password = password;
        u.joined = now();
        for (String key : new String[]{"site", "aim", "gender", "city", "msn", "icq", "yahoo", "jabber", "skype", "about", "interrest"}) {
            u.extra.put(key, "");
        }
        u.extra.put("gender", "2");
        users.put(u.id, u);
        return u;
    }

    private PostRec addPost(Topic t, long author, String content, long created) {
        PostRec p = new PostRec();
        p.id = ++nextId;
        p.topic = t.id;
        p.author = author;
        p.content = content;
        p.created = created;
        t.posts.add(p);
        return p;
    }

    private Chat newChat(long id, String title, long a, long b) {
        Chat c = new Chat();
        c.id = id;
        c.title = title;
        c.userA = a;
        c.userB = b;
        chats.put(c.id, c);
        return c;
    }

    private void addMessage(Chat c, long sender, String text, long time) {
        Message m = new Message();
        m.id = ++nextId;
        m.sender = sender;
        m.text = text;
        m.time = time;
        c.messages.add(m);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---------------------------------------------------------------------------- HTTP

    /** An answer: its status and the object sent as JSON, or raw bytes with their type. */
    static final class Reply {
        final int status;
        final Object json;
        final Upload raw;

        Reply(int status, Object json, Upload raw) {
            this.status = status;
            this.json = json;
            this.raw = raw;
        }
    }

    static Reply ok(Object json) {
        return new Reply(200, json, null);
    }

    static Reply error(int status, String code) {
        return new Reply(status, map("errorMessage", code), null);
    }

    static Map<String, Object> status(int status, String... message) {
        return map("status", status, "message", Arrays.asList(message));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** One request, parsed. */
    final class Request {
        final String method, path, host;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        final Map<String, byte[]> parts = new LinkedHashMap<>();
        final Map<String, String> fileNames = new LinkedHashMap<>();
        final String body;

        Request(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            host = ex.getRequestHeaders().getFirst("Host");
            parseForm(ex.getRequestURI().getRawQuery(), query);
            byte[] bytes = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(bytes, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
                body = "multipart " + form;
            } else {
                body = new String(bytes, StandardCharsets.UTF_8);
                if (type.startsWith("application/x-www-form-urlencoded")) {
                    parseForm(body, form);
                }
            }
        }

        JsonObject json() {
            JsonObject o = gson.fromJson(body, JsonObject.class);
            return o == null ? new JsonObject() : o;
        }

        private void parseForm(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] bytes, String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(bytes, delimiter, 0);
            while (start >= 0) {
                int headersStart = start + delimiter.length + 2;
                int next = indexOf(bytes, delimiter, headersStart);
                if (next < 0) {
                    break;
                }
                int headersEnd = indexOf(bytes, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
                String headers = new String(bytes, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(bytes, headersEnd + 4, next - 2);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (name.find()) {
                    if (file.find()) {
                        parts.put(name.group(1), content);
                        fileNames.put(name.group(1), file.group(1));
                    } else {
                        form.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                    }
                }
                start = next;
            }
        }

        String baseUrl() {
            return "http://" + host + "/";
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** When the last request came in or was answered (System.nanoTime), for callers that wait for quiet. */
    public volatile long lastActivity = System.nanoTime();

    private synchronized void handle(HttpExchange ex) throws IOException {
        lastActivity = System.nanoTime();
        Reply reply;
        try {
            Request req = new Request(ex);
            received.add(req.method + " " + ex.getRequestURI() + (req.body.isEmpty() ? "" : " " + req.body));
            reply = route(req);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = error(500, "NETWORK");
        }
        byte[] out;
        String type;
        if (reply.raw != null) {
            out = reply.raw.bytes;
            type = reply.raw.type;
        } else {
            out = gson.toJson(reply.json).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        lastActivity = System.nanoTime();
    }

    private Reply route(Request r) {
        String p = r.path;
        Matcher m;
        boolean get = r.method.equals("GET");
        if (get && (m = match("/uploads/(.+)", p)) != null) {
            Upload u = uploads.get(m.group(1));
            return u == null ? error(404, "NOT_FOUND") : new Reply(200, null, u);
        }
        if (get && p.equals("/pay/status")) {
            return ok(payStatus(r.query.get("package")));
        }
        if (get && p.equals("/our/categories")) {
            return ok(forums.values().stream().filter(f -> f.parent != 0).map(this::forumEntity).collect(Collectors.toList()));
        }
        if (get && (m = match("/our/forums/(\\d+)/children", p)) != null) {
            long id = Long.parseLong(m.group(1));
            return ok(forums.values().stream().filter(f -> f.parent == id).map(this::forumEntity).collect(Collectors.toList()));
        }
        if (!p.startsWith("/api/")) {
            return error(404, "NOT_FOUND");
        }
        p = p.substring(4);
        if (get) {
            if ((m = match("/users/(\\d+)", p)) != null) {
                return getUser(Long.parseLong(m.group(1)), r);
            }
            if ((m = match("/users/(\\d+)/topics", p)) != null) {
                long id = Long.parseLong(m.group(1));
                return topicPage(t -> t.posts.get(0).author == id, r);
            }
            if ((m = match("/forums/(\\d+)/topics", p)) != null) {
                long id = Long.parseLong(m.group(1));
                return topicPage(t -> t.forum == id, r);
            }
            if ((m = match("/topics/(\\d+)/posts", p)) != null) {
                return posts(Long.parseLong(m.group(1)), r);
            }
            return error(404, "NOT_FOUND");
        }
        switch (p) {
            case "/login": return login(r.json());
            case "/register": return register(r);
            case "/restore": return restore(r.json());
            case "/device": return device(r.json());
            case "/profile/get": return getExtra(r.json());
            case "/profile/edit": return editExtra(r.json());
            case "/avatar": return avatar(r);
            case "/image": return image(r);
            case "/topics": return createTopic(r);
            case "/search": return ok(summaries(searchText(r.json(), "search")));
            case "/search/extended": return ok(extendedSearch(r.json()));
            case "/search/users": return searchUsers(r.json());
            case "/chats": return chatList(r.json());
            case "/chats/messages": return chatMessages(r.json());
            case "/chats/send": return send(r.json());
            default:
        }
        if ((m = match("/users/(\\d+)", p)) != null) {
            return editUser(Long.parseLong(m.group(1)), r);
        }
        if ((m = match("/topics/(\\d+)", p)) != null) {
            return editTopic(Long.parseLong(m.group(1)), r);
        }
        if ((m = match("/topics/(\\d+)/reply", p)) != null) {
            return createPost(Long.parseLong(m.group(1)), r);
        }
        if ((m = match("/posts/(\\d+)", p)) != null) {
            return editPost(Long.parseLong(m.group(1)), r);
        }
        return error(404, "NOT_FOUND");
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    // ---------------------------------------------------------------------------- renderers

    private Map<String, Object> author(long userId) {
        User u = users.get(userId);
        return map("id", userId, "formattedName", u == null ? "" : u.name, "photoUrl", u == null ? null : u.photoUrl);
    }

    private Map<String, Object> post(PostRec p, Request r) {
        return map("id", p.id, "item_id", p.topic, "author", author(p.author),
                "date", ISO.format(Instant.ofEpochSecond(p.created)), "content", p.content, "hidden", false,
                "url", r.baseUrl() + "t/" + p.topic + "#" + p.id);
    }

    private Map<String, Object> topic(Topic t, Request r) {
        Forum f = forums.get(t.forum);
        long inForum = topics.values().stream().filter(x -> x.forum == t.forum).count();
        return map("id", t.id, "title", t.title,
                "forum", map("id", t.forum, "name", f == null ? "" : f.name, "topics", inForum, "url", r.baseUrl() + "f/" + t.forum),
                "posts", t.posts.size(), "views", t.views,
                "firstPost", post(t.posts.get(0), r), "lastPost", post(last(t), r),
                "locked", false, "hidden", false, "pinned", false, "featured", false, "archived", false,
                "url", r.baseUrl() + "t/" + t.id, "rating", 0, "tags", t.tags);
    }

    private static PostRec last(Topic t) {
        return t.posts.get(t.posts.size() - 1);
    }

    private static long started(Topic t) {
        return t.posts.get(0).created;
    }

    /** Newest topics first; of two started in the same second, the one created later. */
    private static final Comparator<Topic> NEWEST_FIRST =
            Comparator.comparingLong(ForumServer::started).thenComparingLong(t -> t.posts.get(0).id).reversed();

    private Map<String, Object> forumEntity(Forum f) {
        List<Topic> in = topics.values().stream().filter(t -> t.forum == f.id)
                .sorted(Comparator.comparingLong((Topic t) -> last(t).created).reversed()).collect(Collectors.toList());
        Map<String, Object> lastpost;
        if (in.isEmpty()) {
            lastpost = map("last_id", 0, "last_poster_id", 0, "last_poster_name", "", "last_post", 0, "last_title", "", "photoUrl", "");
        } else {
            Topic t = in.get(0);
            PostRec p = last(t);
            User u = users.get(p.author);
            lastpost = map("last_id", t.id, "last_poster_id", p.author, "last_poster_name", u == null ? "" : u.name,
                    "last_post", p.created, "last_title", t.title, "photoUrl", u == null ? null : u.photoUrl);
        }
        return map("id", f.id, "name", f.name, "parent_id", f.parent, "posts", in.size(), "lastpost", lastpost);
    }

    private Map<String, Object> summaryPost(PostRec p) {
        User u = users.get(p.author);
        return map("post_id", p.id, "post", p.content, "author_id", p.author, "author_name", u == null ? "" : u.name,
                "post_date", p.created, "photoUrl", u == null ? null : u.photoUrl);
    }

    private List<Map<String, Object>> summaries(Predicate<Topic> which) {
        return topics.values().stream().filter(which)
                .sorted(NEWEST_FIRST)
                .map(t -> map("topic_id", t.id, "title", t.title, "posts", t.posts.size(),
                        "firstpost", summaryPost(t.posts.get(0)), "lastpost", summaryPost(last(t))))
                .collect(Collectors.toList());
    }

    private Map<String, Object> fullUser(User u) {
        long posts = topics.values().stream().flatMap(t -> t.posts.stream()).filter(p -> p.author == u.id).count();
        Map<String, Object> group = map("id", 3, "name", "Учасники", "formattedName", "Учасники");
        return map("id", u.id, "name", u.name, "formattedName", u.name, "email", u.email, "photoUrl", u.photoUrl,
                "birthday", u.birthday, "posts", posts, "reputationPoints", u.reputationPoints,
                "profileViews", u.profileViews, "joined", ISO.format(Instant.ofEpochSecond(u.joined)), "title", "",
                "primaryGroup", group, "secondaryGroups", Collections.singletonList(group));
    }

    private Map<String, Object> chatRow(Chat c, long companionId, Message m) {
        User u = users.get(companionId);
        return map("chat_id", c.id, "title", c.title,
                "companion", map("id", companionId, "name", u == null ? "" : u.name, "photo", u == null ? null : u.photoUrl),
                "last_mesage", map("id", m.id, "time", m.time, "text", m.text));
    }

    // ---------------------------------------------------------------------------- accounts

    private User byName(String name) {
        return users.values().stream().filter(u -> u.name.equalsIgnoreCase(name.trim())).findFirst().orElse(null);
    }

    private User byEmail(String email) {
        return users.values().stream().filter(u -> u.email.equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    private Reply login(JsonObject body) {
        String login = String.valueOf(str(body, "login"));
        User u = byName(login);
        if (u == null) {
            u = byEmail(login);
        }
        if (u == null || !u.password.equals(str(body, "password"))) {
            return ok(status(0, "Невірне ім'я або пароль"));
        }
        Map<String, Object> answer = status(1);
        answer.put("user", map("member_id", u.id, "name", u.name, "photoUrl", u.photoUrl));
        return ok(answer);
    }

    /** The checks that registration and an account edit share; null when the values pass. */
    private Reply accountError(User self, String name, String email, String password) {
        if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return error(400, "WRONG_EMAIL");
        }
        if (password != null && password.length() < 5) {
            return error(400, "SHORT_PASSWORD");
        }
        User other = name == null ? null : byName(name);
        if (other != null && other != self) {
            return error(409, "NAME_TAKEN");
        }
        other = email == null ? null : byEmail(email);
        if (other != null && other != self) {
            return error(409, "EMAIL_TAKEN");
        }
        return null;
    }

    private Reply register(Request r) {
        String name = r.form.get("name"), email = r.form.get("email"), password = r.form.get("password");
        if (blank(name)) {
            return error(400, "NO_NAME");
        }
        if (blank(email)) {
            return error(400, "NO_EMAIL");
        }
        if (blank(password)) {
            return error(400, "NO_PASSWORD");
        }
        Reply refused = accountError(null, name, email, password);
        if (refused != null) {
            return refused;
        }
        return ok(fullUser(newUser(++nextId, name.trim(), email.trim(), password)));
    }

    private Reply restore(JsonObject body) {
        String email = String.valueOf(str(body, "email"));
        User u = byEmail(email);
        if (u == null) {
            return ok(status(0, "Користувача з такою поштою не знайдено"));
        }
        passwordResets.add(u.email);
        return ok(status(1, "Лист надіслано на " + u.email));
    }

    private Reply device(JsonObject body) {
        devices.put(String.valueOf(str(body, "device_id")), new String[]{str(body, "token"), String.valueOf(num(body, "user_id"))});
        return ok(map("status", 1));
    }

    private Reply getUser(long id, Request r) {
        User u = users.get(id);
        if (u == null) {
            return error(404, "NOT_FOUND");
        }
        u.profileViews++;
        return ok(fullUser(u));
    }

    private Reply editUser(long id, Request r) {
        User u = users.get(id);
        if (u == null) {
            return error(404, "NOT_FOUND");
        }
        String name = r.form.get("name"), email = r.form.get("email"), password = r.form.get("password");
        Reply refused = accountError(u, name, email, password);
        if (refused != null) {
            return refused;
        }
        String day = r.form.get("day"), month = r.form.get("month"), year = r.form.get("year");
        if (name != null) {
            u.name = name.trim();
        }
        if (email != null) {
            u.email = email.trim();
        }
        if (password != null) {
            u.password = password;
        }
        if (day != null && month != null && year != null) {
            u.birthday = String.format(Locale.US, "%02d/%02d/%04d",
                    Integer.parseInt(month), Integer.parseInt(day), Integer.parseInt(year));
        }
        return ok(fullUser(u));
    }

    private Reply getExtra(JsonObject body) {
        User u = users.get(num(body, "user_id"));
        if (u == null) {
            return ok(status(0, "Користувача не знайдено"));
        }
        Map<String, Object> answer = status(1);
        answer.put("result", u.extra);
        return ok(answer);
    }

    private Reply editExtra(JsonObject body) {
        User u = users.get(num(body, "user_id"));
        if (u == null) {
            return ok(status(0, "Користувача не знайдено"));
        }
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (u.extra.containsKey(e.getKey()) && !e.getValue().isJsonNull()) {
                u.extra.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return ok(status(1));
    }

    // ---------------------------------------------------------------------------- uploads

    /** Stores the "file" part under a name made from prefix; gives the URL it is served at, or null. */
    private String store(Request r, String prefix) {
        byte[] bytes = r.parts.get("file");
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        Upload u = new Upload();
        u.bytes = bytes;
        String ext;
        if (bytes.length > 3 && (bytes[0] & 0xFF) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            u.type = "image/png";
            ext = "png";
        } else if (bytes.length > 1 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xD8) {
            u.type = "image/jpeg";
            ext = "jpg";
        } else if (bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F') {
            u.type = "image/gif";
            ext = "gif";
        } else {
            u.type = "application/octet-stream";
            ext = "bin";
        }
        String name = prefix + "_" + (++nextId) + "." + ext;
        uploads.put(name, u);
        return r.baseUrl() + "uploads/" + name;
    }

    private Reply avatar(Request r) {
        User u = users.get(Long.parseLong(r.form.getOrDefault("user_id", "0").trim()));
        String url = u == null ? null : store(r, "avatar_" + u.id);
        if (url == null) {
            return ok(map("status", 0, "result", Collections.emptyList()));
        }
        u.photoUrl = url;
        return ok(map("status", 1, "result", Collections.singletonList(url)));
    }

    private Reply image(Request r) {
        String url = store(r, "image");
        if (url == null) {
            return error(400, "NETWORK");
        }
        return ok(map("files", Collections.singletonList(map("url", url))));
    }

    // ---------------------------------------------------------------------------- topics and posts

    private Reply topicPage(Predicate<Topic> which, Request r) {
        int page = Integer.parseInt(r.query.getOrDefault("page", "1"));
        List<Map<String, Object>> results = topics.values().stream().filter(which)
                .sorted(NEWEST_FIRST)
                .skip((long) Math.max(0, page - 1) * PAGE_SIZE).limit(PAGE_SIZE)
                .map(t -> topic(t, r)).collect(Collectors.toList());
        return ok(map("results", results));
    }

    private Reply posts(long topicId, Request r) {
        Topic t = topics.get(topicId);
        if (t == null) {
            return error(404, "NOT_FOUND");
        }
        int page = Integer.parseInt(r.query.getOrDefault("page", "1"));
        if (page == 1) {
            t.views++;
        }
        List<Map<String, Object>> results = t.posts.stream().skip((long) Math.max(0, page - 1) * PAGE_SIZE)
                .limit(PAGE_SIZE).map(p -> post(p, r)).collect(Collectors.toList());
        int totalPages = Math.max(1, (t.posts.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return ok(map("page", page, "totalPages", totalPages, "results", results));
    }

    private static List<String> tags(String raw) {
        List<String> tags = new ArrayList<>();
        for (String tag : String.valueOf(raw == null ? "" : raw).split(",")) {
            if (!tag.trim().isEmpty()) {
                tags.add(tag.trim());
            }
        }
        return tags;
    }

    private Reply topicInputError(Request r) {
        if (blank(r.form.get("title"))) {
            return error(400, "NO_TITLE");
        }
        if (blank(r.form.get("content"))) {
            return error(400, "NO_TEXT");
        }
        return null;
    }

    private Reply createTopic(Request r) {
        Forum f = forums.get(Long.parseLong(r.form.getOrDefault("forum_id", "0")));
        if (f == null) {
            return error(404, "NOT_FOUND");
        }
        long userId = Long.parseLong(r.form.getOrDefault("user_id", "0"));
        if (!users.containsKey(userId)) {
            return error(403, "FORBIDDEN");
        }
        Reply refused = topicInputError(r);
        if (refused != null) {
            return refused;
        }
        Topic t = new Topic();
        t.id = ++nextId;
        t.forum = f.id;
        t.title = r.form.get("title").trim();
        t.tags = tags(r.form.get("tags"));
        addPost(t, userId, r.form.get("content"), now());
        topics.put(t.id, t);
        return ok(topic(t, r));
    }

    private Reply editTopic(long id, Request r) {
        Topic t = topics.get(id);
        if (t == null) {
            return error(404, "NOT_FOUND");
        }
        if (t.posts.get(0).author != Long.parseLong(r.form.getOrDefault("user_id", "0"))) {
            return error(403, "FORBIDDEN");
        }
        Reply refused = topicInputError(r);
        if (refused != null) {
            return refused;
        }
        t.title = r.form.get("title").trim();
        t.tags = tags(r.form.get("tags"));
        t.posts.get(0).content = r.form.get("content");
        long forumId = Long.parseLong(r.form.getOrDefault("forum_id", "0"));
        if (forums.containsKey(forumId)) {
            t.forum = forumId;
        }
        return ok(topic(t, r));
    }

    private Reply createPost(long topicId, Request r) {
        Topic t = topics.get(topicId);
        if (t == null) {
            return error(404, "NOT_FOUND");
        }
        long userId = Long.parseLong(r.form.getOrDefault("user_id", "0"));
        if (!users.containsKey(userId)) {
            return error(403, "FORBIDDEN");
        }
        if (blank(r.form.get("content"))) {
            return error(400, "NO_TEXT");
        }
        return ok(post(addPost(t, userId, r.form.get("content"), now()), r));
    }

    private Reply editPost(long postId, Request r) {
        PostRec p = topics.values().stream().flatMap(t -> t.posts.stream()).filter(x -> x.id == postId).findFirst().orElse(null);
        if (p == null) {
            return error(404, "NOT_FOUND");
        }
        if (blank(r.form.get("content"))) {
            return error(400, "NO_TEXT");
        }
        p.content = r.form.get("content");
        return ok(post(p, r));
    }

    // ---------------------------------------------------------------------------- search

    private static String plain(String html) {
        return html.replaceAll("<[^>]*>", " ").toLowerCase(Locale.ROOT);
    }

    /** Topics whose title or posts hold the text under key; none for an empty text. */
    private Predicate<Topic> searchText(JsonObject body, String key) {
        String q = String.valueOf(str(body, key) == null ? "" : str(body, key)).trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) {
            return t -> false;
        }
        return t -> t.title.toLowerCase(Locale.ROOT).contains(q) || t.posts.stream().anyMatch(p -> plain(p.content).contains(q));
    }

    private boolean inForum(long forumId, long ancestor) {
        for (Forum f = forums.get(forumId); f != null; f = forums.get(f.parent)) {
            if (f.id == ancestor) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every filter that is present narrows the result. "matching": 0 all the words, 1 any of them,
     * 2 the exact phrase; "results_in": 0 titles and posts, 1 titles only.
     */
    private List<Map<String, Object>> extendedSearch(JsonObject f) {
        Predicate<Topic> keep = t -> true;
        String search = str(f, "search");
        if (!blank(search)) {
            String q = search.trim().toLowerCase(Locale.ROOT);
            int matching = (int) num(f, "matching");
            boolean titlesOnly = num(f, "results_in") == 1;
            List<String> words = matching == 2 ? Collections.singletonList(q) : Arrays.asList(q.split("\\s+"));
            keep = keep.and(t -> {
                StringBuilder text = new StringBuilder(t.title.toLowerCase(Locale.ROOT));
                if (!titlesOnly) {
                    t.posts.forEach(p -> text.append(' ').append(plain(p.content)));
                }
                Predicate<String> found = w -> text.indexOf(w) >= 0;
                return matching == 1 ? words.stream().anyMatch(found) : words.stream().allMatch(found);
            });
        }
        String author = str(f, "author");
        if (!blank(author)) {
            String a = author.trim().toLowerCase(Locale.ROOT);
            keep = keep.and(t -> t.posts.stream().anyMatch(p -> users.containsKey(p.author)
                    && users.get(p.author).name.toLowerCase(Locale.ROOT).contains(a)));
        }
        String wanted = str(f, "tags");
        if (!blank(wanted)) {
            List<String> ts = tags(wanted.toLowerCase(Locale.ROOT));
            keep = keep.and(t -> t.tags.stream().anyMatch(tag -> ts.contains(tag.toLowerCase(Locale.ROOT))));
        }
        long category = num(f, "category");
        if (category != 0) {
            keep = keep.and(t -> inForum(t.forum, category));
        }
        long from = num(f, "date_from"), till = num(f, "date_till");
        if (from != 0 || till != 0) {
            keep = keep.and(t -> t.posts.stream().anyMatch(p -> (from == 0 || p.created >= from) && (till == 0 || p.created <= till)));
        }
        return summaries(keep);
    }

    private Reply searchUsers(JsonObject body) {
        String q = String.valueOf(str(body, "name") == null ? "" : str(body, "name")).trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> found = new ArrayList<>();
        for (User u : users.values()) {
            if (!q.isEmpty() && u.name.toLowerCase(Locale.ROOT).contains(q)) {
                found.add(map("member_id", u.id, "name", u.name, "photoUrl", u.photoUrl));
            }
        }
        return ok(found);
    }

    // ---------------------------------------------------------------------------- chats

    private static long lastTime(Chat c) {
        return c.messages.isEmpty() ? 0 : c.messages.get(c.messages.size() - 1).time;
    }

    private Reply chatList(JsonObject body) {
        long userId = num(body, "user_id");
        if (!users.containsKey(userId)) {
            return ok(status(0, "Користувача не знайдено"));
        }
        List<Map<String, Object>> rows = chats.values().stream()
                .filter(c -> (c.userA == userId || c.userB == userId) && !c.messages.isEmpty())
                .sorted(Comparator.comparingLong(ForumServer::lastTime).reversed())
                .map(c -> chatRow(c, c.userA == userId ? c.userB : c.userA, c.messages.get(c.messages.size() - 1)))
                .collect(Collectors.toList());
        Map<String, Object> answer = status(1);
        answer.put("result", rows);
        return ok(answer);
    }

    private Reply chatMessages(JsonObject body) {
        Chat c = chats.get(num(body, "topic_id"));
        if (c == null) {
            return ok(status(0, "Чат не знайдено"));
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = c.messages.size() - 1; i >= 0; i--) {
            Message m = c.messages.get(i);
            rows.add(chatRow(c, m.sender, m));
        }
        Map<String, Object> answer = status(1);
        answer.put("result", rows);
        return ok(answer);
    }

    private Reply send(JsonObject body) {
        long userId = num(body, "user_id");
        String text = str(body, "message");
        if (!users.containsKey(userId)) {
            return ok(status(0, "Користувача не знайдено"));
        }
        if (blank(text)) {
            return ok(status(0, "Порожнє повідомлення"));
        }
        long time = num(body, "time") == 0 ? now() : num(body, "time");
        long chatId = num(body, "msg_topic_id");
        Chat c;
        if (chatId == 0) {
            long companion = num(body, "companion_id");
            if (blank(str(body, "title"))) {
                return ok(status(0, "Вкажіть тему"));
            }
            if (!users.containsKey(companion) || companion == userId) {
                return ok(status(0, "Співрозмовника не знайдено"));
            }
            c = newChat(++nextId, str(body, "title").trim(), userId, companion);
        } else {
            c = chats.get(chatId);
            if (c == null || (c.userA != userId && c.userB != userId)) {
                return ok(status(0, "Чат не знайдено"));
            }
        }
        addMessage(c, userId, text, time);
        return ok(status(1, "ok"));
    }
}
