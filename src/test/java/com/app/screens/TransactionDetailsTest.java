package com.app.screens;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.pelnetix.app.AppTest;
import com.pelnetix.app.R;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TransactionDetailsTest extends AppTest {

    @Before
    public void signInBudi() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.pelnetix.app.com.squareup.picasso");
        signIn("budi", "rahasia123");
    }

    /** Start-up with the push action "transaction_details" for this id, then the screen it opens, loaded. */
    private TransactionDetailsActivity open(int id) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), StartupActivity.class)
                .putExtra("action", "transaction_details").putExtra("data", String.valueOf(id));
        StartupActivity startup = launch(StartupActivity.class, start);
        Intent next = waitForStarted(startup);
        try {
            AccountTest.onActivity(startup);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        assertEquals(TransactionDetailsActivity.class.getName(), next.getComponent().getClassName());
        TransactionDetailsActivity a = launch(TransactionDetailsActivity.class, next);
        waitFor(() -> text(a, R.id.status).length() > 0);
        return a;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private static AlertDialog alert() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void startupActionOpensAndShowsTransaction() {
        TransactionDetailsActivity a = open(1004);
        assertEquals("1004", text(a, R.id.transactionId));
        assertEquals("Menunggu Pembayaran", text(a, R.id.status));
        assertEquals("085700001111", text(a, R.id.customerId));
        assertEquals(View.VISIBLE, a.findViewById(R.id.payButton).getVisibility());
    }

    @Test
    public void payOpensSignedInPaymentPage() throws Exception {
        TransactionDetailsActivity a = open(1004);
        a.findViewById(R.id.payButton).performClick();
        Intent web = waitForStarted(a);
        assertEquals(String.valueOf(web), WebViewActivity.class.getName(), String.valueOf(web.getComponent()));
        String redirect = Uri.parse(web.getStringExtra("url")).getQueryParameter("redirect");
        String target = new String(Base64.decode(redirect, Base64.DEFAULT));
        assertTrue(target, target.startsWith(server.baseUrl() + "/payment/transaction/1004?recaptcha_token=recaptcha"));
    }

    @Test
    public void confirmPaymentWithSecurityCode() {
        TransactionDetailsActivity a = open(1004);
        a.findViewById(R.id.confirmButton).performClick();
        AlertDialog dialog = alert();
        ((TextInputEditText) dialog.findViewById(R.id.code)).setText(server.lastCode("budi", "captcha"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent again = waitForStarted(a);
        TransactionDetailsActivity b = launch(TransactionDetailsActivity.class, again);
        waitFor(() -> text(b, R.id.status).length() > 0);
        assertEquals("Sukses", text(b, R.id.status));
    }

    @Test
    public void cancelFromPaymentDialog() throws Exception {
        TransactionDetailsActivity a = open(1004);
        a.findViewById(R.id.statusCard).performClick();
        AlertDialog payment = alert();
        assertEquals("1234567890", ((TextView) payment.findViewById(R.id.accountNumber)).getText().toString());
        payment.findViewById(R.id.cancel).performClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent list = waitForStarted(a);
        assertEquals(TransactionsActivity.class.getName(), list.getComponent().getClassName());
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
        waitFor(() -> !sheet.isShowing());
        assertEquals("Pesan Anda telah terkirim. Kami akan segera membalas.", toast());
    }
}
