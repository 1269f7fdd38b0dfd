/*
 * Drives the transaction details screen against the test server for a signed-in account. It covers
 * opening from a start-up push action, payment through a web page, confirming with a security
 * code, cancelling, complaints, help and contact messages, testimonials, receipts, and refusal of
 * another account's transaction. The helpers keep the order the screen needs: open waits until the
 * status text is filled, alert waits for a showing AlertDialog, and menu waits for all five
 * toolbar items before acting by index. Many actions restart the screen, so tests read the started
 * intent and launch the next instance themselves.
 */
package com.app.screens;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.pelnetix.app.AppTest;
import com.pelnetix.app.R;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TransactionDetailsTest extends AppTest {

    @Before
    public void signInBudi() throws Exception {
        // The image loader takes its context from this content provider, which Robolectric does
        // not create on its own. It is registered before any screen loads images.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.pelnetix.app.com.squareup.picasso");
        signIn("budi", "rahasia123");
    }

    /** Start-up with the push action "transaction_details" for this id, then the screen it opens, loaded. */
    private TransactionDetailsActivity open(int id) {
        // Goes through start-up instead of launching the screen directly, so every test that uses
        // open also exercises the push action route.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), StartupActivity.class)
                .putExtra("action", "transaction_details").putExtra("data", String.valueOf(id));
        Intent next = waitForStarted(launch(StartupActivity.class, start));
        assertEquals(TransactionDetailsActivity.class.getName(), next.getComponent().getClassName());
        TransactionDetailsActivity a = launch(TransactionDetailsActivity.class, next);
        // The status text is empty until the details arrive, so a non-empty status means the
        // screen has loaded.
        waitFor(() -> text(a, R.id.status).length() > 0);
        return a;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // Reads the text of the latest toast's view, so it expects that view to be a TextView.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private static AlertDialog alert() {
        // Checks both the type and isShowing, so a bottom sheet or an alert dismissed in an
        // earlier step is not returned.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void startupActionOpensAndShowsTransaction() {
        // Transaction 1004 on the test server is unpaid, which is why the pay button shows.
        TransactionDetailsActivity a = open(1004);
        assertEquals("1004", text(a, R.id.transactionId));
        assertEquals("Menunggu Pembayaran", text(a, R.id.status));
        assertEquals("085700001111", text(a, R.id.customerId));
        assertEquals(View.VISIBLE, a.findViewById(R.id.payButton).getVisibility());
    }

    @Test
    public void goodsToShipShowDelivery() {
        // Transaction 1006 is a goods order being packed, so delivery details show and the pay
        // button is hidden.
        TransactionDetailsActivity a = open(1006);
        assertEquals(View.VISIBLE, a.findViewById(R.id.shippingLayout).getVisibility());
        assertEquals("JNE REG", text(a, R.id.courier));
        assertEquals("Dikemas", text(a, R.id.deliveryStatus));
        assertEquals(View.GONE, a.findViewById(R.id.payButton).getVisibility());
    }

    @Test
    public void payOpensSignedInPaymentPage() throws Exception {
        TransactionDetailsActivity a = open(1004);
        a.findViewById(R.id.payButton).performClick();
        Intent web = waitForStarted(a);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("url");
        // The URL carries a reCAPTCHA token in its query, and the message argument prints the
        // actual URL if the check fails.
        assertTrue(url, url.startsWith(server.baseUrl() + "/payment/transaction/1004?recaptcha_token=recaptcha"));
        // Loading the URL in the web screen gives a 200 page with the amount and bank
        // instructions.
        assertTrue(webPage(shadowOf(launch(WebViewActivity.class, web).webView).getLastLoadedUrl()).startsWith("200 <html><body>"
                + "<h3>Pembayaran Transaksi #1004</h3><p>Jumlah bayar: Rp 11.200</p><p>Transfer Bank BCA: Transfer ke BCA 1234567890"));
        // Without the query the server answers 403 for the failed reCAPTCHA check. With the same
        // query but transaction 1013 it answers 403 not found, so both the token and ownership are
        // checked.
        assertTrue(webPage(store.buildAutoLoginUrl(url.substring(0, url.indexOf('?')))).startsWith("403 <html><body><p>Verifikasi reCAPTCHA gagal"));
        assertTrue(webPage(store.buildAutoLoginUrl(url.replace("/1004?", "/1013?"))).startsWith("403 <html><body><p>Transaksi tidak ditemukan"));
    }

    @Test
    public void confirmPaymentWithSecurityCode() {
        TransactionDetailsActivity a = open(1004);
        // The payment is marked as arrived on the server before confirming, so the confirm
        // succeeds and the status becomes success.
        server.paymentArrived(false, 1004);
        a.findViewById(R.id.confirmButton).performClick();
        AlertDialog dialog = alert();
        ((TextInputEditText) dialog.findViewById(R.id.code)).setText(server.lastCode("budi", "captcha"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A successful confirm restarts the screen; only the new instance shows the updated
        // status.
        Intent again = waitForStarted(a);
        TransactionDetailsActivity b = launch(TransactionDetailsActivity.class, again);
        waitFor(() -> text(b, R.id.status).length() > 0);
        assertEquals("Sukses", text(b, R.id.status));
    }

    @Test
    public void cancelFromPaymentDialog() throws Exception {
        TransactionDetailsActivity a = open(1004);
        // Tapping the status card opens the payment instructions dialog, whose cancel leads to a
        // second alert that must be accepted.
        a.findViewById(R.id.statusCard).performClick();
        AlertDialog payment = alert();
        assertEquals("1234567890", ((TextView) payment.findViewById(R.id.accountNumber)).getText().toString());
        payment.findViewById(R.id.cancel).performClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent list = waitForStarted(a);
        assertEquals(TransactionsActivity.class.getName(), list.getComponent().getClassName());
        // After cancelling, the screen opens the transaction list and reports the cancel with the
        // transaction id in a toast.
        assertEquals("Transaksi #1004 dibatalkan.", toast());
    }

    @Test
    public void complaintSheetSendsFeedback() {
        TransactionDetailsActivity a = open(1004);
        a.findViewById(R.id.complainButton).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.bank)).setText("Bank BCA");
        ((TextView) sheet.findViewById(R.id.name)).setText("Budi Santoso");
        ((TextView) sheet.findViewById(R.id.accountNumber)).setText("5550001111");
        ((TextView) sheet.findViewById(R.id.amount)).setText("11200");
        ((TextView) sheet.findViewById(R.id.transferDate)).setText("10-05-2025");
        sheet.findViewById(R.id.button).performClick();
        // The toast is read only after the sheet has closed, so it belongs to the send and not to
        // an earlier step.
        waitFor(() -> !sheet.isShowing());
        assertEquals("Pesan Anda telah terkirim. Kami akan segera membalas.", toast());
    }

    private static void menu(TransactionDetailsActivity a, int index) {
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // The toolbar menu is filled after the details load, and acting earlier would hit the
        // wrong index. The tests use index 0 for options, 3 for the receipt and 4 for sharing.
        waitFor(() -> toolbar.getMenu().size() == 5);
        ((MenuBuilder) toolbar.getMenu()).performItemAction(toolbar.getMenu().getItem(index), 0);
    }

    private static Dialog options(TransactionDetailsActivity a) {
        menu(a, 0);
        return alert();
    }

    @Test
    public void helpTextsAndMessageToAdmin() {
        TransactionDetailsActivity a = open(1004);
        options(a).findViewById(R.id.help1).performClick();
        // The first help entry shows its text as a plain alert message, while the third fills the
        // message-to-admin input with its text.
        TextView help = alert().findViewById(android.R.id.message);
        assertEquals(a.getString(R.string.transaction_help1), help.getText().toString());

        options(a).findViewById(R.id.help3).performClick();
        Dialog message = alert();
        assertEquals(a.getString(R.string.transaction_help3), ((TextView) message.findViewById(R.id.input)).getText().toString());
        message.findViewById(R.id.send).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Pesan Anda telah terkirim. Kami akan segera membalas.", toast());
    }

    @Test
    public void contactUsAboutThisTransaction() {
        TransactionDetailsActivity a = open(1004);
        // The contact screen opened from options carries this transaction, so its id shows above
        // the message field.
        options(a).findViewById(R.id.contactUs).performClick();
        Intent next = waitForStarted(a);
        ContactUsActivity contact = launch(ContactUsActivity.class, next);
        assertEquals(View.VISIBLE, contact.findViewById(R.id.transaction).getVisibility());
        assertTrue(text(contact, R.id.transactionId).contains("1004"));
        ((TextView) contact.findViewById(R.id.message)).setText("Pulsa belum masuk sejak tadi pagi");
        contact.findViewById(R.id.button).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Pesan Anda telah terkirim. Kami akan segera membalas.", toast());
    }

    @Test
    public void testimonialPromptFormAndView() throws Exception {
        // A full start-up first loads the session and local data before the order is placed on the
        // server.
        waitForStarted(launch(StartupActivity.class, new Intent()));
        // Places a new order paid from balance directly on the server. Here the token is appended
        // without encoding.
        JSONObject order = call("order", "auth_username=budi&auth_token=" + store.getToken()
                + "&voucher_id=2&phone=081234567890&quantity=1&payment=balance");
        Intent afterOrder = new Intent(RuntimeEnvironment.getApplication(), TransactionDetailsActivity.class)
                .putExtra("id", order.getJSONObject("results").getInt("id"));
        TransactionDetailsActivity a = launch(TransactionDetailsActivity.class, afterOrder);
        // A fresh transaction opened by its id shows a testimonial prompt straight away, before
        // any other step.
        AlertDialog prompt = alert();
        assertEquals(a.getString(R.string.testimonial_alert), ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The form is a new dialog, so the wait excludes the prompt itself.
        waitFor(() -> ShadowDialog.getLatestDialog() != prompt && ShadowDialog.getLatestDialog().isShowing());
        Dialog form = ShadowDialog.getLatestDialog();
        ((TextView) form.findViewById(R.id.input)).setText("Cepat sekali, terima kasih");
        form.findViewById(R.id.send).performClick();

        // Sending restarts the screen, and in the new instance the testimonial button switches to
        // viewing mode.
        TransactionDetailsActivity b = launch(TransactionDetailsActivity.class, waitForStarted(a));
        waitFor(() -> text(b, R.id.testimonialButton).equals(b.getString(R.string.view_testimonial)));
        b.findViewById(R.id.testimonialButton).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        assertEquals("Cepat sekali, terima kasih", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void receiptWithSellingPriceIsSavedAndShared() {
        TransactionDetailsActivity a = open(1003);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        ByteArrayOutputStream shared = new ByteArrayOutputStream();
        ShadowContentResolver gallery = shadowOf(a.getContentResolver());
        // Output streams are registered for media ids 1 and 2. The save runs first and is expected
        // to get id 1, and the share gets id 2.
        gallery.registerOutputStream(Uri.parse("content://media/external/images/media/1"), saved);
        gallery.registerOutputStream(Uri.parse("content://media/external/images/media/2"), shared);
        menu(a, 3);
        AlertDialog price = alert();
        ((TextView) price.findViewById(R.id.input)).setText("Rp 25.000");
        price.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(a.getString(R.string.receipt_saved), toast());
        // The receipt dialog is still the latest dialog, so its price view can be read after the
        // toast.
        assertEquals("Rp 25.000", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.price)).getText().toString());
        assertTrue(saved.size() > 0);

        menu(a, 4);
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent chooser = waitForStarted(a);
        // The share goes through a chooser, whose wrapped intent carries the PNG type and the
        // second media URI.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        assertEquals(Uri.parse("content://media/external/images/media/2"), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(shared.size() > 0);
    }

    @Test
    public void wrongSecurityCodeHoldsConfirmFor30Seconds() {
        TransactionDetailsActivity a = open(1004);
        a.findViewById(R.id.confirmButton).performClick();
        AlertDialog dialog = alert();
        ((TextInputEditText) dialog.findViewById(R.id.code)).setText("000");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A wrong code disables confirm, and the button label gains a countdown in parentheses.
        waitFor(() -> !a.findViewById(R.id.confirmButton).isEnabled());
        assertEquals(a.getString(R.string.confirm_payment_result), toast());
        assertTrue(text(a, R.id.confirmButton).startsWith(a.getString(R.string.payment_confirm) + " ("));

        // Reopening the same transaction keeps the button disabled, so the hold outlives the
        // screen instance.
        TransactionDetailsActivity again = open(1004);
        assertFalse(again.findViewById(R.id.confirmButton).isEnabled());
    }

    @Test
    public void someoneElsesTransactionIsNotFound() {
        // Transaction 1013 belongs to another account. The screen finishes and shows a not found
        // toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionDetailsActivity.class).putExtra("id", 1013);
        TransactionDetailsActivity a = launch(TransactionDetailsActivity.class, intent);
        waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.transaction_not_found), toast());
    }
}
