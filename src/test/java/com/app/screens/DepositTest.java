/*
 * Robolectric tests for the deposit screen. This screen lists past deposits, shows the balance in
 * the toolbar and sends new deposit requests. The tests submit amounts and payment choices through
 * the form and read the resulting alert or the next screen's intent. They confirm the outcome
 * through the server's deposit_details answer. One test adds deposits through the API first so
 * that the history needs a second page.
 */
package com.app.screens;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetix.app.AppTest;
import com.pelnetix.app.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DepositTest extends AppTest {

    private static int rows(DepositActivity deposit) {
        // This helper does not check the adapter for null, so callers poll it only on a screen
        // where the adapter already exists.
        return ((RecyclerView) deposit.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /**
     * Types the amount, submits it, and returns the text of the refusal alert. waitFor runs once
     * with an always-true condition so the alert is in place before it is read.
     */
    private static String alertAfter(DepositActivity deposit, String amount) {
        ((EditText) deposit.findViewById(R.id.amount)).setText(amount);
        deposit.findViewById(R.id.button).performClick();
        waitFor(() -> true);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
    }

    /** The deposit as the server's deposit_details answers it for budi. */
    private JSONObject deposit(int id) throws Exception {
        JSONObject details = call("get", "auth_username=budi&auth_token=" + enc(store.getToken())
                + "&requests[deposit_details][id]=" + id).getJSONObject("deposit_details");
        // When the lookup fails, the whole response is returned so the caller can read its success
        // flag.
        return details.getBoolean("success") ? details.getJSONObject("results") : details;
    }

    @Test
    public void depositRequestOpensItsDetails() throws Exception {
        signIn("budi", "rahasia123");
        DepositActivity deposit = launch(DepositActivity.class, new Intent());
        waitFor(() -> rows(deposit) == 3);
        Toolbar toolbar = deposit.findViewById(R.id.toolbar);
        // The toolbar menu is filled only after the balance loads. Its one item shows the balance
        // of 250.000.
        waitFor(() -> toolbar.getMenu().size() == 1);
        assertTrue(toolbar.getMenu().getItem(0).getTitle().toString().contains("250.000"));
        assertEquals("Transfer Bank BCA", ((TextView) deposit.findViewById(R.id.payment)).getText().toString());

        ((EditText) deposit.findViewById(R.id.amount)).setText("75000");
        deposit.findViewById(R.id.button).performClick();
        Intent details = waitForStarted(deposit);
        assertEquals(DepositDetailsActivity.class.getName(), details.getComponent().getClassName());
        int id = details.getIntExtra("id", 0);
        // The server's record for the new id holds the typed 75,000, so the amount went through
        // unchanged.
        assertEquals(75000, deposit(id).getInt("amount"));

        RecyclerView list = deposit.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent row = waitForStarted(deposit);
        assertEquals(DepositDetailsActivity.class.getName(), row.getComponent().getClassName());
        // The first history row opens deposit 503.
        assertEquals(503, row.getIntExtra("id", 0));

        DepositDetailsTest.tapUp(toolbar);
        assertTrue(deposit.isFinishing());
    }

    @Test
    public void depositChecksTermsBeforeSending() throws Exception {
        signIn("budi", "rahasia123");
        DepositActivity deposit = launch(DepositActivity.class, new Intent());
        waitFor(() -> rows(deposit) == 3);
        // An amount of 5000 and an 11-digit amount both get the alert that names 10.000.
        assertTrue(alertAfter(deposit, "5000").contains("10.000"));
        assertTrue(alertAfter(deposit, "99999999999").contains("10.000"));
        // 10500 gets an alert naming 1.000.
        assertTrue(alertAfter(deposit, "10500").contains("1.000"));
        AutoCompleteTextView payment = deposit.findViewById(R.id.payment);
        payment.showDropDown();
        // The adapter positions are given directly to the item click listener. Position 1 picks
        // the Mandiri transfer, and its alert for 20000 names that method.
        payment.getOnItemClickListener().onItemClick(null, null, 1, 1);
        assertTrue(alertAfter(deposit, "20000").contains("Transfer Bank Mandiri"));
        payment.getOnItemClickListener().onItemClick(null, null, 2, 2);
        // With payment position 2, 3,000,000 gets an alert naming 2.000.000.
        assertTrue(alertAfter(deposit, "3000000").contains("2.000.000"));
        // Deposit 505, the next id to be created, does not exist, so none of the refused requests
        // reached the server.
        assertEquals(false, deposit(505).getBoolean("success"));
    }

    @Test
    public void historyPagesWhileScrolling() throws Exception {
        signIn("budi", "rahasia123");
        // Nine API deposits are added to the 3 already there, making 12, which is more than one
        // page.
        for (int i = 0; i < 9; i++) {
            call("deposit", "auth_username=budi&auth_token=" + enc(store.getToken()) + "&amount=20000&payment=bank_bca");
        }
        DepositActivity deposit = launch(DepositActivity.class, new Intent());
        waitFor(() -> rows(deposit) >= 10);
        NestedScrollView scroll = deposit.findViewById(R.id.nestedScrollView);
        // Content height minus viewport height is the furthest the view can scroll, so this
        // reaches the bottom and requests the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
        waitFor(() -> rows(deposit) == 12);
        assertEquals(View.GONE, deposit.findViewById(R.id.empty).getVisibility());
    }
}
