/*
 * Drives the home screen end to end against the test server. homeIntent signs in, runs
 * StartupActivity and reuses the intent it starts for Home, optionally replacing the stored
 * main-page layout first. Most tests then look up a section by its index under the pages container
 * and click its cells, bars, drawer items or dialogs. They assert on the next started intent, the
 * store or the server's data. Drawer closing is stepped by hand in settle because no frames are
 * drawn. A fake contacts provider serves the phone-picker flow.
 */
package com.app.screens;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.pelnetix.app.R;
import com.pelnetix.app.model.Voucher;
import com.pelnetix.app.widget.OrderDialog;
import com.squareup.picasso.PicassoProvider;
import com.synnapps.carouselview.CarouselView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends ShopTestBase {

    /** Logs in and starts Home the way StartupActivity does; a given main page replaces the stored one. */
    private HomeActivity openHome(String mainPage) throws Exception {
        return launch(HomeActivity.class, homeIntent(mainPage));
    }

    private Intent homeIntent(String mainPage) throws Exception {
        // PicassoProvider supplies Picasso with its context, and Robolectric does not start
        // providers by itself. It is registered before any banner or product image loads.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.pelnetix.app.com.squareup.picasso");
        signIn("budi", "rahasia123");
        // The intent StartupActivity starts must target Home; tests reuse it so Home sees whatever
        // startup put in it.
        Intent next = waitForStarted(launch(StartupActivity.class, new Intent()));
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        if (mainPage != null) {
            // The layout is saved after startup has run, so the given JSON is what sits in the
            // store when Home is launched.
            store.saveMainPage(new JSONArray(mainPage));
        }
        return next;
    }

    private static String toast() {
        // getLatestToast is null when no toast was shown, so this helper is called only right
        // after an action that shows one. The no-toast case is checked with assertNull instead.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** Runs the drawer's closing slide to its end (Robolectric does not draw it). */
    private static void settle(DrawerLayout drawer) {
        waitFor(() -> {
            // Each pass advances the main looper by 50 ms and calls computeScroll, which steps the
            // drawer's scroller since nothing drives it by drawing. The loop ends once the start
            // drawer reports closed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
    }

    private static String started(Activity from) {
        return waitForStarted(from).getComponent().getClassName();
    }

    private static RecyclerView list(HomeActivity home, int section) {
        // The section index counts children of the pages container; each section's RecyclerView is
        // found inside that child.
        return ((LinearLayout) home.findViewById(R.id.pages)).getChildAt(section).findViewById(R.id.recyclerView);
    }

    /**
     * Two product sections of eleven ids each, one horizontal and one vertical. They are long
     * enough to show how each kind cuts off its list and links to the full one.
     */
    private static final String LONG_ROWS = "[{id:'product',title:'Promo',orientation:'horizontal',data:[1,2,3,4,5,6,7,8,9,10,11]},"
            + "{id:'product',title:'Terlaris',orientation:'vertical',data:[2,3,4,5,6,7,8,9,10,11,12]}]";

    @Test
    public void mainPageBuildsSectionsAndBannerOpensOwnLinkInApp() throws Exception {
        HomeActivity home = openHome(null);
        // The stored default layout yields five section views.
        assertEquals(5, ((LinearLayout) home.findViewById(R.id.pages)).getChildCount());
        CarouselView carousel = home.findViewById(R.id.carouselView);
        // The test waits for both banners and a loaded image on the first, so the clicks below hit
        // bound views.
        waitFor(() -> carousel.getChildCount() == 2 && ((ImageView) carousel.getChildAt(0)).getDrawable() != null);

        // The second banner starts nothing, while the first opens its link on the server's own
        // host inside WebViewActivity.
        carousel.getChildAt(1).performClick();
        assertNull(shadowOf(home).peekNextStartedActivity());
        carousel.getChildAt(0).performClick();
        Intent web = waitForStarted(home);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/promo", web.getStringExtra("url"));
    }

    @Test
    public void categoryAndMoreSheetOpenTheOrderScreen() throws Exception {
        HomeActivity home = openHome(null);
        // Section 1 of the default layout is the category grid with five cells. The first four
        // lead to the order screen, and the fifth opens a sheet listing every category.
        RecyclerView grid = list(home, 1);
        assertEquals(5, grid.getAdapter().getItemCount());
        row(grid, 0).performClick();
        Intent order = waitForStarted(home);
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        // The tapped category's key reaches OrderActivity as the "key" extra.
        assertEquals("pulsa", order.getStringExtra("key"));

        row(grid, 4).performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        RecyclerView all = sheet.findViewById(R.id.recyclerView);
        assertEquals(5, all.getAdapter().getItemCount());
        // Picking the fifth category in the sheet starts OrderActivity with key "fisik" and
        // dismisses the sheet in the same step.
        row(all, 4).performClick();
        assertEquals("fisik", waitForStarted(home).getStringExtra("key"));
        assertFalse(sheet.isShowing());

        row(grid, 4).performClick();
        // A second tap shows a new dialog. The test waits until it is showing before pressing
        // sClose, which must hide it.
        Dialog again = ShadowDialog.getLatestDialog();
        waitFor(() -> again.isShowing());
        again.findViewById(R.id.sClose).performClick();
        assertFalse(again.isShowing());
    }

    @Test
    public void horizontalRowOpensProductViewAllAndBuy() throws Exception {
        HomeActivity home = openHome(LONG_ROWS);
        RecyclerView row = list(home, 0);
        // The horizontal row has eleven cells for eleven ids.
        waitFor(() -> row.getAdapter().getItemCount() == 11);
        assertEquals("Telkomsel 5.000", ((TextView) row(row, 0).findViewById(R.id.name)).getText().toString());

        row(row, 0).performClick();
        Intent details = waitForStarted(home);
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        // A product cell passes the whole Voucher as "productModel"; the first cell carries id 1.
        assertEquals(1, ((Voucher) details.getSerializableExtra("productModel")).getId());

        // Scrolling first makes sure position 10 has a bound view to click.
        row.scrollToPosition(10);
        row(row, 10).performClick();
        Intent all = waitForStarted(home);
        assertEquals(ProductChoicesActivity.class.getName(), all.getComponent().getClassName());
        // The eleventh cell opens ProductChoicesActivity instead of product details, with every id
        // of the section as a JSON array string.
        assertEquals("[1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11]", all.getStringExtra("product"));

        row.scrollToPosition(0);
        row(row, 0).findViewById(R.id.buy).performClick();
        // The buy button on a cell opens an OrderDialog over Home instead of starting a screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof OrderDialog);
    }

    @Test
    public void productListOpensProductAndViewMore() throws Exception {
        HomeActivity home = openHome(LONG_ROWS);
        RecyclerView items = list(home, 1);
        // The vertical section stops at ten of its eleven ids.
        waitFor(() -> items.getAdapter().getItemCount() == 10);
        row(items, 0).performClick();
        // The first cell is id 2, the first entry of the second section's data.
        assertEquals(2, ((Voucher) waitForStarted(home).getSerializableExtra("productModel")).getId());

        MaterialButton more = home.findViewById(R.id.viewMore);
        // The button text is "Lihat semua" followed by the section title in lower case: "Terlaris"
        // gives "Lihat semua terlaris".
        assertEquals("Lihat semua terlaris", more.getText().toString());
        more.performClick();
        Intent all = waitForStarted(home);
        assertEquals(ProductChoicesActivity.class.getName(), all.getComponent().getClassName());
        // The untouched title is passed on as the "title" extra.
        assertEquals("Terlaris", all.getStringExtra("title"));
    }

    @Test
    public void webSectionLogsInThroughAutoLoginAndSendsOtherLinksOut() throws Exception {
        HomeActivity home = openHome(null);
        WebView web = home.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // The web section loads the server's autologin endpoint with the signed-in username and
        // current token as query parameters.
        assertTrue(url, url.startsWith(server.baseUrl() + "/api/v2/autologin?auth_username=budi&auth_token=" + store.getToken()));
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so the test can read the server's 302 and its Location
        // header pointing at /info.
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        assertEquals(server.baseUrl() + "/info", c.getHeaderField("Location"));

        // The client returns false for the server's own host, so that page stays in the WebView.
        // It returns true for a foreign host, which is handed to an ACTION_VIEW intent carrying
        // the full URL, query included.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "/info"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/promo?kode=A1"));
        Intent out = waitForStarted(home);
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://example.org/promo?kode=A1", out.getDataString());
        shadowOf(web).getWebViewClient().onReceivedError(web, null, null);
        // On a load error the whole container around the WebView is hidden, not only the WebView.
        assertEquals(View.GONE, ((View) web.getParent()).getVisibility());
    }

    @Test
    public void headerShowsAccountBadgeAndServerLinks() throws Exception {
        Intent intent = homeIntent(null);
        // Removing the stored payments before launch means they reappear only through the header
        // refresh. The wait ends once the account name and the payments have both arrived.
        store.getPreferences().edit().remove("payments").commit();
        HomeActivity home = launch(HomeActivity.class, intent);
        MaterialButton name = home.findViewById(R.id.navHeaderName);
        waitFor(() -> name.getText().toString().equals("Budi Santoso") && !store.getPayments().isEmpty());
        BottomNavigationView top = home.findViewById(R.id.navigation_top);
        // The balance of 250000 shows as "Rp 250.000", with dots between thousands.
        assertEquals("Rp 250.000", top.getMenu().findItem(R.id.navt_saldo).getTitle().toString());
        assertEquals("6", ((TextView) top.findViewById(R.id.count)).getText().toString());

        NavigationView drawer = home.findViewById(R.id.nav_view);
        // The drawer holds eight items. Contact-us and the item at index 6, "Daftar Harga", open
        // web pages on the server's host at /kontak and /harga.
        assertEquals(8, drawer.getMenu().size());
        drawer.getMenu().performIdentifierAction(R.id.navd_contact_us, 0);
        assertEquals(server.baseUrl() + "/kontak", waitForStarted(home).getStringExtra("url"));
        assertEquals("Daftar Harga", drawer.getMenu().getItem(6).getTitle().toString());
        ((MenuBuilder) drawer.getMenu()).performItemAction(drawer.getMenu().getItem(6), 0);
        assertEquals(server.baseUrl() + "/harga", waitForStarted(home).getStringExtra("url"));

        name.performClick();
        // The header name button opens the account screen.
        assertEquals(AccountActivity.class.getName(), started(home));
    }

    @Test
    public void unreadBadgeShowsUpTo99ThenCapsAndNoneAtZero() throws Exception {
        // An empty layout keeps the page free of sections while the top bar is tested.
        HomeActivity home = openHome("[]");
        BottomNavigationView top = home.findViewById(R.id.navigation_top);
        ViewGroup item = top.findViewById(R.id.navt_notifikasi);
        // The notification item has no count view until the first badge is attached, so the test
        // waits for one.
        waitFor(() -> item.findViewById(R.id.count) != null);
        // Fetches a combined reply for account, navigation menu, unread count and payments from
        // the server. The test then feeds it to HomeMenuCallback directly after editing the unread
        // count.
        JSONObject reply = call("get", "auth_username=budi&auth_token=" + store.getToken()
                + "&requests[0]=account&requests[1]=navigation_menu&requests[2]=unread_notification_count&requests[3]=payments");
        reply.getJSONObject("unread_notification_count").put("result", 100);
        new HomeMenuCallback(home, top).onSuccess(reply.toString());
        // A count of 100 is above the cap, so the badge reads "99+". The newest badge sits in the
        // last child of the item view.
        assertEquals("99+", ((TextView) item.getChildAt(item.getChildCount() - 1).findViewById(R.id.count)).getText().toString());
        int badges = item.getChildCount();
        reply.getJSONObject("unread_notification_count").put("result", 0);
        new HomeMenuCallback(home, top).onSuccess(reply.toString());
        // A count of 0 adds no badge view, so the child count stays where it was.
        assertEquals(badges, item.getChildCount());
    }

    @Test
    public void mainPageSkipsEmptyAndUnknownSectionsAndStopsAtABrokenOne() throws Exception {
        // Six entries: an empty banner, an empty product list, an unknown id, a category entry
        // with string data, a banner with one image, and a web page.
        HomeActivity home = openHome("[{id:'banner',data:[]},{id:'product',data:[]},{id:'berita',data:1},"
                + "{id:'category',data:'semua'},{id:'banner',data:[{image:'/assets/b.png'}]},{id:'webview',data:'/info'}]");
        LinearLayout pages = home.findViewById(R.id.pages);
        // Only one child reaches pages, a list of five items; none of the later entries adds a
        // view.
        assertEquals(1, pages.getChildCount());
        assertEquals(5, list(home, 0).getAdapter().getItemCount());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndCloseTheDrawer() throws Exception {
        HomeActivity home = openHome(null);
        // With the server stopped, a relaunched Home collapses sections 2 and 3 to GONE. The
        // drawer loop starts only after both have collapsed.
        server.stop();
        HomeActivity offline = launch(HomeActivity.class, home.getIntent());
        waitFor(() -> ((LinearLayout) offline.findViewById(R.id.pages)).getChildAt(2).getVisibility() == View.GONE
                && ((LinearLayout) offline.findViewById(R.id.pages)).getChildAt(3).getVisibility() == View.GONE);
        DrawerLayout drawer = offline.findViewById(R.id.drawer_layout);
        NavigationView nav = offline.findViewById(R.id.nav_view);
        int[] items = {R.id.navd_profile, R.id.navd_testimonial, R.id.navd_blog, R.id.navd_tos, R.id.navd_faq, R.id.navd_contact_us};
        Class<?>[] screens = {AccountActivity.class, TestimonialActivity.class, BlogActivity.class, TosActivity.class,
                FaqActivity.class, ContactUsActivity.class};
        for (int i = 0; i < items.length; i++) {
            // Each round opens the drawer without animation and fires one item. The test then
            // checks the started screen and runs the close slide to its end, so the next
            // openDrawer starts from a closed drawer.
            drawer.openDrawer(GravityCompat.START, false);
            nav.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), started(offline));
            settle(drawer);
        }
    }

    @Test
    public void topAndBottomBarsOpenEachScreen() throws Exception {
        HomeActivity home = openHome(null);
        home.findViewById(R.id.navb_home).performClick();
        // The bottom bar's home item starts nothing, since Home is already showing.
        assertNull(shadowOf(home).peekNextStartedActivity());
        int[] items = {R.id.navb_transaksi, R.id.navb_saldo, R.id.navb_favorite, R.id.navb_akun};
        Class<?>[] screens = {TransactionsActivity.class, BalanceActivity.class, FavoritesActivity.class, AccountActivity.class};
        for (int i = 0; i < items.length; i++) {
            home.findViewById(items[i]).performClick();
            Intent next = waitForStarted(home);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Every other bottom item starts its screen with the "animation" extra set to "left".
            assertEquals("left", next.getStringExtra("animation"));
        }
        // The top bar's balance and notification items open their screens as well.
        home.findViewById(R.id.navt_saldo).performClick();
        assertEquals(BalanceActivity.class.getName(), started(home));
        home.findViewById(R.id.navt_notifikasi).performClick();
        assertEquals(NotificationsActivity.class.getName(), started(home));
    }

    @Test
    public void imagesShowAndHideWhereTheSettingAllows() throws Exception {
        HomeActivity home = openHome(null);
        // Section 2 is a horizontal row, one level deeper than the grid in section 3. That is why
        // its showHideImage toggle is found two parents up rather than one.
        RecyclerView row = list(home, 2);
        RecyclerView items = list(home, 3);
        waitFor(() -> items.getAdapter().getItemCount() == 4 && row.getAdapter().getItemCount() == 5);
        // Images start hidden, so the row's image views are GONE.
        assertEquals(View.GONE, row(row, 0).findViewById(R.id.image).getVisibility());

        ((View) row.getParent().getParent()).findViewById(R.id.showHideImage).performClick();
        // One toggle flips a single stored setting and shows a toast naming the new state.
        assertTrue(store.isShowImages());
        assertEquals("Gambar ditampilkan", toast());
        waitFor(() -> row(row, 0).findViewById(R.id.image).getVisibility() == View.VISIBLE);

        ((View) items.getParent()).findViewById(R.id.showHideImage).performClick();
        assertFalse(store.isShowImages());
        assertEquals("Gambar disembunyikan", toast());
        // Hiding images drops the grid to one column; showing them again restores two.
        assertEquals(1, ((GridLayoutManager) items.getLayoutManager()).getSpanCount());
        ((View) items.getParent()).findViewById(R.id.showHideImage).performClick();
        assertEquals(2, ((GridLayoutManager) items.getLayoutManager()).getSpanCount());

        // With the toggle setting switched off, a fresh Home hides the toggle on both sections.
        store.setShowHideImage(false);
        HomeActivity fixed = launch(HomeActivity.class, home.getIntent());
        assertEquals(View.GONE, ((View) list(fixed, 3).getParent()).findViewById(R.id.showHideImage).getVisibility());
        assertEquals(View.GONE, ((View) list(fixed, 2).getParent().getParent()).findViewById(R.id.showHideImage).getVisibility());
    }

    @Test
    public void pullToRefreshRestartsHome() throws Exception {
        HomeActivity home = openHome(null);
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeRefreshLayout);
        pull(swipe);
        // The pull starts nothing at once; Home restarts itself only after one second of
        // main-looper time.
        assertNull(shadowOf(home).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent again = waitForStarted(home);
        assertEquals(HomeActivity.class.getName(), again.getComponent().getClassName());
        // The restart carries animation "none", and the old instance finishes.
        assertEquals("none", again.getStringExtra("animation"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void backClosesDrawerThenAsksThenExits() throws Exception {
        HomeActivity home = openHome(null);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back only closes it and shows no toast.
        home.onBackPressed();
        settle(drawer);
        assertNull(ShadowToast.getLatestToast());

        home.onBackPressed();
        // The first back with the drawer closed only shows the exit hint.
        assertEquals("Tekan sekali lagi untuk keluar", toast());
        // Waiting 2100 ms lets the window for a second press lapse. The next back therefore counts
        // as a first press again and starts nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onBackPressed();
        assertNull(shadowOf(home).peekNextStartedActivity());
        // A second press inside the window starts ExitActivity with FLAG_ACTIVITY_CLEAR_TASK, and
        // ExitActivity finishes as soon as it is launched.
        home.onBackPressed();
        Intent exit = waitForStarted(home);
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue((exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(launch(ExitActivity.class, exit).isFinishing());
    }

    /** Contacts with one phone row: _ID 7, number "+62 812-3456-7890". */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor reuses the caller's projection and answers only when the first selection
            // argument is "7". Any other id gives an empty cursor.
            MatrixCursor cursor = new MatrixCursor(projection);
            if ("7".equals(args[0])) {
                cursor.addRow(new Object[]{"+62 812-3456-7890"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contactPickerFillsTheAskingFieldAndTheOrderGoesThrough() throws Exception {
        // The fake provider is registered under the contacts authority before Home opens, so the
        // picked URI resolves against it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        HomeActivity home = openHome(null);
        RecyclerView items = list(home, 3);
        waitFor(() -> items.getAdapter().getItemCount() == 4);
        row(items, 0).findViewById(R.id.buy).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText phone = sheet.findViewById(R.id.phoneNumber);

        ((View) phone.getParent().getParent()).findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // Queued intents are cleared, so the empty check below proves that a denied result starts
        // nothing.
        shadowOf(home).clearNextStartedActivities();
        // A grant result of -1 is PERMISSION_DENIED and 0 is PERMISSION_GRANTED. Only the granted
        // reply, with the permission really granted, starts an ACTION_PICK.
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{-1});
        assertNull(shadowOf(home).peekNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{0});
        Intent picker = waitForStarted(home);
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // The returned URI ends in 7, which the fake provider answers with "+62 812-3456-7890".
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "7")));
        // The number is written as "081234567890": the separators are dropped and the leading 62
        // becomes 0.
        assertEquals("081234567890", phone.getText().toString());

        sheet.findViewById(R.id.next).performClick();
        // Next leads to a summary, and buy leads to a payment choice. Paying with "Saldo Akun"
        // takes the item price from the server balance: 250000 - 11000 = 239000. Home then
        // finishes and transaction details open.
        Dialog summary = nextDialog(sheet);
        summary.findViewById(R.id.buttonBuy).performClick();
        pick(nextDialog(summary), "Saldo Akun");
        Intent details = waitForStarted(home);
        assertEquals(TransactionDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(250000 - 11000, server.store().user("budi").getLong("balance"));
        assertTrue(home.isFinishing());
    }
}
