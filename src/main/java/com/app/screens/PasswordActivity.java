/*
 * Forgot-password screen where the user enters a username. submit posts it to the
 * "forgot-password" endpoint with the session's auth params, minus the stored username and token,
 * behind a non-cancelable loading dialog whose reply goes to PasswordResponseCallback. A
 * "referrer" extra hides the footer, and the submit, register and back buttons are wired to
 * listener classes that hold this activity.
 */
package com.app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelnetix.app.R;
import com.w38s.util.ApiClient;
import com.pelnetix.app.dialog.LoadingDialog;
import com.pelnetix.app.model.AppDataStore;
import com.pelnetix.app.widget.AlertHelper;

import java.util.Map;
import java.util.Objects;

public class PasswordActivity extends AppCompatActivity {
    Context context;
    private AppDataStore session;
    String referrer;
    private TextInputLayout usernameLayout;
    private TextInputEditText usernameInput;

    /**
     * Static entry to the private showError for other classes in this package.
     */
    static void accessShowError(PasswordActivity activity, String message) {
        activity.showError(message);
    }

    private void showError(String message) {
        AlertHelper.showErrorDialog(this.context, message, false);
    }

    final void submit() {
        String user = Objects.requireNonNull(usernameInput.getText()).toString();
        // Fewer than 4 characters is rejected locally: "abc" shows the length error and sends
        // nothing, while "abcd" is sent.
        if (user.length() < 4) {
            usernameLayout.setError(getString(R.string.error_usermail_length));
            // Enabling the error makes the message appear under the username field.
            usernameLayout.setErrorEnabled(true);
        } else {
            LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(this.context);
            builder.setMessage(getString(R.string.loading));
            builder.setCancelable(false);
            LoadingDialog dialog = builder.build();
            dialog.show();
            Map<String, String> map = session.getAuthParams();
            // The stored credentials are removed, so only the remaining auth params plus "user"
            // are sent.
            map.remove("auth_username");
            map.remove("auth_token");
            map.put("user", user);
            new ApiClient(this).request(session.buildApiUrl("forgot-password"), map, new PasswordResponseCallback(this, dialog));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.password_activity);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Slide-in transition when the screen opens.
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
        context = this;
        session = AppDataStore.getInstance(this);
        usernameInput = findViewById(R.id.username);
        usernameLayout = (TextInputLayout) usernameInput.getParent().getParent();
        referrer = getIntent().getStringExtra("referrer");
        // The footer is hidden whenever any referrer is passed.
        if (referrer != null) {
            findViewById(R.id.footer).setVisibility(View.GONE);
        }
        findViewById(R.id.button).setOnClickListener(new PasswordSubmitListener(this));
        findViewById(R.id.btn_register).setOnClickListener(new PasswordRegisterClickListener(this));
        findViewById(R.id.backButton).setOnClickListener(new PasswordLoginClickListener(this));
    }
}
