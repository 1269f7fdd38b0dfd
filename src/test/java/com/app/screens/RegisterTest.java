/*
 * Tests for the registration screen, which shows a terms sheet loaded from the server before the
 * form can be used. Agreeing closes the sheet. Submitting valid data creates the account and opens
 * the login screen with the username, and logging in from there stores a token. Invalid input
 * keeps the user on the form, and disagreeing leaves for the login screen.
 */
package com.app.screens;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.pelnetix.app.AppTest;
import com.pelnetix.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AppTest {

    /**
     * Waits for the terms sheet to finish loading, then checks that it is still showing and that
     * its web view got HTML containing the terms heading.
     */
    private Dialog openTerms(RegisterActivity register) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        waitFor(() -> sheet.findViewById(R.id.progressLayout).getVisibility() == View.GONE);
        assertTrue(sheet.isShowing());
        assertTrue(shadowOf(register.termsWebView).getLastLoadDataWithBaseURL().data.contains("Syarat dan Ketentuan"));
        return sheet;
    }

    /**
     * Fills all four fields and presses the submit button, so each call is a full submission
     * attempt.
     */
    private static void type(RegisterActivity register, String user, String email, String phone, String password) {
        ((EditText) register.findViewById(R.id.username)).setText(user);
        ((EditText) register.findViewById(R.id.email)).setText(email);
        ((EditText) register.findViewById(R.id.phoneNumber)).setText(phone);
        ((EditText) register.findViewById(R.id.password)).setText(password);
        register.findViewById(R.id.button).performClick();
    }

    @Test
    public void registerThenLogsInWithTheNewAccount() {
        RegisterActivity register = launch(RegisterActivity.class, new Intent());
        Dialog sheet = openTerms(register);
        sheet.findViewById(R.id.agree).performClick();
        assertFalse(sheet.isShowing());

        type(register, "dewi_s", "dewi@mail.example", "089912345678", "dewi12345");
        Intent login = waitForStarted(register);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("dewi_s", login.getStringExtra("username"));
        assertNotNull(server.store().user("dewi_s"));

        // Launching login with the intent it received signs in the new account and goes on to the
        // startup screen, saving the username and a token.
        LoginActivity activity = launch(LoginActivity.class, login);
        assertEquals(StartupActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());
        assertEquals("dewi_s", store.getUsername());
        assertFalse(store.getToken().isEmpty());
    }

    @Test
    public void formChecksAndDisagreeingLeave() {
        RegisterActivity register = launch(RegisterActivity.class, new Intent());
        Dialog sheet = openTerms(register);
        sheet.findViewById(R.id.agree).performClick();

        type(register, "dewi_s", "dewi@mail.example", "081234567890", "123");
        TextInputLayout password = (TextInputLayout) register.findViewById(R.id.password).getParent().getParent();
        // A three-character password is stopped locally with the length helper text as the error.
        assertEquals(register.getString(R.string.password_length_helper), password.getError());
        type(register, "dewi_s", "dewi@mail.example", "0812", "dewi12345");
        // A short phone number gets past the local checks, but the refusal appears in a new
        // dialog. The button is then enabled again and no account is created.
        waitFor(() -> ShadowDialog.getLatestDialog() != sheet);
        assertTrue(register.findViewById(R.id.button).isEnabled());
        assertNull(server.store().user("dewi_s"));

        RegisterActivity again = launch(RegisterActivity.class, new Intent());
        openTerms(again).findViewById(R.id.disagree).performClick();
        // Disagreeing with the terms opens the login screen and finishes registration.
        assertEquals(LoginActivity.class.getName(), waitForStarted(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
