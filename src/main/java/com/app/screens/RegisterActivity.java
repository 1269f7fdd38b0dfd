/*
 * Runs the sign-up screen. onCreate fetches terms content from the register-terms endpoint into a
 * bottom sheet that cannot be cancelled, shows it, and then wires the form fields and buttons.
 * verifyAndRegister passes a non-empty pendingToken to SafetyNet's verifyWithRecaptcha and routes
 * the outcome to RegisterResultCallback or RegisterErrorCallback; otherwise it registers at once
 * with an empty token. submitRegistration disables the button and posts the form to the register
 * endpoint, and RegisterResponseHandler receives the reply. Both methods read fields that onCreate
 * assigns, so they depend on onCreate having run.
 */
package com.app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.pelnetix.app.R;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.Task;
import com.w38s.util.ApiClient;
import com.pelnetix.app.model.AppDataStore;

import java.util.Map;

public class RegisterActivity extends AppCompatActivity {

    Context context;
    TextInputEditText usernameInput;
    TextInputEditText emailInput;
    TextInputEditText phoneInput;
    TextInputEditText passwordInput;
    MaterialButton submitButton;
    ApiClient apiClient;
    AppDataStore session;
    WebView termsWebView;
    String pendingToken;

    void submitRegistration(String token) {
        // The button is disabled first so that repeated taps do not post the form again while this
        // request is pending.
        submitButton.setEnabled(false);
        // The session's auth params are the base map, and the four form fields and the token are
        // added on top of them.
        Map<String, String> params = session.getAuthParams();
        params.put("username", usernameInput.getText().toString());
        params.put("email", emailInput.getText().toString());
        params.put("phone", phoneInput.getText().toString());
        params.put("password", passwordInput.getText().toString());
        params.put("token", token);
        apiClient.post(session.buildApiUrl("register"), params, new RegisterResponseHandler(this));
    }

    final void verifyAndRegister() {
        if (pendingToken != null && !pendingToken.isEmpty()) {
            Task<SafetyNetApi.RecaptchaTokenResponse> verifyTask = SafetyNet.getClient(context).verifyWithRecaptcha(pendingToken);
            verifyTask.addOnSuccessListener(this, new RegisterResultCallback(this));
            verifyTask.addOnFailureListener(this, new RegisterErrorCallback(this));
        } else {
            // With a null or empty pendingToken the form is still sent, and its token parameter is
            // the empty string.
            submitRegistration("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        getWindow().setNavigationBarColor(getResources().getColor(R.color.white));

        context = this;
        session = AppDataStore.getInstance(context);
        apiClient = new ApiClient(RegisterActivity.this);

        // The sheet view is inflated before the terms request so that TosLoadListener,
        // TosDialogShowListener and termsWebView all work on this same view.
        final View view = View.inflate(context, R.layout.tos_bottomsheetdialog, null);
        termsWebView = view.findViewById(R.id.webView);

        apiClient.post(session.buildApiUrl("register-terms"), session.getAuthParams(), new TosLoadListener(this, view));

        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        // A sheet that cannot be cancelled ignores back presses and outside taps, so it stays open
        // until code dismisses it.
        dialog.setCancelable(false);

        dialog.setOnShowListener(new TosDialogShowListener(RegisterActivity.this, view));

        dialog.show();

        usernameInput = findViewById(R.id.username);
        emailInput = findViewById(R.id.email);
        phoneInput = findViewById(R.id.phoneNumber);
        passwordInput = findViewById(R.id.password);
        submitButton = findViewById(R.id.button);

        submitButton.setOnClickListener(new RegisterSubmitListener(this));

        findViewById(R.id.btn_login).setOnClickListener(new RegisterLoginClickListener(this));
    }
}
