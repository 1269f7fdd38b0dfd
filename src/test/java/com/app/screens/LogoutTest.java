/*
 * Tests the logout path from the account menu. The test seeds a session, an app PIN, a push token,
 * a regional list and rows in two local tables. It then takes the "Keluar Akun" item, which starts
 * the in-app browser on a logout URL. That URL is handed to the page's WebViewClient as a tapped
 * link, and the confirmation dialog is accepted. Afterwards the token, PIN, push token, regional
 * data and both tables must be empty, login must start on a cleared task, and the username must
 * remain.
 */
package com.app.screens;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.Menu;
import android.webkit.WebResourceRequest;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.material.navigation.NavigationView;
import com.pelnetix.app.AppTest;
import com.pelnetix.app.R;
import com.w38s.util.DatabaseHelper;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LogoutTest extends AppTest {

    /** A link tapped in the in-app browser, handed to its WebViewClient as the WebView does. */
    static boolean follow(WebViewActivity web, String url) {
        // The request describes a GET from the main frame with a user gesture and no redirect, the
        // way a tapped link arrives. It is passed to the request-based overload of
        // shouldOverrideUrlLoading.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // True means the client handled the URL itself instead of letting the WebView load it.
        return shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, request);
    }

    @Test
    public void logoutLinkAsksThenClearsTheSessionAndLocalData() throws Exception {
        signIn("budi", "rahasia123");
        store.setPinApp("1234");
        store.setFcmToken("device-1");
        // Each value seeded here is one that logout must wipe; the checks after the dialog cover
        // all of them.
        store.saveRegional(new JSONArray("[{\"id\":1,\"name\":\"Jawa Timur\",\"cities\":[]}]"));
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("product_id", "pulsa");
        db.insert("favorites", null, row);
        row = new ContentValues();
        row.put("name", "Rumah");
        db.insert("shipping_address", null, row);
        db.close();

        AccountActivity account = AccountTest.openAccount();
        Menu menu = ((NavigationView) account.menuFragment.getView().findViewById(R.id.menu)).getMenu();
        ((MenuBuilder) menu).performItemAction(AccountTest.item(menu, "Keluar Akun"), 0);
        Intent logout = waitForStarted(account);
        WebViewActivity web = launch(WebViewActivity.class, logout);
        // The logout URL is intercepted rather than loaded, and the interception shows a
        // confirmation dialog.
        assertTrue(follow(web, logout.getStringExtra("url")));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent login = waitForStarted(web);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Login starts with FLAG_ACTIVITY_CLEAR_TASK, so no earlier screen stays on the back
        // stack.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", store.getToken());
        assertEquals("", store.getPinApp());
        assertEquals("", store.getFcmToken());
        assertTrue(store.getRegional().isEmpty());
        // The username survives logout, while the token, PIN and push token become empty strings.
        assertEquals("budi", store.getUsername());
        db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        // The two table counts are summed, so a single zero shows both tables are empty.
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "favorites") + DatabaseUtils.queryNumEntries(db, "shipping_address"));
        db.close();
    }
}
