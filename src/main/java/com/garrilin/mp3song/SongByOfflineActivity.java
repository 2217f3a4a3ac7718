package com.garrilin.mp3song;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;

import app.models.Song;

import java.util.ArrayList;

public class SongByOfflineActivity extends SongByCatActivity {

    // The phone's songs play from their files
    @Override
    protected boolean isOnlineList() {
        return false;
    }

    @Override
    protected void loadSongs() {
        new AsyncTask<String, String, ArrayList<Song>>() {
            @Override
            protected void onPreExecute() {
                emptyView.setVisibility(View.GONE);
                songList.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected ArrayList<Song> doInBackground(String... params) {
                return loadArtistSongs();
            }

            @Override
            protected void onPostExecute(ArrayList<Song> artistSongs) {
                if (!isFinishing()) {
                    songs.clear();
                    songs.addAll(artistSongs);
                    showSongs();
                    loadingBar.setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    private ArrayList<Song> loadArtistSongs() {
        ArrayList<Song> artistSongs = new ArrayList<>();
        String[] columns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA};
        try {
            Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                    MediaStore.Audio.Media.ARTIST + "=?", new String[]{name}, MediaStore.Audio.Media.TITLE);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    artistSongs.add(new Song(
                            String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))),
                            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)),
                            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)),
                            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)),
                            ""));
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return artistSongs;
    }
}
