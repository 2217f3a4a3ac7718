/*
 * Lists the phone's songs for one artist without asking the server.
 */
package com.garrilin.mp3song;

import android.database.Cursor;
import android.provider.MediaStore;

import app.models.Song;

import java.util.ArrayList;

// The phone's songs by the artist given as "name"; they play from their files
public class SongByOfflineActivity extends SongByCatActivity {

    @Override
    protected ArrayList<Song> getLocalSongs() {
        ArrayList<Song> artistSongs = new ArrayList<>();
        String[] columns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA};
        // Matches the artist column exactly against name and sorts by title.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.ARTIST + "=?", new String[]{name}, MediaStore.Audio.Media.TITLE);
        while (cursor.moveToNext()) {
            // The file path in DATA becomes the song's url, and no image is set.
            artistSongs.add(new Song(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), ""));
        }
        // The cursor is closed once all rows are copied.
        cursor.close();
        return artistSongs;
    }

    @Override
    protected boolean isOnlineList() {
        return false;
    }
}
