/*
 * Tests for the settings screen, reached by following an account-settings link inside the web
 * view. The link opens the account screen, which passes its account object on to settings.
 * Settings lists four entries that each open their own screen in menu order, and it closes at once
 * when it has no account.
 */
package com.app.screens;

import android.content.Intent;
import android.view.Menu;

import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.material.navigation.NavigationView;
import com.pelnetix.app.AppTest;
import com.pelnetix.app.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends AppTest {

    @Test
    public void webLinkOpensSettingsWithTheAccountAndItsFourScreens() throws Exception {
        signIn("budi", "rahasia123");
        WebViewActivity web = launch(WebViewActivity.class, new Intent().putExtra("url", server.baseUrl() + "/akun"));
        // Following the settings link is handled by the app rather than the web view, which starts
        // the account screen.
        assertTrue(LogoutTest.follow(web, server.baseUrl() + "/akun/pengaturan"));
        Intent toAccount = waitForStarted(web);
        assertEquals(AccountActivity.class.getName(), toAccount.getComponent().getClassName());

        AccountActivity account = launch(AccountActivity.class, toAccount);
        Intent toSettings = waitForStarted(account);
        assertEquals(SettingsActivity.class.getName(), toSettings.getComponent().getClassName());
        // Settings needs the account extra. Without it, the second test shows that the screen
        // finishes right away.
        assertNotNull(toSettings.getSerializableExtra("account"));

        SettingsActivity settings = launch(SettingsActivity.class, toSettings);
        MenuBuilder menu = (MenuBuilder) ((NavigationView) settings.findViewById(R.id.navigation)).getMenu();
        String[] screens = {"com.w38s.settings.PasswordActivity", "com.w38s.settings.PinTrxActivity",
                "com.w38s.settings.PinAppActivity", "com.w38s.settings.SecurityActivity"};
        for (int i = 0; i < screens.length; i++) {
            // Each menu item is triggered through MenuBuilder, and the next started activity is
            // checked against the expected class in menu order.
            menu.performItemAction(menu.getItem(i), 0);
            Intent next = waitForStarted(settings);
            assertEquals(screens[i], next.getComponent().getClassName());
        }
    }

    @Test
    public void settingsWithoutAnAccountCloses() {
        assertTrue(launch(SettingsActivity.class, new Intent()).isFinishing());
    }
}
