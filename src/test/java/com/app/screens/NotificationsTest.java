/*
 * Exercises the notifications screen and its three tabs against the test server: all, unread and
 * read. Each tab is a fragment page of the ViewPager, located by the tag FragmentPagerAdapter
 * gives it after switching pages. held asks the server directly how many notifications have a
 * given status, so tests can compare the screen with server state. The tests cover paging and
 * refresh, and opening a row, which marks it read and shows its link. They also cover bulk
 * mark-read and delete, which restart the screen, behaviour after recreation, and refused
 * requests.
 */
package com.app.screens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelnetix.app.AppTest;
import com.pelnetix.app.R;
import com.w38s.adapter.NotificationsAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationsTest extends AppTest {

    private NotificationsActivity open() throws Exception {
        signIn("budi", "rahasia123");
        return launch(NotificationsActivity.class, new Intent(RuntimeEnvironment.getApplication(), NotificationsActivity.class));
    }

    private static View tab(NotificationsActivity a, int position) {
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(position, false);
        waitFor(() -> true);
        // FragmentPagerAdapter tags each page "android:switcher:" plus the pager id plus the
        // position.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        return f.getView();
    }

    private static RecyclerView list(View tab) {
        return tab.findViewById(R.id.recyclerView);
    }

    private static int count(View tab) {
        return list(tab).getAdapter().getItemCount();
    }

    /** How many of budi's notifications the server holds with that status (0 unread, 1 read). */
    private int held(int status) throws Exception {
        JSONObject reply = call("get", "auth_username=budi&auth_token=" + store.getToken() + "&requests[notifications][status]=" + status);
        return reply.getJSONObject("notifications").getJSONArray("results").length();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void tabsPageByScrollAndRefresh() throws Exception {
        NotificationsActivity a = open();
        TabLayout tabs = a.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        // Three tabs, with the unread tab at index 1.
        assertEquals(a.getString(R.string.unread), tabs.getTabAt(1).getText());

        View all = tab(a, 0);
        waitFor(() -> count(all) == 10);
        // One more turn of the queue, then a repeat check that the count is still 10, shows no
        // second page loads before the scroll.
        waitFor(() -> true);
        assertEquals(10, count(all));
        NestedScrollView scroll = all.findViewById(R.id.nestedScrollView);
        // Scrolling to the very bottom loads the next page: 10 plus 2 gives 12.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        waitFor(() -> count(all) == 12);

        View unread = tab(a, 1);
        waitFor(() -> count(unread) == 6);
        // The server marks everything read behind the list's back. The refresh must then fetch an
        // empty unread list.
        call("notifications-mark-as-read", "auth_username=budi&auth_token=" + store.getToken());
        SwipeRefreshLayout refresh = unread.findViewById(R.id.swipeRefreshLayout);
        refresh.setRefreshing(true);
        pull(refresh);
        // The refresh indicator is set before the pull and must clear once the reply is in. The
        // list is then empty, and the info layout shows.
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(0, count(unread));
        assertEquals(View.VISIBLE, unread.findViewById(R.id.layoutInfo).getVisibility());
    }

    @Test
    public void rowOpensDialogMarksReadAndButtonOpensLink() throws Exception {
        NotificationsActivity a = open();
        View unread = tab(a, 1);
        waitFor(() -> count(unread) == 6);
        RecyclerView rows = list(unread);
        // Opening the third unread row shows a dialog with its title, message and icon.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Promo Akhir Pekan", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.message)).getText().toString().startsWith("Diskon"));
        assertTrue(((ImageView) dialog.findViewById(R.id.icon)).getDrawable() != null);
        waitFor(() -> {
            try {
                // Opening the row also marks it read on the server, so the unread count drops from
                // 6 to 5.
                return held(0) == 5;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The row is redrawn as read, with its title's typeface reset to null.
        waitFor(() -> ((TextView) rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.title)).getTypeface() == null);
        dialog.findViewById(R.id.button).performClick();
        // The button closes the dialog and opens the server-hosted link inside WebViewActivity.
        assertFalse(dialog.isShowing());
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/promo", web.getStringExtra("url"));
    }

    @Test
    public void rowTappedBeforeARefreshIsMarkedReadInTheNewList() throws Exception {
        View all = tab(open(), 0);
        waitFor(() -> count(all) == 10);
        NotificationsAdapter rows = (NotificationsAdapter) list(all).getAdapter();
        int tapped = 0;
        // Finds the first unread row among the first ten loaded.
        while (rows.getItem(tapped).isAlreadyRead()) {
            tapped++;
        }
        Map<Integer, Boolean> read = new HashMap<>();
        for (int i = 0; i < 10; i++) {
            // The expected state after the refresh: the tapped row read, every other row as it
            // was.
            read.put(rows.getItem(i).getId(), i == tapped || rows.getItem(i).isAlreadyRead());
        }
        list(all).findViewHolderForAdapterPosition(tapped).itemView.performClick();
        // The reply to the tap waits in the main queue while the pull clears the list.
        for (int i = 0; i < 500 && held(0) == 6; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(300);
        pull(all.findViewById(R.id.swipeRefreshLayout));
        waitFor(() -> count(all) == 10);
        for (int i = 0; i < 10; i++) {
            // Matching by id shows a reply that arrives after the list was cleared does not mark
            // the wrong row in the reloaded list.
            assertEquals(read.get(rows.getItem(i).getId()), rows.getItem(i).isAlreadyRead());
        }
    }

    @Test
    public void screensWithTabsAreBuiltAgainWhenRecreated() throws Exception {
        signIn("budi", "rahasia123");
        // recreate destroys and rebuilds the activity; its first tab must still be found and
        // filled afterwards.
        View all = tab(Robolectric.buildActivity(NotificationsActivity.class, new Intent()).setup().recreate().get(), 0);
        waitFor(() -> count(all) == 10);
        for (Class<? extends Activity> host : Arrays.asList(AccountActivity.class, BalanceActivity.class, TransactionsActivity.class)) {
            ViewPager pager = Robolectric.buildActivity(host, new Intent()).setup().recreate().get().findViewById(R.id.pager);
            // The other tabbed screens must also rebuild a pager with more than one page.
            assertTrue(pager.getAdapter().getCount() > 1);
        }
    }

    @Test
    public void markAllAsReadRestartsTheList() throws Exception {
        NotificationsActivity a = open();
        waitFor(() -> count(tab(a, 0)) == 10);
        shadowOf(a).clickMenuItem(R.id.mark_as_read);
        Intent again = waitForStarted(a);
        // Marking all read restarts the screen: the current instance finishes, a toast confirms,
        // and the server reports 0 unread.
        assertTrue(a.isFinishing());
        assertEquals(a.getString(R.string.all_notifications_mark_as_read), toast());
        assertEquals(0, held(0));

        NotificationsActivity b = launch(NotificationsActivity.class, again);
        View unread = tab(b, 1);
        // In the restarted screen the unread tab shows its empty view.
        waitFor(() -> unread.findViewById(R.id.layoutInfo).getVisibility() == View.VISIBLE);
        assertEquals(0, count(unread));
        View read = tab(b, 2);
        // The read tab fills its first page of ten.
        waitFor(() -> count(read) == 10);
    }

    @Test
    public void deleteOnlyTheReadOnesKeepsTheUnread() throws Exception {
        NotificationsActivity a = open();
        shadowOf(a).clickMenuItem(R.id.delete_all);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing already_read before confirming deletes only read notifications: the server is
        // left with 0 read and 6 unread, and the all tab shows those 6.
        dialog.findViewById(R.id.already_read).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent again = waitForStarted(a);
        assertEquals(a.getString(R.string.all_notifications_deleted), toast());
        assertEquals(0, held(1));
        assertEquals(6, held(0));

        View all = tab(launch(NotificationsActivity.class, again), 0);
        waitFor(() -> count(all) == 6);
    }

    @Test
    public void deleteAllIsTheDefaultChoiceAndLeavesTheEmptyView() throws Exception {
        NotificationsActivity a = open();
        shadowOf(a).clickMenuItem(R.id.delete_all);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent again = waitForStarted(a);
        assertEquals(0, held(0) + held(1));
        View all = tab(launch(NotificationsActivity.class, again), 0);
        waitFor(() -> all.findViewById(R.id.layoutInfo).getVisibility() == View.VISIBLE);
    }

    @Test
    public void dialogButtonOpensOtherHostsOutsideAndSkipsAMissingLink() throws Exception {
        NotificationsActivity a = open();
        View unread = tab(a, 1);
        waitFor(() -> count(unread) == 6);
        // The second unread row links to another host, so its button starts ACTION_VIEW with that
        // URL.
        list(unread).findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        Intent out = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://status.operator.example/", out.getDataString());

        list(unread).findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        Dialog noLink = ShadowDialog.getLatestDialog();
        // The first unread row has no link; its button only closes the dialog and starts nothing.
        noLink.findViewById(R.id.button).performClick();
        assertFalse(noLink.isShowing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "h4000dp")
    public void listShorterThanTheScreenLoadsTheNextPage() throws Exception {
        View all = tab(open(), 0);
        waitFor(() -> count(all) == 12);
    }

    @Test
    public void refusedRequestsShowTheServersMessage() throws Exception {
        NotificationsActivity a = open();
        // With an expired token the server refuses the request. The dialog shows the server's
        // message, and the screen does not finish.
        store.setToken("expired");
        shadowOf(a).clickMenuItem(R.id.mark_as_read);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
        assertTrue(message, message.startsWith("Sesi login Anda telah berakhir"));
        assertFalse(a.isFinishing());
    }
}
