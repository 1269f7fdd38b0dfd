/*
 * Applies the account response on the home screen. Once the success flag is true, it shows the
 * account name in the header button and may add an unread-notification badge to the bottom
 * navigation. It then writes the balance into the top menu, adds navigation menu entries from the
 * server's list, and stores the payment methods through the API client. These steps run in that
 * order inside one try block, so a missing key stops every later step while earlier ones stay
 * applied. Errors inside single menu entries are caught on their own. Network failures and a false
 * flag change nothing on screen.
 */
package com.app.screens;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelnetix.app.R;
import com.w38s.util.ApiClient;
import com.w38s.util.MenuIconProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HomeMenuCallback implements ApiClient.ApiCallback {

    final HomeActivity activity;
    final BottomNavigationView navigationView;

    HomeMenuCallback(HomeActivity paramHomeActivity, BottomNavigationView paramBottomNavigationView) {
        activity = paramHomeActivity;
        navigationView = paramBottomNavigationView;
    }

    @Override
    public void onFailure(String message) {

    }

    @Override
    public void onSuccess(String responseString) {
        try {
            JSONObject responseObject = new JSONObject(responseString);

            if (!responseObject.getBoolean("success"))
                return;

            JSONObject accountObject = responseObject.getJSONObject("account")
                    .getJSONObject("results");

            activity.headerNameButton.setText(accountObject.getString("name"));
            // The name becomes clickable only after a successful response.
            activity.headerNameButton.setOnClickListener(new AccountMenuListener(HomeMenuCallback.this));

            // The badge is added only when the key exists and the count is non-zero. Counts above
            // 99 show as "99+": 150 shows "99+", while 7 shows "7".
            if (responseObject.has("unread_notification_count")) {
                final View notificationView = View.inflate(activity.context, R.layout.notification_menu_item, null);
                final TextView notificationCount = (TextView) notificationView.findViewById(R.id.count);

                final int count = responseObject.getJSONObject("unread_notification_count")
                        .getInt("result");

                if (count != 0) {
                    notificationCount.setText(count > 99 ? "99+" : String.valueOf(count));
                    // The badge is attached to the third item of the bottom navigation
                    final BottomNavigationMenuView bottomMenuView = (BottomNavigationMenuView) navigationView.getChildAt(0);
                    // Relies on the navigation view's first child being its menu view, and on that
                    // menu having at least three items.
                    final View notificationIcon = bottomMenuView.getChildAt(2);

                    BottomNavigationItemView notificationItem = (BottomNavigationItemView) notificationIcon;
                    notificationItem.addView(notificationView);
                }
            }

            activity.topMenu.findItem(R.id.navt_saldo)
                    .setTitle(accountObject.getString("balance_str"));

            final JSONArray menusArray = responseObject.getJSONObject("navigation_menu")
                    .getJSONArray("results");

            if (menusArray.length() > 0) {
                // A JSONException from one entry ends the loop at that entry. Entries added before
                // it stay, and the payments step below still runs.
                try {
                    final MenuIconProvider iconProvider = new MenuIconProvider(activity.context);

                    for (int i = 0; i < menusArray.length(); i++) {
                        final JSONObject menuObject = menusArray.getJSONObject(i);
                        final String url = menuObject.getString("url");
                        final String label = menuObject.getString("label");

                        // The label "Hubungi Kami" does not become a new entry; its URL is
                        // attached to the existing contact-us item instead. Every other entry is
                        // appended with an icon chosen by its label.
                        if (label.equals("Hubungi Kami")) {
                            activity.navMenu.findItem(R.id.navd_contact_us)
                                    .setOnMenuItemClickListener(new ContactUsMenuListener(HomeMenuCallback.this, url));
                        } else {
                            MenuItem menuItem = activity.navMenu.add(label);
                            menuItem.setIcon(iconProvider.getIcon(label));
                            menuItem.setOnMenuItemClickListener(new LinkMenuItemListener(HomeMenuCallback.this, url));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            JSONArray paymentArray = responseObject.getJSONObject("payments")
                    .getJSONArray("results");

            // Runs last, so payments are saved only when the account, balance and menu-list keys
            // all parsed.
            activity.apiClient.savePayments(paymentArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
