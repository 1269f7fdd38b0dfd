/*
 * Shows the terms of service. onCreate sets up the toolbar and pull-to-refresh, then asks the API
 * for the tos data set. TosCallback receives the reply along with the session, the WebView and the
 * progress layout.
 */
package com.app.screens;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.w38s.util.ApiClient;
import com.pelnetix.app.R;
import com.pelnetix.app.model.AppDataStore;

import java.util.Map;

public class TosActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.tos_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new TosBackClickListener(this));

        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        SwipeRefreshLayout swipeLayout = findViewById(R.id.swipeRefreshLayout);
        swipeLayout.setOnRefreshListener(new TosRefreshListener(this));

        final AppDataStore session = AppDataStore.getInstance(this);

        final RelativeLayout progressLayout = findViewById(R.id.progressLayout);

        final WebView webView = findViewById(R.id.webView);

        // The request carries the session's auth parameters plus the single data key
        // requests[0]=tos.
        Map<String, String> parameters = session.getAuthParams();

        parameters.put("requests[0]", "tos");

        ApiClient apiClient = new ApiClient(this);

        String url = session.buildApiUrl("get");

        // TosActivity.this and this are the same object, passed to two separate parameters of
        // TosCallback.
        apiClient.request(url, parameters, new TosCallback(TosActivity.this, session, webView, progressLayout, this));

    }

}
