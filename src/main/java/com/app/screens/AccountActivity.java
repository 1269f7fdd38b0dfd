/*
 * Shows the account screen: a bottom navigation bar with the account entry checked, and a two-tab
 * pager holding a menu fragment and a profile fragment. onCreate builds both fragments and hands
 * them to a pager adapter in tab order. It then posts loadAccountData, so one batched "get"
 * request, answered by AccountResponseHandler, goes out after the pager has laid out. The
 * "animation" intent extra picks the enter animation, and onBackPressed plays the mirrored exit
 * one. The toolbar edit action opens EditProfileActivity with the profile field once that field is
 * set.
 */
package com.app.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.pelnetix.app.R;
import com.pelnetix.app.model.Account;
import com.pelnetix.app.model.AppDataStore;
import com.w38s.util.ApiClient;
import com.w38s.util.MenuActions;
import com.w38s.ui.account.AccountMenuFragment;
import com.w38s.ui.account.AccountProfileFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AccountActivity extends AppCompatActivity {
    Context context;
    AppDataStore session;
    ApiClient requestClient;
    /**
     * Null until assigned; while it is null, onOptionsItemSelected has nothing to pass to the edit
     * screen.
     */
    Account profile;
    AccountMenuFragment menuFragment;
    AccountProfileFragment profileFragment;

    /**
     * Holds the "animation" extra, or "none" when the extra is absent, so the later equals checks
     * do not run on null.
     */
    String transitionType;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only "left" has an exit animation here; the right-side pair reverses the left-side pair
        // played on entry.
        if (transitionType.equals("left")) {
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments take constructor arguments and are built again below, so none is restored
        // from the saved state.
        super.onCreate(null);
        setContentView(R.layout.account_activity);

        transitionType = getIntent().getStringExtra("animation");
        if (transitionType == null) {
            transitionType = "none";
        }
        if (transitionType.equals("left")) {
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        }

        context = this;
        session = AppDataStore.getInstance(context);
        requestClient = new ApiClient(this);

        BottomNavigationView bottomNav = findViewById(R.id.navigation_bottom);
        // Marks this screen's own entry as selected; menuClickListener uses the same id to ignore
        // taps on it.
        bottomNav.getMenu().findItem(R.id.navb_akun).setChecked(true);

        ViewPager viewPager = findViewById(R.id.pager);
        TabLayout tabs = findViewById(R.id.tabs);

        menuFragment = new AccountMenuFragment(context);
        profileFragment = new AccountProfileFragment();

        TabPagerAdapter tabAdapter = new TabPagerAdapter(getSupportFragmentManager());
        tabAdapter.addFragment(menuFragment, getResources().getString(R.string.menu));
        tabAdapter.addFragment(profileFragment, getResources().getString(R.string.profile));

        viewPager.setAdapter(tabAdapter);
        tabs.setupWithViewPager(viewPager);

        // Loads once the pager has laid out its tabs: the fragments' setters need their views.
        viewPager.post(this::loadAccountData);
    }

    private void loadAccountData() {
        // The session's auth parameters form the base map, and the three indexed requests keys ask
        // for account details, the account menu and the unread notification count in a single
        // call.
        Map<String, String> post = session.getAuthParams();
        post.put("requests[0]", "account_details");
        post.put("requests[1]", "account_menu");
        post.put("requests[2]", "unread_notification_count");

        requestClient.post(
                session.buildApiUrl("get"), post,
                new AccountResponseHandler(this));
    }

    public void menuClickListener(MenuItem item) {
        int code = item.getItemId();
        // Tapping the entry for this screen does nothing; every other item is passed to
        // MenuActions.navigate.
        if (code != R.id.navb_akun) {
            MenuActions.navigate(context, item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem menuEdit = menu.add(getString(R.string.edit_profile));
        menuEdit.setIcon(R.drawable.ic_edit_white_24dp);
        menuEdit.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The selected item is not checked by id; the edit entry is the only item this activity
        // adds.
        if (profile != null) {
            Intent i = new Intent(context, EditProfileActivity.class);
            i.putExtra("account", profile);
            startActivity(i);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Serves fragment instances built beforehand; the order of addFragment calls is the tab order,
     * and titles is kept index-parallel to fragments.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        /**
         * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible tab's fragment reach the
         * resumed state, while the others stay started.
         */
        TabPagerAdapter(FragmentManager fragmentManager) { super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT); }

        @Override public Fragment getItem(int position) {
            return fragments.get(position);
        }

        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override public int getCount() {
            return fragments.size();
        }

        @Override public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
