/*
 * Decides where the app goes on launch. onCreate reads the optional action and data extras. It
 * then fetches a Firebase device token when none is stored, or otherwise calls checkPin. checkPin
 * sends users missing a token or username to login, sends users with no PIN straight to
 * fetchStartupData, and shows a PIN entry view handled by StartupPinListener for everyone else.
 * fetchStartupData batches several data requests into one API call answered by StartupApiCallback.
 * openLogin and openStartupTarget both finish this activity so Back does not return to it.
 */
package com.app.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.w38s.util.ApiClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.pelnetix.app.R;
import com.pelnetix.app.model.AppDataStore;

import in.arjsna.passcodeview.PassCodeView;

import java.util.Map;

public class StartupActivity extends AppCompatActivity {

    AppDataStore session;

    Context context;

    PassCodeView passCodeView;

    /**
     * Both come from intent extras and are null when the launching intent did not set them.
     */
    String action;
    String data;

    final void fetchStartupData() {

        // Requests are numbered keys on top of the session's auth parameters. When regional data
        // is already stored, requests[2] is simply absent while the other indices stay fixed.
        Map<String, String> parameters = session.getAuthParams();

        parameters.put("requests[0]", "products");
        parameters.put("requests[1]", "main_page");

        if(session.getRegional().size() == 0) {
            parameters.put("requests[2]", "regional");
        }

        parameters.put("requests[3]", "product_layout");

        parameters.put("requests[4]", "payments");

        parameters.put("requests[5]", "show_hide_image");

        ApiClient apiClient = new ApiClient(this);

        String url = session.buildApiUrl("get");

        apiClient.request(url, parameters, new StartupApiCallback(StartupActivity.this));

    }

    /**
     * Both extras must be present. The action picks the screen and data is parsed as an id, e.g.
     * action transaction_details with data "42" opens TransactionDetailsActivity with id 42. A
     * non-numeric data string makes parseInt throw NumberFormatException. An unknown action or a
     * missing extra opens HomeActivity flagged as a startup launch.
     */
    final void openStartupTarget() {

        Intent targetActivity;

        if(action != null && data != null) {
            switch (action) {
                case "transaction_details":
                    targetActivity = new Intent(context, TransactionDetailsActivity.class);
                    targetActivity.putExtra("id", Integer.parseInt(data));
                    break;
                case "deposit_details":
                    targetActivity = new Intent(context, DepositDetailsActivity.class);
                    targetActivity.putExtra("id", Integer.parseInt(data));
                    break;
                default:
                    targetActivity = new Intent(context, HomeActivity.class);
                    targetActivity.putExtra("startup", true);
                    break;
            }
        } else {
            targetActivity = new Intent(context, HomeActivity.class);
            targetActivity.putExtra("startup", true);
        }

        startActivity(targetActivity);

        // close this activity
        finish();

    }

    final void openLogin() {

        Intent loginScreen = new Intent(StartupActivity.this, LoginActivity.class);

        startActivity(loginScreen);

        // close this activity
        finish();

    }

    /**
     * Relogin button of the start-up refusal dialog.
     */
    final void retry() {
        openLogin();
    }

    /**
     * Keep-logged-in button of the offline dialog: goes on with the data stored by an earlier start.
     */
    final void proceed() {
        openStartupTarget();
    }

    final void checkPin() {

        // Either an empty token or an empty username counts as logged out.
        if(session.getToken().isEmpty() || session.getUsername().isEmpty()) {

            // must login first
            openLogin();

        } else {

            String savedPin = session.getPinApp();

            // An empty stored PIN means no PIN was set, so data loading starts at once.
            if(savedPin.isEmpty()) {

                // no pin set
                fetchStartupData();

            } else {

                // activate pin code view - must validate first
                passCodeView.setOnTextChangeListener(new StartupPinListener(this, savedPin));

                // display pin code layout
                findViewById(R.id.pinLayout).setVisibility(View.VISIBLE);
                // The progress bar is hidden while waiting for PIN input, since nothing loads
                // until the PIN is accepted.
                findViewById(R.id.progressBar).setVisibility(View.GONE);

                findViewById(R.id.forgot_pin).setOnClickListener(new StartupForgotPinListener(StartupActivity.this));

            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.startup_activity);

        // hide action bar
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // change nav bar color
        getWindow().setNavigationBarColor(getResources().getColor(R.color.white));

        // get intent params
        action = this.getIntent().getStringExtra("action");
        // Both extras are stored before any navigation, because openStartupTarget reads them
        // later.
        data = this.getIntent().getStringExtra("data");

        this.context = StartupActivity.this;
        this.session = AppDataStore.getInstance(context);

        // reset testimonial alert
        session.getPreferences().edit().remove("testimonial_alert").apply();

        passCodeView = findViewById(R.id.pass_code_view);

        // fetch device token
        if(session.getFcmToken().isEmpty()) {

            // fetch device token via firebase
            Task<InstanceIdResult> task = FirebaseInstanceId.getInstance().getInstanceId();

            task.addOnSuccessListener(new StartupTokenListener(this));

            task.addOnFailureListener(new StartupFailureListener(this));

        } else {

            checkPin();

        }

    }
}
