/*
 * Tests the transaction history screen, whose view pager holds one list fragment per status tab.
 * It covers paging when scrolled near the end, opening details from a row, refreshing a tab after
 * server changes, filtering through a search sheet, and toggling images. The list helper selects a
 * tab, takes that fragment from the pager adapter and waits for its view. count returns -1 before
 * an adapter is attached, so polls can tell a list that has not loaded from an empty one.
 */
package com.app.screens;

import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.AutoCompleteTextView;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.pelnetix.app.AppTest;
import com.pelnetix.app.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TransactionsTest extends AppTest {

    @Before
    public void signInBudi() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.pelnetix.app.com.squareup.picasso");
        signIn("budi", "rahasia123");
    }

    private static RecyclerView list(TransactionsActivity activity, int tab) {
        ViewPager pager = activity.findViewById(R.id.pager);
        // Switches without animation; the wait below covers the fragment's view being created
        // later.
        pager.setCurrentItem(tab, false);
        Fragment fragment = ((TransactionsActivity.TransactionsPagerAdapter) pager.getAdapter()).getItem(tab);
        waitFor(() -> fragment.getView() != null);
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    private static int count(RecyclerView list) {
        // Returning -1 keeps a not-yet-attached list from matching a wait for 0 rows.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void historyPagesByScrollAndRowOpensDetails() {
        TransactionsActivity activity = launch(TransactionsActivity.class, new Intent());
        RecyclerView list = list(activity, 0);
        // The first page holds at least 10 rows. Scrolling to position 9 reaches the end of a
        // 10-row page and loads the rest, 12 rows in all for this account.
        waitFor(() -> count(list) >= 10);
        list.scrollToPosition(9);
        waitFor(() -> count(list) == 12);
        list.scrollToPosition(0);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The newest transaction, 1012, is at position 0, as the id check below confirms.
        assertEquals("085711112222", ((TextView) row.findViewById(R.id.customerId)).getText().toString());
        row.performClick();
        Intent next = waitForStarted(activity);
        assertEquals(TransactionDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1012, next.getIntExtra("id", 0));
    }

    @Test
    public void statusTabFollowsServerOnPullAndRefreshButton() throws Exception {
        TransactionsActivity activity = launch(TransactionsActivity.class, new Intent());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Tab 3 lists transactions waiting for payment, and this account has one there,
        // transaction 1004.
        assertEquals(activity.getString(R.string.status_wp), tabs.getTabAt(3).getText());
        RecyclerView waiting = list(activity, 3);
        waitFor(() -> count(waiting) == 1);
        // Goes up two parents from the list to the tab's root view, which holds the swipe layout,
        // info layout and refresh button, so it depends on that nesting.
        View tab = (View) waiting.getParent().getParent();
        // Cancelling on the server changes the tab only after a pull; the info layout then shows
        // and the list is empty.
        call("cancel_transaction", "auth_username=budi&auth_token=" + store.getToken() + "&id=1004");
        SwipeRefreshLayout swipe = tab.findViewById(R.id.swipeRefreshLayout);
        pull(swipe);
        waitFor(() -> tab.findViewById(R.id.layoutInfo).getVisibility() == View.VISIBLE);
        assertEquals(0, count(waiting));

        // A new bank transfer order is again waiting for payment, and the refresh button brings it
        // back into the tab.
        call("order", "auth_username=budi&auth_token=" + store.getToken() + "&voucher_id=2&phone=081234567890&quantity=1&payment=bank_bca");
        tab.findViewById(R.id.buttonRefresh).performClick();
        waitFor(() -> count(waiting) == 1 && waiting.getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchSheetFiltersByProductAndDateWithBadge() {
        // Start-up runs first so the product choices in the search sheet are loaded.
        waitForStarted(launch(StartupActivity.class, new Intent()));
        TransactionsActivity activity = launch(TransactionsActivity.class, new Intent());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        View search = toolbar.getMenu().getItem(0).getActionView();
        assertEquals(View.GONE, search.findViewById(R.id.badge).getVisibility());
        search.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        AutoCompleteTextView product = sheet.findViewById(R.id.sProduk);
        product.showDropDown();
        // Picks dropdown position 1 through the listener instead of a touch, which should set the
        // key checked below.
        product.getOnItemClickListener().onItemClick(null, null, 1, 1);
        ((TextInputEditText) sheet.findViewById(R.id.sDate1)).setText("12-05-2025");
        sheet.findViewById(R.id.sButton1).performClick();
        // Applying the search restarts the screen with the filter in its extras. The new instance
        // shows 3 rows and a visible badge.
        Intent again = waitForStarted(activity);
        assertEquals("pulsa", again.getStringExtra("s_key"));

        TransactionsActivity filtered = launch(TransactionsActivity.class, again);
        RecyclerView list = list(filtered, 0);
        waitFor(() -> count(list) == 3);
        Toolbar bar = filtered.findViewById(R.id.toolbar);
        assertEquals(View.VISIBLE, bar.getMenu().getItem(0).getActionView().findViewById(R.id.badge).getVisibility());
    }

    @Test
    public void imageToggleRestartsAndNoSessionGoesToLogin() {
        TransactionsActivity activity = launch(TransactionsActivity.class, new Intent());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Reads the current setting so the test holds whichever way it starts. The toggle flips it
        // and restarts the screen.
        boolean shown = store.isShowImages();
        MenuItem toggle = toolbar.getMenu().getItem(1);
        assertEquals(activity.getString(shown ? R.string.hide_images : R.string.show_images), toggle.getTitle());
        ((MenuBuilder) toolbar.getMenu()).performItemAction(toggle, 0);
        assertEquals(!shown, store.isShowImages());
        assertEquals(TransactionsActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());

        // Clearing the stored token leaves no session, so a fresh launch sends the user to login.
        store.setToken("");
        TransactionsActivity out = launch(TransactionsActivity.class, new Intent());
        assertEquals(LoginActivity.class.getName(), waitForStarted(out).getComponent().getClassName());
    }
}
