package com.garrilin.mp3song;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.common.asynctask.RequestTask;
import app.common.interfaces.ResponseListener;

import com.garrilin.utils.ActivityHelper;
import com.garrilin.utils.PlaybackController;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class RegisterActivity extends AppCompatActivity {

    ProgressDialog progressDialog;
    PlaybackController appHelper;
    Toolbar toolbar;
    EditText nameField;
    EditText emailField;
    EditText passwordField;
    EditText phoneField;
    Button registerButton;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        toolbar = findViewById(R.id.toolbar_register);
        appHelper = new PlaybackController(this);
        appHelper.setupWindow(getWindow());
        appHelper.applyWindowFlags(getWindow());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.register));
        new ActivityHelper(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);

        nameField = findViewById(R.id.et_register_name);
        emailField = findViewById(R.id.et_register_email);
        passwordField = findViewById(R.id.et_register_password);
        phoneField = findViewById(R.id.et_register_phone);
        registerButton = findViewById(R.id.button_register);

        registerButton.setBackground(appHelper.createButtonBackground(getResources().getColor(R.color.colorPrimary)));
        registerButton.setTypeface(registerButton.getTypeface(), Typeface.BOLD);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateForm();
            }
        });
    }

    private boolean isValidEmail(String email) {
        return email.contains("@") && !email.contains(" ");
    }

    private void validateForm() {
        nameField.setError(null);
        emailField.setError(null);
        passwordField.setError(null);
        phoneField.setError(null);

        View focusView = null;

        String name = nameField.getText().toString();
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();
        String phone = phoneField.getText().toString();

        if (TextUtils.isEmpty(phone.trim())) {
            phoneField.setError(getString(R.string.cannot_empty));
            focusView = phoneField;
        }

        if (TextUtils.isEmpty(password)) {
            passwordField.setError(getString(R.string.cannot_empty));
            focusView = passwordField;
        } else if (password.endsWith(" ")) {
            passwordField.setError(getString(R.string.pass_end_space));
            focusView = passwordField;
        }

        if (TextUtils.isEmpty(email)) {
            emailField.setError(getString(R.string.cannot_empty));
            focusView = emailField;
        } else if (!isValidEmail(email)) {
            emailField.setError(getString(R.string.error_invalid_email));
            focusView = emailField;
        }

        if (TextUtils.isEmpty(name.trim())) {
            nameField.setError(getString(R.string.cannot_empty));
            focusView = nameField;
        }

        if (focusView != null) {
            focusView.requestFocus();
        } else {
            performRegister();
        }
    }

    private void performRegister() {
        if (!appHelper.isNetworkAvailable()) {
            Toast.makeText(RegisterActivity.this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
            return;
        }

        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onEnd(String status, String code, String message) {
                progressDialog.dismiss();
                if (status.equals("1")) {
                    Toast.makeText(RegisterActivity.this, message, Toast.LENGTH_SHORT).show();
                    if (code.equals("1")) {
                        finish();
                    }
                } else {
                    Toast.makeText(RegisterActivity.this, getString(R.string.err_server), Toast.LENGTH_SHORT).show();
                }
            }
        };

        RequestTask requestTask = new RequestTask(responseListener, appHelper.getApiRequest("user_register", 0, "", "", "",
                nameField.getText().toString(),
                phoneField.getText().toString(),
                "", "", "", "",
                emailField.getText().toString(),
                passwordField.getText().toString(),
                "", "", "", "", null));
        requestTask.execute();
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
