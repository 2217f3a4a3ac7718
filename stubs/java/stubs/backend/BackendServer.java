// Stand-in for the app's backend server: answers POST /api from stubs/backend-data.json, serves a generated WAV.
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class BackendServer {
    private String baseUrl;
    private JSONObject data;

    public static BackendServer start(int port) throws IOException, JSONException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackendServer backend = new BackendServer();
        backend.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        backend.data = new JSONObject(Files.readString(Paths.get("stubs/backend-data.json")));
        http.createContext("/", backend::handle);
        http.start();
        return backend;
    }

    public String baseUrl() {
        return baseUrl;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] bytes = wav();
        if (exchange.getRequestURI().getPath().equals("/api")) {
            try {
                JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                bytes = answer(request).toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private JSONObject answer(JSONObject request) throws JSONException {
        String id = request.optString("id");
        String email = request.optString("email");
        int page = request.optInt("page");
        JSONObject out = new JSONObject().put("status", "1").put("code", "1").put("message", "OK");
        switch (request.getString("method")) {
            case "home":
                JSONArray banners = named("banners", "");
                for (int i = 0; i < banners.length(); i++) {
                    banners.getJSONObject(i).put("songs", songs("banner", String.valueOf(i + 1)));
                }
                return out.put("banners", banners).put("albums", named("albums", "")).put("artists", named("artists", ""))
                        .put("songs", page(latest(), 1));
            case "cat_list":
                return out.put("categories", page(named("categories", ""), page));
            case "song_list":
                return out.put("songs", page(songs("", ""), page));
            case "latest":
                return out.put("songs", page(latest(), page));
            case "search":
                return out.put("songs", page(songs("search", request.optString("search").toLowerCase()), page));
            case "songs":
                return out.put("songs", page(songs(request.getString("type"), id), page));
            case "album_list":
                return out.put("albums", named("albums", id));
            case "artist_list":
                return out.put("artists", named("artists", ""));
            case "playlist_list":
                return out.put("albums", named("playlists", ""));
            case "user_login":
                JSONObject user = user("email", email);
                if (user == null || !user.getString("password").equals(request.optString("password"))) {
                    return out.put("code", "0").put("message", "Wrong email or password");
                }
                return out.put("user", new JSONObject(user, new String[]{"name", "email", "token"}));
            case "user_register":
                if (user("email", email) != null) {
                    return out.put("code", "0").put("message", "This email is already registered");
                }
                JSONArray users = data.getJSONArray("users");
                users.put(request.put("token", "token-" + (users.length() + 1)));
                return out.put("message", "Registration successful, please log in");
            case "forgot_pass":
                if (user("email", email) == null) {
                    return out.put("code", "0").put("message", "No account is registered with this email");
                }
                return out.put("message", "A password reset mail was sent to " + email);
            case "check_session":
                String token = request.optString("token");
                if (!token.isEmpty() && user("token", token) == null) {
                    return out.put("code", "-1").put("message", "Your session has expired, please log in again");
                }
                return out;
            case "suggestion":
                data.getJSONArray("suggestions").put(new JSONObject(request, new String[]{"title", "message", "user_id"}));
                return out.put("message", "Thank you for your suggestion");
            default:
                return out.put("code", "0").put("message", "Unknown method");
        }
    }

    // An item's id is its place in the data file + 1
    private JSONArray named(String key, String artist) throws JSONException {
        JSONArray items = data.getJSONArray(key);
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            if (artist.isEmpty() || items.getJSONObject(i).getString("artist").equals(artist)) {
                out.put(new JSONObject().put("id", String.valueOf(i + 1)).put("name", items.getJSONObject(i).getString("name")));
            }
        }
        return out;
    }

    private JSONArray songs(String type, String value) throws JSONException {
        JSONArray items = data.getJSONArray("songs");
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject song = items.getJSONObject(i);
            String id = String.valueOf(i + 1);
            String title = song.getString("title");
            String artist = data.getJSONArray("artists").getJSONObject(song.getInt("artist") - 1).getString("name");
            boolean keep = switch (type) {
                case "categories" -> has(song.getJSONArray("categories"), value);
                case "albums" -> song.getString("album").equals(value);
                case "banner", "playlist" -> has(data.getJSONArray(type + "s").getJSONObject(Integer.parseInt(value) - 1).getJSONArray("songs"), id);
                case "search" -> (title + " " + artist).toLowerCase().contains(value);
                default -> true;
            };
            if (keep) {
                out.put(new JSONObject().put("id", id).put("title", title).put("artist", artist)
                        .put("url", baseUrl + "audio/" + id + ".wav"));
            }
        }
        return out;
    }

    private JSONArray latest() throws JSONException {
        JSONArray songs = songs("", "");
        JSONArray out = new JSONArray();
        for (int i = songs.length() - 1; i >= 0; i--) {
            out.put(songs.get(i));
        }
        return out;
    }

    private static JSONArray page(JSONArray items, int page) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * 10; i < items.length() && i < page * 10; i++) {
            out.put(items.get(i));
        }
        return out;
    }

    private static boolean has(JSONArray ids, String id) throws JSONException {
        for (int i = 0; i < ids.length(); i++) {
            if (ids.getString(i).equals(id)) {
                return true;
            }
        }
        return false;
    }

    private JSONObject user(String field, String value) throws JSONException {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString(field).equals(value)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    // Half a second of silence, 8 kHz 16-bit mono
    private static byte[] wav() {
        int samples = 4000;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16);
        wav.putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
        return wav.put("data".getBytes()).putInt(samples * 2).array();
    }
}
