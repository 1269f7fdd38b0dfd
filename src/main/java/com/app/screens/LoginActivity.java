/*
 * Login screen that validates the username and password and posts them to the login endpoint.
 * LoginResponseListener then decides between entering the app and asking for an OTP. When an OTP
 * is needed, showOtpDialog opens a bottom sheet whose code entry sets otpCode and re-runs submit,
 * which sends the code in place of the password. loginDialog, otpDialog, otpView and otpCode are
 * shared with the listener classes, so their null and showing states steer the flow. Credentials
 * passed in the intent log in immediately.
 */
package com.app.screens;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelnetix.app.R;
import com.pelnetix.app.dialog.LoadingDialog;
import com.pelnetix.app.model.AppDataStore;
import com.w38s.util.ApiClient;
import com.pelnetix.app.widget.AlertHelper;

import in.arjsna.passcodeview.PassCodeView;

import java.util.Map;
import java.util.Objects;

public class LoginActivity extends AppCompatActivity {

    private TextInputEditText usernameInput, passwordInput;
    TextInputLayout usernameLayout, passwordLayout;

    /**
     * Non-null only while the OTP sheet exists. LoginResponseListener uses this to choose between
     * opening the sheet and marking a wrong code.
     */
    PassCodeView otpView;
    /**
     * Set by OtpTextChangeListener and used by a single submit, which clears it so that a later
     * submit falls back to the password.
     */
    String otpCode;

    AppDataStore session;
    LoadingDialog loginDialog;
    BottomSheetDialog otpDialog;

    Context context;

    void showError(String message) {
        AlertHelper.showErrorDialog(context, message, false);
    }

    private void login(String username, String password) {
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(context);
        builder.setMessage(getString(R.string.processing));
        builder.setCancelable(false);

        loginDialog = builder.build();
        loginDialog.show();

        // The session's auth parameters are reused for their other entries. auth_username and
        // auth_token are removed before username and password are added.
        Map<String, String> parameters = session.getAuthParams();
        parameters.remove("auth_username");
        parameters.remove("auth_token");

        parameters.put("username", username);
        parameters.put("password", password);

        new ApiClient(this).request(session.buildApiUrl("login"), parameters,
                new LoginResponseListener(this, username));
    }

    final void showOtpDialog(String otpSource, String otpValue) {
        String message;

        // With no source, the generic message is used. Otherwise {SOURCE} is filled with otpValue,
        // or with otpSource when there is no value. For example, source "sms" with no value gives
        // a message naming "sms".
        if (otpSource == null) {
            message = getString(R.string.otp_message_1);
        } else if (otpValue != null) {
            message = getString(R.string.otp_message_2).replace("{SOURCE}", otpValue);
        } else {
            message = getString(R.string.otp_message_3).replace("{SOURCE}", otpSource);
        }

        otpDialog = new BottomSheetDialog(context);
        // Not cancelable, so back presses and outside taps do not close the sheet.
        otpDialog.setCancelable(false);

        View view = View.inflate(context, R.layout.otp_dialog, null);

        TextView messageView = view.findViewById(R.id.message);
        messageView.setText(message);

        otpView = view.findViewById(R.id.pass_code_view);
        otpView.setOnTextChangeListener(new OtpTextChangeListener(this));

        view.findViewById(R.id.close).setOnClickListener(new OtpCloseClickListener(this));

        otpDialog.setContentView(view);

        otpDialog.setOnShowListener(new LoginSheetShowListener(this, view));

        otpDialog.show();
    }

    final void submit() {
        // Hides the keyboard for the focused view before validating.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).
                    hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        Editable username = usernameInput.getText();
        Editable password = passwordInput.getText();


        boolean errorState = false;
        // The username must be 4 to 16 characters: "abc", with length 3, fails and shows the
        // length error.
        if (username == null || username.length() < 4 || username.length() > 16) {
            errorState = true;
            usernameLayout.setErrorEnabled(true);
            usernameLayout.setError(getString(R.string.error_username_length));
        }
        // The password check (5 to 32 characters) is skipped while an OTP code is pending, because
        // the code is sent in the password's place.
        if (otpCode == null && (password == null || password.length() < 5 || password.length() > 32)) {
            errorState = true;
            passwordLayout.setErrorEnabled(true);
            passwordLayout.setError(getString(R.string.password_length_helper));
        }

        if (!errorState) {
            // Errors are cleared only when both fields pass. A field that failed keeps its error
            // until the next fully valid submit.
            usernameLayout.setErrorEnabled(false);
            passwordLayout.setErrorEnabled(false);

            String usePassword;
            if (otpCode != null) {
                usePassword = otpCode;
                otpCode = null;
            } else {
                // password cannot be null here: with otpCode null, a null password would have set
                // errorState above.
                usePassword = Objects.requireNonNull(password).toString();
            }

            login(username.toString(), usePassword);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Only the value "right" changes the entry transition.
        if (getIntent().getStringExtra("animation") != null &&
                getIntent().getStringExtra("animation").equals("right")) {
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }

        getWindow().setNavigationBarColor(getResources().getColor(R.color.white));

        context = this;

        session = AppDataStore.getInstance(this);

        usernameInput = findViewById(R.id.username);
        // Two parents up, because TextInputLayout wraps the edit text in an inner frame.
        usernameLayout = (TextInputLayout) usernameInput.getParent().getParent();

        passwordInput = findViewById(R.id.password);
        passwordLayout = (TextInputLayout) passwordInput.getParent().getParent();

        if (!session.getUsername().isEmpty()) {
            usernameInput.setText(session.getUsername());

            passwordInput.requestFocus();
        }

        usernameInput.setOnFocusChangeListener(new LoginUsernameFocusListener(this));
        passwordInput.setOnFocusChangeListener(new LoginPasswordFocusListener(this));

        findViewById(R.id.button).setOnClickListener(new LoginClickListener(this));
        findViewById(R.id.pwdButton).setOnClickListener(new LoginForgotPasswordClickListener(this));
        findViewById(R.id.btn_register).setOnClickListener(new LoginRegisterClickListener(this));

        // Log in right away when credentials are passed in the intent
        if (getIntent().getStringExtra("username") != null && getIntent().getStringExtra("password") != null) {
            String username = getIntent().getStringExtra("username");
            String password = getIntent().getStringExtra("password");

            usernameInput.setText(username);
            passwordInput.setText(password);

            login(username, password);
        }
    }
}
