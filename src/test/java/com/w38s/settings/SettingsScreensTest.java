/*
 * Exercises the settings screens for the password, the transaction PIN, the app PIN and the
 * security options. Server-backed changes are confirmed by reading the user's record in the
 * server's store. The app PIN is checked only in AppDataStore, and its test runs without sign-in
 * or waiting, because that screen finishes right after the click.
 */
package com.w38s.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.screens.AccountTest;
import com.pelnetix.app.AppTest;
import com.pelnetix.app.R;
import com.pelnetix.app.model.Account;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsScreensTest extends AppTest {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void changePasswordIsCheckedAndKeptByTheServer() throws Exception {
        signIn("budi", "rahasia123");
        PasswordActivity screen = launch(PasswordActivity.class, new Intent());
        type(screen, R.id.password, "salah123");
        type(screen, R.id.new_password, "baru12345");
        type(screen, R.id.confirm_password, "baru12345");
        screen.findViewById(R.id.button).performClick();
        // Waits until a dialog exists and its message view is present, since the error reply
        // arrives asynchronously.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        assertEquals("Password lama salah.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        assertFalse(screen.isFinishing());
        // The wrong old password leaves the screen open and the stored password unchanged.
        assertEquals("rahasia123", server.store().user("budi").optString("password"));

        // Only the old password is retyped; the new and confirmation fields still hold baru12345.
        type(screen, R.id.password, "rahasia123");
        screen.findViewById(R.id.button).performClick();
        waitFor(screen::isFinishing);
        assertEquals("Password berhasil diubah.", AccountTest.lastToast());
        assertEquals("baru12345", server.store().user("budi").optString("password"));
    }

    @Test
    public void transactionPinIsKeptByTheServer() throws Exception {
        signIn("budi", "rahasia123");
        PinTrxActivity screen = launch(PinTrxActivity.class, new Intent());
        type(screen, R.id.pin, "4321");
        type(screen, R.id.confirm_pin, "4321");
        type(screen, R.id.password, "rahasia123");
        screen.findViewById(R.id.button).performClick();
        waitFor(screen::isFinishing);
        assertEquals("4321", server.store().user("budi").optString("pin_trx"));
    }

    @Test
    public void appPinIsSetAndRemovedWithTheCurrentPin() throws Exception {
        PinAppActivity screen = launch(PinAppActivity.class, new Intent());
        // With no app PIN set, the remove button is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.remove).getVisibility());
        type(screen, R.id.pin, "2468");
        type(screen, R.id.confirm_pin, "2468");
        screen.findViewById(R.id.button).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("2468", store.getPinApp());

        PinAppActivity again = launch(PinAppActivity.class, new Intent());
        // A wrong current PIN leaves the stored PIN as it was; the right one below clears it to an
        // empty string.
        type(again, R.id.current_pin, "1111");
        again.findViewById(R.id.remove).performClick();
        assertEquals("2468", store.getPinApp());
        type(again, R.id.current_pin, "2468");
        again.findViewById(R.id.remove).performClick();
        assertEquals("", store.getPinApp());
    }

    @Test
    public void securityOptionsAreKeptAndHandedBack() throws Exception {
        signIn("budi", "rahasia123");
        Account account = new Account();
        Account.Security security = new Account.Security();
        // Starting values are an empty otp and order_verify_password no. Each click below flips
        // one option, so the saved result should be otp sms, login_notify true and
        // order_verify_password yes.
        security.setOtp("");
        security.setOrderVerifyPassword("no");
        account.setSecurity(security);
        SecurityActivity screen = launch(SecurityActivity.class, new Intent().putExtra("account", account));
        screen.findViewById(R.id.otp_sms).performClick();
        screen.findViewById(R.id.login_notify).performClick();
        screen.findViewById(R.id.order_verify_password).performClick();
        screen.findViewById(R.id.button).performClick();
        waitFor(screen::isFinishing);
        JSONObject saved = server.store().user("budi").getJSONObject("security");
        assertEquals("sms", saved.getString("otp"));
        assertTrue(saved.getBoolean("login_notify"));
        assertEquals("yes", saved.getString("order_verify_password"));
        // The updated Account is handed back in the result intent as the account extra.
        Account back = (Account) shadowOf(screen).getResultIntent().getSerializableExtra("account");
        assertEquals("sms", back.getSecurity().getOtp());
    }
}
