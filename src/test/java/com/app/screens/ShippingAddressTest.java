/*
 * Exercises the shipping address list against the app's real local database. It seeds two rows
 * directly with SQLite, launches the screen, and checks the row order and the formatted address
 * line. It then swipes a row away and undoes the swipe, and finally empties the table through the
 * toolbar's delete-all confirmation. Each stage depends on the one before: the undo must restore
 * the count that the swipe lowered, and the relaunch checks the empty view only after the table
 * count reaches zero.
 */
package com.app.screens;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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

public class ShippingAddressTest extends ShopTestBase {

    @Test
    public void listsNewestFirstSwipeUndoAndDeleteAll() {
        // Rows are written straight through the database helper, so the screen reads data it did
        // not create itself. Both rows share every field except the name, so only insert order can
        // decide which row is listed first.
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        for (String name : new String[] {"Budi", "Sari"}) {
            ContentValues row = new ContentValues();
            row.put("name", name);
            row.put("phone", "081211112222");
            row.put("province_id", 1);
            row.put("province", "Jawa Timur");
            row.put("city_id", 102);
            row.put("city", "Malang");
            row.put("postal_code", "65111");
            row.put("address", "Jl. Mawar 1");
            db.insert("shipping_address", null, row);
        }
        ShippingAddressActivity screen = launch(ShippingAddressActivity.class, new Intent());
        assertEquals("Alamat pengiriman", screen.getSupportActionBar().getTitle().toString());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The row inserted second is expected at position 0, which is what makes the list newest
        // first.
        assertEquals("Sari", ((TextView) row(list, 0).findViewById(R.id.shippingReceiver)).getText().toString());
        // The address line joins street, city and province with commas, then adds the postal code
        // after a space.
        assertEquals("Jl. Mawar 1, Malang, Jawa Timur 65111",
                ((TextView) row(list, 0).findViewById(R.id.shippingAddress)).getText().toString());

        // Calls onSwiped directly instead of simulating a drag, and the adapter drops to one row
        // at once.
        new SwipeDeleteCallback(screen, 0, ItemTouchHelper.LEFT).onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        assertEquals(1, list.getAdapter().getItemCount());
        // Lets the main looper run for a second so the undo prompt is laid out before its button
        // is searched for by text.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        withText(screen.getWindow().getDecorView(), "Batal").performClick();
        // Idling five more seconds runs past any pending timer, so a count of 2 in both the
        // adapter and the table shows that the undo held, not just that a delete had not happened
        // yet.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "shipping_address"));

        menuClick(screen, R.string.delete_all);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion is not finished when the click returns, so the test polls the table count
        // instead of asserting at once.
        waitFor(() -> DatabaseUtils.queryNumEntries(db, "shipping_address") == 0);
        // After deleting, the screen starts a new copy of itself, and that new instance is the one
        // whose empty view must be visible.
        ShippingAddressActivity again = launch(ShippingAddressActivity.class, waitForStarted(screen));
        assertEquals(View.VISIBLE, again.findViewById(R.id.empty).getVisibility());
    }
}
