/*
 * Feedback form that can also carry a complaint about a transaction passed in as the serializable
 * "transaction" extra. When that extra is present, a card shows the transaction's image, product,
 * provider, voucher, id and status. sendMessage posts the text to "send-feedback" behind a
 * non-cancelable progress dialog, and FeedbackApiCallback handles the reply. A 120-second
 * cooldown, measured from the last send time kept in AppDataStore, is applied on entry by
 * startCooldown, which disables the button and lets SendCountdownTimer count down and re-enable
 * it.
 */
package com.app.screens;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.pelnetix.app.R;
import com.pelnetix.app.dialog.LoadingDialog;
import com.pelnetix.app.model.AppDataStore;
import com.pelnetix.app.model.Order;
import com.w38s.util.ApiClient;

import java.util.Map;

public class ContactUsActivity extends AppCompatActivity {
    Context context;
    ApiClient apiClient;
    MaterialButton sendButton;
    AppDataStore apiSession;
    CountDownTimer resendTimer;
    /**
     * Measured in seconds, the same unit as the epoch-second time it is compared with in onCreate.
     */
    int cooldownSeconds = 120;
    Order transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ContactUsBackListener(this));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (getIntent().getSerializableExtra("transaction") != null) {
            this.transaction = (Order) getIntent().getSerializableExtra("transaction");
        }
        this.context = this;
        this.apiSession = AppDataStore.getInstance(this.context);
        this.apiClient = new ApiClient(this);
        if (this.transaction != null) {
            ImageView imageView = findViewById(R.id.image);
            // The image is loaded only when images are enabled in the session and the order has a
            // non-empty URL; otherwise the view is left as it is.
            if (this.apiSession.isShowImages() && !this.transaction.getImageUrl().isEmpty()) {
                RequestCreator creator = Picasso.get().load(this.transaction.getImageUrl());
                creator.placeholder(R.drawable.image_default);
                creator.error(R.drawable.image_broken);
                creator.into(imageView);
                imageView.setVisibility(View.VISIBLE);
            }
            ((TextView) findViewById(R.id.product)).setText(this.transaction.getProductName());
            ((TextView) findViewById(R.id.provider)).setText(this.transaction.getProvider());
            ((TextView) findViewById(R.id.voucher)).setText(this.transaction.getVoucher());
            String template = getString(R.string.transaction_id_);
            ((TextView) findViewById(R.id.transactionId)).setText(template.replace("{ID}", String.valueOf(this.transaction.getId())));
            String statusTemplate = getString(R.string.status_);
            ((TextView) findViewById(R.id.status)).setText(statusTemplate.replace("{STATUS}", this.transaction.getStatus()));
            MaterialCardView card = findViewById(R.id.transaction);
            card.setOnClickListener(new ContactUsBackClickListener(this));
            card.setVisibility(View.VISIBLE);
        }
        TextInputEditText editTextField = findViewById(R.id.message);
        this.sendButton = findViewById(R.id.button);
        // Current time in whole epoch seconds; getLastSendFeedback is compared with it directly,
        // so that value is in seconds too.
        long time = System.currentTimeMillis() / 1000;
        // Feedback was sent less than the cooldown ago: keep the button disabled for the rest of it
        if (this.apiSession.getLastSendFeedback() > time - this.cooldownSeconds) {
            // Remaining seconds equals last send time minus the start of the cooldown window. For
            // example, a send at 1000 checked at 1050 gives 1000 - (1050 - 120) = 70 seconds left.
            startCooldown((int) (this.apiSession.getLastSendFeedback() - (time - this.cooldownSeconds)));
        }
        this.sendButton.setOnClickListener(new SendFeedbackClickListener(this, editTextField));
    }

    void sendMessage(String message) {
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(this.context);
        builder.setMessage(getString(R.string.processing));
        builder.setCancelable(false);
        LoadingDialog progressDialog = builder.build();
        progressDialog.show();
        Map<String, String> params = this.apiSession.getAuthParams();
        // A transaction complaint gets a prefix with the transaction id. For example, id 57 turns
        // "late" into "Komplain Transaksi ID: 57 > late".
        if (this.transaction != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("Komplain Transaksi ID: ");
            sb.append(this.transaction.getId());
            sb.append(" > ");
            sb.append(message);
            message = sb.toString();
        }
        params.put("message", message);
        // The callback gets the progress dialog so it can dismiss it when the request ends.
        this.apiClient.request(this.apiSession.buildApiUrl("send-feedback"), params, new FeedbackApiCallback(this, progressDialog));
    }

    final void startCooldown(int remaining) {
        this.sendButton.setEnabled(false);
        // Converts the remaining seconds to milliseconds and ticks once per second; the timer is
        // kept in resendTimer, and SendCountdownTimer sets that back to null when it finishes.
        this.resendTimer = new SendCountdownTimer(this, (long) (remaining * 1000), 1000);
        this.resendTimer.start();
    }
}
