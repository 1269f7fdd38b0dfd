/*
 * Shows notifications in three pager tabs (all, unread, already read) and offers two menu actions.
 * Both mark-all-as-read and delete-all show a non-cancelable LoadingDialog and post the stored
 * auth params to an API endpoint, passing that dialog to the response callback. Delete first shows
 * a confirm dialog whose radio group NotificationsDeleteClickListener reads before calling
 * deleteNotifications with a type string.
 */
package com.app.screens;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pelnetix.app.R;
import com.pelnetix.app.dialog.LoadingDialog;
import com.pelnetix.app.model.AppDataStore;
import com.w38s.ui.NotificationsFragment;
import com.w38s.util.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NotificationsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments take constructor arguments and are built again below, so none is restored
        // from the saved state.
        super.onCreate(null);

        setContentView(R.layout.notifications_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Set here because the dialogs and AppDataStore calls in the menu actions use this field.
        context = this;

        ViewPager viewPager = findViewById(R.id.pager);
        TabLayout tabLayout = findViewById(R.id.tabs);

        NotificationsPagerAdapter adapter = new NotificationsPagerAdapter(getSupportFragmentManager());

        // Call order fixes tab order and title pairing; each fragment gets the number paired with
        // its title (2 for all, 0 for unread, 1 for already read).
        adapter.addFragment(new NotificationsFragment(this, 2), getString(R.string.all));
        adapter.addFragment(new NotificationsFragment(this, 0), getString(R.string.unread));
        adapter.addFragment(new NotificationsFragment(this, 1), getString(R.string.already_read));

        viewPager.setAdapter(adapter);

        // Tab labels come from the adapter's getPageTitle, so titles must be added with their
        // fragments.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notification, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.mark_as_read) {
            markAllAsRead();

            return true;
        } else if (item.getItemId() == R.id.delete_all) {
            showDeleteDialog();

            return true;
        }

        // Items other than the two handled ids fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    //Dialogs
    private void showDeleteDialog() {
        // Inflated with no parent because the dialog builder attaches the view.
        @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.notifications_delete_dialog, null);

        RadioGroup group = view.findViewById(R.id.type);

        // Non-cancelable, so the dialog closes only through its buttons; the radio group is passed
        // to the confirm listener so the choice is read when confirm is tapped.
        new MaterialAlertDialogBuilder(context).setView(view).setCancelable(false).setNegativeButton(R.string.cancel, new NotificationsClickListener(this)).setPositiveButton(R.string.confirm,
                new NotificationsDeleteClickListener(this, group)).show();
    }

    //APIs
    private void markAllAsRead() {
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(context);

        builder.setMessage(getString(R.string.processing));
        builder.setCancelable(false);

        LoadingDialog processingDialog = builder.build();
        processingDialog.show();

        AppDataStore preferences = AppDataStore.getInstance(context);

        // The request carries only the stored auth parameters.
        Map<String, String> params = preferences.getAuthParams();

        new ApiClient(this).post(preferences.buildApiUrl("notifications-mark-as-read"), params, new NotificationsMarkReadCallback(this, processingDialog));
    }

    void deleteNotifications(String type) {
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(context);

        builder.setMessage(getString(R.string.processing));
        builder.setCancelable(false);

        LoadingDialog processingDialog = builder.build();
        processingDialog.show();

        AppDataStore preferences = AppDataStore.getInstance(context);

        Map<String, String> params = preferences.getAuthParams();
        // "type" is put into the map returned by getAuthParams before it is posted.
        params.put("type", type);

        new ApiClient(this).post(preferences.buildApiUrl("delete-notifications"), params, new NotificationsDeleteCallback(this, processingDialog));
    }

    /**
     * Holds fragments and titles in two parallel lists that addFragment keeps in step, so index i
     * gives both a page and its title. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible
     * page reach the resumed state.
     */
    static class NotificationsPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        NotificationsPagerAdapter(FragmentManager activity) {
            super(activity, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        void addFragment(Fragment frag, String title) {
            fragments.add(frag);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Assigned in onCreate to this activity.
     */
    Context context;
}
