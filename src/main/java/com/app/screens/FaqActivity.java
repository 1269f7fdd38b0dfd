/*
 * Shows FAQ entries: on creation it sets up the toolbar and sends one "get" request naming faqs. A
 * non-cancelable loading dialog is shown and handed to FaqLoadListener together with this
 * activity. openPage passes a link and page flag to AlertHelper.showErrorDialog.
 */
package com.app.screens;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.w38s.util.ApiClient;
import com.pelnetix.app.R;
import com.pelnetix.app.dialog.LoadingDialog;
import com.pelnetix.app.model.AppDataStore;
import com.pelnetix.app.widget.AlertHelper;

import java.util.Map;

public class FaqActivity extends AppCompatActivity {
    Context context;
    void openPage(String link, boolean isPage) {
        AlertHelper.showErrorDialog(context,link, isPage);
    }

    private void loadFaqs() {
        AppDataStore session = AppDataStore.getInstance(context);
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(context);
        builder.setMessage(getString(R.string.loading));
        builder.setCancelable(false);
        LoadingDialog progressDialog = builder.build();
        progressDialog.show();
        Map<String, String> params = session.getAuthParams();
        // The request is sent as the first indexed entry, requests[0], naming the faqs collection.
        params.put("requests[0]", "faqs");

        new ApiClient(this).request(
                session.buildApiUrl("get"),
                params,
                new FaqLoadListener(this, progressDialog)
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // context must be set before loadFaqs, which builds the session and the loading dialog
        // from it.
        context = this;
        loadFaqs();
    }

}
