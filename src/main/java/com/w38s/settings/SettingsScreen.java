/*
 * Subclasses call setupScreen in onCreate after super. That call also fetches the AppDataStore
 * into session, so session is null until it runs. Validation chains combine text and showError.
 * send wraps one ApiClient POST in a loading dialog that cannot be cancelled;
 * SettingsResponseCallback dismisses the dialog and handles the reply.
 */
package com.w38s.settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelnetix.app.R;
import com.pelnetix.app.dialog.LoadingDialog;
import com.pelnetix.app.model.AppDataStore;
import com.w38s.util.ApiClient;

import java.util.Map;

/**
 * What the settings screens share: the toolbar with its up arrow, the slide transitions, field
 * errors on the TextInputLayout and one call to the server.
 */
abstract class SettingsScreen extends AppCompatActivity {
    AppDataStore session;

    /**
     * Must run before any findViewById, because it sets the content view. The enter transition
     * here pairs with the exit transition in onBackPressed.
     */
    void setupScreen(int layout) {
        setContentView(layout);
        session = AppDataStore.getInstance(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super, so it replaces the default animation of the finishing activity.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    static String text(TextInputEditText input) {
        // Null text becomes "", so checks such as isEmpty or matches never receive null.
        return input.getText() == null ? "" : input.getText().toString();
    }

    /**
     * Shows the error under the field (its grandparent is the TextInputLayout) and returns false,
     * so checks read as "ok || showError(...)".
     */
    boolean showError(TextInputEditText input, int message) {
        ((TextInputLayout) input.getParent().getParent()).setError(getString(message));
        return false;
    }

    void send(String path, Map<String, String> params, Runnable onSaved) {
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(this);
        builder.setMessage(getString(R.string.processing));
        // Cannot be cancelled, so the user cannot dismiss it and submit again while the request is
        // running.
        builder.setCancelable(false);
        LoadingDialog loadingDialog = builder.build();
        loadingDialog.show();
        // session.buildApiUrl turns the short path, such as "change-pin", into the full URL. The
        // callback runs on the main thread.
        new ApiClient(this).post(session.buildApiUrl(path), params, new SettingsResponseCallback(this, loadingDialog, onSaved));
    }
}
