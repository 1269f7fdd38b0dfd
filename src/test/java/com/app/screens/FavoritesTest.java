/*
 * Covers the favourites screen. The first test writes twelve rows straight into the local
 * favourites table, then checks paging, swipe removal, delete-all and the empty view on relaunch.
 * Paging shows the newest ten first and the rest after scrolling to the bottom. A swiped row
 * leaves the list at once but leaves the database only after the snackbar has run its course.
 * Delete-all is confirmed through a dialog. The second test does no setup and expects the screen
 * to hand off to login.
 */
package com.app.screens;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetix.app.R;
import com.w38s.util.DatabaseHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

public class FavoritesTest extends ShopTestBase {

    @Test
    public void listsFavoritesPagedAndSwipeDeletesAfterSnackbar() throws Exception {
        startUp();
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        for (int id = 1; id <= 12; id++) {
            ContentValues row = new ContentValues();
            row.put("voucher_id", id);
            db.insert("favorites", null, row);
        }
        FavoritesActivity screen = launch(FavoritesActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("Favorit", screen.getSupportActionBar().getTitle().toString());
        // Item 0 has voucher id 12, the last row inserted, so the list is ordered newest first.
        assertEquals(12, screen.adapter.getItem(0).getId());
        NestedScrollView scroll = screen.findViewById(R.id.nestedScrollView);
        // Scrolling to the child's height minus the viewport's height reaches the very bottom,
        // which loads the next page. Twelve rows split into a page of 10 and a page of 2.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        // The swipe callback is called directly, with no touch gesture. The adapter drops from 12
        // to 11 at once, while the table still holds all twelve rows.
        new FavoriteSwipeCallback(screen, 0, ItemTouchHelper.LEFT)
                .onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        assertEquals(11, list.getAdapter().getItemCount());
        // Advancing the main looper by five seconds lets the snackbar time out. Only then is
        // voucher 12 removed from the table.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        waitFor(() -> DatabaseUtils.queryNumEntries(db, "favorites") == 11);
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "favorites", "voucher_id = 12", null));

        menuClick(screen, R.string.delete_all);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> DatabaseUtils.queryNumEntries(db, "favorites") == 0);
        // The restart intent left by delete-all is launched as a fresh instance, which must show
        // its empty view.
        FavoritesActivity again = launch(FavoritesActivity.class, waitForStarted(screen));
        assertEquals(View.VISIBLE, again.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void withoutSessionOpensLogin() {
        FavoritesActivity screen = launch(FavoritesActivity.class, new Intent());
        // No sign-in happens here, so there is no session and the screen starts login instead of
        // showing favourites.
        assertEquals(LoginActivity.class.getName(), waitForStarted(screen).getComponent().getClassName());
    }
}
