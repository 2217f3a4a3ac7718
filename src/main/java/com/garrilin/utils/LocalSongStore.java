/*
 * Keeps recent songs, favourites, downloads, playlists and each playlist's songs in one SQLite
 * table of mp3song.db, keyed by list name and song id. A playlist is itself a row in list
 * "playlists", and its songs use the playlist's id as their list name.
 */
package com.garrilin.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.UUID;

import app.models.PlaylistItem;
import app.models.Song;

// One table holds all lists (playlists too, as list "playlists"); a re-added row gets the highest rowid.
public class LocalSongStore extends SQLiteOpenHelper {
    public LocalSongStore(Context context) {
        super(context, "mp3song.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns are untyped; the key on list and id allows one row per song in each list.
        db.execSQL("CREATE TABLE songs (list, id, title, artist, url, image, PRIMARY KEY(list, id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void add(String list, Song song) {
        // The values follow the table's column order.
        getWritableDatabase().execSQL("INSERT OR REPLACE INTO songs VALUES (?, ?, ?, ?, ?, ?)", new Object[]{
                list, song.getId(), song.getTitle(), song.getArtist(), song.getUrl(), song.getImage()});
    }

    private void remove(String list, String id) {
        getWritableDatabase().delete("songs", "list = ? AND id = ?", new String[]{list, id});
    }

    private ArrayList<Song> songs(String where, String... args) {
        ArrayList<Song> songs = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT id, title, artist, url, image FROM songs WHERE " + where, args);
        while (cursor.moveToNext()) {
            songs.add(new Song(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4)));
        }
        cursor.close();
        return songs;
    }

    public void addRecent(Song song) {
        add("recent", song);
    }

    public ArrayList<Song> loadRecentSongs(boolean limited, String limit) {
        // SQLite treats LIMIT -1 as no limit; with limit "10", only the ten newest come.
        return songs("list = ? ORDER BY rowid DESC LIMIT ?", "recent", limited ? limit : "-1");
    }

    public void addFavourite(Song song) {
        add("favourites", song);
    }

    public void removeFavourite(String id) {
        remove("favourites", id);
    }

    public boolean isFavourite(String id) {
        return !songs("list = ? AND id = ?", "favourites", id).isEmpty();
    }

    public ArrayList<Song> loadFavourites() {
        return songs("list = ? ORDER BY rowid", "favourites");
    }

    public void addDownload(Song song) {
        add("downloads", song);
    }

    public void removeDownload(String id) {
        remove("downloads", id);
    }

    public ArrayList<Song> loadDownloads() {
        return songs("list = ? ORDER BY rowid", "downloads");
    }

    public ArrayList<PlaylistItem> loadPlaylists(boolean flag) {
        // Playlist rows are read as songs whose title is the playlist name, and are returned as
        // PlaylistItems.
        return new ArrayList<>(songs("list = ? ORDER BY rowid", "playlists"));
    }

    public ArrayList<PlaylistItem> addPlaylist(String name, boolean flag) {
        // A random UUID becomes the new playlist's id.
        add("playlists", new Song(UUID.randomUUID().toString(), name, null, null, null));
        return loadPlaylists(flag);
    }

    public void deletePlaylist(String id) {
        remove("playlists", id);
        // Also removes the playlist's own songs, stored under its id as the list name.
        getWritableDatabase().delete("songs", "list = ?", new String[]{id});
    }

    public ArrayList<Song> loadPlaylistSongs(String playlistId) {
        return songs("list = ? ORDER BY rowid", playlistId);
    }

    public void addPlaylistSong(String playlistId, Song song) {
        add(playlistId, song);
    }
}
