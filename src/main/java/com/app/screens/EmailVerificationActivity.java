/*
 * Screen for confirming the user's email with a five-digit code. Verification data either arrives
 * as a JSON string in the intent or is fetched from the server. showVerificationState then either
 * leaves at once if the email is already verified, or shows where the code went and requests one.
 * The pass-code listener submits a typed code through sendVerificationCode, and the resend button
 * requests a new code. startResendTimer disables resend for two minutes. Each request shows a
 * non-cancelable loading dialog held in progressDialog.
 */
package com.app.screens;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.w38s.util.ApiClient;
import com.w38s.util.Toaster;
import com.pelnetix.app.R;
import com.pelnetix.app.dialog.LoadingDialog;
import com.pelnetix.app.model.AppDataStore;

import in.arjsna.passcodeview.PassCodeView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailVerificationActivity extends AppCompatActivity {
    Context context;
    AppDataStore session;
    LoadingDialog progressDialog;
    PassCodeView passCodeView;
    TextView messageView;
     MaterialButton resendButton;
    /**
     * Current resend countdown, kept so it can be cancelled before a new one starts and when the
     * screen is destroyed.
     */
    CountDownTimer resendTimer;
    /**
     * Parsed payload; showVerificationState needs a "required" object and verifications.email with
     * "verified" and "data" fields.
     */
    JSONObject verificationData;
    ApiClient apiClient;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-out animation that mirrors the slide-in set in onCreate.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.email_verification_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new BackNavigationListener(this));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        context = this;
        session = AppDataStore.getInstance(context);
        apiClient = new ApiClient(this);
        messageView = findViewById(R.id.message);
        resendButton = findViewById(R.id.resend);
        resendButton.setOnClickListener(new ResendClickListener(this));
        passCodeView = findViewById(R.id.pass_code_view);
        passCodeView.setOnTextChangeListener(new PassCodeListener(this));
        // Without passed-in data the verification status is fetched from the server instead of
        // parsed here.
        if (getIntent().getStringExtra("verification_data") == null) {
            loadVerificationStatus();
        } else {
            try {
                verificationData = new JSONObject(getIntent().getStringExtra("verification_data"));
                showVerificationState();
            } catch (JSONException e) {
                // Malformed JSON in the extra shows the parser's message and leaves the screen.
                Toaster.makeText(context, e.getMessage(), Toast.LENGTH_LONG, Toaster.ERROR).show();
                onBackPressed();
            }
        }
    }
    final void showVerificationState() throws JSONException {
        // throws when the "required" section is missing
        verificationData.getJSONObject("required");
        JSONObject verifications = verificationData.getJSONObject("verifications");
        if (verifications.getJSONObject("email").getBoolean("verified")){
            Toaster.makeText(context, getString(R.string.your_email_is_verified), Toast.LENGTH_SHORT, Toaster.SUCCESS).show();
            onBackPressed();
            return;
        }
        // The {SOURCE} placeholder in the string resource is replaced with the value of
        // verifications.email.data.
        String message = getResources().getString(R.string.verification_sent_to).replace("{SOURCE}", verifications.getJSONObject("email").getString("data"));
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        // A new code is requested each time the unverified state is shown.
        requestEmailVerification();
    }
    final void requestEmailVerification() {
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(context);
        builder.setMessage(getString(R.string.loading));
        builder.setCancelable(false);
        // progressDialog is replaced on every request; PassCodeListener submits only when a dialog
        // exists and is not showing.
        progressDialog = builder.build();
        progressDialog.show();
        apiClient.request(session.buildApiUrl("verification/request/email"), session.getAuthParams(),  new EmailVerifyResultHandler(this));
    }
    final void startResendTimer() {
        // Cancelling the old timer keeps two timers from updating the button at once.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        resendButton.setEnabled(false);
        // 120000 ms with 1000 ms ticks gives a 120-second countdown with one label update per
        // second.
        resendTimer = new ResendCountDownTimer(this,120000, 1000);
        resendTimer.start();
    }
    private void loadVerificationStatus() {
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(context);
        builder.setMessage(getString(R.string.loading));
        builder.setCancelable(false);
        progressDialog = builder.build();
        progressDialog.show();
        apiClient.request(session.buildApiUrl("my_verification"), session.getAuthParams(), new EmailVerifyDataHandler(this));
    }

    void sendVerificationCode(String code) {
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(context);
        builder.setMessage(getString(R.string.processing));
        builder.setCancelable(false);
        progressDialog = builder.build();
        progressDialog.show();
        // The auth parameter map is extended with the typed code under "code".
        Map<String, String> params = session.getAuthParams();
        params.put("code", code);
        apiClient.request(session.buildApiUrl("verification/send/email"), params, new EmailVerifySubmitHandler(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps timer ticks from touching the views of a destroyed activity.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }


}
