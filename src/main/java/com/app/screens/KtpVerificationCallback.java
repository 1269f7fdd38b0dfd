/*
 * OkHttp callback for the KTP verification upload. OkHttp calls it on a background thread, so both
 * outcomes are posted to the UI thread as runnables that can touch views and the progress dialog.
 */
package com.app.screens;

import com.pelnetix.app.dialog.LoadingDialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class KtpVerificationCallback implements Callback {
    final KtpVerificationActivity activity;
    final LoadingDialog progressDialog;

    KtpVerificationCallback(KtpVerificationActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.progressDialog = loadingDialog;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // The Response is handed to the runnable unread; reading it happens there.
        this.activity.runOnUiThread(new ProcessResponseRunnable(this, response));
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this.activity.runOnUiThread(new ErrorMessageRunnable(this, e));
    }
}
