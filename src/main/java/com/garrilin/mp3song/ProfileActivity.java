package com.garrilin.mp3song;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garrilin.utils.ActivityHelper;
import com.garrilin.utils.PlaybackController;
import com.garrilin.utils.PlaybackState;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ProfileActivity extends AppCompatActivity {

    PlaybackController appHelper;
    Toolbar toolbar;
    TextView nameText;
    TextView emailText;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        toolbar = findViewById(R.id.toolbar_profile);
        appHelper = new PlaybackController(this);
        appHelper.setupWindow(getWindow());
        appHelper.applyWindowFlags(getWindow());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.profile));
        new ActivityHelper(this);

        nameText = findViewById(R.id.tv_profile_name);
        emailText = findViewById(R.id.tv_profile_email);
        nameText.setTypeface(nameText.getTypeface(), Typeface.BOLD);

        if (PlaybackState.currentUser != null) {
            nameText.setText(PlaybackState.currentUser.getName());
            emailText.setText(PlaybackState.currentUser.getEmail());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default: return super.onOptionsItemSelected(item);
        }
    }
}
