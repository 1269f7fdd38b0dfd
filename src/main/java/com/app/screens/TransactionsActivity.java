/*
 * Shows the user's transactions as five tabs in a ViewPager, each a TransactionsFragment given a
 * status code and the same SearchFilter. The filter starts from the launching intent's extras and
 * is later edited through a bottom-sheet search dialog whose text watchers and date pickers write
 * into that shared object. Without a stored username and token the screen redirects to login
 * instead. An optional "animation" extra picks the slide transition on entry and its mirror on
 * back.
 */
package com.app.screens;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CalendarView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pelnetix.app.R;
import com.w38s.util.MenuActions;
import com.pelnetix.app.model.AppDataStore;
import com.pelnetix.app.model.Product;
import com.w38s.model.SearchFilter;
import com.w38s.ui.TransactionsFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * displays transactions
 */
public class TransactionsActivity extends AppCompatActivity {

    /**
     * Intent extra keys for the initial filter; SearchTextWatcher switches on the same literal
     * strings, so a renamed key must be changed in both places.
     */
    final String keyExtra = "s_key";
    final String nameExtra = "s_name";
    final String sidExtra = "s_sid";
    final String fromDateExtra = "s_from_date";
    final String toDateExtra = "s_to_date";

    ArrayList<Product> transactions;

    Context context;
    AppDataStore session;
    /**
     * Single filter instance handed to every tab fragment and written by the search watchers.
     */
    SearchFilter searchFilter;
    /**
     * Direction of the entry transition; it is "none" when the extra is absent, and onBackPressed
     * plays the opposite pair.
     */
    String animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments take constructor arguments and are built again below, so none is restored
        // from the saved state.
        super.onCreate(null);
        setContentView(R.layout.transactions_activity);
        context = this;
        session = AppDataStore.getInstance(context);
        // finish() comes before starting LoginActivity, and the return skips all remaining setup,
        // so nothing below runs without credentials.
        if (session.getUsername().isEmpty() || session.getToken().isEmpty()) {
            finish();
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        animation = getIntent().getStringExtra("animation");
        // Defaulting to "none" keeps the equals calls here and in onBackPressed from hitting null;
        // any value other than right or left plays no custom transition.
        if (animation == null) animation = "none";
        if (animation.equals("right")) {
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        } else if (animation.equals("left")) {
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        transactions = session.getProducts();
        searchFilter = new SearchFilter();
        // Extras absent from the intent come back from getStringExtra as null and are passed to
        // the filter as such.
        searchFilter.setKey(getIntent().getStringExtra(keyExtra));
        searchFilter.setName(getIntent().getStringExtra(nameExtra));
        searchFilter.setSid(getIntent().getStringExtra(sidExtra));
        searchFilter.setFromDate(getIntent().getStringExtra(fromDateExtra));
        searchFilter.setToDate(getIntent().getStringExtra(toDateExtra));
        BottomNavigationView navigationView = findViewById(R.id.navigation_bottom);
        navigationView.getMenu().findItem(R.id.navb_transaksi).setChecked(true);
        ViewPager mViewPager = findViewById(R.id.pager);
        TabLayout tabLayout = findViewById(R.id.tabs);
        // Tab order follows the addFragment calls: position 0 is the "all" tab, followed by four
        // status codes, each titled from its matching string resource.
        TransactionsPagerAdapter adapter = new TransactionsPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new TransactionsFragment("all", searchFilter), getString(R.string.all));
        adapter.addFragment(new TransactionsFragment("ok", searchFilter), getString(R.string.status_ok));
        adapter.addFragment(new TransactionsFragment("ip", searchFilter), getString(R.string.status_ip));
        adapter.addFragment(new TransactionsFragment("wp", searchFilter), getString(R.string.status_wp));
        adapter.addFragment(new TransactionsFragment("cl", searchFilter), getString(R.string.status_cl));
        mViewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem searchItem = menu.add(R.string.search);
        searchItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        View customView = View.inflate(context, R.layout.search_menu_item, null);
        // Non-short-circuit & evaluates all four getters; the badge is hidden only when name, sid,
        // from date and to date are all empty, so a from date set on its own keeps it visible. The
        // key field plays no part.
        if ((searchFilter.getName().isEmpty() & searchFilter.getSid().isEmpty()) & (searchFilter.getFromDate().isEmpty() & searchFilter.getToDate().isEmpty())) {
            customView.findViewById(R.id.badge).setVisibility(View.GONE);
        }
        searchItem.setActionView(customView);
        customView.setOnClickListener(new TransactionsSearchClickListener(this));
        // The image toggle item appears only when the session allows it, and its label and
        // listener match the current setting: with images shown it offers hiding.
        if (session.isShowHideImage()) {
            MenuItem actionItem;
            if (session.isShowImages()) {
                actionItem = menu.add(getString(R.string.hide_images));
                actionItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
                actionItem.setOnMenuItemClickListener(new TransactionsHideImageListener(this));
            } else {
                actionItem = menu.add(getString(R.string.show_images));
                actionItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
                actionItem.setOnMenuItemClickListener(new TransactionsShowImageListener(this));
            }
        }
        return true;
    }

    /**
     * Setup of the inflated view is left to TransactionFilterShowListener, which runs when the
     * sheet is shown.
     */
    final void showSearchDialog() {
        View dialogView = View.inflate(context, R.layout.transactions_search_dialog, null);
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(dialogView);
        dialog.setOnShowListener(new TransactionFilterShowListener(this, dialogView));
        dialog.show();
    }

    /**
     * Parses a dd-MM-yyyy string with the device locale into epoch milliseconds; any string that
     * fails to parse, such as an empty one or a year-less "31-12", yields 0, which callers treat
     * as no date.
     */
    private long parseDate(String dateString) {
        long timestampMillis = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(
                "dd-MM-yyyy", getResources().getConfiguration().locale
        );
        try {
            Date date = sdf.parse(dateString);
            timestampMillis = date.getTime();
        } catch (ParseException ignored) { }
        return timestampMillis;
    }

    /**
     * handles bottom navigation item clicks
     */
    public void menuClickListener(MenuItem menuItem)  {
        // The transactions item is ignored because this screen is already showing; any other item
        // is handed to MenuActions.navigate.
        if (menuItem.getItemId() != R.id.navb_transaksi) {
            MenuActions.navigate(context, menuItem);
        }
    }

    @Override
    public void onBackPressed() {
        // The exit transition mirrors the entry: a screen that slid in with the right pair leaves
        // with the left pair, and the reverse.
        super.onBackPressed();
        if (animation.equals("right")) {
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        } else if (animation.equals("left")) {
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }
    }

    /**
     * Holds pre-built fragments and their titles in two parallel lists that addFragment keeps the
     * same length, so one position indexes both.
     */
    static class TransactionsPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        TransactionsPagerAdapter(FragmentManager fm) {
            // Only the visible page's fragment is moved to RESUMED; neighbouring fragments stop at
            // STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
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
     * Writes one search dialog field into the shared filter after every edit, choosing the field
     * by the name given at construction; unknown names do nothing.
     */
    class SearchTextWatcher implements TextWatcher {
        String fieldName;

        SearchTextWatcher(String fieldName) {
            this.fieldName = fieldName;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            switch(fieldName) {
                case "s_name":
                    // Text equal to the __all__ string resource clears the name, so that text
                    // means no name filter.
                    if (s.toString().equals(getResources().getString(R.string.__all__))) {
                        searchFilter.setName("");
                    } else {
                        searchFilter.setName(s.toString());
                    }
                    break;
                case "s_sid":
                    searchFilter.setSid(s.toString());
                    break;
                case "s_from_date":
                    searchFilter.setFromDate(s.toString());
                    break;
                case "s_to_date":
                    searchFilter.setToDate(s.toString());
                    break;
            }
        }
    }

    /**
     * Opens a calendar dialog for one date input; fieldName is compared with the from_date string
     * and also used as the dialog title.
     */
    class DatePickerClickListener implements View.OnClickListener {
        TextInputEditText dateInput;
        String fieldName;
        DatePickerClickListener(TextInputEditText dateInput, String fieldName) {
            this.dateInput = dateInput;
            this.fieldName = fieldName;
        }
        @Override
        public void onClick(View v) {
            dateInput.setText("");
            CalendarView calendarView = new CalendarView(context);
            // Dates after the current moment cannot be picked.
            calendarView.setMaxDate(Calendar.getInstance().getTimeInMillis());
            long timestampMillis;
            // Any fieldName other than the from_date text is treated as the to date.
            if (fieldName.equals(getResources().getString(R.string.from_date))) {
                if (!searchFilter.getFromDate().isEmpty()) {
                    timestampMillis = parseDate(searchFilter.getFromDate());
                    if (timestampMillis != 0) calendarView.setDate(timestampMillis);
                }
            } else {
                // For the to date, the from date, when it parses, becomes the earliest selectable
                // day, so the range cannot run backwards; an empty or unparseable from date leaves
                // no minimum.
                timestampMillis = parseDate(searchFilter.getFromDate());
                if (timestampMillis != 0) calendarView.setMinDate(timestampMillis);
                if (!searchFilter.getToDate().isEmpty()) {
                    timestampMillis = parseDate(searchFilter.getToDate());
                    if (timestampMillis != 0) calendarView.setDate(timestampMillis);
                }
            }
            Dialog dateDialog = new MaterialAlertDialogBuilder(context)
                    .setTitle(fieldName)
                    .setView(calendarView)
                    .create();
            // Handling of the picked date is left to CalendarDialogShowListener, which receives
            // this listener and the calendar.
            dateDialog.setOnShowListener(new CalendarDialogShowListener(this, calendarView));
            dateDialog.show();
        }
    }
}
