/*
 * Loads one deposit by the id extra in a single batched get request, together with the reCAPTCHA
 * key and the payment list, then showDepositDetails renders it and chooses which actions appear.
 * Paying splits by payment id: bank ids show transfer instructions, others pass reCAPTCHA and open
 * the payment page. Confirming a bank transfer goes captcha fetch, security-code dialog, then a
 * confirm_deposit post, and a 30-second countdown holds the confirm button. Fields such as
 * depositDetails, bankAccount and recaptchaKey are shared with the listener and callback classes
 * built from this activity.
 */
package com.app.screens;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.pelnetix.app.R;
import com.pelnetix.app.dialog.LoadingDialog;
import com.pelnetix.app.model.AppDataStore;
import com.pelnetix.app.model.DepositDetails;
import com.pelnetix.app.model.PaymentMethod;
import com.squareup.picasso.Picasso;
import com.w38s.util.ApiClient;

import java.util.ArrayList;
import java.util.Map;

/**
 * Rincian deposit (int extra "id"): shows the deposit, pays it (bank transfer or the payment
 * page after reCAPTCHA), confirms a bank transfer with a security code, cancels it and sends a
 * complaint.
 */
public class DepositDetailsActivity extends AppCompatActivity {
    Context context;
    AppDataStore session;
    ApiClient apiClient;
    /**
     * reCAPTCHA site key handed to SafetyNet by submitPayment, so it has to be set before that
     * runs.
     */
    String recaptchaKey;
    DepositDetails depositDetails;
    /**
     * Keys account and name fill the transfer message; when the map is null, submitTransfer uses
     * empty text.
     */
    Map<String, String> bankAccount;
    MaterialButton confirmButton;
    /**
     * At most one countdown is kept; startCountdown and onDestroy cancel the previous one.
     */
    CountDownTimer confirmTimer;
    View contentView;
    int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deposit_details_activity);

        this.context = this;
        this.session = AppDataStore.getInstance(this.context);
        this.apiClient = new ApiClient(this);
        // A missing extra gives id 0.
        this.id = getIntent().getIntExtra("id", 0);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new DepositBackClickListener(this));

        this.contentView = findViewById(R.id.content);
        this.confirmButton = findViewById(R.id.confirm);
        ((SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout)).setOnRefreshListener(new DepositDetailsRefreshListener(this));

        LoadingDialog progressDialog = LoadingDialog.showBlocking(this.context, R.string.processing);

        // One get call asks for three things: the reCAPTCHA key, the payment list and this
        // deposit's details keyed by id.
        Map<String, String> params = this.session.getAuthParams();
        params.put("requests[0]", "recaptcha_key");
        params.put("requests[1]", "payments");
        params.put("requests[deposit_details][id]", String.valueOf(this.id));
        this.apiClient.request(this.session.buildApiUrl("get"), params, new DepositDetailsResponseHandler(this, progressDialog));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(R.string.help);
        item.setIcon(R.drawable.ic_help_white);
        item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(new DepositMenuItemListener(this));
        // Returning true lets the menu be displayed.
        return true;
    }

    @Override
    protected void onDestroy() {
        if (this.confirmTimer != null) {
            // Stops the countdown so it no longer ticks against this activity's views after
            // destruction.
            this.confirmTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Fills the screen from depositDetails. Pay, cancel and (for bank transfers) confirm are only
     * offered while the deposit waits for payment.
     */
    final void showDepositDetails() {
        ((TextView) findViewById(R.id.invoice)).setText(this.depositDetails.getInvoiceId());
        ((TextView) findViewById(R.id.amount)).setText(this.depositDetails.getAmountStr());
        ((TextView) findViewById(R.id.status)).setText(this.depositDetails.getStatus());
        ((TextView) findViewById(R.id.date)).setText(this.depositDetails.getDate());
        ((TextView) findViewById(R.id.expired)).setText(this.depositDetails.getExpiredTime());

        TextView paymentName = findViewById(R.id.payment);
        ImageView paymentLogo = findViewById(R.id.image);
        paymentName.setText(this.depositDetails.getPayment());
        // An empty logo path skips Picasso and leaves the image view as laid out; the load
        // callback also receives the name view.
        if (!this.depositDetails.getPaymentLogo().isEmpty()) {
            Picasso.get().load(this.session.resolveUrl(this.depositDetails.getPaymentLogo()))
                    .into(paymentLogo, new DepositImageLoadCallback(this, paymentLogo, paymentName));
        }

        // An expired deposit counts as not waiting even if its status still awaits payment.
        boolean waiting = this.depositDetails.isWaitingPayment() && !this.depositDetails.isExpired();
        // A payment id starting with bank_ marks a bank transfer; every other id takes the
        // payment-page path.
        boolean bank = this.depositDetails.getPaymentId().startsWith("bank_");
        MaterialButton payButton = findViewById(R.id.pay);
        payButton.setOnClickListener(new DepositPayClickListener(this));
        payButton.setVisibility(waiting ? View.VISIBLE : View.GONE);
        findViewById(R.id.cancel).setVisibility(waiting ? View.VISIBLE : View.GONE);
        findViewById(R.id.cancel).setOnClickListener(v -> showCancelDialog());
        this.confirmButton.setOnClickListener(new DepositDetailsClickListener(this));
        // Confirm appears only for a waiting bank transfer.
        this.confirmButton.setVisibility(waiting && bank ? View.VISIBLE : View.GONE);
        // The complaint button stays available for every outcome except success.
        findViewById(R.id.complaint).setVisibility(this.depositDetails.isSuccess() ? View.GONE : View.VISIBLE);
        findViewById(R.id.complaint).setOnClickListener(v -> showComplaint());

        // A confirmation sent less than 30 s ago keeps the button counting down.
        long wait = this.session.getLastConfirmPayment() + 30 - System.currentTimeMillis() / 1000;
        // getLastConfirmPayment is compared in seconds: a last confirm at 1000 with now at 1010
        // gives wait 20, so a 20-second countdown starts; at 1030 or later wait is 0 or less and
        // nothing starts.
        if (waiting && bank && wait > 0) {
            startCountdown((int) wait);
        }

        // Alpha goes to 0 before the view becomes visible, so the content fades in rather than
        // popping in.
        this.contentView.setAlpha(0f);
        this.contentView.setVisibility(View.VISIBLE);
        this.contentView.animate().alpha(1f).setListener(new DepositFadeInEndListener(this, R.id.content));
        View actions = findViewById(R.id.actions);
        if (!waiting) {
            // Without a pending payment the actions area fades out; the end listener receives the
            // actions id.
            actions.animate().alpha(0f).setListener(new DepositFadeOutEndListener(this, R.id.actions));
        }
    }

    final void onFadeInEnd(int viewId) {
        // Alpha is set to 1 outright, so the view ends fully opaque whatever the animation left.
        findViewById(viewId).setAlpha(1f);
        // The resize task is queued on the view instead of run here, so it runs after the current
        // UI work.
        findViewById(viewId).post(new DepositResizeTask(this));
    }

    final void onFadeOutEnd(int viewId) {
        // GONE rather than INVISIBLE, so the faded area stops taking space.
        findViewById(viewId).setVisibility(View.GONE);
    }

    /**
     * Keeps the content at least as tall as it was laid out, so a refresh does not collapse it.
     */
    final void updateLayout(int height) {
        this.contentView.setMinimumHeight(height);
    }

    /**
     * Bank transfer: shows where to transfer. Null arguments take the deposit's bank account and
     * amount.
     */
    final void submitTransfer(String account, String name, String amount) {
        // Each null argument falls back on its own, so a caller can override any one of the three.
        if (account == null) {
            account = this.bankAccount != null ? this.bankAccount.get("account") : "";
        }
        if (name == null) {
            name = this.bankAccount != null ? this.bankAccount.get("name") : "";
        }
        if (amount == null) {
            amount = this.depositDetails.getAmountStr();
        }
        // Each {…} placeholder in deposit_transfer_info is replaced with literal text, e.g.
        // {AMOUNT} with the amount string.
        String message = getString(R.string.deposit_transfer_info)
                .replace("{PAYMENT}", this.depositDetails.getPayment())
                .replace("{ACCOUNT}", account)
                .replace("{NAME}", name)
                .replace("{AMOUNT}", amount);
        new MaterialAlertDialogBuilder(this.context)
                .setTitle(R.string.pay_now)
                .setMessage(message)
                .setPositiveButton(R.string.understand, new DepositDialogClickListener(this))
                .show();
    }

    /**
     * Other payment methods: verify with reCAPTCHA, then open the payment page.
     */
    final void submitPayment() {
        // The success and failure listeners are bound to this activity, so they are dropped once
        // it stops.
        SafetyNet.getClient(this.context).verifyWithRecaptcha(this.recaptchaKey)
                .addOnSuccessListener(this, new DepositDetailsCallback(this))
                .addOnFailureListener(this, new DepositErrorCallback(this));
    }

    final void openPaymentUrl(String token) {
        // The in-app web view signs the page in.
        this.session.openLink("/akun/deposit/" + this.depositDetails.getId() + "/bayar?recaptcha_token=" + token);
    }

    /**
     * Confirm-payment button: asks the server for a payment captcha (DepositCaptchaCallback).
     */
    final void onDetailsClick() {
        LoadingDialog progressDialog = LoadingDialog.showBlocking(this.context, R.string.processing);
        Map<String, String> params = this.session.getAuthParams();
        params.put("requests[0]", "payment_captcha");
        this.apiClient.request(this.session.buildApiUrl("get"), params, new DepositCaptchaCallback(this, progressDialog));
    }

    /**
     * Shows the captcha text and a code field; the confirm button carries that field with key and
     * hash, the same three values confirmDeposit takes.
     */
    final void showCaptcha(String captcha, String key, String hash) {
        View view = View.inflate(this.context, R.layout.security_code_dialog, null);
        ((TextView) view.findViewById(R.id.captcha)).setText(captcha);
        TextInputEditText codeInput = view.findViewById(R.id.code);
        new MaterialAlertDialogBuilder(this.context)
                .setTitle(R.string.enter_security_code)
                .setView(view)
                .setPositiveButton(R.string.confirm, new SecurityCodeClickListener(this, codeInput, key, hash))
                .setNegativeButton(R.string.cancel, new DepositDetailsDialogListener(this))
                .show();
    }

    /**
     * A post, not a get: the deposit id, the typed security code and the captcha key and hash go
     * to confirm_deposit as captcha_id and captcha_token.
     */
    final void confirmDeposit(String code, String key, String hash) {
        LoadingDialog progressDialog = LoadingDialog.showBlocking(this.context, R.string.processing);
        Map<String, String> params = this.session.getAuthParams();
        params.put("id", String.valueOf(this.depositDetails.getId()));
        params.put("security_code", code);
        params.put("captcha_id", key);
        params.put("captcha_token", hash);
        this.apiClient.post(this.session.buildApiUrl("confirm_deposit"), params, new DepositConfirmCallback(this, progressDialog));
    }

    final void startCountdown(int seconds) {
        // Cancelling first keeps a single timer driving the button.
        if (this.confirmTimer != null) {
            this.confirmTimer.cancel();
        }
        this.confirmButton.setEnabled(false);
        // seconds * 1000L is computed as a long, with a tick every 1000 ms; 20 seconds gives 20000
        // ms and about 20 ticks.
        this.confirmTimer = new PaymentConfirmTimer(this, seconds * 1000L, 1000);
        this.confirmTimer.start();
    }

    final void showCancelDialog() {
        new MaterialAlertDialogBuilder(this.context)
                .setTitle(R.string.cancel_deposit)
                .setMessage(R.string.cancel_deposit_confirm)
                .setPositiveButton(R.string.yes_cancel, new DepositCancelConfirmListener(this))
                .setNegativeButton(R.string.no, new DepositDetailsCancelNoOpListener(this))
                .show();
    }

    /**
     * Toolbar help item: the options dialog with the two help texts.
     */
    final void handleMenuAction() {
        View view = View.inflate(this.context, R.layout.deposit_help_dialog, null);
        AlertDialog dialog = new MaterialAlertDialogBuilder(this.context).setView(view).create();
        // The show listener is set before show() so it fires for this showing.
        dialog.setOnShowListener(new DepositDetailsShowListener(this, view, dialog));
        dialog.show();
    }

    final void showHelp(String text) {
        new MaterialAlertDialogBuilder(this.context)
                .setTitle(R.string.help)
                .setMessage(text)
                .setPositiveButton(R.string.understand, new DepositDialogClickListener(this))
                .show();
    }

    final void showComplaint() {
        View view = View.inflate(this.context, R.layout.complaint_sheet, null);
        BottomSheetDialog dialog = new BottomSheetDialog(this.context);
        dialog.setContentView(view);
        AutoCompleteTextView bankInput = view.findViewById(R.id.bank);
        ArrayList<String> names = new ArrayList<>();
        // The bank dropdown lists the stored payment method names in stored order.
        for (PaymentMethod payment : this.session.getPayments()) {
            names.add(payment.getName());
        }
        bankInput.setAdapter(new ArrayAdapter<>(this.context, android.R.layout.simple_spinner_dropdown_item, names));
        TextInputEditText dateInput = view.findViewById(R.id.transferDate);
        // Focus changes on the transfer date go to DateFieldFocusListener.
        dateInput.setOnFocusChangeListener(new DateFieldFocusListener(this, dateInput));
        // All form views are looked up here and passed in, so the show listener and the listeners
        // it builds read the same instances.
        dialog.setOnShowListener(new DepositComplaintShowListener(this, view, (MaterialButton) view.findViewById(R.id.button),
                getString(R.string.deposit_complaint_type), bankInput,
                (TextInputEditText) view.findViewById(R.id.name), (TextInputEditText) view.findViewById(R.id.accountNumber),
                (TextInputEditText) view.findViewById(R.id.amount), dateInput));
        dialog.show();
    }
}
