/*
 * Shows the user's phone, email and ktp verification status. Each time the screen resumes it
 * requests my_verification with the session's auth parameters and hands the reply to
 * VerificationsResponseHandler; populateViews then fills three cards from userData, which must
 * already hold the response object. Verified items get a check icon and no click action, while
 * unverified ones get a click listener for that item. Back leaves for StartupActivity as a fresh
 * task.
 */
package com.app.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;
import com.pelnetix.app.R;
import com.w38s.util.ApiClient;
import com.pelnetix.app.model.AppDataStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * displays list of available verifications
 */
public class VerificationsActivity extends AppCompatActivity {

    Context context;
    AppDataStore session;
    JSONObject userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verifications_activity);
        // The action bar is hidden when present; getSupportActionBar can return null depending on
        // the theme.
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
        context = this;
        session = AppDataStore.getInstance(context);
    }

    @Override
    public void onBackPressed() {
        // super is not called; the three flags clear the whole task and start StartupActivity as
        // its only activity, which also removes this screen.
        Intent backIntent = new Intent(context,StartupActivity.class);
        backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(backIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads on every open, and refreshes after a verification is done elsewhere.
        loadVerifications();
    }

    private void loadVerifications() {
        new ApiClient(this)
                .request(session.buildApiUrl("my_verification"),session.getAuthParams(),new VerificationsResponseHandler(this));
    }

    /**
     * displays result from server
     */
    final void populateViews() throws JSONException {
        ProgressBar progressBar = findViewById(R.id.progressBar);
        NestedScrollView verificationLayout = findViewById(R.id.verificationLayout);
        MaterialCardView phone = findViewById(R.id.phoneNumberCard);
        TextView phoneText = findViewById(R.id.phoneNumber);
        TextView phoneInfo = findViewById(R.id.phoneNumberInfo);
        MaterialCardView email = findViewById(R.id.emailCard);
        TextView emailText = findViewById(R.id.email);
        TextView emailInfo = findViewById(R.id.emailInfo);
        MaterialCardView ktp = findViewById(R.id.ktpCard);
        TextView ktpInfo = findViewById(R.id.ktpInfo);
        // Every getter here is strict, so a missing key throws JSONException to the caller before
        // the progress bar is hidden, leaving the loading state on screen.
        JSONObject requiredJson = userData.getJSONObject("required");
        JSONObject verJson = userData.getJSONObject("verifications");
        phoneText.setText(verJson.getJSONObject("phone").getString("data"));
        // Phone and email show required or option; ktp, handled below, shows required or
        // not_required instead.
        phoneInfo.setText(requiredJson.getBoolean("phone") ? getString(R.string.required) : getString(R.string.option));
        // A verified phone replaces chevron1 with the success check and gets no listener;
        // otherwise tapping the card runs VerificationsPhoneClickListener.
        if (verJson.getJSONObject("phone").getBoolean("verified")) {
            ImageView chevron = findViewById(R.id.chevron1);
            chevron.setImageDrawable(getDrawable(R.drawable.ic_check_circle_success_24dp));
        } else {
            phone.setOnClickListener(new VerificationsPhoneClickListener(this));
        }
        emailText.setText(verJson.getJSONObject("email").getString("data"));
        emailInfo.setText(requiredJson.getBoolean("email") ? getString(R.string.required) : getString(R.string.option));
        if (verJson.getJSONObject("email").getBoolean("verified")) {
            ImageView chevron = findViewById(R.id.chevron2);
            chevron.setImageDrawable(getDrawable(R.drawable.ic_check_circle_success_24dp));
        } else {
            email.setOnClickListener(new EmailVerificationOpenListener(this));
        }
        ktpInfo.setText(requiredJson.getBoolean("ktp") ? getString(R.string.required) : getString(R.string.not_required));
        if (verJson.getJSONObject("ktp").getBoolean("verified")) {
            ImageView chevron = findViewById(R.id.chevron3);
            chevron.setImageDrawable(getDrawable(R.drawable.ic_check_circle_success_24dp));
        } else {
            // An unverified ktp is tappable only when required; when optional its chevron is
            // hidden and the card has no action.
            if (requiredJson.getBoolean("ktp")) {
                ktp.setOnClickListener(new KtpVerificationOpenListener(this));
            } else {
                findViewById(R.id.chevron3).setVisibility(View.GONE);
            }
        }
        findViewById(R.id.buttonHome).setOnClickListener(new VerificationsBackListener(this));
        // The progress bar is swapped for the content only after every card is filled.
        progressBar.setVisibility(View.GONE);
        verificationLayout.setVisibility(View.VISIBLE);
    }
}
