/*
 * Presents a voucher's detail screen and its paged review and transaction lists. onCreate prepares
 * the views and reads either a Voucher or a bare id from the intent. bindProduct fills the
 * toolbar, description, favorite button, images, price, weight and click handlers from the voucher
 * and its product. Reviews and transactions each open in a bottom sheet. Both sheets share the
 * same paging fields (page, totalPages, loading and the item counters) and the same progress and
 * list views, so each sheet resets them before its first load.
 */
package com.app.screens;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.synnapps.carouselview.CarouselView;
import com.pelnetix.app.R;
import com.w38s.adapter.ReviewsAdapter;
import com.pelnetix.app.model.AppDataStore;
import com.pelnetix.app.model.Voucher;
import com.pelnetix.app.model.Product;
import com.w38s.util.ApiClient;
import com.w38s.util.DatabaseHelper;
import com.w38s.util.Toaster;

import java.util.Map;

/**
 * Shows one voucher's details. It is built from a Voucher passed in the intent, or from just an
 * id, in which case the details request supplies the rest.
 */
public class ProductDetailsActivity extends RequestContactActivity {

    ApiClient requestManager;
    AppDataStore dataManager;

    RecyclerView recyclerView;
    NestedScrollView scrollView;
    ReviewsAdapter reviewsAdapter;
    ReviewsAdapter transactionsAdapter;

    Voucher product;
    Product provider;
    boolean isFavorite;

    CarouselView carousel;
    WebView webView;

    /**
     * Shared paging state for whichever bottom sheet is open. showReviewsDialog and
     * showTransactionsDialog both reset these fields to page 1 with nothing loading.
     */
    int totalItemCount, page, totalPages;
    int lastVisibleItem, totalReviews, totalTransactions = 0;
    boolean loading;
    int visibleThreshold = 1;

    String phoneNumber, customerId;

    Context context;

    /**
     * Rounds to one decimal place by scaling, rounding and scaling back. For example, 1.234 × 10 =
     * 12.34, which rounds to 12 and gives 1.2.
     */
    private double roundToOneDecimal(double value) {
        final int decimalPlaces = 1;
        double factor = (long) Math.pow(10, decimalPlaces);
        return Math.round(value * factor) / factor;
    }

    /**
     * Sends a "get" request for this voucher's details with the auth parameters. The callback
     * receives the id so it can work with the response.
     */
    private void loadProductDetails(int id) {
        Map<String, String> params = dataManager.getAuthParams();
        params.put("requests[product_details][id]", String.valueOf(id));
        new ApiClient(this).request(dataManager.buildApiUrl("get"), params, new ProductDetailsLoadCallback(this, id));
    }

    /**
     * Needs product to be set first. It looks up the owning Product, and if none is found it
     * leaves the screen before touching any views.
     */
    final void bindProduct() {
        provider = dataManager.getProductById(product.getProductId());
        if (provider == null) {
            onBackPressed();
            return;
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(product.getName());
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(product.getName());
        }
        toolbar.setNavigationOnClickListener(new ProductDetailsBackListener(this));
        String voucherDescription = dataManager.getVoucherDescription(product.getProductId(), product.getId());
        if (voucherDescription != null && !voucherDescription.isEmpty()) {
            findViewById(R.id.description).setVisibility(View.VISIBLE);
            // The stored description is an HTML fragment. It is wrapped in a full page with a
            // mobile viewport and the Bootstrap stylesheet so it renders at device width.
            String html = "<!DOCTYPE html><html><head>" +
                    "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"/>" +
                    "<link rel=\"stylesheet\" href=\"https://stackpath.bootstrapcdn.com/bootstrap/3.4.1/css/bootstrap.min.css\" " +
                    "integrity=\"sha384-HSMxcRTRxnN+Bdg0JdbxYKrThecOKuH5zCYotlSAcp1+c8xmyTe9GYg1l9a69psu\" crossorigin=\"anonymous\">" +
                    "</head><body>" + voucherDescription + "</body></html>";
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }
        SQLiteDatabase database = new DatabaseHelper(this).getReadableDatabase();
        // the voucher counts as a favorite when it has a row in the favorites table
        isFavorite = DatabaseUtils.queryNumEntries(database, "favorites", "voucher_id=" + product.getId(), null) != 0;
        ImageButton imageButton = findViewById(R.id.buttonFavorite);
        if (isFavorite) {
            imageButton.setImageDrawable(getDrawable(R.drawable.ic_favorite_primary_24dp));
        }
        // The toggle listener receives the open database handle and the button, so it can update
        // the table and the icon when clicked.
        imageButton.setOnClickListener(new FavoriteToggleListener(this, database, imageButton));
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
        // With images on, the expanded toolbar title is made transparent so it does not sit over
        // the single-page carousel. With images off, the title is drawn in black.
        if (dataManager.isShowImages()) {
            int textColor = getResources().getColor(android.R.color.transparent);
            collapsingToolbarLayout.setExpandedTitleColor(textColor);
            carousel.setImageListener(new CarouselImageListener(this));
            carousel.setPageCount(1);
            carousel.setVisibility(View.VISIBLE);
        } else {
            int textColor = getResources().getColor(R.color.black);
            collapsingToolbarLayout.setExpandedTitleColor(textColor);
        }
        TextView textView = findViewById(R.id.productName);
        Product productById = dataManager.getProductById(product.getProductId());
        textView.setText(productById.getName());
        RelativeLayout productLayout = (RelativeLayout) textView.getParent();
        productLayout.setOnClickListener(new ProductOrderClickListener(this));
        TextView textViewProvider = findViewById(R.id.providerName);
        textViewProvider.setText(product.getProviderName());
        TextView textViewName = findViewById(R.id.voucher);
        textViewName.setText(product.getName());
        TextView textViewPrice = findViewById(R.id.price);
        textViewPrice.setText(product.getPriceStr());
        TextView textViewPaymentAmount = findViewById(R.id.paymentAmount);
        textViewPaymentAmount.setText(product.getPriceStr());
        // Weight is shown only for vouchers with a nonzero shipping value. Below 1000 it is shown
        // as a whole number of grams. From 1000 up it is converted to kilograms with one decimal,
        // so 1234 becomes "1.2 kg".
        if (product.getShipping() != 0) {
            TextView textViewWeight = findViewById(R.id.weight);
            if (product.getWeight() < 1000) {
                textViewWeight.setText(String.valueOf(product.getWeight()) + " gr");
            } else {
                double result = roundToOneDecimal((double) product.getWeight() / 1000);
                textViewWeight.setText(String.valueOf(result) + " kg");
            }
            textViewWeight.setVisibility(View.VISIBLE);
        }
        if (provider != null) {
            TextView labelProviderName = findViewById(R.id.labelProviderName);
            labelProviderName.setText(provider.getProvider());
            RelativeLayout layoutProvider = (RelativeLayout) labelProviderName.getParent();
            layoutProvider.setOnClickListener(new ProductOrderWithProviderListener(this));
        }
        // The buy button, the sold counter and the review counter each get their own listener
        // holding this activity.
        findViewById(R.id.buttonBuy).setOnClickListener(new ProductDetailsEditClickListener(this));
        findViewById(R.id.layoutSold).setOnClickListener(new ProductDetailsQtyClickListener(this));
        findViewById(R.id.layoutReview).setOnClickListener(new ProductDetailsCountClickListener(this));
    }

    /** Requests the current page of reviews for the voucher. */
    final void loadReviews() {
        // loading stays true until the response handler clears it, which blocks overlapping page
        // requests. The page number sent is whatever the paging state holds now.
        loading = true;
        Map<String, String> params = dataManager.getAuthParams();
        params.put("requests[voucher_reviews][id]", String.valueOf(product.getId()));
        params.put("requests[voucher_reviews][page]", String.valueOf(page));
        requestManager.request(dataManager.buildApiUrl("get"), params, new ProductReviewsCallback(this));
    }

    /** Requests the current page of transactions for the voucher. */
    final void loadTransactions() {
        // Follows the same pattern as loadReviews, but queries the voucher_transactions endpoint
        // into the shared page and loading fields.
        loading = true;
        Map<String, String> params = dataManager.getAuthParams();
        params.put("requests[voucher_transactions][id]", String.valueOf(product.getId()));
        params.put("requests[voucher_transactions][page]", String.valueOf(page));
        requestManager.request(dataManager.buildApiUrl("get"), params, new ProductTransactionsCallback(this));
    }

    final void showReviewsProgress() {
        // The runnable is posted to the progress bar, so it runs on the UI thread after the bar
        // has been made visible.
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        progressBar.post(new ProductDetailsScrollRunnable(this));
    }

    final void showTransactionsProgress() {
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        progressBar.post(new ProductDetailsRefreshTask(this));
    }

    /**
     * These fields are replaced with the views of each newly opened sheet. Only the most recently
     * opened sheet can be reached through them.
     */
    RelativeLayout progressLayout;
    ProgressBar progressBar;
    BottomSheetDialog bottomSheet;

    final void showReviewsDialog() {
        // The paging counters are reset because a transactions sheet may have left them at a later
        // page.
        page = 1;
        loading = false;
        totalPages = 0;
        lastVisibleItem = 0;
        totalItemCount = 0;
        View v = View.inflate(context, R.layout.product_reviews_dialog, null);
        progressLayout = v.findViewById(R.id.progressLayout);
        progressBar = v.findViewById(R.id.progressBar);
        recyclerView = v.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        reviewsAdapter = new ReviewsAdapter();
        recyclerView.setAdapter(reviewsAdapter);
        // The first page is requested before the sheet is built and shown, and the progress and
        // list fields already point at this sheet's views.
        loadReviews();
        // The current navigation bar color is captured here so the dismiss listener can restore it
        // when the sheet closes.
        int navigationBarColor = getWindow().getNavigationBarColor();
        bottomSheet = new BottomSheetDialog(context);
        bottomSheet.setContentView(v);
        bottomSheet.setCancelable(true);
        bottomSheet.setOnShowListener(new ProductDetailsShowListener(this, v, layoutManager));
        bottomSheet.setOnDismissListener(new NavigationBarResetListener(this, navigationBarColor));
        bottomSheet.show();
    }

    final void showTransactionsDialog() {
        // Mirrors showReviewsDialog, using the transactions layout, a separate adapter and its own
        // show listener. The shared paging state is reset in the same way.
        page = 1;
        loading = false;
        totalPages = 0;
        lastVisibleItem = 0;
        totalItemCount = 0;
        View v = View.inflate(context, R.layout.product_transactions_dialog, null);
        progressLayout = v.findViewById(R.id.progressLayout);
        progressBar = v.findViewById(R.id.progressBar);
        recyclerView = v.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        transactionsAdapter = new ReviewsAdapter();
        recyclerView.setAdapter(transactionsAdapter);
        loadTransactions();
        int navigationBarColor = getWindow().getNavigationBarColor();
        bottomSheet = new BottomSheetDialog(context);
        bottomSheet.setContentView(v);
        bottomSheet.setCancelable(true);
        bottomSheet.setOnShowListener(new ProductSheetShowListener(this, v, layoutManager));
        bottomSheet.setOnDismissListener(new NavigationBarResetListener(this, navigationBarColor));
        bottomSheet.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_details_activity);
        // These extras are read without a default value, so each one is null when the launching
        // intent did not supply it.
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        customerId = getIntent().getStringExtra("customerId");
        context = this;
        dataManager = AppDataStore.getInstance(this);
        requestManager = new ApiClient(this);
        carousel = findViewById(R.id.carouselView);
        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        String userAgentString = "WebView";
        webSettings.setUserAgentString(userAgentString);
        webView.setWebViewClient(new ProductWebViewClient(this));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        LinearLayout linearLayoutHeader = findViewById(R.id.carouselHeader);
        ViewGroup.LayoutParams layoutParams = linearLayoutHeader.getLayoutParams();
        // The carousel header is sized almost square from the screen width. On a 1080 px-wide
        // display its height becomes 1079 px.
        layoutParams.height = size.x - 1;
        int id;
        // With no Voucher extra, an id extra is required. A missing id reads as 0, which shows an
        // error toast and leaves the screen.
        if (getIntent().getSerializableExtra("productModel") == null) {
            if (getIntent().getIntExtra("id", 0) == 0) {
                Toaster.makeText(context, getString(R.string.error), Toast.LENGTH_SHORT, Toaster.ERROR).show();
                onBackPressed();
                return;
            }
            id = getIntent().getIntExtra("id", 0);
        } else {
            product = (Voucher) getIntent().getSerializableExtra("productModel");
            // A passed Voucher is bound right away, and the details request below still runs with
            // its id.
            bindProduct();
            id = product.getId();
        }
        loadProductDetails(id);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The image toggle appears in the overflow menu only when the store allows it. It offers
        // hide or show depending on the current setting, and each option has its own listener.
        if (dataManager.isShowHideImage()) {
            MenuItem menuItem;
            if (dataManager.isShowImages()) {
                menuItem = menu.add(getString(R.string.hide_images));
                menuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
                menuItem.setOnMenuItemClickListener(new ProductDetailsMenuClickListener(this));
            }
            else {
                menuItem = menu.add(getString(R.string.show_images));
                menuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
                menuItem.setOnMenuItemClickListener(new ProductDetailsShowImagesListener(this));
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

}
