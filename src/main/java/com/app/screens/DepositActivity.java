/*
 * Deposit screen that pairs a deposit form with a paged history list. loadHistory requests a page
 * of history from "get" and, until depositTerms is set, also asks for the deposit terms and the
 * balance; DepositLoadCallback handles the reply. populatePayments needs depositTerms and fills
 * the payment dropdown, then wires the submit button. submitDeposit checks the amount against the
 * overall terms and the chosen method before posting to "deposit". The paging fields (currentPage,
 * totalPages, isLoading and the counters) are shared with the scroll and refresh listeners created
 * in onCreate.
 */
package com.app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.pelnetix.app.R;
import com.pelnetix.app.dialog.LoadingDialog;
import com.pelnetix.app.model.AppDataStore;
import com.pelnetix.app.model.DepositTerms;
import com.w38s.ui.DepositHistoryAdapter;
import com.w38s.util.ApiClient;
import com.pelnetix.app.widget.AlertHelper;

import java.util.ArrayList;
import java.util.Map;

public class DepositActivity extends AppCompatActivity {
    Context context;
    AppDataStore apiSession;
    ApiClient apiClient;
    TextInputEditText amountInput;
    MaterialButton submitButton;
    AutoCompleteTextView paymentSpinner;
    MenuItem menuItem;
    /**
     * Balance label for the action bar; when it is still null at menu creation, a placeholder item
     * is shown instead.
     */
    String balanceStr;
    ArrayList<String> paymentNames;
    DepositTerms depositTerms;
    ProgressBar progressBar;
    SwipeRefreshLayout refreshLayout;
    DepositHistoryAdapter historyAdapter;
    /**
     * Index into both paymentNames and depositTerms.getPaymentMethods(); the two lists share an
     * order because populatePayments builds the names from the methods in sequence.
     */
    int selectedPaymentIndex = 0;
    int currentPage = 1;
    int totalPages = 0;
    /**
     * Starts true because onCreate issues the first history request straight away.
     */
    boolean isLoading = true;
    int visibleThreshold = 1;
    int balance;
    int itemCount = 0;
    int lastVisiblePosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deposit_activity);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.context = this;
        this.apiSession = AppDataStore.getInstance(this.context);
        this.amountInput = (TextInputEditText) findViewById(R.id.amount);
        this.paymentSpinner = (AutoCompleteTextView) findViewById(R.id.payment);
        this.submitButton = (MaterialButton) findViewById(R.id.button);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        this.refreshLayout.setOnRefreshListener(new DepositRefreshListener(this));
        this.paymentNames = new ArrayList<>();
        this.apiClient = new ApiClient(this);
        this.historyAdapter = new DepositHistoryAdapter();
        NestedScrollView nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(this.historyAdapter);
        nestedScrollView.setOnScrollChangeListener(new DepositScrollListener(this, layoutManager, nestedScrollView));
        recyclerView.addOnScrollListener(new DepositListScrollListener(this, nestedScrollView));
        loadHistory();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The balance may have arrived before the menu was built.
        this.menuItem = this.balanceStr == null ? menu.add(R.string.dot3) : menu.add(this.balanceStr);
        this.menuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Makes the balance item a plain label rather than a toggle.
        this.menuItem.setCheckable(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    final void populatePayments() {
        // Names are added in method order, so position i in the dropdown matches method i in the
        // terms.
        for (int i = 0; i < this.depositTerms.getPaymentMethods().size(); i++) {
            this.paymentNames.add(((DepositTerms.DepositPaymentMethod) this.depositTerms.getPaymentMethods().get(i)).getName());
        }
        // Shows the first method as chosen, in line with selectedPaymentIndex starting at 0.
        if (this.paymentNames.size() > 0) {
            this.paymentSpinner.setText(this.paymentNames.get(0));
        }
        this.paymentSpinner.setAdapter(new ArrayAdapter<>(this.context, android.R.layout.simple_spinner_dropdown_item, this.paymentNames));
        this.paymentSpinner.setOnItemClickListener(new DepositSpinnerListener(this));
        this.submitButton.setOnClickListener(new DepositClickListener(this));
    }

    final void submitDeposit() {
        // Checks run in a fixed order: deposits enabled, any payment method, numeric format,
        // overall min/max, step multiple, then the chosen method's limits. The first failure shows
        // a dialog and stops.
        if (!this.depositTerms.isAvailable()) {
            AlertHelper.showErrorDialog(this.context, getString(R.string.deposit_unavailable), false);
            return;
        }
        if (this.paymentNames.size() == 0) {
            AlertHelper.showErrorDialog(this.context, getString(R.string.payment_not_found), false);
            return;
        }
        String strAmount = this.amountInput.getText().toString();
        // Empty, or too long to be read as a whole number: the amount is out of range.
        if (!strAmount.matches("\\d{1,9}")) {
            String template = getString(R.string.error_deposit_amount);
            AlertHelper.showErrorDialog(this.context, template.replace("{MIN}", this.apiSession.formatCurrency(this.depositTerms.getMinAmount())).replace("{MAX}", this.apiSession.formatCurrency(this.depositTerms.getMaxAmount())), false);
            return;
        }
        int amount = Integer.parseInt(strAmount);
        if (amount < this.depositTerms.getMinAmount() || amount > this.depositTerms.getMaxAmount()) {
            String template = getString(R.string.error_deposit_amount);
            AlertHelper.showErrorDialog(this.context, template.replace("{MIN}", this.apiSession.formatCurrency(this.depositTerms.getMinAmount())).replace("{MAX}", this.apiSession.formatCurrency(this.depositTerms.getMaxAmount())), false);
        } else if (this.depositTerms.getMultipleAmount() > 0 && (amount / this.depositTerms.getMultipleAmount()) * this.depositTerms.getMultipleAmount() != amount) {
            // The amount must be a whole multiple of the deposit step (a step of 0 means no step)
            AlertHelper.showErrorDialog(this.context, getString(R.string.error_deposit_multiple).replace("{AMOUNT}", this.apiSession.formatCurrency(this.depositTerms.getMultipleAmount())), false);
        } else {
            DepositTerms.DepositPaymentMethod payment = (DepositTerms.DepositPaymentMethod) this.depositTerms.getPaymentMethods().get(this.selectedPaymentIndex);
            // A maximum of 0 means the payment method has no upper limit
            if (amount < payment.getMinAmount() || !(amount <= payment.getMaxAmount() || payment.getMaxAmount() == 0)) {
                // When the maximum is 0, only the minimum can have failed, so the message without
                // an upper bound is used.
                String template = getString(payment.getMaxAmount() == 0 ? R.string.error_deposit_amount2 : R.string.error_deposit_amount3);
                AlertHelper.showErrorDialog(this.context, template.replace("{PAYMENT}", payment.getName()).replace("{MIN}", this.apiSession.formatCurrency(payment.getMinAmount())).replace("{MAX}", this.apiSession.formatCurrency(payment.getMaxAmount())), false);
                return;
            }
            LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(this.context);
            builder.setMessage(getString(R.string.processing));
            builder.setCancelable(false);
            LoadingDialog progressDialog = builder.build();
            progressDialog.show();
            Map<String, String> params = this.apiSession.getAuthParams();
            // Sends the validated digit string as typed rather than the parsed int.
            params.put("amount", strAmount);
            params.put("payment", payment.getCode());
            this.apiClient.request(this.apiSession.buildApiUrl("deposit"), params, new DepositSubmitListener(this, progressDialog));
        }
    }

    final void loadHistory() {
        // Swipe-to-refresh is turned off while this request is outstanding.
        this.refreshLayout.setEnabled(false);
        Map<String, String> params = this.apiSession.getAuthParams();
        // Terms and balance are asked for only until depositTerms is set; after that, each page
        // request carries only the history page.
        if (this.depositTerms == null) {
            params.put("requests[0]", "deposit_terms");
            params.put("requests[1]", "balance");
        }
        params.put("requests[deposit_history][page]", String.valueOf(this.currentPage));
        this.apiClient.request(this.apiSession.buildApiUrl("get"), params, new DepositLoadCallback(this));
    }
}
