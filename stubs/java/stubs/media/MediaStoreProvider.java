// Stand-in for the phone's media store (authority "media"): audio songs and artists from rows given by addSong.
package stubs.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaStoreProvider extends ContentProvider {
    private static final String[] SONG_COLUMNS = {"_id", "title", "artist", "_data", "artist_id",
            "album", "_display_name", "duration", "is_music"};
    private static final String[] ARTIST_COLUMNS = {"_id", "artist", "number_of_tracks"};
    private static final Pattern CLAUSE = Pattern.compile(
            "^(\\w+)\\s*(==|=|!=|<>|LIKE)\\s*(\\?|'[^']*'|-?\\d+)$", Pattern.CASE_INSENSITIVE);

    private static final List<String[]> songs = new ArrayList<>();

    public static synchronized void addSong(String id, String title, String artist, String path) {
        songs.add(new String[]{id, title, artist, path});
    }

    public static synchronized void clear() {
        songs.clear();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        List<Map<String, Object>> rows;
        String[] columns;
        if (segments.size() >= 3 && segments.get(1).equals("audio") && segments.get(2).equals("media")) {
            rows = songRows();
            columns = SONG_COLUMNS;
            if (segments.size() > 3) {
                selection = selection == null ? "_id=?" : "(" + selection + ") AND _id=?";
                selectionArgs = append(selectionArgs, segments.get(3));
            }
        } else if (segments.size() >= 3 && segments.get(1).equals("audio") && segments.get(2).equals("artists")) {
            rows = artistRows();
            columns = ARTIST_COLUMNS;
        } else {
            return null;
        }
        rows = filter(rows, selection, selectionArgs);
        sort(rows, sortOrder);
        String[] shown = projection == null ? columns : projection;
        MatrixCursor cursor = new MatrixCursor(shown);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[shown.length];
            for (int i = 0; i < shown.length; i++) {
                values[i] = row.get(shown[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private static synchronized List<Map<String, Object>> songRows() {
        List<String> artists = distinctArtists();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String[] s : songs) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("_id", s[0]);
            row.put("title", s[1]);
            row.put("artist", s[2]);
            row.put("_data", s[3]);
            row.put("artist_id", String.valueOf(artists.indexOf(s[2]) + 1));
            row.put("album", "");
            row.put("_display_name", s[3] == null ? s[1] : s[3].substring(s[3].lastIndexOf('/') + 1));
            row.put("duration", "0");
            row.put("is_music", "1");
            rows.add(row);
        }
        return rows;
    }

    private static synchronized List<Map<String, Object>> artistRows() {
        List<String> artists = distinctArtists();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < artists.size(); i++) {
            int tracks = 0;
            for (String[] s : songs) {
                if (artists.get(i).equals(s[2])) {
                    tracks++;
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("_id", String.valueOf(i + 1));
            row.put("artist", artists.get(i));
            row.put("number_of_tracks", String.valueOf(tracks));
            rows.add(row);
        }
        return rows;
    }

    private static List<String> distinctArtists() {
        List<String> artists = new ArrayList<>();
        for (String[] s : songs) {
            if (!artists.contains(s[2])) {
                artists.add(s[2]);
            }
        }
        return artists;
    }

    // Supports clauses "col=?", "col='x'", "col!=0", "col LIKE ?" joined by AND; other clauses are ignored.
    private static List<Map<String, Object>> filter(List<Map<String, Object>> rows, String selection, String[] args) {
        if (selection == null || selection.trim().isEmpty()) {
            return rows;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        String[] clauses = selection.split("(?i)\\s+AND\\s+");
        for (Map<String, Object> row : rows) {
            int arg = 0;
            boolean keep = true;
            for (String clause : clauses) {
                Matcher m = CLAUSE.matcher(clause.replace("(", "").replace(")", "").trim());
                if (!m.matches()) {
                    continue;
                }
                String value = m.group(3);
                if (value.equals("?")) {
                    value = args != null && arg < args.length ? args[arg] : null;
                    arg++;
                } else if (value.startsWith("'")) {
                    value = value.substring(1, value.length() - 1);
                }
                Object cell = row.get(m.group(1).toLowerCase(Locale.ROOT));
                String actual = cell == null ? null : String.valueOf(cell);
                String op = m.group(2).toUpperCase(Locale.ROOT);
                boolean equal;
                if (op.equals("LIKE")) {
                    String regex = value == null ? "" : Pattern.quote(value.toLowerCase(Locale.ROOT))
                            .replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q");
                    equal = actual != null && value != null && actual.toLowerCase(Locale.ROOT).matches(regex);
                } else {
                    equal = actual != null && actual.equals(value);
                }
                if (op.equals("!=") || op.equals("<>") ? equal : !equal) {
                    keep = false;
                }
            }
            if (keep) {
                out.add(row);
            }
        }
        return out;
    }

    private static void sort(List<Map<String, Object>> rows, String sortOrder) {
        if (sortOrder == null || sortOrder.trim().isEmpty()) {
            return;
        }
        String[] parts = sortOrder.trim().split("[\\s,]+");
        final String column = parts[0].toLowerCase(Locale.ROOT);
        final boolean desc = sortOrder.toUpperCase(Locale.ROOT).contains("DESC");
        rows.sort((a, b) -> {
            String x = String.valueOf(a.get(column));
            String y = String.valueOf(b.get(column));
            int c;
            try {
                c = Long.compare(Long.parseLong(x), Long.parseLong(y));
            } catch (NumberFormatException e) {
                c = x.compareToIgnoreCase(y);
            }
            return desc ? -c : c;
        });
    }

    private static String[] append(String[] args, String value) {
        String[] out = new String[args == null ? 1 : args.length + 1];
        if (args != null) {
            System.arraycopy(args, 0, out, 0, args.length);
        }
        out[out.length - 1] = value;
        return out;
    }

    @Override
    public String getType(Uri uri) {
        return uri.getPathSegments().contains("artists") ? "vnd.android.cursor.dir/artists" : "vnd.android.cursor.dir/audio";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
