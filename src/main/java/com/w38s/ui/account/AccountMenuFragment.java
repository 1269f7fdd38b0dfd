/*
 * Fills a navigation menu with account entries and keeps it updated with values supplied from
 * outside. onCreateView inflates the view once and calls setupMenuItems, which wires the fixed
 * entries and shows counts read from the local database. populateMenu appends server-provided
 * links, then the settings and exit entries. The setters fill the action views of the fixed items,
 * so every one of them needs menu, which onCreateView sets. SettingsMenuListener reads account,
 * which setAccount sets, and MenuLinkListener reads repository.
 */
package com.w38s.ui.account;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.pelnetix.app.R;
import com.pelnetix.app.model.Account;
import com.pelnetix.app.model.AppDataStore;
import com.w38s.util.DatabaseHelper;
import com.w38s.util.MenuIconProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountMenuFragment extends androidx.fragment.app.Fragment {

    private View rootView;
    private Menu menu;
    Account account;
    AppDataStore repository;

    /**
     * The repository is taken from the context passed here, so it exists before onCreateView runs.
     */
    public AccountMenuFragment(Context context) {
        repository = AppDataStore.getInstance(context);
    }

    private void setupMenuItems() {
        MenuItem transactionItem = menu.findItem(R.id.transaction);
        transactionItem.setOnMenuItemClickListener(new TransactionsMenuListener(this));
        MenuItem balanceItem = menu.findItem(R.id.balance);
        balanceItem.setOnMenuItemClickListener(new BalanceMenuListener(this));
        MenuItem notificationItem = menu.findItem(R.id.notification);
        notificationItem.setOnMenuItemClickListener(new NotificationsMenuListener(this));
        // One readable database handle serves both row counts and is closed at the end of this
        // method.
        SQLiteDatabase database = new DatabaseHelper(getContext()).getReadableDatabase();
        MenuItem favoriteItem = menu.findItem(R.id.favorite);
        // The action view is cast to TextView to show a value beside the item's title.
        TextView textView = (TextView) favoriteItem.getActionView();
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(getResources().getColor(R.color.black));
        // Shows the number of rows in the favorites table; for example, 3 stored rows show "3".
        textView.setText(String.valueOf(DatabaseUtils.queryNumEntries(database, "favorites")));
        favoriteItem.setOnMenuItemClickListener(new FavoritesMenuListener(this));
        long addressCount = DatabaseUtils.queryNumEntries(database, "shipping_address");
        // The shipping address entry is only shown once at least one address is stored
        if (addressCount > 0) {
            MenuItem addressItem = menu.findItem(R.id.shipping_address);
            addressItem.setVisible(true);
            TextView addressText = (TextView) addressItem.getActionView();
            addressText.setGravity(Gravity.CENTER_VERTICAL);
            addressText.setTextColor(getResources().getColor(R.color.black));
            addressText.setText(String.valueOf(addressCount));
            addressItem.setOnMenuItemClickListener(new ShippingAddressMenuListener(this));
        }
        database.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.account_menu_fragment, container, false);
        NavigationView navigationView = rootView.findViewById(R.id.menu);
        int i = 0;
        // Turns off overscroll on each direct child of the navigation view.
        for (; i < navigationView.getChildCount(); i++) {
            navigationView.getChildAt(i).setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        menu = navigationView.getMenu();
        // menu must be set before setupMenuItems and before any setter or populateMenu call, since
        // they all read it.
        setupMenuItems();
        return rootView;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    /**
     * Adds one item per array entry, using its label as both the title and the icon key and its
     * url for the click. A JSON error stops any further links, but the settings and exit items are
     * still added. Each call appends, so a second call adds the items again.
     */
    public void populateMenu(JSONArray menuArray) {
        if (menuArray.length() > 0) {
            try {
                MenuIconProvider iconProvider = new MenuIconProvider(getContext());
                for (int i = 0; i < menuArray.length(); i++) {
                    JSONObject menuObj = menuArray.getJSONObject(i);
                    String url = menuObj.getString("url");
                    String name = menuObj.getString("label");
                    MenuItem item = menu.add(name);
                    item.setIcon(iconProvider.getIcon(name));
                    item.setOnMenuItemClickListener(new MenuLinkListener(this, url));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        MenuItem settingsItem = menu.add(R.string.settings);
        settingsItem.setIcon(R.drawable.ic_settings_black_24dp);
        settingsItem.setOnMenuItemClickListener(new SettingsMenuListener(this));
        MenuItem exitItem = menu.add(R.string.exit);
        exitItem.setIcon(R.drawable.ic_exit_to_app_black_24dp);
        exitItem.setOnMenuItemClickListener(new ExitMenuListener(this));
    }

    public void setBalance(String balance) {
        MenuItem balanceItem = menu.findItem(R.id.balance);
        TextView balanceText = (TextView) balanceItem.getActionView();
        balanceText.setGravity(Gravity.CENTER_VERTICAL);
        balanceText.setTextColor(getResources().getColor(R.color.black));
        balanceText.setText(balance);
    }

    public void setNotificationCount(int count) {
        // A zero count leaves the action view unchanged. Counts above 99 are capped, so 150 shows
        // "99+".
        if (count != 0) {
            MenuItem notifItem = menu.findItem(R.id.notification);
            TextView notifText = (TextView) notifItem.getActionView();
            notifText.setGravity(Gravity.CENTER_VERTICAL);
            notifText.setTextColor(getResources().getColor(R.color.danger));
            notifText.setText(count > 99 ? "99+" : String.valueOf(count));
        }
    }

    public void setTransactionLabel(String transactionLabel) {
        MenuItem transactionItem = menu.findItem(R.id.transaction);
        TextView transactionText = (TextView) transactionItem.getActionView();
        transactionText.setGravity(Gravity.CENTER_VERTICAL);
        transactionText.setTextColor(getResources().getColor(R.color.black));
        transactionText.setText(transactionLabel);
    }
}
