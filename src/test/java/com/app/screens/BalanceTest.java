/*
 * Robolectric tests for the balance screen. They sign in against the test server, launch
 * BalanceActivity, and drive its two history tabs, the filter sheet and the transfer sheet through
 * real view clicks. Results are checked both on screen and in the server's stored user balances.
 * The static helpers read each tab's RecyclerView through the fragment list. pickDate is
 * package-visible so other screen tests can answer the same calendar dialog.
 */
package com.app.screens;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.pelnetix.app.AppTest;
import com.pelnetix.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class BalanceTest extends AppTest {

    /**
     * The tab index is used directly as an index into the fragment manager's list, so the
     * fragments must be added in tab order.
     */
    private static RecyclerView list(BalanceActivity activity, int tab) {
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(tab);
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    private static int rows(BalanceActivity activity, int tab) {
        RecyclerView list = list(activity, tab);
        // Before a tab's first load its adapter can still be null; counting that as 0 rows lets
        // waitFor poll from launch without a NullPointerException.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static String balance(BalanceActivity activity) {
        return ((TextView) activity.findViewById(R.id.accountBalance)).getText().toString();
    }

    /** Taps a day (month 0-based) in the calendar dialog that the app has just opened. */
    static void pickDate(int year, int month, int day) {
        // The dialog's calendar may not be in the view tree yet when the dialog is first recorded,
        // so the search repeats until it finds one.
        waitFor(() -> calendar(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null);
        CalendarView calendar = calendar(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The date listener sits on the CalendarView's internal delegate, not on the view, so it
        // is read by reflection.
        Object delegate = ReflectionHelpers.getField(calendar, "mDelegate");
        // The app installs its listener after the calendar exists. Waiting for it avoids calling
        // onSelectedDayChange on a null listener.
        waitFor(() -> ReflectionHelpers.getField(delegate, "mOnDateChangeListener") != null);
        ReflectionHelpers.<CalendarView.OnDateChangeListener>getField(delegate, "mOnDateChangeListener")
                .onSelectedDayChange(calendar, year, month, day);
    }

    /**
     * Depth-first search of the view tree that returns the first CalendarView found, or null if
     * there is none.
     */
    private static CalendarView calendar(View view) {
        if (view instanceof CalendarView) {
            return (CalendarView) view;
        }
        // The loop condition re-checks ViewGroup on every pass, so a leaf view that is not a
        // calendar ends the search at once and returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CalendarView found = calendar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void historyTabsPagingFilterAndRefresh() throws Exception {
        signIn("budi", "rahasia123");
        BalanceActivity balance = launch(BalanceActivity.class, new Intent());
        // After the first page loads, the first tab shows 10 rows and the second tab shows 9.
        waitFor(() -> rows(balance, 0) == 10 && rows(balance, 1) == 9);
        assertTrue(balance(balance).contains("250.000"));

        // Scrolling to the last loaded row (index 9) asks for the next page, which brings the
        // count to 11.
        list(balance, 0).scrollToPosition(9);
        waitFor(() -> rows(balance, 0) == 11);

        // A transfer of 5000 made straight through the API changes the server data behind the
        // screen's back. The refresh must then show 250.000 − 5.000 = 245.000, with the list reset
        // to its first page of 10 rows.
        call("send-balance", "auth_username=budi&auth_token=" + enc(store.getToken())
                + "&receiver=sari&amount=5000&note=&user_password=rahasia123");
        balance.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.buttonRefresh).performClick();
        waitFor(() -> balance(balance).contains("245.000") && rows(balance, 0) == 10);

        Toolbar toolbar = balance.findViewById(R.id.toolbar);
        View filter = toolbar.getMenu().getItem(1).getActionView();
        // The badge on the filter action stays hidden while no filter is applied.
        assertEquals(View.GONE, filter.findViewById(R.id.badge).getVisibility());
        filter.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.sDate1).performClick();
        // Month 4 is May because months are 0-based. The field then shows the 1-based dd-MM-yyyy
        // text, as the check on sDate2 confirms.
        pickDate(2025, 4, 1);
        sheet.findViewById(R.id.sDate2).performClick();
        pickDate(2025, 4, 5);
        assertEquals("05-05-2025", ((EditText) sheet.findViewById(R.id.sDate2)).getText().toString());
        sheet.findViewById(R.id.sButton1).performClick();
        // Applying the filter restarts the screen with the dates as extras instead of filtering in
        // place. The restart intent is therefore launched by hand.
        Intent restart = waitForStarted(balance);
        assertEquals("01-05-2025", restart.getStringExtra("s_from_date"));

        BalanceActivity filtered = launch(BalanceActivity.class, restart);
        // Only 3 history rows fall between 1 and 5 May, and the badge now shows that a filter is
        // active.
        waitFor(() -> rows(filtered, 0) == 3);
        View badge = ((Toolbar) filtered.findViewById(R.id.toolbar)).getMenu().getItem(1).getActionView().findViewById(R.id.badge);
        assertEquals(View.VISIBLE, badge.getVisibility());

        ((View) badge.getParent()).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.sButton2) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.sButton2).performClick();
        // sButton2 clears the filter: the restart carries an empty end date.
        assertEquals("", waitForStarted(filtered).getStringExtra("s_to_date"));

        filtered.findViewById(R.id.addBalance).performClick();
        assertEquals(DepositActivity.class.getName(), waitForStarted(filtered).getComponent().getClassName());
    }

    @Test
    public void transferSheetSendsBalanceAndRestarts() throws Exception {
        signIn("budi", "rahasia123");
        // The "transfer" extra makes the screen open the transfer sheet by itself, with no menu
        // tap.
        BalanceActivity balance = launch(BalanceActivity.class, new Intent().putExtra("transfer", true));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.user)).setText("sari");
        ((EditText) sheet.findViewById(R.id.amount)).setText("50000");
        ((EditText) sheet.findViewById(R.id.password)).setText("rahasia123");
        sheet.findViewById(R.id.button).performClick();

        Intent restart = waitForStarted(balance);
        assertEquals(BalanceActivity.class.getName(), restart.getComponent().getClassName());
        // A successful transfer finishes this instance and starts a new BalanceActivity.
        assertTrue(balance.isFinishing());
        assertTrue(((TextView) ShadowToast.getLatestToast().getView()).getText().toString().contains("berhasil dikirim"));
        // 250,000 − 50,000 leaves 200,000 for the sender. The receiver's 1,550,000 means it
        // started at 1,500,000.
        assertEquals(200000, server.store().user("budi").optLong("balance"));
        assertEquals(1550000, server.store().user("sari").optLong("balance"));
    }

    @Test
    public void transferChecksFieldsAndShowsRefusal() throws Exception {
        signIn("budi", "rahasia123");
        BalanceActivity balance = launch(BalanceActivity.class, new Intent());
        ((Toolbar) balance.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(0, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.user)).setText("sar");
        ((EditText) sheet.findViewById(R.id.amount)).setText("50");
        ((EditText) sheet.findViewById(R.id.password)).setText("12345");
        // Each of these three values is refused by local checks. The submit is expected to set an
        // error on every field and send nothing.
        sheet.findViewById(R.id.button).performClick();
        for (int id : new int[] {R.id.user, R.id.amount, R.id.password}) {
            // The TextInputLayout is two parents up because it wraps the EditText in an inner
            // frame.
            assertNotNull(((TextInputLayout) sheet.findViewById(id).getParent().getParent()).getError());
        }

        ((EditText) sheet.findViewById(R.id.user)).setText("sari");
        ((EditText) sheet.findViewById(R.id.amount)).setText("50000");
        ((EditText) sheet.findViewById(R.id.password)).setText("salah123");
        sheet.findViewById(R.id.button).performClick();
        // The server's refusal is shown in a new dialog, so the wait accepts only a dialog other
        // than the sheet that has a message view.
        waitFor(() -> ShadowDialog.getLatestDialog() != sheet && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        assertEquals("Password salah.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        // The balance is still 250,000, which shows that a refused transfer moves no money.
        assertEquals(250000, server.store().user("budi").optLong("balance"));
    }

    @Test
    public void withoutSessionOpensLogin() {
        // No signIn here, so with no stored session the screen goes to the login screen.
        BalanceActivity balance = launch(BalanceActivity.class, new Intent());
        assertEquals(LoginActivity.class.getName(), waitForStarted(balance).getComponent().getClassName());
    }
}
