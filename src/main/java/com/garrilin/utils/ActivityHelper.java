/*
 * Locks its activity to portrait when built, and switches the shared online flag that
 * PlayerService reads before recording recent songs.
 */
package com.garrilin.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class ActivityHelper {
    public ActivityHelper(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void startOnline() {
        PlaybackState.isOnline = true;
    }

    public void startOffline() {
        PlaybackState.isOnline = false;
    }
}
