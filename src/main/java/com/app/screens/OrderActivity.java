/*
 * Order screen for one product, found through the intent's "key" or "id" extra. It lists that
 * product's vouchers for one provider at a time, and the provider is chosen from the intent, from
 * the dropdown, or by matching the typed phone number against validator regexes. Vouchers and
 * validators start from the AppDataStore cache, and loadData asks the API only for the parts still
 * empty, handing the reply to OrderValidatorsResponseListener. loadProviders builds two parallel
 * provider lists from the vouchers, and showProviderVouchers sorts and filters vouchers into the
 * grid adapter.
 */
package com.app.screens;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelnetix.app.R;
import com.w38s.adapter.ProductAdapter;
import com.w38s.util.ApiClient;
import com.w38s.util.DatabaseHelper;
import com.pelnetix.app.dialog.LoadingDialog;
import com.pelnetix.app.model.AppDataStore;
import com.pelnetix.app.model.Voucher;
import com.pelnetix.app.model.Product;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.Timer;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderActivity extends RequestContactActivity {
    ProductAdapter adapter;
    Product product;
    TextInputEditText customerIdInput;
    TextInputLayout customerIdLayout;
    TextInputEditText phoneNumberInput;
    TextInputLayout phoneNumberLayout;
    AutoCompleteTextView providerInput;
    /**
     * Vouchers of every provider for this product; showProviderVouchers filters them by provider
     * id into the adapter.
     */
    ArrayList<Voucher> vouchers;
    /**
     * Array of objects, each with a "regex" string and a "providers" array of int ids, scanned by
     * detectProvider.
     */
    JSONArray validators;
    /**
     * Last phone number that produced a match; a later number that starts with it skips detection.
     */
    String lastMatchedNumber;
    /**
     * providerNames and providerIds are parallel, so the name at an index belongs to the id at the
     * same index; loadProviders fills both together.
     */
    ArrayList<String> providerNames;
    ArrayList<Integer> providerIds;
    Context context;
    AppDataStore session;
    SQLiteDatabase database;
    Timer timer;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    /**
     * True only when the intent carried a non-zero provider_id, which loadProviders then selects.
     */
    boolean hasPresetProvider = false;
    /**
     * Selected provider id; 0 means none, and showProviderVouchers does nothing for 0.
     */
    int providerId = 0;

    /**
     * Static package-level entry to the private detectProvider, so other classes in this package
     * can trigger detection.
     */
    static void accessDetectProvider(OrderActivity activity, String number) {
        activity.detectProvider(number);
    }

    // Picks the provider whose validator pattern matches the entered number
    private void detectProvider(String number) {
        // Once a number has matched, further digits keep the current provider: after "0812"
        // matched, "08123" returns here without scanning.
        String matched = lastMatchedNumber;
        if (matched != null && number.startsWith(matched)) {
            return;
        }
        int i = 0;
        try {
            // Validators are tried in order, and the first one wins if its regex is found anywhere
            // in the number and it lists a provider this product has vouchers for.
            for (; i < validators.length(); i++) {
                JSONObject jsonObject = validators.getJSONObject(i);
                if (Pattern.compile(jsonObject.getString("regex")).matcher(number).find()) {
                    JSONArray jsonArray = jsonObject.getJSONArray("providers");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        // Providers this product lacks are skipped, so the indexOf below always
                        // finds a position in providerNames.
                        if (providerIds.contains(jsonArray.getInt(j))) {
                            lastMatchedNumber = number;
                            providerId = jsonArray.getInt(j);
                            providerInput.setText(providerNames.get(providerIds.indexOf(jsonArray.getInt(j))));
                            showProviderVouchers(providerId);
                            return;
                        }
                    }
                }
            }
            // No validator matched a known provider, so the remembered number, the provider text
            // and the voucher grid are all cleared.
            lastMatchedNumber = null;
            providerInput.setText("");
            adapter.clear();
        } catch (JSONException e) {
            // A malformed validator entry ends the scan here without changing the fields.
            e.printStackTrace();
        }
    }

    final void showProviderVouchers(int id) {
        if (id == 0) {
            return;
        }
        ArrayList<Voucher> list;
        Comparator<Voucher> comparator;
        // Both branches sort the same list; only the comparator depends on the session's sort
        // setting.
        if (session.isSort()) {
            list = vouchers;
            comparator = new OrderSortComparator(this);
        } else {
            list = vouchers;
            comparator = new OrderComparator(this);
        }
        // Sorts the shared vouchers list in place, so the new order also applies to later calls.
        Collections.sort(list, comparator);
        // The dropdown gets a fresh adapter over the current providerNames.
        providerInput.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, providerNames));
        // Only vouchers whose provider id equals id are added, in the order just sorted.
        adapter.clear();
        for (int i = 0; i < vouchers.size(); i++) {
            if (vouchers.get(i).getProviderId() == id) {
                adapter.addItem(vouchers.get(i));
            }
        }
    }

    private void setupInputs() {
        // The customer id field is made visible only when the product supplies a customer id
        // label, which becomes its hint.
        if (product.getCustomerId() != null) {
            customerIdLayout.setHint(product.getCustomerId());
            customerIdLayout.setVisibility(View.VISIBLE);
        }
        ((TextInputLayout) providerInput.getParent().getParent()).setHint(product.getProvider());
        ((TextView) findViewById(R.id.voucherLabel)).setText(product.getVoucher());
        customerIdLayout.setEndIconOnClickListener(new OrderCustomerClickListener(this));
        phoneNumberLayout.setEndIconOnClickListener(new OrderPhoneClickListener(this));
        phoneNumberInput.addTextChangedListener(new PhoneTextWatcher(this));
        providerInput.setOnItemClickListener(new OrderSpinnerItemListener(this));
    }

    private void setupRecyclerView() {
        recyclerView = findViewById(R.id.recyclerView);
        AppDataStore session = this.session;
        // The layout manager comes from the session and depends on whether product images are
        // shown.
        layoutManager = session.getProductLayoutManager(session.isShowImages());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ProductAdapter(context);
        adapter.setListener(new OrderProductClickListener(this));
        recyclerView.setAdapter(adapter);
    }

    private void setupActions() {
        // The image toggle gets a listener only when the session allows it; otherwise it is
        // removed from the layout.
        if (session.isShowHideImage()) {
            findViewById(R.id.showHideImage).setOnClickListener(new OrderImageToggleClickListener(this));
        } else {
            findViewById(R.id.showHideImage).setVisibility(View.GONE);
        }
        findViewById(R.id.sort).setOnClickListener(new OrderSortClickListener(this));
    }

    private void loadData() {
        // No request is made when both caches already hold data; otherwise one call fetches
        // whatever is missing.
        if (vouchers.size() != 0 && validators.length() != 0) {
            return;
        }
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(context);
        builder.setMessage(getString(R.string.loading));
        // The non-cancelable dialog is handed to the response listener together with this
        // activity.
        builder.setCancelable(false);
        LoadingDialog dialog = builder.build();
        dialog.show();
        Map<String, String> map = session.getAuthParams();
        // Balance is always requested, while validators and this product's vouchers are added only
        // when empty. For example, with cached vouchers but no validators, the keys are
        // requests[0]=balance and requests[2]=validators.
        map.put("requests[0]", "balance");
        if (validators.length() == 0) {
            map.put("requests[2]", "validators");
        }
        if (vouchers.size() == 0) {
            map.put("requests[vouchers][product]", product.getId());
        }
        new ApiClient(this).request(session.buildApiUrl("get"), map, new OrderValidatorsResponseListener(this, dialog));
    }

    final void loadProviders() {
        // Each distinct provider id is added once, in voucher order, with the name of its first
        // voucher. For example, vouchers from providers 5, 7, 5 give ids [5, 7], and a repeat call
        // adds only new ids.
        for (int i = 0; i < vouchers.size(); i++) {
            if (!providerIds.contains(vouchers.get(i).getProviderId())) {
                providerIds.add(vouchers.get(i).getProviderId());
                providerNames.add(vouchers.get(i).getProviderName());
            }
        }
        // A provider passed in through the intent is selected once every provider is collected,
        // because showProviderVouchers re-sorts the vouchers list.
        if (hasPresetProvider && providerIds.contains(providerId)) {
            showProviderVouchers(providerId);
            providerInput.setText(providerNames.get(providerIds.indexOf(providerId)));
        }
        providerInput.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, providerNames));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        String extraName = "key";
        String productKey;
        // The product key comes from the "key" extra, or else from "id"; with neither, the screen
        // closes.
        if (intent.getStringExtra("key") == null) {
            Intent fallbackIntent = getIntent();
            extraName = "id";
            if (fallbackIntent.getStringExtra("id") == null) {
                productKey = null;
            } else {
                productKey = getIntent().getStringExtra(extraName);
            }
        } else {
            productKey = getIntent().getStringExtra(extraName);
        }
        if (productKey == null) {
            onBackPressed();
            return;
        }
        context = this;
        session = AppDataStore.getInstance(context);
        product = session.getProductById(productKey);
        // An id the session cache does not know also closes the screen.
        if (product == null) {
            onBackPressed();
            return;
        }
        // 0 counts as no provider, the same as the providerId default.
        if (getIntent().getIntExtra("provider_id", 0) != 0) {
            hasPresetProvider = true;
            providerId = getIntent().getIntExtra("provider_id", 0);
        }
        setContentView(R.layout.order_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setTitle(product.getName());
        // The readable database opened here is closed in onDestroy.
        database = new DatabaseHelper(context).getReadableDatabase();
        providerNames = new ArrayList<>();
        providerIds = new ArrayList<>();
        // Both lists start from the session cache; loadData requests the empty ones.
        vouchers = session.getVouchers(product.getId());
        validators = session.getValidators();
        customerIdInput = findViewById(R.id.customerID);
        customerIdLayout = (TextInputLayout) customerIdInput.getParent().getParent();
        phoneNumberInput = findViewById(R.id.phoneNumber);
        phoneNumberLayout = (TextInputLayout) phoneNumberInput.getParent().getParent();
        providerInput = findViewById(R.id.provider);
        // Order matters here. The views above must be found before setupInputs attaches listeners,
        // and the adapter must exist before loadProviders can fill it for a preset provider.
        setupRecyclerView();
        setupInputs();
        setupActions();
        // With no cached vouchers, no providers are collected here and the dropdown stays empty.
        if (vouchers.size() != 0) {
            loadProviders();
        }
        loadData();
        ((SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout)).setOnRefreshListener(new OrderRefreshListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database opened in onCreate.
        database.close();
    }
}
