/*
 * Builds the home screen. onCreate wires the toolbar, drawer and two bottom bars, then sends one
 * combined request for account, menu, notification and payment data. It then walks the stored
 * main-page JSON array and turns each entry into a banner carousel, category grid, horizontal or
 * vertical product list, or web page. These are appended in order to the pages layout. Each
 * product builder sends its own voucher request for at most pageLimit ids and hands its views and
 * adapter to a callback that fills them. Back presses close the drawer first, and otherwise only a
 * second press exits.
 */
package com.app.screens;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.synnapps.carouselview.CarouselView;
import com.pelnetix.app.R;
import com.pelnetix.app.model.AppDataStore;
import com.pelnetix.app.model.BannerItem;
import com.pelnetix.app.model.Product;
import com.w38s.adapter.CategoryAdapter;
import com.w38s.adapter.FavoriteAdapter;
import com.w38s.adapter.HorizontalProductAdapter;
import com.w38s.util.ApiClient;
import com.w38s.util.JavaScriptBridge;
import com.w38s.util.MenuActions;
import com.w38s.util.Toaster;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as its own drawer item listener in onCreate.
 */
public class HomeActivity extends RequestContactActivity implements NavigationView.OnNavigationItemSelectedListener {

    Menu navMenu;
    /**
     * Holds the AppDataStore singleton, not a network client: it supplies auth parameters, API
     * URLs, layout settings, the product list and the main-page configuration. It is set in
     * onCreate before any section is built.
     */
    AppDataStore apiClient;
    Menu topMenu;
    /**
     * Set to this activity in onCreate; every section builder inflates with it, so no builder may
     * run before that assignment.
     */
    Context context;

    /**
     * At most this many product ids go into each section's first voucher request, and a vertical
     * list with more ids than this gets a view-more button.
     */
    final int pageLimit = 10;
    String productLayout, animationType;
    /**
     * exitPending is true during the window after a first back press. showHideEnabled decides
     * whether each product section's showHideImage control gets a click listener or is removed
     * from layout.
     */
    boolean showImages, showHideEnabled, exitPending = false;
    MaterialButton headerNameButton;
    int shimmerWidth, frameWidth;
    /**
     * Created in onCreate before the section loop; every product section sends its voucher request
     * through it.
     */
    ApiClient requestSender;

    /**
     * Returns a titled horizontal product row. The adapter learns the full id count and the page
     * size. Layout listeners on the shimmer and content frame and the item listener all receive
     * that adapter, and the item listener also gets the title and full id list. The row is
     * returned empty and is filled when HomeVoucherCallback gets the reply.
     */
    private View buildHorizontalProductSection(String sectionTitle, List<Integer> productIds) {
        View productContent = View.inflate(context, R.layout.home_product_content_horizontal, null);
        TextView titleText = (TextView) productContent.findViewById(R.id.title);
        titleText.setText(sectionTitle);
        RecyclerView recyclerView = (RecyclerView)productContent.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ShimmerFrameLayout shimmerLayout = productContent.findViewById(R.id.shimmer);
        final FrameLayout contentLayout = productContent.findViewById(R.id.frameLayout);
        final HorizontalProductAdapter productAdapter = new HorizontalProductAdapter(context);
        productAdapter.setTotalItems(productIds.size());
        productAdapter.setPageSize(pageLimit);

        shimmerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new HomeGlobalLayoutListener(this, shimmerLayout, productAdapter));
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new HomeFrameLayoutLayoutListener(this, contentLayout, productAdapter));

        productAdapter.setItemListener(new ProductListItemListener(this, sectionTitle, productIds, productAdapter));

        recyclerView.setAdapter(productAdapter);

        if (showHideEnabled) {
            productContent.findViewById(R.id.showHideImage).setOnClickListener(new ToggleImageClickListener(this, productAdapter));
        }
        else {
            productContent.findViewById(R.id.showHideImage).setVisibility(View.GONE);
        }

        // only the first pageLimit ids are requested up front
        StringBuilder productIdStringBuilder = new StringBuilder();
        // Each appended id is prefixed with a comma, so the string starts with one: ids [5, 7]
        // give ",5,7". With 12 ids the loop still runs 12 times but appends only indexes 0 to 9.
        for (int i = 0; i < productIds.size(); i++) {
            if (i < pageLimit) {
                productIdStringBuilder.append(",");
                productIdStringBuilder.append(productIds.get(i));
            }
        }

        // The auth parameters are extended with the joined ids under the vouchers_by_id key and
        // sent to the "get" endpoint.
        Map<String, String> requestParams = apiClient.getAuthParams();
        requestParams.put("requests[vouchers_by_id][id]", productIdStringBuilder.toString());
        // The call returns before the reply arrives; the callback receives the list, shimmer,
        // adapter and root view so it can fill or swap them.
        requestSender.request(apiClient.buildApiUrl("get"), requestParams, new HomeVoucherCallback(this, recyclerView, shimmerLayout, productAdapter, productContent));

        return productContent;
    }

    /**
     * Wraps the banners in a carousel with one page per banner; the image loader and click
     * listener both receive the same banner list.
     */
    private View buildBannerSection(ArrayList<BannerItem> banners) {
        View carousel = View.inflate(context, R.layout.home_banner_content, null);
        CarouselView carouselView = (CarouselView)carousel.findViewById(R.id.carouselView);
        carouselView.setPageCount(banners.size());
        carouselView.setImageListener(new HomeImageListener(this, banners));
        carouselView.setImageClickListener(new HomeBannerClickListener(this, banners));
        return carousel;
    }

    /**
     * Builds a four-column category grid over the full product list. maxVisible and isCircular
     * come from the section's config, or are 0 and true when it has none, and clicks go to
     * HomeCategoryClickListener.
     */
    private View buildCategorySection(ArrayList<Product> products, int maxVisible, boolean isCircular) {
        View categorySection = View.inflate(context, R.layout.home_category_content, null);
        RecyclerView recyclerView = (RecyclerView)categorySection.findViewById(R.id.recyclerView);
        final CategoryAdapter categoryAdapter = new CategoryAdapter(products, maxVisible, isCircular);
        categoryAdapter.setListener(new HomeCategoryClickListener(this, products, isCircular));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(categoryAdapter);

        return categorySection;
    }

    /**
     * Opens a bottom sheet with every category in a four-column grid, passing 0 as maxVisible. The
     * show listener receives the sheet content, the adapter and the product list.
     */
    void showAllCategories(ArrayList<Product> products, boolean isCircular) {
        View dialogContent =  View.inflate(context, R.layout.all_category_dialog, null);
        RecyclerView recyclerView = (RecyclerView)dialogContent.findViewById(R.id.recyclerView);
        final CategoryAdapter categoryAdapter = new CategoryAdapter(products, 0, isCircular);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(categoryAdapter);

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(dialogContent);

        bottomSheetDialog.setOnShowListener(new BottomSheetShowListener(this, dialogContent, categoryAdapter, products));

        bottomSheetDialog.show();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private View buildWebViewSection(String url) {
        final View webViewContent =  View.inflate(context, R.layout.home_webview_content, null);
        final WebView mWebView = (WebView) webViewContent.findViewById(R.id.webView);
        // The client is given the plain url, while loadUrl below receives the auto-login form
        // built from it.
        mWebView.setWebViewClient(new HomeWebViewClient(this, url, webViewContent));

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Replaces the whole default user-agent string with the literal WebView.
        webSettings.setUserAgentString("WebView");
        mWebView.addJavascriptInterface(new JavaScriptBridge(this), "w38s");

        // Uses cached resources whenever present, even if expired, and goes to the network only on
        // a cache miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setSaveFormData(true);

        mWebView.loadUrl(apiClient.buildAutoLoginUrl(url));

        return webViewContent;
    }

    /**
     * Returns a titled vertical product list. Its layout manager comes from the store, based on
     * the show-images setting read again from the store rather than from the showImages field. It
     * follows the same id-string and request steps as the horizontal builder, and
     * VouchersLoadListener fills the FavoriteAdapter.
     */
    private View buildProductListSection(String sectionTitle, List<Integer> productIds) {
        View productContent = View.inflate(context, R.layout.home_product_content, null);
        TextView titleText = (TextView) productContent.findViewById(R.id.title);
        titleText.setText(sectionTitle);
        RecyclerView recyclerView = (RecyclerView)productContent.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(apiClient.getProductLayoutManager(apiClient.isShowImages()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ShimmerFrameLayout shimmerLayout = productContent.findViewById(R.id.shimmer);
        final FavoriteAdapter productAdapter = new FavoriteAdapter(context);

        productAdapter.setListener(new HomeProductItemListener(this, productAdapter));

        recyclerView.setAdapter(productAdapter);

        if (showHideEnabled) {
            // This toggle receives the RecyclerView as well as the adapter, unlike the horizontal
            // row's toggle.
            productContent.findViewById(R.id.showHideImage).setOnClickListener(new HomeViewToggleListener(this, recyclerView, productAdapter));
        }
        else {
            productContent.findViewById(R.id.showHideImage).setVisibility(View.GONE);
        }

        // only the first pageLimit ids are requested up front
        StringBuilder productIdStringBuilder = new StringBuilder();
        for (int i = 0; i < productIds.size(); i++) {
            if (i < pageLimit) {
                productIdStringBuilder.append(",");
                productIdStringBuilder.append(productIds.get(i));
            }
        }

        // The button appears only when the ids exceed pageLimit: 10 ids give no button and 11 do.
        // The label replaces {NAME} in view_more with the lowercased title, so the title Games
        // puts games into the text. The click listener gets the full id list, not just the first
        // page.
        if (productIds.size() > pageLimit) {
            MaterialButton viewMoreButton = (MaterialButton) productContent.findViewById(R.id.viewMore);
            String buttonText = getString(R.string.view_more);
            viewMoreButton.setText(buttonText.replace("{NAME}", sectionTitle.toLowerCase()));
            viewMoreButton.setVisibility(View.VISIBLE);
            viewMoreButton.setOnClickListener(new HomeProductClickListener(this, sectionTitle, productIds));
        }

        Map<String, String> requestParams = apiClient.getAuthParams();
        requestParams.put("requests[vouchers_by_id][id]", productIdStringBuilder.toString());
        requestSender.request(apiClient.buildApiUrl("get"),
                requestParams,
                new VouchersLoadListener(this, recyclerView, shimmerLayout, productAdapter, productContent));

        return productContent;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Starts the activity matching the tapped drawer item, and an id outside these six starts
        // nothing. The drawer closes and true is returned in every case, which tells
        // NavigationView to show the item as selected.
        int id = item.getItemId();
        Intent intent;

        if (id == R.id.navd_profile) {
            intent = new Intent(this, AccountActivity.class);
            startActivity(intent);
        } else if (id == R.id.navd_testimonial) {
            intent = new Intent(this, TestimonialActivity.class);
            startActivity(intent);
        } else if (id == R.id.navd_blog) {
            intent = new Intent(this, BlogActivity.class);
            startActivity(intent);
        } else if (id == R.id.navd_tos) {
            intent = new Intent(this, TosActivity.class);
            startActivity(intent);
        } else if (id == R.id.navd_faq) {
            intent = new Intent(this, FaqActivity.class);
            startActivity(intent);
        } else if (id == R.id.navd_contact_us) {
            intent = new Intent(this, ContactUsActivity.class);
            startActivity(intent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Bottom-bar handler: the Home item is ignored because this screen is already home, and every
     * other item goes to MenuActions.navigate.
     */
    public void menuClickListener(MenuItem item) {
        if (item.getItemId() != R.id.navb_home) {
            MenuActions.navigate(context, item);
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // a second press within two seconds exits
            if (exitPending) {
                ExitActivity.exitApplication(context);
            }
            else {
                exitPending = true;
                Toaster.makeText(this, getString(R.string.click2exit), 2000, Toaster.INFO).show();

                new Handler().postDelayed(new HomeResetFlagRunnable(this), 2000);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        // The launching intent may carry an animation extra. A missing one becomes none, and only
        // the value right triggers a custom transition.
        animationType = getIntent().getStringExtra("animation");

        if (animationType == null) animationType = "none";

        if (animationType.equals("right")) {
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }

        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // The refresh listener is attached before context and apiClient are set, and it receives
        // this activity directly.
        swipeRefreshLayout.setOnRefreshListener(new HomeRefreshListener(this, swipeRefreshLayout));

        context = this;
        apiClient = AppDataStore.getInstance(context);
        // These settings are copied once here, so later store changes reach these fields only when
        // the activity is created again.
        productLayout = apiClient.getProductLayout();
        showImages = apiClient.isShowImages();
        showHideEnabled = apiClient.isShowHideImage();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Aligns the toolbar's drawer icon with the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navMenu = navigationView.getMenu();

        MenuItem menuItem;
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation_bottom);
        menuItem = bottomNavigationView.getMenu().findItem(R.id.navb_home);
        // Marks Home as the current bottom-bar item.
        menuItem.setChecked(true);

        View headerView = navigationView.getHeaderView(0);
        headerNameButton = (MaterialButton) headerView.findViewById(R.id.navHeaderName);

        BottomNavigationView topNavigationView = (BottomNavigationView) findViewById(R.id.navigation_top);
        topMenu = topNavigationView.getMenu();
        // The top bar shows navt_hidden as checked; onResume checks it again.
        topMenu.findItem(R.id.navt_hidden).setChecked(true);

        Map<String, String> requestParams = apiClient.getAuthParams();
        // Must exist before the section loop below, because the product builders send through it.
        requestSender = new ApiClient(this);

        // Indexed keys ask for four data sets in one call. HomeMenuCallback gets the reply
        // together with the top navigation view.
        requestParams.put("requests[0]", "account");
        requestParams.put("requests[1]", "navigation_menu");
        requestParams.put("requests[2]", "unread_notification_count");
        requestParams.put("requests[3]", "payments");

        requestSender.request(apiClient.buildApiUrl("get"),
                requestParams,
                new HomeMenuCallback(this, topNavigationView));

        // The full product list feeds every category section and its all-categories sheet.
        ArrayList<Product> products = apiClient.getProducts();

        LinearLayout pageLayout = findViewById(R.id.pages);
        // The main-page setting is a JSON array of section objects, each with an id naming its
        // type. Sections are appended in array order.
        String settings = apiClient.getMainPage();
        try {
            JSONArray sections = new JSONArray(settings);

            // The try wraps the whole loop, so a JSONException in one section ends the loop.
            // Sections added before it stay on screen and later ones are skipped.
            for (int i = 0; i < sections.length(); i++) {
                JSONObject section = sections.getJSONObject(i);
                View sectionView;

                switch (section.getString("id")) {
                    // Each data entry must have image and url, and an empty array adds no section.
                    case "banner":
                        JSONArray array;
                        array = section.getJSONArray("data");
                        if (array.length() > 0) {
                            ArrayList<BannerItem> banners = new ArrayList<>();
                            BannerItem item;
                            for (int j = 0; j < array.length(); j++) {
                                item = new BannerItem();
                                item.setImage(array.getJSONObject(j).getString("image"));
                                item.setUrl(array.getJSONObject(j).getString("url"));
                                banners.add(item);
                            }
                            sectionView = buildBannerSection(banners);
                        }
                        else {
                            sectionView = null;
                        }
                        break;
                    case "category":
                        // A data value that is an object supplies max_visible and circle_icon; any
                        // other value falls back to 0 and isCircular true.
                        if  (section.get("data") instanceof JSONObject) {
                            JSONObject config = section.getJSONObject("data");
                            sectionView = buildCategorySection(products, config.getInt("max_visible"), config.getBoolean("circle_icon"));
                        }
                        else {
                            sectionView = buildCategorySection(products, 0, true);
                        }
                        break;
                    case "product":
                        array = section.getJSONArray("data");
                        if (array.length() > 0) {
                            List<Integer> productIds = new ArrayList<>();
                            for (int j = 0; j < array.length(); j++) {
                                // j always equals the list size here, so the insert works as an
                                // append: data [3, 9] gives ids [3, 9].
                                productIds.add(j, array.getInt(j));
                            }
                            // "horizontal" picks buildHorizontalProductSection; any other value picks
                            // buildProductListSection. A missing orientation or title
                            // throws.
                            if (section.getString("orientation").equals("horizontal")) {
                                sectionView = buildHorizontalProductSection(section.getString("title"), productIds);
                            }
                            else {
                                sectionView = buildProductListSection(section.getString("title"), productIds);
                            }
                        }
                        else {
                            sectionView = null;
                        }
                        break;
                    case "webview":
                        // Here data holds the page URL as a string.
                        sectionView = buildWebViewSection(section.getString("data"));
                        break;
                    default:
                        // Unknown ids produce no view and are skipped.
                        sectionView = null;
                }

                if (sectionView != null) pageLayout.addView(sectionView);
            }
        }
        catch (JSONException e) {
            // The error is only logged; the page keeps whatever sections were added before the
            // failure.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Checks navt_hidden again every time the activity returns to the foreground, since
        // onCreate checked it only once.
        super.onResume();
        topMenu.findItem(R.id.navt_hidden).setChecked(true);
    }
}
