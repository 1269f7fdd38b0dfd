/*
 * Shows one transaction and the actions on it. onCreate reads the id, wires every button to its
 * listener class and calls loadDetails, a single batched get request whose reply goes to
 * TransactionDetailsCallback, the caller of refreshViews. Until order is set, the toolbar menu
 * stays empty, and every method that reads order needs it set first. The remaining methods are
 * entry points for listener and callback classes. Each opens a dialog or sheet whose own listeners
 * lead to the next step, as onConfirmClick, showSecurityCodeDialog and submitSecurityCode do for
 * payment confirmation, or processContent, applyPrice and saveScreenshot do for the receipt.
 */
package com.app.screens;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.pelnetix.app.model.Account;
import com.pelnetix.app.model.AppDataStore;
import com.pelnetix.app.model.Order;
import com.pelnetix.app.model.PaymentMethod;
import com.pelnetix.app.model.Product;
import com.pelnetix.app.model.Testimonial;
import com.squareup.picasso.Picasso;
import com.w38s.util.ApiClient;
import com.w38s.util.Toaster;

import java.util.ArrayList;
import java.util.Map;

/**
 * One transaction, loaded by the int extra "id": its order, payment, shipping and testimonial,
 * with paying, payment confirmation, cancelling, complaints, help and the receipt picture.
 */
public class TransactionDetailsActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate and used for every dialog, toast and request.
     */
    Context context;
    AppDataStore session;
    ApiClient api;
    /**
     * Transaction id from the int extra "id". It is 0 when the extra is absent and is sent as is
     * by loadDetails.
     */
    int id;

    /**
     * Starts empty; openPayment passes whatever this holds to verifyWithRecaptcha.
     */
    String recaptchaKey = "";
    Account account;
    /**
     * Decides whether getContent shows the logo on the receipt.
     */
    boolean printLogo;
    /**
     * Null means no testimonial yet: refreshViews then labels the button for sending rather than
     * viewing.
     */
    Testimonial testimonial;
    Product product;
    /**
     * Null until the details arrive. While it is null, onCreateOptionsMenu adds no items.
     */
    Order order;
    /**
     * Read for its "account" and "name" keys when showBankPayment gets no values of its own.
     */
    Map<String, String> bankAccount;

    MaterialButton confirmButton;
    /**
     * The running confirm-button countdown, if any; startCountdown cancels the previous one and
     * onDestroy stops it.
     */
    CountDownTimer countDownTimer;
    View detailsLayout;
    View progressLayout;
    View scrollContent;
    /**
     * Receipt price text. refreshViews sets it from the order, getContent prints it, and
     * processContent offers it for editing.
     */
    String price = "";
    /**
     * saveScreenshot stores whatever this holds, unlike shareScreenshot, which takes its bitmap as
     * an argument.
     */
    Bitmap screenshot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_details_activity);
        context = this;
        session = AppDataStore.getInstance(context);
        api = new ApiClient(this);
        id = getIntent().getIntExtra("id", 0);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        progressLayout = findViewById(R.id.progressLayout);
        scrollContent = findViewById(R.id.scrollContent);
        detailsLayout = findViewById(R.id.detailsLayout);
        confirmButton = findViewById(R.id.confirmButton);
        ((SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout)).setOnRefreshListener(new TransactionDetailsRefreshListener(this));
        findViewById(R.id.statusCard).setOnClickListener(new TransactionStatusClickListener(this));
        findViewById(R.id.payButton).setOnClickListener(new TransactionDetailsPayClickListener(this));
        confirmButton.setOnClickListener(new TransactionDetailsClickListener(this));
        findViewById(R.id.complainButton).setOnClickListener(new TransactionComplaintClickListener(this));
        findViewById(R.id.testimonialButton).setOnClickListener(new TestimonialButtonListener(this));
        findViewById(R.id.buyAgainButton).setOnClickListener(new TransactionContactClickListener(this));

        // The details stay behind progressLayout until refreshViews fades it out.
        loadDetails();
    }

    private void loadDetails() {
        // Handed to TransactionDetailsCallback together with the reply.
        LoadingDialog dialog = LoadingDialog.showBlocking(context, R.string.loading);
        // Starts from the session's auth parameters and adds numbered keys for plain items and
        // named keys carrying the transaction id, so one get call returns every block at once.
        Map<String, String> params = session.getAuthParams();
        params.put("requests[0]", "recaptcha_key");
        params.put("requests[1]", "account");
        params.put("requests[2]", "payments");
        params.put("requests[3]", "print_logo");
        params.put("requests[transaction_details][id]", String.valueOf(id));
        params.put("requests[testimonial][id]", String.valueOf(id));
        api.request(session.buildApiUrl("get"), params, new TransactionDetailsCallback(this, dialog));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with no items keeps the menu empty; refreshViews calls
        // invalidateOptionsMenu, so this runs again once order exists.
        if (order == null) {
            return true;
        }
        MenuItem help = menu.add(R.string.help);
        help.setIcon(R.drawable.ic_help_white);
        // Only help may sit on the bar as an icon; the copy, share and receipt entries added
        // without flags stay in the overflow menu.
        help.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        help.setOnMenuItemClickListener(new TransactionDetailsMenuListener(this));
        menu.add(R.string.copy_details).setOnMenuItemClickListener(new TransactionDetailsCopyListener(this));
        menu.add(R.string.share_details).setOnMenuItemClickListener(new TransactionDetailsShareListener(this));
        menu.add(R.string.save_receipt).setOnMenuItemClickListener(new TransactionDetailsSaveReceiptListener(this));
        menu.add(R.string.share_receipt).setOnMenuItemClickListener(new TransactionDetailsShareReceiptListener(this));
        return true;
    }

    /**
     * Shows the loaded order on screen; called by TransactionDetailsCallback.
     */
    void refreshViews() {
        // Copied first, so the receipt price starts out as the order's price text.
        price = order.getPriceStr();
        ((TextView) findViewById(R.id.transactionId)).setText(String.valueOf(order.getId()));
        ((TextView) findViewById(R.id.productName)).setText(order.getProductName());
        ((TextView) findViewById(R.id.provider)).setText(order.getProvider());
        ((TextView) findViewById(R.id.voucher)).setText(order.getVoucher());
        ((TextView) findViewById(R.id.customerId)).setText(order.getCustomerId().isEmpty() ? order.getPhone() : order.getCustomerId());
        ((TextView) findViewById(R.id.quantity)).setText(String.valueOf(order.getQuantity()));
        ((TextView) findViewById(R.id.price)).setText(order.getPriceStr());
        ((TextView) findViewById(R.id.date)).setText(order.getDate());
        ((TextView) findViewById(R.id.status)).setText(order.getStatus());
        ((TextView) findViewById(R.id.sn)).setText(order.getSn());
        TextView statusInfo = findViewById(R.id.statusInfo);
        statusInfo.setText(order.getStatusInfo());
        statusInfo.setVisibility(order.getStatusInfo().isEmpty() ? View.GONE : View.VISIBLE);
        TextView expiredTime = findViewById(R.id.expiredTime);
        expiredTime.setText(order.getExpiredTime());
        // The expiry time matters only while payment is pending.
        expiredTime.setVisibility(order.isWaitingPayment() ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.paymentName)).setText(order.getPaymentName());

        ImageView image = findViewById(R.id.image);
        TextView imageText = findViewById(R.id.imageText);
        // The product name's first letter serves as a placeholder, or empty text for an empty
        // name; ImageLoadCallback receives both views.
        imageText.setText(order.getProductName().isEmpty() ? "" : order.getProductName().substring(0, 1));
        if (session.isShowImages() && !order.getImageUrl().isEmpty()) {
            Picasso.get().load(order.getImageUrl()).into(image, new ImageLoadCallback(this, image, imageText));
        }
        ImageView paymentLogo = findViewById(R.id.paymentLogo);
        if (!order.getPaymentLogo().isEmpty()) {
            Picasso.get().load(session.resolveUrl(order.getPaymentLogo())).into(paymentLogo);
        }

        View shippingLayout = findViewById(R.id.shippingLayout);
        // A null destination address hides the shipping block. Otherwise the address is joined as
        // name, street address, then city, province and postal code on the third line.
        if (order.getDestinationAddress() != null) {
            shippingLayout.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.shippingTo)).setText(order.getDestinationAddress().getName() + "\n"
                    + order.getDestinationAddress().getAddress() + "\n" + order.getDestinationAddress().getCity()
                    + ", " + order.getDestinationAddress().getProvince() + " " + order.getDestinationAddress().getPostalCode());
            ((TextView) findViewById(R.id.courier)).setText(order.getCourier() == null ? "" : order.getCourier().getName());
            ((TextView) findViewById(R.id.awbNumber)).setText(order.getAwbNumber());
            ((TextView) findViewById(R.id.deliveryStatus)).setText(order.getDeliveryStatus());
        } else {
            shippingLayout.setVisibility(View.GONE);
        }

        PaymentMethod paymentMethod = getPaymentMethod();
        boolean waiting = order.isWaitingPayment();
        findViewById(R.id.payButton).setVisibility(waiting ? View.VISIBLE : View.GONE);
        // Pay and complain show whenever payment is pending. Confirm also needs the order's
        // payment method to allow it, and a method not found in the session counts as allowing it.
        confirmButton.setVisibility(waiting && (paymentMethod == null || paymentMethod.isConfirmButton()) ? View.VISIBLE : View.GONE);
        findViewById(R.id.complainButton).setVisibility(waiting ? View.VISIBLE : View.GONE);
        MaterialButton testimonialButton = findViewById(R.id.testimonialButton);
        testimonialButton.setVisibility(order.needsTestimonial() ? View.VISIBLE : View.GONE);
        testimonialButton.setText(testimonial != null ? R.string.view_testimonial : R.string.send_testimonial);

        // A confirmation sent less than 30 s ago keeps the confirm button counting down.
        long elapsed = System.currentTimeMillis() / 1000 - session.getLastConfirmPayment();
        // Worked example: confirmed at second 1000 and now at 1012 gives elapsed 12 and an
        // 18-second countdown. A negative elapsed, from a clock set back, starts no countdown.
        if (waiting && elapsed >= 0 && elapsed < 30) {
            startCountdown((int) (30 - elapsed));
        }

        // Rebuilds the toolbar menu now that order is set.
        invalidateOptionsMenu();
        // progressLayout fades out and detailsLayout fades in from transparent; each end listener
        // is given the visibility its view ends with.
        progressLayout.animate().alpha(0f).setListener(new TransactionDetailsAnimationEndListener(this, View.GONE));
        detailsLayout.setAlpha(0f);
        detailsLayout.animate().alpha(1f).setListener(new TransactionAnimEndListener(this, View.VISIBLE));
        // Posted, so TransactionDetailsRefreshTask runs after the current layout pass.
        detailsLayout.post(new TransactionDetailsRefreshTask(this));
    }

    /**
     * Searches the session's payment list in order for the order's payment id, compared with
     * equals. It returns null when nothing matches, which callers treat as no template and no
     * restriction on confirming.
     */
    private PaymentMethod getPaymentMethod() {
        ArrayList<PaymentMethod> payments = session.getPayments();
        for (PaymentMethod paymentMethod : payments) {
            if (paymentMethod.getId().equals(order.getPaymentId())) {
                return paymentMethod;
            }
        }
        return null;
    }

    /**
     * The loading cover has faded out.
     */
    void handleAnimationEnd(int visibility) {
        progressLayout.setVisibility(visibility);
    }

    /**
     * The action bar at the bottom has faded in.
     */
    void onAnimationFinished(int visibility) {
        detailsLayout.setVisibility(visibility);
    }

    /**
     * Keeps the end of the scrolling content clear of the action bar at the bottom.
     */
    void updateLayout(int height) {
        // Only the bottom padding changes; the other three sides keep their current values.
        scrollContent.setPadding(scrollContent.getPaddingLeft(), scrollContent.getPaddingTop(), scrollContent.getPaddingRight(), height);
    }

    /**
     * Disables the confirm button and starts a TransactionCountdownTimer that ticks once a second
     * for the given seconds; for example, 18 gives 18000 ms. Any running countdown is cancelled
     * first, so only one ever drives the button.
     */
    void startCountdown(int seconds) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        confirmButton.setEnabled(false);
        countDownTimer = new TransactionCountdownTimer(this, seconds * 1000L, 1000).start();
    }

    // Payment

    /**
     * The payment dialog of a bank transfer: the bank account to transfer to. Null values are
     * taken from the loaded transaction.
     */
    void showBankPayment(String bank, String accountNumber, String accountName) {
        if (bank == null) bank = order.getPaymentName();
        // Without a bankAccount map, both account fields fall back to empty text rather than null.
        if (accountNumber == null) accountNumber = bankAccount != null ? bankAccount.get("account") : "";
        if (accountName == null) accountName = bankAccount != null ? bankAccount.get("name") : "";
        showPaymentDialog(true, bank, accountNumber, accountName);
    }

    /**
     * The payment dialog of any other payment method: its instructions only.
     */
    void showPaymentOptions() {
        showPaymentDialog(false, order.getPaymentName(), "", "");
    }

    /**
     * Builds the payment dialog. bank decides whether the account block shows, the payment
     * method's HTML template either fills the web view or hides it, and the cancel button appears
     * only while payment is pending. The close and cancel buttons get their listeners from
     * TransactionDetailsShowListener once the dialog shows.
     */
    private void showPaymentDialog(boolean bank, String bankName, String accountNumber, String accountName) {
        View view = View.inflate(context, R.layout.transaction_payment_dialog, null);
        ((TextView) view.findViewById(R.id.paymentName)).setText(bankName);
        view.findViewById(R.id.bankLayout).setVisibility(bank ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.accountNumber)).setText(accountNumber);
        ((TextView) view.findViewById(R.id.accountName)).setText(accountName);
        ((TextView) view.findViewById(R.id.price)).setText(order.getPriceStr());
        WebView webView = view.findViewById(R.id.webView);
        webView.setWebViewClient(new TransactionDetailsWebViewClient(this));
        PaymentMethod paymentMethod = getPaymentMethod();
        if (paymentMethod != null && !paymentMethod.getTemplate().isEmpty()) {
            // The template is rendered from the string itself, with no base URL.
            webView.loadDataWithBaseURL(null, paymentMethod.getTemplate(), "text/html", "utf-8", null);
        } else {
            webView.setVisibility(View.GONE);
        }
        MaterialButton cancelButton = view.findViewById(R.id.cancel);
        cancelButton.setVisibility(order.isWaitingPayment() ? View.VISIBLE : View.GONE);
        AlertDialog dialog = new MaterialAlertDialogBuilder(context).setView(view).create();
        dialog.setOnShowListener(new TransactionDetailsShowListener(this, (MaterialButton) view.findViewById(R.id.close), cancelButton));
        dialog.show();
    }

    /**
     * Pays through the web payment page, after the reCAPTCHA check.
     */
    void openPayment() {
        // The token reaches verifyRequest only through TransactionVerifyListener, and a failed
        // check goes to TransactionFailureListener. Both listeners are registered against this
        // activity, so they follow its lifecycle.
        SafetyNet.getClient(this).verifyWithRecaptcha(recaptchaKey)
                .addOnSuccessListener(this, new TransactionVerifyListener(this))
                .addOnFailureListener(this, new TransactionFailureListener(this));
    }

    /**
     * Opens the payment page of this transaction with the reCAPTCHA token; the in-app web view
     * signs it in.
     */
    void verifyRequest(String token) {
        // Uri.encode keeps the token a single query value; for example, order 57 gives the payment
        // path for transaction 57, followed by recaptcha_token and the encoded token.
        session.openLink("/payment/transaction/" + order.getId() + "?recaptcha_token=" + Uri.encode(token));
    }

    /**
     * Confirm payment: asks for a security code captcha.
     */
    void onConfirmClick() {
        LoadingDialog dialog = LoadingDialog.showBlocking(context, R.string.processing);
        Map<String, String> params = session.getAuthParams();
        // Only the captcha is requested here; TransactionCaptchaCallback receives the reply and
        // the loading dialog.
        params.put("requests[0]", "payment_captcha");
        api.request(session.buildApiUrl("get"), params, new TransactionCaptchaCallback(this, dialog));
    }

    /**
     * Shows the captcha text and an input for the code. captchaId and captchaToken are held by
     * TransactionSecurityCodeListener along with that input.
     */
    void showSecurityCodeDialog(String captcha, String captchaId, String captchaToken) {
        View view = View.inflate(context, R.layout.security_code_dialog, null);
        ((TextView) view.findViewById(R.id.captcha)).setText(captcha);
        TextInputEditText input = view.findViewById(R.id.code);
        new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.payment_confirm)
                .setView(view)
                .setPositiveButton(R.string.confirm, new TransactionSecurityCodeListener(this, input, captchaId, captchaToken))
                .setNegativeButton(R.string.cancel, new TransactionDetailsDialogNoOp(this))
                .show();
    }

    void submitSecurityCode(String code, String captchaId, String captchaToken) {
        LoadingDialog dialog = LoadingDialog.showBlocking(context, R.string.processing);
        Map<String, String> params = session.getAuthParams();
        params.put("id", String.valueOf(order.getId()));
        params.put("security_code", code);
        params.put("captcha_id", captchaId);
        params.put("captcha_token", captchaToken);
        // Sent as a post carrying the order id, the code and the captcha pair;
        // PaymentConfirmCallback handles the reply.
        api.post(session.buildApiUrl("confirm-payment"), params, new PaymentConfirmCallback(this, dialog));
    }

    /**
     * Negative button of the payment dialog: asks before cancelling the transaction.
     */
    void handleDialogCancel() {
        new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.cancel_transaction)
                .setMessage(R.string.cancel_transaction_confirm)
                .setPositiveButton(R.string.yes, new CancelTransactionListener(this))
                .setNegativeButton(R.string.no, new EmptyCancelListener(this))
                .show();
    }

    // Complaint, help, contact

    /**
     * Opens the complaint sheet about an unconfirmed payment.
     */
    void handleButtonClick() {
        View view = View.inflate(context, R.layout.complaint_sheet, null);
        AutoCompleteTextView bank = view.findViewById(R.id.bank);
        ArrayList<String> names = new ArrayList<>();
        // The bank field suggests the names of all session payment methods, in list order.
        for (PaymentMethod paymentMethod : session.getPayments()) {
            names.add(paymentMethod.getName());
        }
        bank.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, names));
        TextInputEditText date = view.findViewById(R.id.transferDate);
        date.setOnFocusChangeListener(new TransferDateFocusListener(this, date));
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        // All form fields, the complaint title text and the submit button are handed to
        // TransactionEditSheetListener, which takes over once the sheet shows.
        dialog.setOnShowListener(new TransactionEditSheetListener(this, view, (MaterialButton) view.findViewById(R.id.button),
                getString(R.string.complaint_payment_not_confirmed), bank,
                (TextInputEditText) view.findViewById(R.id.name), (TextInputEditText) view.findViewById(R.id.accountNumber),
                (TextInputEditText) view.findViewById(R.id.amount), date));
        dialog.show();
    }

    /**
     * Toolbar help item: the options dialog (help texts, message to the admin, contact us).
     */
    void handleMenuClick() {
        View view = View.inflate(context, R.layout.transaction_options_dialog, null);
        AlertDialog dialog = new MaterialAlertDialogBuilder(context).setView(view).create();
        // The inflated view and the dialog both go to TransactionOptionsHolder when the dialog
        // shows.
        dialog.setOnShowListener(new TransactionOptionsHolder(this, view, dialog));
        dialog.show();
    }

    void showHelp(String text) {
        new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.help)
                .setMessage(Html.fromHtml(text))
                .setPositiveButton(R.string.close, new TransactionDetailsNeutralListener(this))
                .show();
    }

    /**
     * Opens the message dialog with the given text, to be edited and sent to the admin.
     */
    void sendHelpMessage(String message) {
        View view = View.inflate(context, R.layout.message_dialog, null);
        ((TextView) view.findViewById(R.id.title)).setText(R.string.send_message);
        TextInputEditText input = view.findViewById(R.id.input);
        // Prefilled, so the user edits the given text instead of starting from a blank field.
        input.setText(message);
        AlertDialog dialog = new MaterialAlertDialogBuilder(context).setView(view).create();
        dialog.setOnShowListener(new TransactionDetailsDialogShowListener(this, (MaterialButton) view.findViewById(R.id.close),
                (MaterialButton) view.findViewById(R.id.send), input));
        dialog.show();
    }

    /**
     * Sends the message about this transaction to the admin (send-feedback).
     */
    void submitReason(String message) {
        LoadingDialog dialog = LoadingDialog.showBlocking(context, R.string.processing);
        Map<String, String> params = session.getAuthParams();
        // The message is prefixed with a fixed label, the order id and " > "; for example, order
        // 57 with the text late becomes the label, then 57 > late.
        params.put("message", "Transaksi ID: " + order.getId() + " > " + message);
        params.put("invoice_id", "0");
        // TransactionTimestampCallback receives the reply and the loading dialog.
        api.request(session.buildApiUrl("send-feedback"), params, new TransactionTimestampCallback(this, dialog));
    }

    // Testimonial

    /**
     * "Send testimonial" in the prompt shown after loading.
     */
    void onConfirmed() {
        openTestimonialForm();
    }

    /**
     * Read-only sheet of the existing testimonial, so testimonial must be non-null here; the
     * published flag picks one of two status strings.
     */
    void showTestimonial() {
        View view = View.inflate(context, R.layout.testimonial_sheet, null);
        ((TextView) view.findViewById(R.id.name)).setText(testimonial.getName());
        ((TextView) view.findViewById(R.id.message)).setText(testimonial.getMessage());
        ((TextView) view.findViewById(R.id.date)).setText(testimonial.getDate());
        ((TextView) view.findViewById(R.id.status)).setText(testimonial.isPublished() ? R.string.published : R.string.not_published);
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        dialog.setOnShowListener(new TestimonialSheetShowListener(this, view));
        dialog.show();
    }

    /**
     * Reuses the message dialog layout with a testimonial title and an empty input;
     * TestimonialFormShowListener wires close and send once the dialog shows.
     */
    void openTestimonialForm() {
        View view = View.inflate(context, R.layout.message_dialog, null);
        ((TextView) view.findViewById(R.id.title)).setText(R.string.testimonial);
        TextInputEditText input = view.findViewById(R.id.input);
        AlertDialog dialog = new MaterialAlertDialogBuilder(context).setView(view).create();
        dialog.setOnShowListener(new TestimonialFormShowListener(this, (MaterialButton) view.findViewById(R.id.close),
                (MaterialButton) view.findViewById(R.id.send), input));
        dialog.show();
    }

    void sendTestimonial(String message) {
        LoadingDialog dialog = LoadingDialog.showBlocking(context, R.string.processing);
        Map<String, String> params = session.getAuthParams();
        params.put("id", String.valueOf(order.getId()));
        params.put("message", message);
        // Sent as a post carrying the order id and the text; TransactionUpdateCallback handles the
        // reply and the dialog.
        api.post(session.buildApiUrl("send-testimonial"), params, new TransactionUpdateCallback(this, dialog));
    }

    // Details text and receipt picture

    String getDetails() {
        return order.getProductName() + "\n"
                + order.getProvider() + " - " + order.getVoucher() + "\n"
                + getString(R.string.transaction_id) + ": " + order.getId() + "\n"
                + getString(R.string.customer_id) + ": " + (order.getCustomerId().isEmpty() ? order.getPhone() : order.getCustomerId()) + "\n"
                + getString(R.string.price) + ": " + order.getPriceStr() + "\n"
                + getString(R.string.status) + ": " + order.getStatus() + "\n"
                + "SN: " + order.getSn() + "\n"
                + order.getDate();
    }

    /**
     * Copies the details text to the clipboard (true) or shares it (false).
     */
    void handleDetails(String details, boolean copy) {
        if (copy) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The app name becomes the clip's label, and the new clip replaces whatever the
            // clipboard held.
            clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.app_name), details));
            Toaster.makeText(context, getString(R.string.copied), Toast.LENGTH_SHORT, Toaster.INFO).show();
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, details);
            // A chooser is always shown, even when only one app handles plain text.
            startActivity(Intent.createChooser(intent, getString(R.string.share_details)));
        }
    }

    /**
     * The receipt view, filled from the order.
     */
    View getContent() {
        View view = View.inflate(context, R.layout.transaction_receipt, null);
        view.findViewById(R.id.logo).setVisibility(printLogo ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.productName)).setText(order.getProductName());
        ((TextView) view.findViewById(R.id.voucher)).setText(order.getVoucher());
        ((TextView) view.findViewById(R.id.transactionId)).setText(String.valueOf(order.getId()));
        ((TextView) view.findViewById(R.id.customerId)).setText(order.getCustomerId().isEmpty() ? order.getPhone() : order.getCustomerId());
        ((TextView) view.findViewById(R.id.sn)).setText(order.getSn());
        ((TextView) view.findViewById(R.id.status)).setText(order.getStatus());
        ((TextView) view.findViewById(R.id.date)).setText(order.getDate());
        ((TextView) view.findViewById(R.id.price)).setText(price);
        return view;
    }

    /**
     * Asks for the price printed on the receipt, then saves (true) or shares (false) its picture.
     */
    void processContent(View content, boolean save) {
        View view = View.inflate(context, R.layout.price_dialog, null);
        TextInputEditText input = view.findViewById(R.id.input);
        // Starts from the current price; on confirm, TransactionPriceDialogListener gets the
        // input, the content view and the save flag.
        input.setText(price);
        new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.selling_price)
                .setView(view)
                .setPositiveButton(R.string.confirm, new TransactionPriceDialogListener(this, input, content, save))
                .setNegativeButton(R.string.cancel, new TransactionDetailsNoopListener(this))
                .show();
    }

    /**
     * Shows the receipt in a sheet; once shown it is captured and saved or shared.
     */
    void applyPrice(View view, boolean save) {
        // A fresh sheet each time, with view set as its content before ReceiptSheetShowListener
        // needs it on show.
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        dialog.setOnShowListener(new ReceiptSheetShowListener(this, view, save));
        dialog.show();
    }

    void saveScreenshot() {
        // Stores the picture in the shared image collection, titled transaction- plus the order
        // id, for example transaction-57. insertImage returns the new URI text, or null on
        // failure, and that result picks the toast.
        String url = MediaStore.Images.Media.insertImage(getContentResolver(), screenshot, "transaction-" + order.getId(), getDetails());
        if (url != null) {
            Toaster.makeText(context, getString(R.string.receipt_saved), Toast.LENGTH_SHORT, Toaster.SUCCESS).show();
        } else {
            Toaster.makeText(context, getString(R.string.error), Toast.LENGTH_SHORT, Toaster.ERROR).show();
        }
    }

    /**
     * The bitmap goes into the image store first because the share intent needs a URI; on failure
     * this shows a toast and returns without sharing.
     */
    void shareScreenshot(Bitmap bitmap) {
        String url = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "transaction-" + order.getId(), getDetails());
        if (url == null) {
            Toaster.makeText(context, getString(R.string.error), Toast.LENGTH_SHORT, Toaster.ERROR).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(url));
        startActivity(Intent.createChooser(intent, getString(R.string.share_receipt)));
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so that its ticks no longer reach the button of this finished
        // activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
