// Stand-in for the phone's media store (authority "media"): songs rows {id, title, artist, path} and their artists.
package stubs.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
    public static final List<String[]> songs = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor;
        if (uri.getPathSegments().contains("artists")) {
            cursor = new MatrixCursor(new String[]{"_id", "artist"});
            List<String> artists = new ArrayList<>();
            for (String[] song : songs) {
                if (!artists.contains(song[2])) {
                    artists.add(song[2]);
                    cursor.addRow(new Object[]{artists.size(), song[2]});
                }
            }
        } else {
            cursor = new MatrixCursor(new String[]{"_id", "title", "artist", "_data"});
            for (String[] song : songs) {
                // Any non-null selection counts as an artist match on selectionArgs[0], and
                // projection and sortOrder are ignored, unlike the real media store, which applies
                // them.
                if (selection == null || song[2].equals(selectionArgs[0])) {
                    cursor.addRow(song);
                }
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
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
