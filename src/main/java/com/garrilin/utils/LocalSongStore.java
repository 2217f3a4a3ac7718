package com.garrilin.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.models.PlaylistItem;
import app.models.Song;

public class LocalSongStore extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "mp3song.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_RECENT = "recent";
    private static final String TABLE_FAVOURITES = "favourites";
    private static final String TABLE_DOWNLOADS = "downloads";
    private static final String TABLE_PLAYLISTS = "playlists";
    private static final String TABLE_PLAYLIST_SONGS = "playlist_songs";

    private static final String SONG_COLUMNS = "id TEXT NOT NULL, title TEXT, artist TEXT, url TEXT, image TEXT";
    private static final String[] SONG_FIELDS = {"id", "title", "artist", "url", "image"};

    public LocalSongStore(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_RECENT + " (" + SONG_COLUMNS + ", played INTEGER, PRIMARY KEY(id))");
        db.execSQL("CREATE TABLE " + TABLE_FAVOURITES + " (" + SONG_COLUMNS + ", PRIMARY KEY(id))");
        db.execSQL("CREATE TABLE " + TABLE_DOWNLOADS + " (" + SONG_COLUMNS + ", PRIMARY KEY(id))");
        db.execSQL("CREATE TABLE " + TABLE_PLAYLISTS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_PLAYLIST_SONGS + " (playlist_id TEXT NOT NULL, " + SONG_COLUMNS
                + ", PRIMARY KEY(playlist_id, id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECENT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DOWNLOADS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLAYLISTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLAYLIST_SONGS);
        onCreate(db);
    }

    private ContentValues songValues(Song song) {
        ContentValues values = new ContentValues();
        values.put("id", song.getId());
        values.put("title", song.getTitle());
        values.put("artist", song.getArtist());
        values.put("url", song.getUrl());
        values.put("image", song.getImage());
        return values;
    }

    private ArrayList<Song> readSongs(Cursor cursor) {
        ArrayList<Song> songs = new ArrayList<>();
        if (cursor == null) {
            return songs;
        }
        try {
            while (cursor.moveToNext()) {
                songs.add(new Song(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4)));
            }
        } finally {
            cursor.close();
        }
        return songs;
    }

    // Recent: one row per song, the latest play on top.
    public void addRecent(Song song) {
        SQLiteDatabase db = getWritableDatabase();
        long next = 1;
        Cursor cursor = db.rawQuery("SELECT MAX(played) FROM " + TABLE_RECENT, null);
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                next = cursor.getLong(0) + 1;
            }
        } finally {
            cursor.close();
        }
        ContentValues values = songValues(song);
        values.put("played", next);
        db.insertWithOnConflict(TABLE_RECENT, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public ArrayList<Song> loadRecentSongs(boolean limited, String limit) {
        SQLiteDatabase db = getReadableDatabase();
        String sql = "SELECT id, title, artist, url, image FROM " + TABLE_RECENT + " ORDER BY played DESC";
        int max = -1;
        if (limited) {
            try {
                max = Integer.parseInt(limit.trim());
            } catch (RuntimeException e) {
                max = -1;
            }
        }
        if (max >= 0) {
            return readSongs(db.rawQuery(sql + " LIMIT ?", new String[]{String.valueOf(max)}));
        }
        return readSongs(db.rawQuery(sql, null));
    }

    // Favourites
    public void addFavourite(Song song) {
        getWritableDatabase().insertWithOnConflict(TABLE_FAVOURITES, null, songValues(song),
                SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void removeFavourite(String id) {
        getWritableDatabase().delete(TABLE_FAVOURITES, "id = ?", new String[]{id});
    }

    public boolean isFavourite(String id) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT 1 FROM " + TABLE_FAVOURITES + " WHERE id = ?",
                new String[]{id});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public ArrayList<Song> loadFavourites() {
        return readSongs(getReadableDatabase().query(TABLE_FAVOURITES, SONG_FIELDS, null, null, null, null, "rowid"));
    }

    // Downloads
    public void addDownload(Song song) {
        getWritableDatabase().insertWithOnConflict(TABLE_DOWNLOADS, null, songValues(song),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeDownload(String id) {
        getWritableDatabase().delete(TABLE_DOWNLOADS, "id = ?", new String[]{id});
    }

    public ArrayList<Song> loadDownloads() {
        return readSongs(getReadableDatabase().query(TABLE_DOWNLOADS, SONG_FIELDS, null, null, null, null, "rowid"));
    }

    // Playlists
    public ArrayList<PlaylistItem> loadPlaylists(boolean flag) {
        ArrayList<PlaylistItem> playlists = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_PLAYLISTS, new String[]{"id", "name"},
                null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                playlists.add(new PlaylistItem(String.valueOf(cursor.getLong(0)), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return playlists;
    }

    public ArrayList<PlaylistItem> addPlaylist(String name, boolean flag) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        getWritableDatabase().insert(TABLE_PLAYLISTS, null, values);
        return loadPlaylists(flag);
    }

    public void deletePlaylist(String id) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_PLAYLIST_SONGS, "playlist_id = ?", new String[]{id});
        db.delete(TABLE_PLAYLISTS, "id = ?", new String[]{id});
    }

    public ArrayList<Song> loadPlaylistSongs(String playlistId) {
        return readSongs(getReadableDatabase().query(TABLE_PLAYLIST_SONGS, SONG_FIELDS, "playlist_id = ?",
                new String[]{playlistId}, null, null, "rowid"));
    }

    public void addPlaylistSong(String playlistId, Song song) {
        ContentValues values = songValues(song);
        values.put("playlist_id", playlistId);
        getWritableDatabase().insertWithOnConflict(TABLE_PLAYLIST_SONGS, null, values,
                SQLiteDatabase.CONFLICT_IGNORE);
    }
}
