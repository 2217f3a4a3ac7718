/*
 * Sends a password-reset request for the typed email. A tap on the send button checks the network,
 * then that the email is not blank, and only then calls sendResetRequest. That method builds a
 * "forgot_pass" request through windowHelper.getApiRequest and runs it in a RequestTask. The
 * task's listener shows the shared progress dialog when the request starts and dismisses it when
 * it ends, then shows either the server's message or a generic server error.
 */
package com.garrilin.mp3song;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.common.asynctask.RequestTask;
import app.common.interfaces.ResponseListener;

import com.garrilin.utils.ActivityHelper;
import com.garrilin.utils.PlaybackController;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ForgotPasswordActivity extends AppCompatActivity {

        ProgressDialog progressDialog;
        PlaybackController windowHelper;
        Button sendButton;
        EditText emailInput;
        Toolbar toolbar;

        @Override
        protected void attachBaseContext(Context newBase) {
            // Wraps the base context with Calligraphy so its font handling covers this activity's
            // views.
            super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_forgotpass);
            toolbar = findViewById(R.id.toolbar_forgostpass);
            windowHelper=new PlaybackController(this);
            windowHelper.setupWindow(getWindow());
            windowHelper.applyWindowFlags(getWindow());
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Created once and reused for every request, so each send only calls show and dismiss
            // on this same dialog.
            progressDialog=new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading));
            ((ImageView) findViewById(R.id.iv)).setColorFilter(Color.RED);
            TextView tv=findViewById(R.id.tv);
            sendButton = findViewById(R.id.button_forgot_send);
            emailInput=findViewById(R.id.et_forgot_email);
            tv.setTypeface(tv.getTypeface(),Typeface.BOLD);
            new ActivityHelper(this);
            sendButton.setBackground(windowHelper.createButtonBackground(getResources().getColor(R.color.colorPrimary)));
            sendButton.setTypeface(sendButton.getTypeface(),Typeface.BOLD);
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The network check comes first, so an offline user gets the connection
                    // message even if the email field is blank.
                    if(windowHelper.isNetworkAvailable()) {
                        // trim makes an email of only spaces count as empty. The trimmed text is
                        // used only for this check.
                        if(!emailInput.getText().toString().trim().isEmpty()) {
                            sendResetRequest();
                        }else
                            Toast.makeText(ForgotPasswordActivity.this, getString(R.string.enter_email), Toast.LENGTH_SHORT).show();
                    }else
                        Toast.makeText(ForgotPasswordActivity.this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
                }
            });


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
        /**
         * The listener's onStart and onEnd are the only places the progress dialog is shown or
         * hidden, so each started request dismisses it when it ends.
         */
        private void sendResetRequest(){
            ResponseListener responseListener=new ResponseListener() {
                @Override
                public void onStart() {
                    progressDialog.show();
                }

                @Override
                public void onEnd(String status, String code, String message) {
                    progressDialog.dismiss();
                    // Only the exact status "1" counts as success and shows the server's own
                    // message. Any other value, e.g. "0", shows the generic error and drops the
                    // message.
                    if(status.equals("1"))
                        Toast.makeText(ForgotPasswordActivity.this, message, Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(ForgotPasswordActivity.this, getString(R.string.err_server), Toast.LENGTH_SHORT).show();

                }
            };

            // The raw, untrimmed field text goes in as the email argument, with empty strings and
            // 0 in the other places, and execute starts the task.
            new RequestTask(responseListener, windowHelper.getApiRequest("forgot_pass",0,"","","","","","","","","",emailInput.getText().toString(),"","","","","",null)).execute();
        }
    }
