/*
 * Robolectric tests of the account screen. Each test signs in through AppTest, launches
 * AccountActivity, waits for it to load, and then checks the menu counts, the profile fields and
 * which activity each tap starts. openAccount and item are shared helpers, and lastToast reads a
 * Toaster message back from its TextView.
 */
package com.app.screens;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;
import com.pelnetix.app.AppTest;
import com.pelnetix.app.R;
import com.pelnetix.app.model.Account;
import com.w38s.util.DatabaseHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    /**
     * The tests treat the screen as loaded once the toolbar title shows the account's name.
     */
    static AccountActivity openAccount() {
        AccountActivity account = launch(AccountActivity.class, new Intent());
        // Appending "" turns a null title into "null", so the check fails and waitFor keeps
        // polling instead of throwing while the title is unset.
        waitFor(() -> "Budi Santoso".contentEquals(((Toolbar) account.findViewById(R.id.toolbar)).getTitle() + ""));
        return account;
    }

    /**
     * Finds an item by its title, which also works for items without a known id. The first match
     * wins, and no match fails the test.
     */
    static MenuItem item(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Each count is shown in its item's action view, so the text is read from there.
     */
    private static String count(Menu menu, int id) {
        return ((TextView) menu.findItem(id).getActionView()).getText().toString();
    }

    @Test
    public void menuTabShowsCountsLinksAndOpensSettingsAndExits() throws Exception {
        signIn("budi", "rahasia123");
        // One address row is written straight into the local database before the screen opens. The
        // shipping-address item is then expected to be visible with a count of "1".
        ContentValues address = new ContentValues();
        address.put("name", "Rumah");
        // Uses the app's own DatabaseHelper, so the table already exists when the row is inserted.
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.insert("shipping_address", null, address);
        db.close();

        AccountActivity account = openAccount();
        Menu menu = ((NavigationView) account.menuFragment.getView().findViewById(R.id.menu)).getMenu();
        assertEquals("12", count(menu, R.id.transaction));
        assertEquals("Rp 250.000", count(menu, R.id.balance));
        assertEquals("6", count(menu, R.id.notification));
        assertEquals("0", count(menu, R.id.favorite));
        assertTrue(menu.findItem(R.id.shipping_address).isVisible());
        assertEquals("1", count(menu, R.id.shipping_address));
        ((MenuBuilder) menu).performItemAction(item(menu, "Daftar Harga"), 0);
        // performItemAction runs the item's click handling as a tap would. waitForStarted then
        // yields the intent that was started, and the link is expected under the test server's
        // base URL.
        Intent link = waitForStarted(account);
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/harga", link.getStringExtra("url"));

        ((MenuBuilder) menu).performItemAction(item(menu, account.getString(R.string.settings)), 0);
        Intent settings = waitForStarted(account);
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("budi@mail.example", ((Account) settings.getSerializableExtra("account")).getEmail());

        ((MenuBuilder) menu).performItemAction(item(menu, account.getString(R.string.exit)), 0);
        Intent exit = waitForStarted(account);
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        // Exit starts with CLEAR_TASK, and the exit screen is expected to finish as soon as it is
        // launched.
        assertTrue((exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(launch(ExitActivity.class, exit).isFinishing());
    }

    @Test
    public void profileTabShowsFieldsAndOpensVerificationsAndResellerPage() throws Exception {
        signIn("budi", "rahasia123");
        AccountActivity account = openAccount();
        View profile = account.profileFragment.getView();
        assertEquals("budi@mail.example", ((TextView) profile.findViewById(R.id.email)).getText().toString());
        assertEquals("Laki-laki", ((TextView) profile.findViewById(R.id.jenisKelamin)).getText().toString());
        assertEquals("081234567890", ((TextView) profile.findViewById(R.id.nomorHP)).getText().toString());
        assertEquals("Terverifikasi", ((TextView) profile.findViewById(R.id.statusAkun)).getText().toString());
        assertEquals("Member", ((TextView) profile.findViewById(R.id.jenisAkun)).getText().toString());
        assertEquals("2024-01-15 09:30:00", ((TextView) profile.findViewById(R.id.tanggalMendaftar)).getText().toString());

        profile.findViewById(R.id.statusAkunLayout).performClick();
        assertEquals(VerificationsActivity.class.getName(), waitForStarted(account).getComponent().getClassName());
        profile.findViewById(R.id.jenisAkunLayout).performClick();
        Intent web = waitForStarted(account);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("akun/reseller"));
    }

    @Test
    public void bottomBarAndEditActionLeaveTheAccount() throws Exception {
        signIn("budi", "rahasia123");
        AccountActivity account = openAccount();
        // Menu item 0 starts EditProfileActivity, and the intent must carry the loaded account.
        shadowOf(account).clickMenuItem(0);
        Intent edit = waitForStarted(account);
        assertEquals(EditProfileActivity.class.getName(), edit.getComponent().getClassName());
        assertNotNull(edit.getSerializableExtra("account"));

        account.findViewById(R.id.navb_saldo).performClick();
        Intent balance = waitForStarted(account);
        assertEquals(BalanceActivity.class.getName(), balance.getComponent().getClassName());
        // Account is the last bottom-bar screen, so going to balance slides "right": MenuActions
        // compares position 2 with position 4.
        assertEquals("right", balance.getStringExtra("animation"));
    }

    @Test
    public void expiredSessionShowsTheServersMessage() throws Exception {
        // A stored username with a stale token leads to a dialog whose message starts with the
        // session-expired text and whose button is visible.
        store.setUsername("budi");
        store.setToken("stale");
        launch(AccountActivity.class, new Intent());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertTrue(message.getText().toString().startsWith("Sesi login Anda telah berakhir"));
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.button).getVisibility());
    }

    /** The text of the app's latest toast (Toaster puts it in a TextView). */
    public static String lastToast() {
        // Returns null when no toast has been shown. Otherwise the toast's view must be Toaster's
        // TextView, or the cast fails.
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }
}
