/*
 * Settings screen with one checkbox tied to the remember-me flag in PreferenceStore.
 */
package com.garrilin.mp3song;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilin.utils.PreferenceStore;

public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProfileActivity.setupScreen(this, R.layout.activity_setting, R.string.settings);
        PreferenceStore prefs = new PreferenceStore(this);
        CheckBox rememberMeCheckBox = findViewById(R.id.cb_setting_rememberme);
        // Set before the listener is attached, so loading the saved value writes nothing back.
        rememberMeCheckBox.setChecked(prefs.isRememberMe());
        rememberMeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved at once; there is no save button.
                prefs.setRememberMe(isChecked);
            }
        });
    }
}
