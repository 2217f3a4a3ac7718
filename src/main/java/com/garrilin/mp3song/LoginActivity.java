/*
 * Drives the login screen: onCreate builds the views, pre-fills saved credentials when remember-me
 * is on, and wires the buttons, and the login button leads to validateForm and then performLogin.
 * performLogin sends the form to the "user_login" request through a LoginTask whose callback shows
 * and dismisses a blocking progress dialog. On an accepted login the callback stores the user in
 * the shared PlaybackState and the preferences, then goes to MainActivity or just closes the
 * screen, depending on the "from" extra read in onCreate.
 */
package com.garrilin.mp3song;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.home.items.UserInfo;
import app.home.listeners.LoginCallback;
import app.home.tasks.LoginTask;

import cn.refactor.library.SmoothCheckBox;

import com.garrilin.utils.PlaybackState;
import com.garrilin.utils.PlaybackController;
import com.garrilin.utils.PreferenceStore;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoginActivity extends AppCompatActivity {

    ProgressDialog progressDialog;
    EditText emailField;
    EditText passwordField;
    Button loginButton;
    TextView signUpText;
    Button skipButton;
    TextView forgotPasswordText;
    LinearLayout rememberMeLayout;
    PreferenceStore prefs;
    /**
     * Holds the "from" extra set in onCreate; the value "app" makes a successful login close this
     * screen instead of starting MainActivity.
     */
    private String fromScreen ="";
    SmoothCheckBox rememberMeCheckBox;
    PlaybackController appHelper;

    /**
     * Only a loose check: the text passes if it has an "@" and no space, so "a@b" passes and "a
     * b@c" fails.
     */
    private boolean isValidEmail(String email)
    {
        return email.contains("@") && !email.contains(" ");
    }

    private boolean isNotEmpty(String text) {
        return text.length() > 0;
    }

    /**
     * Runs every check before deciding, so several fields can show errors at once. Email is
     * checked after password, so when both fail the email field gets focus. A later password error
     * replaces an earlier one: an empty password gets the "short" error, and "abc " passes the
     * length check but gets the trailing-space error. The request is sent only when no check
     * failed.
     */
    private void validateForm(){

        emailField.setError(null);
        passwordField.setError(null);

        boolean cancel = false;
        View focusView = null;

        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();

        if (!isNotEmpty(password))
        {
            passwordField.setError(getString(R.string.error_password_sort));
            focusView = passwordField;
            cancel = true;
        }

        if(passwordField.getText().toString().endsWith(" "))
        {
            passwordField.setError(getString(R.string.pass_end_space));
            focusView = passwordField;
            cancel = true;
        }

        if (TextUtils.isEmpty(email))
        {
            emailField.setError(getString(R.string.cannot_empty));
            focusView = emailField;
            cancel = true;
        } else if (!isValidEmail(email))
        {
            emailField.setError(getString(R.string.error_invalid_email));
            focusView = emailField;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        }
        else {
            performLogin();
        }
    }

    /**
     * Without a network only a toast is shown and no request is made.
     */
    private void performLogin(){

        if(appHelper.isNetworkAvailable()) {

            LoginCallback loginCallback = new LoginCallback() {
                @Override
                public void onStart() {
                    progressDialog.show();
                }

                @Override
                public void onResult(String success, String successcode, String message, String registeredname, String AuthToken) {
                    progressDialog.dismiss();
                    if(success.equals("1")) {
                        if (successcode.equals("1")) {
                            // The user's name and token come from the response, while the email is
                            // read back from the field.
                            PlaybackState.currentUser = new UserInfo(registeredname, AuthToken, emailField.getText().toString(), "");
                            // A checked box saves the credentials together with the typed
                            // password; an unchecked box turns remember-me off, so the next
                            // onCreate leaves the fields empty.
                            if(rememberMeCheckBox.isChecked()){
                                prefs.saveCredentials(PlaybackState.currentUser, rememberMeCheckBox.isChecked(), passwordField.getText().toString());
                            }else {
                                prefs.setRememberMe(false);
                            }
                            prefs.setLoggedIn(true);
                            PlaybackState.isLoggedIn = true;
                            Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();

                            // When opened from inside the app, finish() alone returns to the
                            // caller. Otherwise MainActivity is started with CLEAR_TOP and
                            // SINGLE_TOP so an existing instance is brought forward and the
                            // activities above it are removed.
                            if (!fromScreen.equals("app")) {
                                Intent registerIntent = new Intent(LoginActivity.this, MainActivity.class);
                                registerIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(registerIntent);
                            }
                            finish();

                        } else {
                            Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                        }

                    }else{
                        Toast.makeText(LoginActivity.this, getString(R.string.err_server), Toast.LENGTH_SHORT).show();
                    }
                }
            };


            // The request is built for the "user_login" action, with the typed email and password
            // placed among otherwise blank arguments.
            new LoginTask(loginCallback,appHelper.getApiRequest("user_login",0,"","","","","","","","","",
                    emailField.getText().toString(),
                    passwordField.getText().toString(),
                    "","","","",null)).execute();

        } else {
            Toast.makeText(LoginActivity.this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Skip path: opens MainActivity without changing login state or preferences.
     */
    private void openMainActivity(){
        Intent mainActivity = new Intent(LoginActivity.this, MainActivity.class);
        mainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainActivity);
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so the fonts it applies reach every view
        // inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // May be null when the intent carries no "from" extra.
        fromScreen = getIntent().getStringExtra("from");

        prefs = new PreferenceStore(this);

        appHelper = new PlaybackController(this);
        // Both window setups must run after setContentView so they act on the inflated window.
        appHelper.setupWindow(getWindow());
        appHelper.applyWindowFlags(getWindow());

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        // Not cancelable, so the user cannot dismiss it while the request runs; only onResult
        // dismisses it.
        progressDialog.setCancelable(false);

        rememberMeLayout = findViewById(R.id.ll_checkbox);
        rememberMeCheckBox = findViewById(R.id.cb_rememberme);
        emailField = findViewById(R.id.et_login_email);
        passwordField = findViewById(R.id.et_login_password);
        loginButton = findViewById(R.id.button_login);
        skipButton = findViewById(R.id.button_skip);
        signUpText = findViewById(R.id.tv_login_signup);
        forgotPasswordText = findViewById(R.id.tv_forgotpass);

        loginButton.setBackground(appHelper.createButtonBackground(getResources().getColor(R.color.colorPrimary)));
        skipButton.setBackground(appHelper.createButtonBackground(Color.WHITE));
        skipButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        TextView login = findViewById(R.id.tv);

        login.setTypeface(login.getTypeface(), Typeface.BOLD);
        forgotPasswordText.setTypeface(forgotPasswordText.getTypeface(), Typeface.BOLD);
        signUpText.setTypeface(signUpText.getTypeface(), Typeface.BOLD);
        loginButton.setTypeface(loginButton.getTypeface(), Typeface.BOLD);
        skipButton.setTypeface(skipButton.getTypeface(), Typeface.BOLD);

        // Pre-fills the fields from preferences written by an earlier remembered login.
        if (prefs.isRememberMe()){
            emailField.setText(prefs.getSavedEmail());
            passwordField.setText(prefs.getSavedPassword());
            rememberMeCheckBox.setChecked(true);
        }

        // Makes the whole row toggle the checkbox, not only the box itself.
        rememberMeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rememberMeCheckBox.setChecked(!rememberMeCheckBox.isChecked());
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMainActivity();
            }
        });

        signUpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent registerIntent = new Intent(LoginActivity.this, RegisterActivity.class);
                registerIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(registerIntent);
            }
        });

        forgotPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateForm();
            }
        });
    }
}
