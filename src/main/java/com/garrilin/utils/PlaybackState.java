/*
 * Holds app-wide session and playback values as mutable statics that any class reads and writes
 * directly. They live as long as the process, so AppHarness.prepare resets them before each test.
 */
package com.garrilin.utils;

import java.util.ArrayList;

import app.home.items.UserInfo;
import app.models.Artist;
import app.models.Song;

public class PlaybackState {
    public static boolean isAppOpen;
    public static boolean isLoginEnabled = true;
    public static boolean isLoggedIn;
    public static boolean isNewPlaylist;
    public static boolean isOnline;
    public static UserInfo currentUser;
    public static ArrayList<Song> playlist = new ArrayList<>();
    public static String playlistType = "";
    public static int playPosition;
    public static String searchQuery = "";
    public static ArrayList<Artist> artists = new ArrayList<>();
    public static String recentLimit = "15";
    /**
     * Base address for PlaybackController.post, which appends "api" to it, so keep the trailing
     * slash.
     */
    public static String serverUrl = "http://127.0.0.1:8080/";
    public static ArrayList<Song> phoneSongs = new ArrayList<>();
}
