package com.app.screens;

import android.content.Intent;
import android.widget.EditText;

import com.pelnetix.app.AppTest;
import com.pelnetix.app.R;

import org.junit.Test;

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
}
