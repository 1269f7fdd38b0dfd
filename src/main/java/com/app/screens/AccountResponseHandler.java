/*
 * Turns the account reply of an API call into an Account on the activity, then fills the menu
 * fragment, the toolbar titles and the profile fragment from the same JSON. When "success" is
 * false, the reply's own message is shown. A failed call shows its error text. A missing or
 * wrongly typed key ends in the JSONException catch. The activity's profile is built first because
 * the menu fragment and the settings launch both take it.
 */
package com.app.screens;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelnetix.app.R;
import com.pelnetix.app.model.Account;
import com.w38s.util.ApiClient;
import com.pelnetix.app.widget.AlertHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback handed to ApiClient. It holds only the activity and writes into that activity's
 * profile, fragments and toolbar.
 */
class AccountResponseHandler implements ApiClient.ApiCallback {

    final AccountActivity activity;

    AccountResponseHandler(AccountActivity activity) {
        this.activity = activity;
    }

    /**
     * Each key is read with a get call, which throws JSONException when the key is absent or of
     * the wrong type, so one missing field stops the screen from filling at that point.
     */
    @Override
    public void onSuccess(String response) {

        // A reply for a screen already closed (left, or rebuilt) has no fragments left to fill.
        if (activity.isDestroyed()) {

            return;
        }

        try {

            JSONObject jsonObject = new JSONObject(response);

            boolean success = jsonObject.getBoolean("success");

            if (!success) {

                // The reply's own message is shown with true as the third argument, while parse
                // and call errors below pass false.
                AlertHelper.showErrorDialog(activity.context, jsonObject.getString("message"), true);

                return;
            }

            // User fields sit two levels deep, under account_details and then results.
            JSONObject accountObject = jsonObject.getJSONObject("account_details");

            JSONObject userObject = accountObject.getJSONObject("results");

            // The new Account is stored on the activity before any field is read, so a parse error
            // part way through leaves a partly filled profile there.
            activity.profile = new Account();

            activity.profile.setId(userObject.getInt("id"));

            activity.profile.setUsername(userObject.getString("username"));

            activity.profile.setName(userObject.getString("name"));

            activity.profile.setEmail(userObject.getString("email"));

            activity.profile.setGender(userObject.getString("gender"));

            activity.profile.setPhone(userObject.getString("phone"));

            activity.profile.setAddress(userObject.getString("address"));

            activity.profile.setBalance(userObject.getInt("balance"));

            activity.profile.setBalanceStr(userObject.getString("balance_str"));

            activity.profile.setStatus(userObject.getString("status"));

            activity.profile.setType(userObject.getString("type"));

            // Security flags come from the user's nested "data" object. The verification and
            // login-notify flags are booleans, while otp and order_verify_password are read as
            // strings.
            JSONObject securityObject = userObject.getJSONObject("data");

            Account.Security security = new Account.Security();

            security.setPhoneVerified(securityObject.getBoolean("phone_verified"));

            security.setEmailVerified(securityObject.getBoolean("email_verified"));

            security.setKtpVerified(securityObject.getBoolean("ktp_verified"));

            security.setOtp(securityObject.getString("otp"));

            security.setLoginNotify(securityObject.getBoolean("login_notify"));

            security.setOrderVerifyPassword(securityObject.getString("order_verify_password"));

            activity.profile.setSecurity(security);

            activity.profile.setTotalTrx(userObject.getInt("total_trx"));

            activity.profile.setRegDate(userObject.getString("reg_date"));

            // The menu fragment receives the same Account object that the settings intent below
            // carries under the "account" extra.
            activity.menuFragment.setAccount(activity.profile);

            // Opened for settings (from a web link): settings follows once the account is known.
            if ("settings".equals(activity.getIntent().getStringExtra("open"))) {
                // Removing the extra means another reply on this same intent fills the screen
                // without opening settings a second time.
                activity.getIntent().removeExtra("open");
                activity.startActivity(new Intent(activity.context, SettingsActivity.class).putExtra("account", activity.profile));
            }

            Toolbar toolbar = activity.findViewById(R.id.toolbar);

            toolbar.setTitle(userObject.getString("name"));

            // setSupportActionBar is called after the title is set on the toolbar.
            activity.setSupportActionBar(toolbar);

            CollapsingToolbarLayout collapsingToolbarLayout = activity.findViewById(R.id.toolbar_layout);

            collapsingToolbarLayout.setTitle(userObject.getString("name"));

            activity.menuFragment.setBalance(userObject.getString("balance_str"));

            // total_trx was read as an int for the profile; getString here gives its text form for
            // the label, so 42 becomes "42".
            activity.menuFragment.setTransactionLabel(userObject.getString("total_trx"));

            JSONArray menuArray = jsonObject.getJSONObject("account_menu").getJSONArray("results");

            activity.menuFragment.populateMenu(menuArray);

            // The notification count is optional, and without the key the fragment's count is left
            // untouched. With {"result": 3} under the key, the fragment gets 3.
            if (jsonObject.has("unread_notification_count")) {

                JSONObject countObject = jsonObject.getJSONObject("unread_notification_count");

                int notificationCount = countObject.getInt("result");

                activity.menuFragment.setNotificationCount(notificationCount);
            }

            // The profile fragment is filled from the raw JSON values, not from activity.profile.
            activity.profileFragment.setFullName(userObject.getString("name"));

            activity.profileFragment.setUsername(userObject.getString("username"));

            activity.profileFragment.setEmail(userObject.getString("email"));

            activity.profileFragment.setGender(userObject.getString("gender"));

            activity.profileFragment.setAddress(userObject.getString("address"));

            activity.profileFragment.setPhoneNumber(userObject.getString("phone"));

            activity.profileFragment.setAccountStatus(userObject.getString("status"));

            activity.profileFragment.setAccountType(userObject.getString("type"));

            activity.profileFragment.setRegistrationDate(userObject.getString("reg_date"));

        } catch (JSONException e) {

            AlertHelper.showErrorDialog(activity.context, e.getMessage(), false);
        }
    }

    @Override
    public void onFailure(String errorMessage) {

        // A null message shows no dialog at all.
        if (errorMessage != null) {

            AlertHelper.showErrorDialog(activity.context, errorMessage, false);
        }
    }
}
