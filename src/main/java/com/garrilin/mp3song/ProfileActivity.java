/*
 * Profile screen showing the logged-in user's name and email. It also holds the shared setup that
 * the register, settings and suggestion screens use for their layout and back toolbar.
 */
package com.garrilin.mp3song;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garrilin.utils.ActivityHelper;
import com.garrilin.utils.PlaybackState;

public class ProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen(this, R.layout.activity_profile, R.string.profile);
        TextView nameText = findViewById(R.id.tv_profile_name);
        TextView emailText = findViewById(R.id.tv_profile_email);
        // Requires PlaybackState.currentUser to be set before this screen opens.
        nameText.setText(PlaybackState.currentUser.getName());
        emailText.setText(PlaybackState.currentUser.getEmail());
    }

    static void setupScreen(AppCompatActivity activity, int layout, int title) {
        activity.setContentView(layout);
        // Created only to lock the orientation to portrait.
        new ActivityHelper(activity);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        // Needs the toolbar installed as the action bar just above; each layout must contain
        // R.id.toolbar.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle(activity.getString(title));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }
}
