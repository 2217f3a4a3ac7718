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
import com.garrilin.utils.PlaybackState;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SuggestionActivity extends AppCompatActivity {

    ProgressDialog progressDialog;
    PlaybackController appHelper;
    Toolbar toolbar;
    EditText titleField;
    EditText messageField;
    Button sendButton;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        toolbar = findViewById(R.id.toolbar_suggestion);
        appHelper = new PlaybackController(this);
        appHelper.setupWindow(getWindow());
        appHelper.applyWindowFlags(getWindow());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.suggest));
        new ActivityHelper(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);

        titleField = findViewById(R.id.et_suggestion_title);
        messageField = findViewById(R.id.et_suggestion_message);
        sendButton = findViewById(R.id.button_suggestion_send);

        sendButton.setBackground(appHelper.createButtonBackground(getResources().getColor(R.color.colorPrimary)));
        sendButton.setTypeface(sendButton.getTypeface(), Typeface.BOLD);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateForm();
            }
        });
    }

    private void validateForm() {
        titleField.setError(null);
        messageField.setError(null);

        View focusView = null;

        if (TextUtils.isEmpty(messageField.getText().toString().trim())) {
            messageField.setError(getString(R.string.cannot_empty));
            focusView = messageField;
        }

        if (TextUtils.isEmpty(titleField.getText().toString().trim())) {
            titleField.setError(getString(R.string.cannot_empty));
            focusView = titleField;
        }

        if (focusView != null) {
            focusView.requestFocus();
        } else if (appHelper.isNetworkAvailable()) {
            sendSuggestion();
        } else {
            Toast.makeText(SuggestionActivity.this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }

    private void sendSuggestion() {
        String userId = "";
        if (PlaybackState.isLoggedIn && PlaybackState.currentUser != null && PlaybackState.currentUser.getEmail() != null) {
            userId = PlaybackState.currentUser.getEmail();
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
                    Toast.makeText(SuggestionActivity.this, message, Toast.LENGTH_SHORT).show();
                    titleField.setText("");
                    messageField.setText("");
                } else {
                    Toast.makeText(SuggestionActivity.this, getString(R.string.err_server), Toast.LENGTH_SHORT).show();
                }
            }
        };

        RequestTask requestTask = new RequestTask(responseListener, appHelper.getApiRequest("suggestion", 0, "", "", "", "", "",
                titleField.getText().toString(),
                messageField.getText().toString(),
                userId,
                "", "", "", "", "", "", "", null));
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
