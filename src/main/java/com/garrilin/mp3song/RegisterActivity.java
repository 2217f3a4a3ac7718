/*
 * Registration form that checks its four fields, sends them to the server and closes on success.
 * The steps are split into setupForm, validateForm and onSent. Another form can override them to
 * reuse the progress dialog, the request and the result handling, as SuggestionActivity does.
 */
package com.garrilin.mp3song;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.common.asynctask.RequestTask;
import app.common.interfaces.ResponseListener;

import com.garrilin.utils.PlaybackController;

public class RegisterActivity extends AppCompatActivity {

    ProgressDialog progressDialog;
    EditText nameField;
    EditText emailField;
    EditText passwordField;
    EditText phoneField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        // Not cancelable, so the user waits for the request to end.
        progressDialog.setCancelable(false);
        // setupForm sets the content view, so it must run before any field is used.
        setupForm().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateForm();
            }
        });
    }

    protected Button setupForm() {
        ProfileActivity.setupScreen(this, R.layout.activity_register, R.string.register);
        nameField = findViewById(R.id.et_register_name);
        emailField = findViewById(R.id.et_register_email);
        passwordField = findViewById(R.id.et_register_password);
        phoneField = findViewById(R.id.et_register_phone);
        return findViewById(R.id.button_register);
    }

    protected void validateForm() {
        // Fields are checked in order and the check stops at the first empty one, which alone gets
        // the error and focus.
        if (isEmpty(nameField) || isEmpty(emailField) || isEmpty(passwordField) || isEmpty(phoneField)) {
            return;
        }
        String email = emailField.getText().toString();
        // Only a rough check: "a@b" passes, while "ab" and "a b@c" fail.
        if (!email.contains("@") || email.contains(" ")) {
            emailField.setError(getString(R.string.error_invalid_email));
            emailField.requestFocus();
            return;
        }
        send(new PlaybackController(this).getApiRequest("user_register", 0, "", "", "",
                nameField.getText().toString(), phoneField.getText().toString(), "", "", "", "",
                email, passwordField.getText().toString(), "", "", "", "", null));
    }

    protected boolean isEmpty(EditText field) {
        // Whitespace alone counts as empty.
        if (field.getText().toString().trim().isEmpty()) {
            field.setError(getString(R.string.cannot_empty));
            field.requestFocus();
            return true;
        }
        return false;
    }

    protected void send(String body) {
        new RequestTask(new ResponseListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onEnd(String status, String code, String message) {
                progressDialog.dismiss();
                // A status other than "1" shows a generic server error and drops the server's
                // message.
                if (status.equals("1")) {
                    Toast.makeText(RegisterActivity.this, message, Toast.LENGTH_SHORT).show();
                    onSent(code);
                } else {
                    Toast.makeText(RegisterActivity.this, getString(R.string.err_server), Toast.LENGTH_SHORT).show();
                }
            }
        }, body).execute();
    }

    /**
     * Only code "1" closes the screen; with any other code the form stays open after the server's
     * message is shown.
     */
    protected void onSent(String code) {
        if (code.equals("1")) {
            finish();
        }
    }
}
