/*
 * Lists the user's favorite vouchers, paging through ids stored in a local SQLite favorites table
 * and fetching each page's voucher details from the server. Users without a username or token are
 * sent to login instead. onCreate counts rows to derive totalPages, reads every voucher id in
 * order into voucherIds, and loads the first page. Scroll, swipe, refresh and menu listener
 * classes work on shared fields such as loadedIds, currentPage and loading. loadNextPage resumes
 * after the last id in loadedIds, so that list must hold the page just sent.
 */
package com.app.screens;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.w38s.util.ApiClient;
import com.w38s.util.DatabaseHelper;
import com.w38s.util.MenuActions;
import com.w38s.adapter.FavoriteAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pelnetix.app.R;
import com.pelnetix.app.model.AppDataStore;

import java.util.ArrayList;
import java.util.Map;

public class FavoritesActivity extends RequestContactActivity {
    Context context;
    AppDataStore session;
    RecyclerView recyclerView;
    FavoriteAdapter adapter;
    /**
     * All favorite voucher ids in display order, read once from the database.
     */
    ArrayList<Integer> voucherIds = new ArrayList<>();
    SQLiteDatabase database;
    /**
     * Ids of the most recently requested page; loadNextPage uses its last entry to find where the
     * next page starts.
     */
    ArrayList<Integer> loadedIds = new ArrayList<>();
    /**
     * pageSize ids go in each request; totalPages is derived from the favorites row count in
     * onCreate.
     */
    int pageSize = 10, currentPage = 1, pendingDeleteId, totalPages = 0, visibleThreshold = 1;
    String animation;
    BottomNavigationView navigationView;
    ProgressBar progressBar;
    GridLayoutManager layoutManager;
    ApiClient apiClient;
    boolean loading = false;
    int totalItemCount = 0, lastVisibleItem = 0;

    private void setupSwipeDelete() {
        // Drag directions 0 with left or right swipe, so rows can be swiped either way but not
        // dragged.
        FavoriteSwipeCallback swipeHandler = new FavoriteSwipeCallback(this, 0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);

        ItemTouchHelper itemTouchHelper =
                new ItemTouchHelper(swipeHandler);

        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorites_activity);
        context = this;
        session = AppDataStore.getInstance(context);
        // Without a stored username or token the screen closes and the login screen opens; nothing
        // else is set up.
        if (session.getUsername().isEmpty() || session.getToken().isEmpty()) {
            finish();
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            apiClient = new ApiClient(this);
            // The animation extra picks the enter transition here and the opposite one in
            // onBackPressed; a missing extra means none.
            animation = getIntent().getStringExtra("animation");
            if (animation == null) {
                animation = "none";
            }
            if (animation.equals("right")) {
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            }
            else if (animation.equals("left")) {
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            database = new DatabaseHelper(context).getReadableDatabase();
            long numberOfFavorites = DatabaseUtils.queryNumEntries(database, "favorites");
            // 23 favorites with pageSize 10 give ceil(2.3) = 3 pages; 0 favorites give 0.
            totalPages = (int)Math.ceil(numberOfFavorites / (double) pageSize);
            // With no favorites the empty view replaces the list, but the setup below still runs.
            if (numberOfFavorites == 0) {
                findViewById(R.id.empty).setVisibility(View.VISIBLE);
                findViewById(R.id.nestedScrollView).setVisibility(View.GONE);
            }
            navigationView = findViewById(R.id.navigation_bottom);
            navigationView.getMenu().findItem(R.id.navb_favorite).setChecked(true);
            progressBar = findViewById(R.id.progressBar);
            SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
            swipeRefreshLayout.setOnRefreshListener(new FavoritesRefreshListener(this));
            NestedScrollView nestedScrollView = findViewById(R.id.nestedScrollView);
            recyclerView = findViewById(R.id.recyclerView);
            // Which layout manager is used depends on whether product images are shown.
            layoutManager = session.getProductLayoutManager(session.isShowImages());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter = new FavoriteAdapter(context);
            adapter.setListener(new FavoritesClickListener(this));
            recyclerView.setAdapter(adapter);
            setupSwipeDelete();
            nestedScrollView.setOnScrollChangeListener(new FavoritesScrollListener(this));
            // Ids must be read before the first page is requested, since loadNextPage returns at
            // once on an empty list.
            loadVoucherIds();
            loadNextPage();
        }
    }
    final void confirmClearAll() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setTitle(R.string.delete_all);
        builder.setMessage(getString(R.string.clear_favorite_message));
        builder.setNegativeButton(R.string.no, new FavoritesDialogClickListener(this));
        builder.setPositiveButton(R.string.yes, new FavoritesDeleteAllListener(this));
        builder.show();
    }

    private void loadVoucherIds() {
        // Rows are ordered by last_order, then by id descending, and that order is the page order.
        Cursor cursor = database.rawQuery("select * from favorites order by last_order, id desc", null);
        int count = cursor.getCount();
        cursor.moveToFirst();
        for (int i = 0; i < count; i++) {
            voucherIds.add(cursor.getInt(cursor.getColumnIndex("voucher_id")));
            cursor.moveToNext();
        }
        cursor.close();
    }

    final void loadNextPage() {
        if (voucherIds.size() == 0) {
            return;
        }
        int start = 0;
        // continue after the last id of the previous page
        if (loadedIds.size() != 0) {
            int lastId = loadedIds.get(loadedIds.size() - 1);
            // If that id is no longer in voucherIds, indexOf gives -1 and paging restarts at index
            // 0.
            start = voucherIds.indexOf(lastId) + 1;
            loadedIds.clear();
        }
        int total = voucherIds.size();
        StringBuilder idStringBuilder = new StringBuilder();
        // Takes up to pageSize ids from start and skips indices past the end, so the last page may
        // be short; 23 ids with start 20 give 3.
        for (int i = start; i < (pageSize + start); i++) {
            if (i < total) {
                if (loadedIds.size() >= pageSize) {
                    break;
                }
                loadedIds.add(voucherIds.get(i));
                // Each id is preceded by a comma, so the string starts with one, as in ",5,8,13".
                idStringBuilder.append(",");
                idStringBuilder.append(voucherIds.get(i));
            }
        }
        Map<String, String> params = session.getAuthParams();
        params.put("requests[vouchers_by_id][id]", idStringBuilder.toString());
        apiClient.request(
                session.buildApiUrl("get"),
                params,
                new FavoritesVouchersCallback(this)
        );
    }

    public void menuClickListener(MenuItem item) {
        // Tapping the current tab does nothing; other tabs go through MenuActions.navigate.
        if (item.getItemId() != R.id.navb_favorite) {
            MenuActions.navigate(context, item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both show and hide items are added, and only the one that would change the current
        // setting stays visible.
        if (session.isShowHideImage()) {
            MenuItem showImages = menu.add(getString(R.string.show_images));
            showImages.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
            MenuItem hideImages = menu.add(getString(R.string.hide_images));
            hideImages.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
            showImages.setOnMenuItemClickListener(new FavoritesShowImagesListener(this, showImages, hideImages));
            hideImages.setOnMenuItemClickListener(new FavoritesHideImagesListener(this, hideImages, showImages));
            if (session.isShowImages()) {
                showImages.setVisible(false);
            } else {
                hideImages.setVisible(false);
            }
        }
        menu.add(getString(R.string.delete_all)).setOnMenuItemClickListener(new FavoritesMenuItemListener(this));
        return true;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit uses the opposite animation set from the one used on entry.
        if (animation.equals("right")) {
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        } else if (animation.equals("left")) {
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }
    }
}
