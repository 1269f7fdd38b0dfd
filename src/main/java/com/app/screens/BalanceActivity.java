/*
 * Shows the balance history in three tabs, all, debit and credit, each a BalanceFragment built
 * with the same DateFilter instance. onCreate first sends users without a stored username or token
 * to the login screen. It then reads the enter animation, the optional "transfer" flag that opens
 * the send sheet at once, and the start and end dates from the intent. The toolbar offers a send
 * action and a filter action whose badge shows when either date is set. The filter sheet's date
 * fields open a calendar dialog through DatePickerClickListener, and DateFilterTextWatcher copies
 * their text back into mFilter.
 */
package com.app.screens;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CalendarView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.pelnetix.app.R;
import com.pelnetix.app.dialog.LoadingDialog;
import com.pelnetix.app.model.AppDataStore;
import com.w38s.model.DateFilter;
import com.w38s.util.ApiClient;
import com.w38s.util.MenuActions;
import com.w38s.ui.BalanceFragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Halaman saldo dengan tab semua, debit dan kredit, serta dialog kirim
 * saldo dan filter tanggal.
 */
public class BalanceActivity extends AppCompatActivity {
    /**
     * Shared by all three tabs and the filter inputs; parseDate reads its dates as day-month-year
     * strings.
     */
    DateFilter mFilter;
    Context context;
    AppDataStore session;
    /**
     * Extra keys for the filter dates; because they are final fields with constant initializers,
     * they can also serve as the switch labels in DateFilterTextWatcher.
     */
    final String mFromDateKey = "s_from_date";
    final String mToDateKey = "s_to_date";

    String transitionType;

    /**
     * Converts a dd-MM-yyyy string in the device locale to epoch milliseconds; text that fails to
     * parse yields 0, which the date picker treats as no date.
     */
    private long parseDate(String date) {
        long time = 0L;
        DateFormat format = new SimpleDateFormat("dd-MM-yyyy", getResources().getConfiguration().locale);
        try { time = format.parse(date).getTime(); } catch (ParseException e) {}
        return time;
    }

    /**
     * Kirim saldo ke pengguna lain.
     *
     * @param receiver nama pengguna tujuan
     * @param value jumlah saldo yang dikirim
     * @param memo Catatan
     * @param password kata sandi pengguna
     */
    void sendBalance(
            String receiver,
            String value,
            String memo,
            String password) {
        // The user cannot dismiss the dialog, and it is handed to BalanceResponseCallback along
        // with the request.
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(context);
        builder.setMessage(getString(R.string.processing));
        builder.setCancelable(false);
        LoadingDialog dialog = builder.build();
        dialog.show();

        // The session's auth parameters are the base map; receiver, amount, note and password are
        // added as given, with no checks here.
        Map<String, String> post = session.getAuthParams();
        post.put("receiver", receiver);
        post.put("amount", value);
        post.put("note", memo);
        post.put("user_password", password);

        post.put("submit", "send");

        ApiClient client = new ApiClient(this);
        client.post(session.buildApiUrl("send-balance"), post,
                new BalanceResponseCallback(this, dialog));
    }

    /**
     * Tampilkan dialog kirim saldo.
     */
    final void showSendDialog() {
        View dialogView = View.inflate(context, R.layout.send_balance_dialog, null);
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(dialogView);
        // BalanceDialogShowListener wires the send sheet's fields from the inflated view once the
        // sheet is shown.
        dialog.setOnShowListener(new BalanceDialogShowListener(this, dialogView));
        dialog.show();
    }

    /**
     * Tampilkan dialog filter tanggal.
     */
    final void showFilterDialog() {
        // Date inputs are wired by BalanceFilterShowListener once the sheet is shown.
        View mView = View.inflate(context, R.layout.balance_filter_dialog, null);
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(mView);
        dialog.setOnShowListener(new BalanceFilterShowListener(this, mView));
        dialog.show();
    }

    /**
     * Dipanggil saat item menu navigasi bawah diklik.
     *
     * @param menuItem item yang diklik.
     */
    public void menuClickListener(MenuItem menuItem) {
        int code = menuItem.getItemId();
        // Ignores the balance entry itself; other items go to MenuActions.navigate.
        if (code != R.id.navb_saldo) {
            MenuActions.navigate(context, menuItem);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Each exit pair mirrors the enter pair that onCreate chose for the same "animation"
        // value; "none" or any other value plays no custom animation.
        if (transitionType.equals("right")) {
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        } else if (transitionType.equals("left")) {
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments take constructor arguments and are built again below, so none is restored
        // from the saved state.
        super.onCreate(null);
        setContentView(R.layout.balance_activity);

        context = this;
        session = AppDataStore.getInstance(context);

        // Both username and token must be non-empty; otherwise the activity finishes, opens
        // LoginActivity and returns before the toolbar, tabs or filter are set up.
        if (session.getUsername().isEmpty() ||
                session.getToken().isEmpty()) {
            finish();
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        transitionType = getIntent().getStringExtra("animation");
        if (transitionType == null) {
            transitionType = "none";
        }
        if (transitionType.equals("right")) {
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        } else if (transitionType.equals("left")) {
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // When the "transfer" extra is true, the send sheet opens right after the toolbar is
        // ready.
        if (getIntent().getBooleanExtra("transfer", false)) {
            showSendDialog();
        }

        FloatingActionButton fab = findViewById(R.id.addBalance);
        fab.setColorFilter(Color.WHITE);
        fab.setOnClickListener(new BalanceDepositClickListener(this));

        // The starting dates come from the extras named by mFromDateKey and mToDateKey.
        mFilter = new DateFilter();
        mFilter.setFromDate(getIntent().getStringExtra(mFromDateKey));
        mFilter.setToDate(getIntent().getStringExtra(mToDateKey));

        BottomNavigationView bottomNav = findViewById(R.id.navigation_bottom);
        bottomNav.getMenu().findItem(R.id.navb_saldo).setChecked(true);

        ViewPager viewPager = findViewById(R.id.pager);
        TabLayout tabs = findViewById(R.id.tabs);

        TabPagerAdapter tabAdapter = new TabPagerAdapter(getSupportFragmentManager());

        // All three tabs receive the same mFilter object, and each gets its own type string:
        // "all", "debet" or "kredit".
        tabAdapter.addFragment(
                new BalanceFragment("all", mFilter),
                getString(R.string.all));
        tabAdapter.addFragment(
                new BalanceFragment("debet", mFilter),
                getString(R.string.debit));
        tabAdapter.addFragment(
                new BalanceFragment("kredit", mFilter),
                getString(R.string.credit));

        viewPager.setAdapter(tabAdapter);
        tabs.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem sendItem = menu.add(getString(R.string.send_balance));
        sendItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        sendItem.setIcon(R.drawable.ic_send_white);
        sendItem.setOnMenuItemClickListener(new BalanceMenuClickListener(this));

        MenuItem filterItem = menu.add(getString(R.string.filter));
        filterItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        View view = View.inflate(context, R.layout.filter_menu_item, null);

        /* Cek apakah filter tanggal digunakan */
        boolean f1 = mFilter.getFromDate().isEmpty();
        boolean f2 = mFilter.getToDate().isEmpty();
        if (f1 && f2) {
            view.findViewById(R.id.badge).setVisibility(View.GONE);
        }

        filterItem.setActionView(view);
        // Because the item has an action view, clicks go to this listener on the view rather than
        // to onOptionsItemSelected.
        view.setOnClickListener(new BalanceActionClickListener(this));
        return true;
    }

    /**
     * Fragments and titles are index-parallel lists filled in tab order by addFragment.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        TabPagerAdapter(FragmentManager fragmentManager) { super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT); }

        @Override public Fragment getItem(int i) {
            return fragments.get(i);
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

    /**
     * TextWatcher yang menyimpan nilai input tanggal ke filter sesuai
     * kuncinya.
     */
    class DateFilterTextWatcher implements TextWatcher {
        /**
         * Either mFromDateKey or mToDateKey; with any other key, afterTextChanged does nothing.
         */
        String dateKey;

        DateFilterTextWatcher(String k) {
            dateKey = k;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            switch (dateKey) {
                case mFromDateKey:
                    // Stores the raw text, including an empty string when the field is cleared.
                    mFilter.setFromDate(editable.toString());
                    break;

                case mToDateKey:
                    mFilter.setToDate(editable.toString());
                    break;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
    }

    /**
     * {@link View.OnClickListener} untuk input tanggal di filter, buat
     * dialog dengan {@link CalendarView}.
     */
    class DatePickerClickListener implements View.OnClickListener {
        TextInputEditText input;
        /**
         * Display text that becomes the dialog title; it is compared with the from_date string to
         * tell the two fields apart.
         */
        String key;

        DatePickerClickListener(TextInputEditText i, String k) {
            input = i;
            key = k;
        }

        @Override
        public void onClick(View view) {
            long select;
            // The field is emptied as soon as the picker opens, before a new date is chosen.
            input.setText("");
            CalendarView calendarView = new CalendarView(context);
            // Dates after the current moment cannot be selected.
            calendarView.setMaxDate(Calendar.getInstance().getTimeInMillis());
            // From-date picker: opens on the stored start date if that date parses.
            if (key.equals(getResources().getString(R.string.from_date))) {
                if(! mFilter.getFromDate().isEmpty()) {
                    select = parseDate(mFilter.getFromDate());
                    // 0 is parseDate's failure value, so an unparseable date leaves the calendar
                    // at its default.
                    if(select != 0L) {
                        calendarView.setDate(select);
                    }
                }
            } else {
                // To-date picker: when the start date parses, it becomes the earliest selectable
                // day, and a stored end date, when present, is shown first.
                select = parseDate(mFilter.getFromDate());
                if(select != 0L) {
                    calendarView.setMinDate(select);
                }
                if(! mFilter.getToDate().isEmpty()) {
                    select = parseDate(mFilter.getToDate());
                    if(select != 0L) {
                        calendarView.setDate(select);
                    }
                }
            }
            Dialog dialog = new MaterialAlertDialogBuilder(context)
                    .setTitle(key)
                    .setView(calendarView)
                    .create();
            // The show listener receives this click listener and the calendar, which gives it
            // access to input and key.
            dialog.setOnShowListener(new BalanceCalendarDialogShowListener(this, calendarView));
            dialog.show();
        }

    }
}
