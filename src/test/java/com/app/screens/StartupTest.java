package com.app.screens;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import in.arjsna.passcodeview.PassCodeView;

import com.pelnetix.app.AppTest;
import com.pelnetix.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartupTest extends AppTest {

    @Test
    public void launchWithoutSessionOpensLogin() {
        StartupActivity startup = launch(StartupActivity.class, new Intent());
        Intent next = waitForStarted(startup);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(startup.isFinishing());
    }

    @Test
    public void loginThenStartupOpensHome() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.username)).setText("budi");
        ((EditText) login.findViewById(R.id.password)).setText("rahasia123");
        login.findViewById(R.id.button).performClick();
        Intent next = waitForStarted(login);
        assertEquals(StartupActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(store.getToken().isEmpty());

        StartupActivity startup = launch(StartupActivity.class, next);
        Intent home = waitForStarted(startup);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("startup", false));
        assertFalse(store.getProducts().isEmpty());
        assertFalse(store.getPayments().isEmpty());
    }

    @Test
    public void loginWithOtpTakesTheCodeFromTheSheet() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.username)).setText("sari");
        ((EditText) login.findViewById(R.id.password)).setText("sari12345");
        login.findViewById(R.id.button).performClick();
        waitFor(() -> login.otpView != null);
        assertTrue(store.getToken().isEmpty());

        login.otpView.setText(server.lastCode("sari"));
        Intent next = waitForStarted(login);
        assertEquals(StartupActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(store.getToken().isEmpty());
    }

    @Test
    public void pinPadChecksTheStoredPin() throws Exception {
        signIn("budi", "rahasia123");
        store.setPinApp("123456");
        StartupActivity startup = launch(StartupActivity.class, new Intent());
        assertEquals(View.VISIBLE, startup.findViewById(R.id.pinLayout).getVisibility());

        PassCodeView pad = startup.findViewById(R.id.pass_code_view);
        pad.setText("654321");
        waitFor(() -> true);
        assertEquals("", pad.getPassCodeText());
        assertEquals(null, shadowOf(startup).peekNextStartedActivity());

        pad.setText("123456");
        Intent home = waitForStarted(startup);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void refusedStartupOffersRelogin() throws Exception {
        signIn("budi", "rahasia123");
        waitForStarted(launch(StartupActivity.class, new Intent()));
        store.setToken("expired");

        StartupActivity startup = launch(StartupActivity.class, new Intent());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View relogin = dialog.findViewById(R.id.button);
        assertEquals(View.VISIBLE, relogin.getVisibility());
        relogin.performClick();
        assertEquals(LoginActivity.class.getName(), waitForStarted(startup).getComponent().getClassName());
    }

    @Test
    public void offlineStartupKeepsLoggedInWithStoredData() throws Exception {
        signIn("budi", "rahasia123");
        waitForStarted(launch(StartupActivity.class, new Intent()));
        server.stop();

        StartupActivity startup = launch(StartupActivity.class, new Intent());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        assertEquals(HomeActivity.class.getName(), waitForStarted(startup).getComponent().getClassName());
    }

    @Test
    public void unverifiedAccountGoesToVerifications() throws Exception {
        signIn("andi", "andi12345");
        StartupActivity startup = launch(StartupActivity.class, new Intent());
        assertEquals(VerificationsActivity.class.getName(), waitForStarted(startup).getComponent().getClassName());
    }

    @Test
    public void actionExtraOpensTransactionDetails() throws Exception {
        signIn("budi", "rahasia123");
        Intent intent = new Intent().putExtra("action", "transaction_details").putExtra("data", "1004");
        Intent next = waitForStarted(launch(StartupActivity.class, intent));
        assertEquals(TransactionDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1004, next.getIntExtra("id", 0));
    }
}
