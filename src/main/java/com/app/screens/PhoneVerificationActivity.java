/*
 * Phone verification screen. It starts from a "verification_data" JSON extra, or without one loads
 * the user's verification status from the API. showVerificationState then either closes the screen
 * if the phone is already verified, or shows where the code goes and requests a new code.
 * sendCode, reached through accessSendCode, posts a typed code to the send endpoint. Each of the
 * three request methods replaces the loadingDialog field with its own dialog before calling
 * apiClient. A five-minute countdown holds the resend button disabled.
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
import com.pelnetix.app.R;
import com.w38s.util.ApiClient;
import com.w38s.util.Toaster;
import com.pelnetix.app.dialog.LoadingDialog;
import com.pelnetix.app.model.AppDataStore;

import in.arjsna.passcodeview.PassCodeView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneVerificationActivity extends AppCompatActivity {
    LoadingDialog loadingDialog;
    Context context;
    AppDataStore session;
    ApiClient apiClient;
    /**
     * Parsed verification info holding "required" and "verifications"; showVerificationState reads
     * phone.verified and phone.data from it.
     */
    JSONObject verificationData;
    CountDownTimer countDownTimer;
    PassCodeView passCodeView;
    TextView messageView;
    MaterialButton resendButton;

    /**
     * Static entry to the private sendCode for other classes in this package.
     */
    static void accessSendCode(PhoneVerificationActivity activity, String code) {
        activity.sendCode(code);
    }

    private void sendCode(String code) {
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(this.context);
        builder.setMessage(getString(R.string.processing));
        builder.setCancelable(false);
        loadingDialog = builder.build();
        loadingDialog.show();
        Map<String, String> map = session.getAuthParams();
        // The entered code is added to the auth params under "code".
        map.put("code", code);
        apiClient.request(session.buildApiUrl("verification/send/phone"), map, new PhoneVerifyExitCallback(this));
    }

    private void loadVerificationStatus() {
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(context);
        builder.setMessage(getString(R.string.loading));
        builder.setCancelable(false);
        loadingDialog = builder.build();
        loadingDialog.show();
        apiClient.request(session.buildApiUrl("my_verification"), session.getAuthParams(), new PhoneVerifyResultCallback(this));
    }

    final void requestCode() {
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(context);
        builder.setMessage(getString(R.string.loading));
        builder.setCancelable(false);
        loadingDialog = builder.build();
        loadingDialog.show();
        apiClient.request(session.buildApiUrl("verification/request/phone"), session.getAuthParams(), new PhoneVerifyRetryCallback(this));
    }

    final void showVerificationState() throws JSONException {
        // Reading "required" only checks that it exists; a missing key throws JSONException to the
        // caller.
        verificationData.getJSONObject("required");
        JSONObject verifications = verificationData.getJSONObject("verifications");
        if (verifications.getJSONObject("phone").getBoolean("verified")) {
            Toaster.makeText(context, getString(R.string.your_phone_is_verified), Toast.LENGTH_SHORT, Toaster.SUCCESS).show();
            // If the phone is already verified, a success toast is shown and the screen closes
            // without requesting a code.
            onBackPressed();
            return;
        }
        // The "{SOURCE}" placeholder in the string resource is replaced by the phone "data" value
        // from the server.
        messageView.setText(getResources().getString(R.string.verification_sent_to)
                .replace("{SOURCE}", verifications.getJSONObject("phone").getString("data")));
        messageView.setVisibility(View.VISIBLE);
        // Each call for an unverified phone sends a new code request.
        requestCode();
    }

    final void startResendTimer() {
        // The previous timer is cancelled so that two countdowns never run for the same button.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        resendButton.setEnabled(false);
        // 300000 ms is five minutes, with a tick every 1000 ms.
        this.countDownTimer = new PhoneResendCountDownTimer(this, 300000L, 1000L);
        this.countDownTimer.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reverse slide transition, paired with the one set in onCreate.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.phone_verification_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new PhoneVerificationBackListener(this));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        context = this;
        session = AppDataStore.getInstance(context);
        apiClient = new ApiClient(this);
        messageView = findViewById(R.id.message);
        resendButton = findViewById(R.id.resend);
        resendButton.setOnClickListener(new PhoneVerificationResendListener(this));
        passCodeView = findViewById(R.id.pass_code_view);
        passCodeView.setOnTextChangeListener(new PassCodeCompleteListener(this));
        // Without the extra, the status is fetched first; with it, the state is shown at once.
        if (getIntent().getStringExtra("verification_data") == null) {
            loadVerificationStatus();
        } else {
            try {
                verificationData = new JSONObject(getIntent().getStringExtra("verification_data"));
                showVerificationState();
            } catch (JSONException e) {
                Toaster.makeText(context, e.getMessage(), Toast.LENGTH_LONG, Toaster.ERROR).show();
                onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so it does not keep ticking after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
