/*
 * navigate maps a menu item id to a screen and starts it. The notifications item opens its screen
 * directly, and the top-bar balance is translated to the bottom-bar balance. Other items are
 * looked up in ITEMS, whose positions line up with SCREENS. The position of the current screen,
 * found from the context's class, decides the slide direction.
 */
package com.w38s.util;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import com.app.screens.AccountActivity;
import com.app.screens.BalanceActivity;
import com.app.screens.FavoritesActivity;
import com.app.screens.HomeActivity;
import com.app.screens.NotificationsActivity;
import com.app.screens.TransactionsActivity;
import com.pelnetix.app.R;

/**
 * Opens the screen of a bottom navigation item. The bar runs home, transactions, balance,
 * favorites, account: a screen further right slides in with "left", one further left with
 * "right", which is what each screen's "animation" extra expects. Home's top bar has the balance,
 * which opens as the bottom bar's balance item does, and the notifications.
 */
public class MenuActions {
    /**
     * ITEMS and SCREENS are parallel arrays: reordering one without the other opens the wrong
     * screen and reverses slide directions.
     */
    private static final int[] ITEMS = {
            R.id.navb_home, R.id.navb_transaksi, R.id.navb_saldo, R.id.navb_favorite, R.id.navb_akun
    };
    private static final Class<?>[] SCREENS = {
            HomeActivity.class, TransactionsActivity.class, BalanceActivity.class,
            FavoritesActivity.class, AccountActivity.class
    };

    public static void navigate(Context context, MenuItem item) {
        if (item.getItemId() == R.id.navt_notifikasi) {
            context.startActivity(new Intent(context, NotificationsActivity.class));
            return;
        }
        int target = indexOf(item.getItemId() == R.id.navt_saldo ? R.id.navb_saldo : item.getItemId());
        // Ids that appear in neither bar do nothing.
        if (target < 0) {
            return;
        }
        // Stays -1 when the context is not one of the five screens, so every target then slides
        // "left".
        int current = -1;
        for (int i = 0; i < SCREENS.length; i++) {
            if (SCREENS[i] == context.getClass()) {
                current = i;
            }
        }

        Intent intent = new Intent(context, SCREENS[target]);
        // Example: from AccountActivity (4) to balance (2), 2 > 4 is false, so the extra is
        // "right". Choosing the screen already shown also gives "right".
        intent.putExtra("animation", target > current ? "left" : "right");
        // Home is the root screen: going there drops the screens opened above it.
        if (target == 0) {
            // Adds FLAG_ACTIVITY_CLEAR_TOP only for home (index 0).
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    private static int indexOf(int itemId) {
        for (int i = 0; i < ITEMS.length; i++) {
            if (ITEMS[i] == itemId) {
                return i;
            }
        }
        return -1;
    }
}
