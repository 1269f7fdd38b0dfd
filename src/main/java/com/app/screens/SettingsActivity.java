/*
 * Settings screen that requires an Account in the "account" extra and opens PasswordActivity,
 * PinTrxActivity, PinAppActivity or SecurityActivity from menu taps. actionSetting picks the
 * target by comparing the tapped item's title with string resources. Only SecurityActivity
 * receives the account, and it is started for a result. onActivityResult replaces the held account
 * with the one returned under request code 1, so later security launches pass the updated copy.
 */
package com.app.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelnetix.app.R;
import com.pelnetix.app.model.Account;
import com.w38s.settings.PasswordActivity;
import com.w38s.settings.PinAppActivity;
import com.w38s.settings.PinTrxActivity;
import com.w38s.settings.SecurityActivity;

public class SettingsActivity extends AppCompatActivity {

    Account account;

    public void actionSetting(MenuItem item) {
        // The match is made on the displayed title, so an item whose title equals none of the four
        // strings starts nothing.
        String title = item.getTitle().toString();

        if (title.equals(getResources().getString(R.string.password))) {
            startActivity(new Intent(this, PasswordActivity.class));
        } else if (title.equals(getResources().getString(R.string.pin_trx))) {
            startActivity(new Intent(this, PinTrxActivity.class));
        } else if (title.equals(getResources().getString(R.string.pin_app))) {
            startActivity(new Intent(this, PinAppActivity.class));
        } else if (title.equals(getResources().getString(R.string.security))) {
            startActivityForResult(new Intent(this, SecurityActivity.class).putExtra("account", account), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The security screen hands back the account with the options it saved.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            account = (Account) data.getSerializableExtra("account");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide-right transition is applied after the base back handling has finished the
        // screen.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the extra the screen closes at once, and returning before setContentView skips
        // all view setup.
        if (getIntent().getSerializableExtra("account") == null) {
            onBackPressed();
            return;
        }

        account = (Account) getIntent().getSerializableExtra("account");

        setContentView(R.layout.settings_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new SettingsBackListener(this));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }
}
