/*
 * Tests for the password reset screen, which sends a username or email to the test server. They
 * check the new password reaching the server, the local length check, and how the referrer extra
 * changes both the layout and what happens after success. The last test also follows the register
 * and back buttons.
 */
package com.app.screens;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.pelnetix.app.AppTest;
import com.pelnetix.app.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PasswordTest extends AppTest {

    @Test
    public void forgotPasswordSendsANewPasswordAndGoesToLogin() {
        PasswordActivity screen = launch(PasswordActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.username)).setText("budi");
        screen.findViewById(R.id.button).performClick();
        Intent next = waitForStarted(screen);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AccountTest.lastToast().contains("Password baru telah dikirim"));
        // The code the server last sent for this user must equal the password it now stores, so
        // the reset really replaced the password.
        assertEquals(server.lastCode("budi", "password"), server.store().user("budi").optString("password"));
    }

    @Test
    public void checksTheInputKeepsTheReferrerAndLinks() {
        Intent intent = new Intent().putExtra("referrer", "forgot_password");
        PasswordActivity screen = launch(PasswordActivity.class, intent);
        // When a referrer is given, the footer with the register link is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.footer).getVisibility());
        EditText user = screen.findViewById(R.id.username);
        user.setText("bu");
        screen.findViewById(R.id.button).performClick();
        // A two-character input fails the local length check, and no code is sent to the server.
        assertEquals(screen.getString(R.string.error_usermail_length), ((TextInputLayout) user.getParent().getParent()).getError());
        assertNull(server.lastCode("budi"));

        user.setText("budi@mail.example");
        screen.findViewById(R.id.button).performClick();
        waitFor(screen::isFinishing);
        assertNull(shadowOf(screen).peekNextStartedActivity());

        PasswordActivity plain = launch(PasswordActivity.class, new Intent());
        plain.findViewById(R.id.btn_register).performClick();
        assertEquals(RegisterActivity.class.getName(), waitForStarted(plain).getComponent().getClassName());
        PasswordActivity back = launch(PasswordActivity.class, new Intent());
        // The back button opens the login screen instead of simply finishing.
        back.findViewById(R.id.backButton).performClick();
        assertEquals(LoginActivity.class.getName(), waitForStarted(back).getComponent().getClassName());
    }
}
