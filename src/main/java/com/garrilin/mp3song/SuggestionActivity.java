/*
 * Suggestion form built on RegisterActivity's flow: it swaps in a title and message form, its own
 * request and its own result step.
 */
package com.garrilin.mp3song;

import android.widget.Button;
import android.widget.EditText;

import com.garrilin.utils.PlaybackController;
import com.garrilin.utils.PlaybackState;

public class SuggestionActivity extends RegisterActivity {

    EditText titleField;
    EditText messageField;

    @Override
    protected Button setupForm() {
        ProfileActivity.setupScreen(this, R.layout.activity_suggestion, R.string.suggest);
        titleField = findViewById(R.id.et_suggestion_title);
        messageField = findViewById(R.id.et_suggestion_message);
        return findViewById(R.id.button_suggestion_send);
    }

    @Override
    protected void validateForm() {
        if (isEmpty(titleField) || isEmpty(messageField)) {
            return;
        }
        // A guest sends an empty user field; a logged-in user sends their email.
        String userId = PlaybackState.isLoggedIn ? PlaybackState.currentUser.getEmail() : "";
        send(new PlaybackController(this).getApiRequest("suggestion", 0, "", "", "", "", "",
                titleField.getText().toString(), messageField.getText().toString(), userId,
                "", "", "", "", "", "", "", null));
    }

    @Override
    protected void onSent(String code) {
        // Clears the form whatever the code and, unlike registration, keeps the screen open for
        // another suggestion.
        titleField.setText("");
        messageField.setText("");
    }
}
