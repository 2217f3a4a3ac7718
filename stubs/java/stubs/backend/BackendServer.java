// Stand-in for the app's backend server: answers POST /api from stubs/backend-data.json, serves generated audio.
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class BackendServer {
    private static final int PAGE_SIZE = 10;
    private static final int TRENDING = 10;

    private final HttpServer server;
    private final JSONObject data;
    private final JSONArray users;
    private final JSONArray suggestions = new JSONArray();

    private BackendServer(HttpServer server, JSONObject data) throws JSONException {
        this.server = server;
        this.data = data;
        this.users = new JSONArray(data.optJSONArray("users") == null ? "[]" : data.getJSONArray("users").toString());
    }

    public static BackendServer start(int port) {
        String path = System.getProperty("backend.data", "stubs/backend-data.json");
        try {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            BackendServer backend = new BackendServer(http, data);
            http.createContext("/", backend::handle);
            http.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException("Backend stand-in could not start (data " + path + ")", e);
        } catch (JSONException e) {
            throw new IllegalStateException("Bad data file " + path + ": " + e.getMessage(), e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String verb = exchange.getRequestMethod();
            if (path.equals("/api") && verb.equals("POST")) {
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                JSONObject answer;
                synchronized (this) {
                    answer = answerApi(body);
                }
                send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/audio/") && path.endsWith(".wav") && verb.equals("GET")) {
                String id = path.substring("/audio/".length(), path.length() - ".wav".length());
                if (findById("songs", id) == null) {
                    send(exchange, 404, "text/plain", "No such song".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "audio/wav", wav(id));
                }
            } else if (path.startsWith("/image/") && path.endsWith(".png") && verb.equals("GET")) {
                send(exchange, 200, "image/png", png(path));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    // ---- API ----

    private JSONObject answerApi(String body) throws JSONException {
        JSONObject req;
        try {
            String text = body.trim();
            if (text.startsWith("data=")) {
                text = URLDecoder.decode(text.substring(5), "UTF-8");
            }
            req = new JSONObject(text);
        } catch (Exception e) {
            JSONObject bad = new JSONObject();
            bad.put("status", "0");
            bad.put("code", "0");
            bad.put("message", "Bad request: the body is not JSON");
            return bad;
        }
        String method = req.optString("method", "");
        switch (method) {
            case "home": return home();
            case "cat_list": return page(answer("1", "Categories"), "categories", all("categories"), req);
            case "song_list": return page(answer("1", "Songs"), "songs", songsJson(allSongs()), req);
            case "latest": return page(answer("1", "Latest songs"), "songs", songsJson(latest()), req);
            case "search": return search(req);
            case "album_list": return albumList(req);
            case "artist_list": return answer("1", "Artists").put("artists", all("artists"));
            case "playlist_list": return answer("1", "Playlists").put("playlists", listOf("playlists", "id", "name", "image"));
            case "songs": return songsOf(req);
            case "user_login": return login(req);
            case "user_register": return register(req);
            case "forgot_pass": return forgotPass(req);
            case "check_session": return checkSession(req);
            case "suggestion": return suggestion(req);
            default: return answer("0", "Unknown method: " + method);
        }
    }

    private static JSONObject answer(String code, String message) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("status", "1");
        o.put("code", code);
        o.put("message", message);
        return o;
    }

    private static JSONObject page(JSONObject answer, String key, JSONArray items, JSONObject req) throws JSONException {
        int page = Math.max(1, req.optInt("page", 1));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < items.length() && i < page * PAGE_SIZE; i++) {
            out.put(items.get(i));
        }
        answer.put(key, out);
        answer.put("page", page);
        answer.put("total", items.length());
        return answer;
    }

    private JSONObject home() throws JSONException {
        JSONArray banners = new JSONArray();
        JSONArray source = data.getJSONArray("banners");
        for (int i = 0; i < source.length(); i++) {
            JSONObject b = source.getJSONObject(i);
            JSONObject o = new JSONObject();
            o.put("id", b.getString("id"));
            o.put("name", b.getString("name"));
            o.put("image", imageUrl(b.optString("image")));
            o.put("songs", songsJson(songsByIds(b.getJSONArray("songs"))));
            banners.put(o);
        }
        List<JSONObject> trending = allSongs();
        trending.sort((a, b) -> b.optInt("plays") - a.optInt("plays"));
        if (trending.size() > TRENDING) {
            trending = trending.subList(0, TRENDING);
        }
        return answer("1", "Home")
                .put("banners", banners)
                .put("albums", albums(null))
                .put("artists", all("artists"))
                .put("songs", songsJson(trending));
    }

    private JSONObject search(JSONObject req) throws JSONException {
        String text = req.optString("search", "");
        try {
            text = URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            text = text.replace("%20", " ");
        }
        String[] words = text.trim().toLowerCase(Locale.ROOT).split("\\s+");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject song : allSongs()) {
            String hay = (song.optString("title") + " " + artistName(song)).toLowerCase(Locale.ROOT);
            boolean all = !text.trim().isEmpty();
            for (String w : words) {
                if (!hay.contains(w)) {
                    all = false;
                }
            }
            if (all) {
                found.add(song);
            }
        }
        String message = found.isEmpty() ? "No songs found for \"" + text.trim() + "\"" : "Songs for \"" + text.trim() + "\"";
        return page(answer("1", message), "songs", songsJson(found), req);
    }

    private JSONObject albumList(JSONObject req) throws JSONException {
        String artistId = req.optString("id", "");
        if (!artistId.isEmpty() && findById("artists", artistId) == null) {
            return answer("0", "No such artist").put("albums", new JSONArray());
        }
        return answer("1", "Albums").put("albums", albums(artistId.isEmpty() ? null : artistId));
    }

    private JSONObject songsOf(JSONObject req) throws JSONException {
        String type = req.optString("type", "");
        String id = req.optString("id", "");
        List<JSONObject> songs = new ArrayList<>();
        String key;
        switch (type) {
            case "categories": case "category": key = "categories"; break;
            case "albums": case "album": key = "albums"; break;
            case "artist": case "artists": key = "artists"; break;
            case "playlist": case "playlists": key = "playlists"; break;
            case "banner": case "banners": key = "banners"; break;
            default: return answer("0", "Unknown type: " + type).put("songs", new JSONArray());
        }
        JSONObject item = findById(key, id);
        if (item == null) {
            return answer("0", "Nothing found for " + type + " " + id).put("songs", new JSONArray());
        }
        if (key.equals("playlists") || key.equals("banners")) {
            songs = songsByIds(item.getJSONArray("songs"));
        } else {
            for (JSONObject song : allSongs()) {
                boolean match;
                if (key.equals("categories")) {
                    match = contains(song.optJSONArray("categories"), id);
                } else if (key.equals("albums")) {
                    match = song.optString("album_id").equals(id);
                } else {
                    match = song.optString("artist_id").equals(id);
                }
                if (match) {
                    songs.add(song);
                }
            }
        }
        JSONObject answer = answer("1", songs.isEmpty() ? "No songs found" : item.optString("name"));
        answer.put("name", item.optString("name"));
        return page(answer, "songs", songsJson(songs), req);
    }

    private JSONObject login(JSONObject req) throws JSONException {
        String email = req.optString("email", "").trim();
        String password = req.optString("password", "");
        if (email.isEmpty() || password.isEmpty()) {
            return answer("0", "Please enter your email and password");
        }
        JSONObject user = userByEmail(email);
        if (user == null) {
            return answer("0", "No account is registered with this email");
        }
        if (!user.optString("password").equals(password)) {
            return answer("0", "Incorrect password");
        }
        return answer("1", "Welcome back, " + user.optString("name")).put("user", publicUser(user));
    }

    private JSONObject register(JSONObject req) throws JSONException {
        String name = req.optString("name", "").trim();
        String email = req.optString("email", "").trim();
        String password = req.optString("password", "");
        String phone = req.optString("phone", "").trim();
        if (name.isEmpty() || email.isEmpty() || password.isEmpty()) {
            return answer("0", "Please enter your name, email and password");
        }
        if (!email.contains("@")) {
            return answer("0", "Please enter a valid email");
        }
        if (userByEmail(email) != null) {
            return answer("0", "This email is already registered");
        }
        JSONObject user = new JSONObject();
        user.put("id", String.valueOf(users.length() + 1));
        user.put("name", name);
        user.put("email", email);
        user.put("password", password);
        user.put("phone", phone);
        user.put("token", "token-" + UUID.randomUUID());
        users.put(user);
        return answer("1", "Registration successful, welcome " + name).put("user", publicUser(user));
    }

    private JSONObject forgotPass(JSONObject req) throws JSONException {
        String email = req.optString("email", "").trim();
        if (email.isEmpty()) {
            return answer("0", "Please enter your email");
        }
        if (userByEmail(email) == null) {
            return answer("0", "No account is registered with this email");
        }
        return answer("1", "A password reset mail was sent to " + email);
    }

    private JSONObject checkSession(JSONObject req) throws JSONException {
        String token = req.optString("token", "");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (!token.isEmpty() && user.optString("token").equals(token)) {
                return answer("1", "Session is valid").put("user", publicUser(user));
            }
        }
        return answer("-1", "Your session has expired, please log in again");
    }

    private JSONObject suggestion(JSONObject req) throws JSONException {
        String title = req.optString("title", "").trim();
        String message = req.optString("message", "").trim();
        if (title.isEmpty() || message.isEmpty()) {
            return answer("0", "Please enter a title and a message");
        }
        JSONObject s = new JSONObject();
        s.put("user_id", req.optString("user_id", ""));
        s.put("title", title);
        s.put("message", message);
        suggestions.put(s);
        return answer("1", "Thank you for your suggestion \"" + title + "\"");
    }

    // ---- data ----

    private JSONObject userByEmail(String email) throws JSONException {
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.optString("email").equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    private static JSONObject publicUser(JSONObject user) throws JSONException {
        JSONObject o = new JSONObject();
        for (String key : new String[]{"id", "name", "email", "phone", "token"}) {
            o.put(key, user.optString(key));
        }
        return o;
    }

    private JSONObject findById(String key, String id) {
        JSONArray items = data.optJSONArray(key);
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null && item.optString("id").equals(id)) {
                return item;
            }
        }
        return null;
    }

    private static boolean contains(JSONArray array, String value) {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private List<JSONObject> allSongs() throws JSONException {
        List<JSONObject> songs = new ArrayList<>();
        JSONArray items = data.getJSONArray("songs");
        for (int i = 0; i < items.length(); i++) {
            songs.add(items.getJSONObject(i));
        }
        return songs;
    }

    private List<JSONObject> latest() throws JSONException {
        List<JSONObject> songs = allSongs();
        songs.sort((a, b) -> {
            int c = b.optString("date").compareTo(a.optString("date"));
            return c != 0 ? c : Integer.compare(b.optInt("id"), a.optInt("id"));
        });
        return songs;
    }

    private List<JSONObject> songsByIds(JSONArray ids) {
        List<JSONObject> songs = new ArrayList<>();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject song = findById("songs", ids.optString(i));
            if (song != null) {
                songs.add(song);
            }
        }
        return songs;
    }

    private String artistName(JSONObject song) {
        JSONObject artist = findById("artists", song.optString("artist_id"));
        return artist == null ? "" : artist.optString("name");
    }

    private JSONArray songsJson(List<JSONObject> songs) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject song : songs) {
            JSONObject o = new JSONObject();
            o.put("id", song.getString("id"));
            o.put("title", song.optString("title"));
            o.put("artist", artistName(song));
            o.put("url", baseUrl() + "audio/" + song.getString("id") + ".wav");
            o.put("image", imageUrl(song.optString("image")));
            out.put(o);
        }
        return out;
    }

    private JSONArray albums(String artistId) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray items = data.getJSONArray("albums");
        for (int i = 0; i < items.length(); i++) {
            JSONObject a = items.getJSONObject(i);
            if (artistId == null || a.optString("artist_id").equals(artistId)) {
                JSONObject o = new JSONObject();
                o.put("id", a.getString("id"));
                o.put("name", a.optString("name"));
                o.put("image", imageUrl(a.optString("image")));
                o.put("artist_id", a.optString("artist_id"));
                out.put(o);
            }
        }
        return out;
    }

    private JSONArray all(String key) throws JSONException {
        return listOf(key, "id", "name", "image", "thumb");
    }

    private JSONArray listOf(String key, String... fields) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray items = data.getJSONArray(key);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject o = new JSONObject();
            for (String f : fields) {
                if (item.has(f)) {
                    o.put(f, f.equals("image") || f.equals("thumb") ? imageUrl(item.optString(f)) : item.optString(f));
                }
            }
            out.put(o);
        }
        return out;
    }

    private String imageUrl(String name) {
        return name.isEmpty() ? "" : baseUrl() + "image/" + name + ".png";
    }

    // ---- generated media ----

    private static byte[] wav(String id) {
        int rate = 8000;
        int samples = rate / 2;
        double freq = 220 + 20 * (Math.abs(id.hashCode()) % 20);
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2);
        b.put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1);
        b.putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (Math.sin(2 * Math.PI * freq * i / rate) * 8000));
        }
        return b.array();
    }

    private static byte[] png(String name) throws IOException {
        int size = 16;
        int colour = name.hashCode();
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0; y < size; y++) {
            int row = y * (1 + size * 3);
            for (int x = 0; x < size; x++) {
                raw[row + 1 + x * 3] = (byte) (colour >> 16);
                raw[row + 2 + x * 3] = (byte) (colour >> 8);
                raw[row + 3 + x * 3] = (byte) colour;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (!deflater.finished()) {
            z.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        out.write(ByteBuffer.allocate(4).putInt(body.length).array());
        out.write(typeBytes);
        out.write(body);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
