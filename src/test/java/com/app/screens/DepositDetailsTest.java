/*
 * Robolectric tests for the deposit detail screen, driven against the test server. open signs in
 * and waits until the screen has loaded the deposit with the given id. nextDialog waits for a
 * newly shown AlertDialog and so lets captcha, info and confirm dialogs be chained in order. The
 * tests go through the captcha-guarded confirm flow and its cool-down, both payment routes,
 * cancel, complaint and help, and entry from a startup action. The server state is re-read through
 * the API after each step. tapUp is package-visible for reuse by other screen tests.
 */
package com.app.screens;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.pelnetix.app.AppTest;
import com.pelnetix.app.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DepositDetailsTest extends AppTest {

    private DepositDetailsActivity open(int id) throws Exception {
        signIn("budi", "rahasia123");
        DepositDetailsActivity details = launch(DepositDetailsActivity.class, new Intent().putExtra("id", id));
        waitFor(() -> details.depositDetails != null);
        return details;
    }

    private static String text(Object from, int id) {
        // Either a Dialog or a DepositDetailsActivity may be passed in. Any other type fails the
        // cast.
        View view = from instanceof Dialog ? ((Dialog) from).findViewById(id) : ((DepositDetailsActivity) from).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static AlertDialog nextDialog(Dialog before) {
        // Passing the previous dialog makes the wait skip it, so a dialog that is still showing is
        // not mistaken for the next one. A null argument accepts the first AlertDialog shown.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the toolbar's up arrow. */
    static void tapUp(Toolbar toolbar) {
        // Every ImageButton child of the toolbar is clicked, not only the first. The up arrow is
        // one of them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    private static String toast() {
        // Waits for a toast to exist, then returns its text. A toast left over from an earlier
        // step would be returned as is.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /**
     * Reads the deposit from the server API with the stored session token, independent of what the
     * screen shows.
     */
    private JSONObject deposit(int id) throws Exception {
        return call("get", "auth_username=budi&auth_token=" + enc(store.getToken())
                + "&requests[deposit_details][id]=" + id).getJSONObject("deposit_details").getJSONObject("results");
    }

    @Test
    public void confirmIsRefusedUntilPaymentArrives() throws Exception {
        DepositDetailsActivity details = open(502);
        MaterialButton confirm = details.findViewById(R.id.confirm);
        confirm.performClick();
        AlertDialog captcha = nextDialog(null);
        ((EditText) captcha.findViewById(R.id.code)).setText("12");
        // A wrong code is caught before anything is sent, and only a toast reports it.
        captcha.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(details.getString(R.string.incorrect_security_code), toast());

        confirm.performClick();
        captcha = nextDialog(captcha);
        // The captcha shown in the dialog is the one the server last issued for this user, so it
        // can be typed back as the correct answer.
        assertEquals(server.lastCode("budi", "captcha"), text(captcha, R.id.captcha));
        ((EditText) captcha.findViewById(R.id.code)).setText(server.lastCode("budi", "captcha"));
        captcha.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !confirm.isEnabled());
        assertEquals(details.getString(R.string.confirm_payment_result), toast());
        assertTrue(store.getLastConfirmPayment() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After 5 seconds of a 30-second cool-down the label ends in 24 or 25 seconds left. Both
        // are allowed because the countdown's tick may fall either side of the 5-second mark.
        assertTrue(confirm.getText().toString().endsWith("(24)") || confirm.getText().toString().endsWith("(25)"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(confirm.isEnabled());
        // A confirm sent before the payment arrives does not mark the deposit successful.
        assertFalse(deposit(502).getBoolean("is_success"));

        // Once the server has the payment, the next confirm succeeds. The screen restarts itself
        // for the same id 502.
        server.paymentArrived(true, 502);
        confirm.performClick();
        captcha = nextDialog(captcha);
        ((EditText) captcha.findViewById(R.id.code)).setText(server.lastCode("budi", "captcha"));
        captcha.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(502, waitForStarted(details).getIntExtra("id", 0));
        assertTrue(deposit(502).getBoolean("is_success"));
        // The balance grows from 250,000 to 300,000, so 50,000 was credited.
        assertEquals(300000, server.store().user("budi").optLong("balance"));
    }

    @Test
    public void payOpensTransferInfoOrPaymentPage() throws Exception {
        DepositDetailsActivity bank = open(502);
        bank.findViewById(R.id.pay).performClick();
        // A bank-transfer deposit shows the account to pay to in an info dialog instead of opening
        // a page.
        assertTrue(text(nextDialog(null), android.R.id.message).contains("1300012345678"));

        // The API call creates a QRIS deposit, which the following launch loads as id 505.
        call("deposit", "auth_username=budi&auth_token=" + enc(store.getToken()) + "&amount=20000&payment=qris");
        DepositDetailsActivity qris = launch(DepositDetailsActivity.class, new Intent().putExtra("id", 505));
        waitFor(() -> qris.depositDetails != null);
        qris.findViewById(R.id.pay).performClick();
        Intent page = waitForStarted(qris);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // For QRIS the pay button opens WebViewActivity on the server's payment page. The URL
        // carries a recaptcha_token query parameter.
        assertTrue(page.getStringExtra("url").startsWith(server.baseUrl() + "/akun/deposit/505/bayar?recaptcha_token="));
        // webPage fetches the URL the WebView last loaded, so the check covers the page body the
        // server returned.
        assertTrue(webPage(shadowOf(launch(WebViewActivity.class, page).webView).getLastLoadedUrl())
                .contains("<h3>Pembayaran INV-DEP-000505</h3><p>Jumlah bayar: Rp 20.000</p><p>QRIS: Bayar dengan QRIS</p>"));
    }

    @Test
    public void cancelComplaintAndHelp() throws Exception {
        DepositDetailsActivity details = open(502);
        ((Toolbar) details.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(0, 0);
        AlertDialog options = nextDialog(null);
        options.findViewById(R.id.help1).performClick();
        assertEquals(details.getString(R.string.transaction_help1), text(nextDialog(options), android.R.id.message));

        details.findViewById(R.id.complaint).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.bank) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((AutoCompleteTextView) sheet.findViewById(R.id.bank)).setText("Transfer Bank Mandiri");
        ((EditText) sheet.findViewById(R.id.name)).setText("Budi Santoso");
        ((EditText) sheet.findViewById(R.id.amount)).setText("50000");
        // Focusing the transfer date field is enough to open the calendar that pickDate answers.
        sheet.findViewById(R.id.transferDate).requestFocus();
        BalanceTest.pickDate(2025, 4, 20);
        assertEquals("20-05-2025", text(sheet, R.id.transferDate));
        sheet.findViewById(R.id.button).performClick();
        // The sheet closes only after the complaint has been sent, which is why the saved send
        // time is set afterwards.
        waitFor(() -> !sheet.isShowing());
        assertTrue(store.getLastSendFeedback() > 0);

        details.findViewById(R.id.cancel).performClick();
        // Cancel asks for confirmation first. After it the screen goes to the deposit list, and
        // the server no longer marks the deposit as waiting for payment.
        nextDialog(sheet).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(DepositActivity.class.getName(), waitForStarted(details).getComponent().getClassName());
        assertFalse(deposit(502).getBoolean("is_waiting_payment"));
    }

    @Test
    public void startupActionOpensDetailsAndBackLeaves() throws Exception {
        signIn("budi", "rahasia123");
        // The startup screen routes an "action" extra to the matching screen. The "data" string
        // "502" arrives as the int extra id.
        Intent action = new Intent().putExtra("action", "deposit_details").putExtra("data", "502");
        Intent next = waitForStarted(launch(StartupActivity.class, action));
        assertEquals(DepositDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(502, next.getIntExtra("id", 0));
        DepositDetailsActivity shown = launch(DepositDetailsActivity.class, next);
        waitFor(() -> shown.depositDetails != null);
        assertEquals("INV-DEP-000502", text(shown, R.id.invoice));
        tapUp(shown.findViewById(R.id.toolbar));
        assertTrue(shown.isFinishing());

        // Id 504 is not available to this user: the screen shows a not-found toast and finishes.
        DepositDetailsActivity details = launch(DepositDetailsActivity.class, new Intent().putExtra("id", 504));
        waitFor(details::isFinishing);
        assertEquals(details.getString(R.string.deposit_not_found), toast());
    }
}
