/*
 * Rebuilds PlaybackState.phoneSongs from the device's MediaStore audio entries and tells the
 * callback when loading starts.
 */
package com.garrilin.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import app.home.listeners.ContentCallback;
import app.models.Song;

public class ContentLoader {
    private Context context;
    private ContentCallback callback;

    public ContentLoader(Context context, ContentCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void load() {
        callback.onStart();
        // Cleared before the query, so the list stays empty if the query yields no cursor.
        PlaybackState.phoneSongs.clear();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA}, null, null, null);
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            // The DATA column, a file path, becomes the song's url; the image is left empty.
            PlaybackState.phoneSongs.add(new Song(cursor.getString(0), cursor.getString(1),
                    cursor.getString(2), cursor.getString(3), ""));
        }
        cursor.close();
    }
}
