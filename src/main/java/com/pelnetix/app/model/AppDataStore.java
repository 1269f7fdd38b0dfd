/*
 * Keeps the app's persisted state in the default SharedPreferences: session credentials, display
 * settings, and server data cached as JSON strings (products, vouchers and their descriptions,
 * payment methods, regions, main page, validators). Writers serialise a JSON array or map under a
 * fixed key, and readers parse that string back into model objects on each call. A few values are
 * also held in memory (token, username, PIN, validators, host, a product map), and their setters
 * update memory and preferences together. The URL helpers build API and web addresses from one
 * base URL, which openLink and buildAutoLoginUrl rely on through resolveUrl. Callers obtain the
 * single instance through getInstance.
 */
package com.pelnetix.app.model;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Base64;

import androidx.recyclerview.widget.GridLayoutManager;

import com.app.screens.WebViewActivity;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppDataStore {
    /**
     * Guards only the creation of the singleton; no other method takes this lock.
     */
    private static final Object lock = new Object();
    private static AppDataStore instance = null;

    /**
     * Context given to the first getInstance call, kept for the object's lifetime and used for
     * preferences, starting activities and package lookups.
     */
    private Context context;

    private SharedPreferences prefs;
    /**
     * Null until the first getter or setter call; each getter then loads the stored value,
     * defaulting to an empty string, and keeps it.
     */
    private String token;
    private String username;
    private String pinApp;

    /**
     * Read once when the instance is built, falling back to the default when the system property
     * is unset; the URL builders append paths to it directly.
     */
    private final String baseUrl = System.getProperty("store.base_url", "https://www.store.example");

    /**
     * Maps product id strings to parsed products; saveProducts empties it and getProductById
     * refills it.
     */
    private HashMap<String, Product> productsById;
    /**
     * Stays null until getHost parses the base URL successfully, so a failed parse is retried on
     * the next call.
     */
    private String cachedHost;
    /**
     * In-memory copy of the stored validators, null until loaded or set.
     */
    private JSONArray validators;

    private AppDataStore(Context context) {
        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        this.productsById = new HashMap<>();
    }

    /**
     * The first call creates the store with its context; later calls return that same store and
     * ignore their argument.
     */
    public static AppDataStore getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new AppDataStore(context);
            }
            return instance;
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the stored context may not be an Activity.
     */
    private void openInWebView(String url) {
        Intent i = new Intent(this.context, WebViewActivity.class);
        i.putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(i);
    }

    /**
     * Two columns only when the stored layout is "grid" and the caller passes true; every other
     * combination, including the default "list", gives one column.
     */
    public GridLayoutManager getProductLayoutManager(boolean gridLayout) {
        if (this.getProductLayout().equals("grid")) {
            return gridLayout ? new GridLayoutManager(this.context, 2) : new GridLayoutManager(this.context, 1);
        } else {
            return new GridLayoutManager(this.context, 1);
        }
    }

    public String formatCurrency(double amount) {
        // Formats with the Indonesian locale for Indonesia, building a new formatter on each call.
        return NumberFormat.getCurrencyInstance(new Locale("in", "ID")).format(amount);
    }

    /**
     * Looks up a flat object mapping product ids to text, so id 12 reads key "12"; returns null
     * when the key is absent or the stored JSON cannot be parsed.
     */
    public String getVoucherDescription(int productId) {
        String vouchersStr = this.prefs.getString("vouchers_description", "{}");
        try {
            String productKey = String.valueOf(productId);
            JSONObject vouchersObj = new JSONObject(vouchersStr);

            if (vouchersObj.has(productKey)) {
                return vouchersObj.getString(productKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * A leading slash is not doubled: "orders" and "/orders" both become the base URL plus
     * "/api/v2/orders". A non-null path needs at least one character for substring(0, 1).
     */
    public String buildApiUrl(String path) {
        if (path != null) {
            String pre = path.substring(0, 1);
            return pre.equals("/") ? this.baseUrl + "/api/v2" + path : this.baseUrl + "/api/v2/" + path;
        }

        return this.baseUrl + "/api/v2";
    }

    /**
     * Scans only the array stored under the type slug and returns the first entry whose id matches
     * and that has a description.
     */
    public String getVoucherDescription(String vTypeSlug, int productId) {
        String vouchersStr = this.prefs.getString("vouchers", "{}");
        try {
            JSONObject vouchersObj = new JSONObject(vouchersStr);

            if (vouchersObj.has(vTypeSlug)) {
                JSONArray vouchersArr = vouchersObj.getJSONArray(vTypeSlug);
                for (int i=0; i<vouchersArr.length(); i++) {
                    JSONObject voucher = vouchersArr.getJSONObject(i);
                    int pId = voucher.getInt("id");

                    if (pId == productId && voucher.has("description")) {
                        return voucher.getString("description");
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Fall back to the separately stored description for this id
        return this.getVoucherDescription(productId);
    }

    public void clearVouchers() {
        this.prefs.edit().remove("vouchers").apply();
    }

    public void setLastConfirmPayment(long ts) {
        this.prefs.edit().putString("last_confirm_payment", String.valueOf(ts)).apply();
    }

    /**
     * Replaces only the array for this slug and keeps the other slugs; when nothing is stored yet
     * it starts from an empty object.
     */
    public void saveVouchers(String vTypeSlug, JSONArray vouchersArr) {
        String vouchersStr = this.prefs.getString("vouchers", null);
        try {
            JSONObject vouchersObj = vouchersStr == null ? new JSONObject() : new JSONObject(vouchersStr);
            vouchersObj.put(vTypeSlug, vouchersArr);
            this.prefs.edit().putString("vouchers", vouchersObj.toString()).apply();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges the given entries into the stored description map, overwriting existing keys and
     * leaving the others, and prints each pair to standard output.
     */
    public void saveVoucherDescriptions(Map<String, String> vTypeDesc) {
        String vouchersStr = this.prefs.getString("vouchers_description", "{}");

        try {
            JSONObject vouchersObj = new JSONObject(vouchersStr);
            for (Map.Entry<String, String> entry : vTypeDesc.entrySet()) {
                System.out.println(entry.getKey() + " = " + entry.getValue());

                if (vouchersObj.has(entry.getKey())) {
                    vouchersObj.remove(entry.getKey());
                }

                vouchersObj.put(entry.getKey(), entry.getValue());
            }

            this.prefs.edit().putString("vouchers_description", vouchersObj.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Emptying the map makes the next getProductById rebuild it from the newly saved list.
     */
    public void saveProducts(JSONArray products) {
        this.prefs.edit().putString("products", products.toString()).apply();
        this.productsById.clear();
    }

    /**
     * Example: redirect "promo" resolves to the base URL plus "/promo", and the whole path is then
     * placed under the base URL plus "/api/v2/autologin". Username and token are inserted as
     * stored, without encoding.
     */
    public String buildAutoLoginUrl(String redirect) {
        String path = "autologin?auth_username=" + this.getUsername() + "&auth_token=" + this.getToken();
        // The redirect is first made absolute, then Base64-encoded on one line and escaped for the
        // query string.
        path += "&redirect=" + Uri.encode(Base64.encodeToString(this.resolveUrl(redirect).getBytes(), Base64.NO_WRAP));

        return this.buildApiUrl(path);
    }

    public void clearVoucherDescriptions() {
        this.prefs.edit().remove("vouchers_description").apply();
    }

    public void setLastSendFeedback(long ts) {
        this.prefs.edit().putString("last_send_feedback", String.valueOf(ts)).apply();
    }

    public void saveMainPage(JSONArray mainPage) {
        this.prefs.edit().putString("main_page", mainPage.toString()).apply();
    }

    public void setShowHideImage(boolean show) {
        this.prefs.edit().putBoolean("show_hide_image", show).apply();
    }

    public Product getProductById(String id) {
        // The cache is filled lazily, from every stored product at once. Each miss re-parses all
        // stored products. saveProducts empties this map.
        if (!this.productsById.containsKey(id)) {
            ArrayList<Product> products = this.getProducts();
            for (int i=0; i<products.size(); i++) {
                Product p = products.get(i);
                this.productsById.put(p.getId(), p);
            }

            if (!this.productsById.containsKey(id)) {
                return null;
            }
        }

        return this.productsById.get(id);
    }

    /**
     * Clears both copies, so the next getValidators reads the "[]" default and returns an empty
     * array.
     */
    public void clearValidators() {
        this.validators = null;
        this.prefs.edit().remove("validators").apply();
    }

    public void savePayments(JSONArray payments) {
        this.prefs.edit().putString("payments", payments.toString()).apply();
    }

    public void setShowImages(boolean show) {
        this.prefs.edit().putBoolean("show_images", show).apply();
    }

    /**
     * Returns an empty list when nothing is stored. The catch sits outside the loop, so a
     * malformed entry ends parsing and the products read before it are still returned.
     */
    public ArrayList<Product> getProducts() {
        ArrayList<Product> products = new ArrayList<>();
        String productsStr = this.prefs.getString("products", null);

        if (productsStr == null) {
            return products;
        }

        try {
            JSONArray arr = new JSONArray(productsStr);
            for (int i=0; i<arr.length(); i++) {
                JSONObject prod = arr.getJSONObject(i);
                // labels, provider and voucher are required, while customer_id is optional.
                JSONObject labels = prod.getJSONObject("labels");

                Product p = new Product();
                p.setId(prod.getString("id"));
                p.setName(prod.getString("name"));
                p.setImage(prod.getString("image"));
                p.setProvider(labels.getString("provider"));
                p.setVoucher(labels.getString("voucher"));

                if (labels.has("customer_id")) {
                    p.setCustomerId(labels.getString("customer_id"));
                }

                products.add(p);
            }
        } catch (JSONException ignored) {
        }

        return products;
    }

    public ArrayList<Voucher> getVouchers(String key) {
        ArrayList<Voucher> vouchers = new ArrayList<>();
        String vouchersStr = this.prefs.getString("vouchers", "{}");

        try {
            JSONObject vouchersObj = new JSONObject(vouchersStr);
            // A null key returns vouchers of every type. A key that is not stored returns an empty
            // list. Each voucher's product id is the key it was stored under.
            if (key == null || vouchersObj.has(key)) {
                Iterator<String> it = vouchersObj.keys();
                while (it.hasNext()) {
                    String vKey = it.next();

                    if (key == null || key.equals(vKey)) {
                        JSONArray arr = vouchersObj.getJSONArray(vKey);
                        for (int i=0; i<arr.length(); i++) {
                            JSONObject prod = arr.getJSONObject(i);

                            Voucher f = new Voucher();
                            // Every field read here except the optional ones is required; a
                            // missing one ends parsing through the catch, keeping the vouchers
                            // already added.
                            f.setId(prod.getInt("id"));
                            f.setCode(prod.getString("code"));
                            f.setName(prod.getString("name"));
                            f.setImageThumbnail(prod.getString("image_thumbnail"));
                            f.setPrice(prod.getInt("price"));
                            f.setPriceStr(prod.getString("price_str"));
                            f.setShipping(prod.getInt("shipping"));
                            f.setWeight(prod.getInt("weight"));
                            f.setMinQty(prod.getInt("min_qty"));
                            f.setMaxQty(prod.getInt("max_qty"));
                            f.setProductId(vKey);
                            // Provider id and name come from a nested provider object on each
                            // voucher.
                            f.setProviderId(prod.getJSONObject("provider").getInt("id"));
                            f.setProviderName(prod.getJSONObject("provider").getString("name"));

                            vouchers.add(f);
                        }
                    }
                }
            }

        } catch (JSONException ignored) {
        }

        return vouchers;
    }

    public void saveRegional(JSONArray data) {
        this.prefs.edit().putString("regional", data.toString()).apply();
    }

    public void setSort(boolean sort) {
        this.prefs.edit().putBoolean("sort", sort).apply();
    }

    /**
     * Same slash handling as buildApiUrl without the API prefix: "help" and "/help" both become
     * the base URL plus "/help".
     */
    public String buildWebUrl(String path) {
        if (path != null) {
            String pre = path.substring(0, 1);
            return pre.equals("/") ? this.baseUrl + path : this.baseUrl + "/" + path;
        }

        return this.baseUrl;
    }

    /**
     * The version fields stay empty strings if the package lookup fails; app_reg_id is the stored
     * FCM token, or an empty string when none is stored.
     */
    public Map<String, String> getAuthParams() {
        String versionCode = "";
        String versionName = "";

        try {
            PackageInfo pInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            versionCode = String.valueOf(pInfo.versionCode);
            versionName = pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Map<String, String> params = new HashMap<>();
        params.put("auth_username", this.getUsername());
        params.put("auth_token", this.getToken());
        params.put("app_version_code", versionCode);
        params.put("app_version_name", versionName);
        params.put("app_reg_id", this.getFcmToken());

        return params;
    }

    /**
     * Updates the cache and the preferences together, so getValidators returns this array without
     * re-parsing.
     */
    public void setValidators(JSONArray validators) {
        this.validators = validators;
        this.prefs.edit().putString("validators", validators.toString()).apply();
    }

    public String getHost() {
        if (this.cachedHost != null) {
            return this.cachedHost;
        }

        try {
            this.cachedHost = new URI(this.baseUrl).getHost().toLowerCase().replaceFirst("^www\\.", "");
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        return this.cachedHost;
    }

    // Links on the app's own host open in the in-app web view, others in an external app
    public void openLink(String link) {
        String resolvedLink = this.resolveUrl(link);

        try {
            String host = new URI(resolvedLink.toLowerCase()).getHost();

            if (host != null && host.replaceFirst("^www\\.", "").equals(this.getHost())) {
                this.openInWebView(resolvedLink);
            } else {
                this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(resolvedLink)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

        } catch (URISyntaxException e) {
            // A link that cannot be parsed as a URI goes to an external app.
            this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(resolvedLink)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public String getFcmToken() {
        return this.prefs.getString("fcm_token", "");
    }

    public String resolveUrl(String url) {
        return !url.startsWith("http://") && !url.startsWith("https://") ? this.buildWebUrl(url) : url;
    }

    public long getLastConfirmPayment() {
        // Timestamps are stored as strings and default to 0 when never set.
        return Long.parseLong(this.prefs.getString("last_confirm_payment", "0"));
    }

    public void setFcmToken(String token) {
        this.prefs.edit().putString("fcm_token", token).apply();
    }

    public long getLastSendFeedback() {
        return Long.parseLong(this.prefs.getString("last_send_feedback", "0"));
    }

    public void setPinApp(String pin) {
        // Updates the cached PIN as well as the stored one, so getPinApp sees the new value at
        // once.
        this.pinApp = pin;
        this.prefs.edit().putString("pin_app", pin).apply();
    }

    public String getMainPage() {
        return this.prefs.getString("main_page", "[]");
    }

    public void setProductLayout(String layout) {
        this.prefs.edit().putString("product_layout", layout).apply();
    }

    public ArrayList<PaymentMethod> getPayments() {
        ArrayList<PaymentMethod> pms = new ArrayList<>();
        String pmsStr = this.prefs.getString("payments","[]");

        try {
            JSONArray pmsArr = new JSONArray(pmsStr);
            for (int i=0; i<pmsArr.length(); i++) {
                JSONObject pm = pmsArr.getJSONObject(i);

                PaymentMethod p = new PaymentMethod();
                p.setId(pm.getString("id"));
                p.setName(pm.getString("name"));
                p.setTemplate(pm.getString("template"));
                p.setRate(pm.getInt("rate"));
                p.setRound(pm.getInt("round"));
                // confirm_button defaults to true when the key is absent, whereas disabled is
                // required.
                p.setConfirmButton(!pm.has("confirm_button") || pm.getBoolean("confirm_button"));
                p.setDisabled(pm.getBoolean("disabled"));

                pms.add(p);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return pms;
    }

    public void setToken(String token) {
        this.token = token;
        this.prefs.edit().putString("token", token).apply();
    }

    public String getPinApp() {
        if (this.pinApp != null) {
            return this.pinApp;
        }

        this.pinApp = this.prefs.getString("pin_app", "");
        return this.pinApp;
    }

    public void setUsername(String username) {
        this.username = username;
        this.prefs.edit().putString("username", username).apply();
    }

    public SharedPreferences getPreferences() {
        return this.prefs;
    }

    public String getProductLayout() {
        return this.prefs.getString("product_layout", "list");
    }

    /**
     * Builds each province only after all its cities parse, so a parse error drops the province in
     * progress and returns the provinces finished before it.
     */
    public ArrayList<Province> getRegional() {
        ArrayList<Province> provinces = new ArrayList<>();
        String regionalStr = this.prefs.getString("regional", "[]");

        try {
            JSONArray regionalsArr = new JSONArray(regionalStr);
            for (int i=0; i<regionalsArr.length(); i++) {
                JSONObject province = regionalsArr.getJSONObject(i);
                JSONArray citiesArr = province.getJSONArray("cities");
                ArrayList<City> cities = new ArrayList<>();

                for (int j=0; j<citiesArr.length(); j++) {
                    JSONObject city = citiesArr.getJSONObject(j);
                    City c = new City();

                    c.setId(city.getInt("id"));
                    c.setName(city.getString("name"));
                    c.setPostalCode(city.getInt("postal_code"));
                    cities.add(c);
                }

                Province p = new Province();
                p.setId(province.getInt("id"));
                p.setName(province.getString("name"));
                p.setCities(cities);

                provinces.add(p);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return provinces;
    }

    public String getToken() {
        if (this.token != null) {
            return this.token;
        }

        this.token = this.prefs.getString("token", "");
        return this.token;
    }

    public String getUsername() {
        if (this.username != null) {
            return this.username;
        }

        this.username = this.prefs.getString("username", "");
        return this.username;
    }

    /**
     * Unreadable stored JSON yields an empty array, which is cached like a valid result.
     */
    public JSONArray getValidators() {
        if (this.validators != null) {
            return this.validators;
        }

        String validatorsStr = this.prefs.getString("validators", "[]");
        try {
            this.validators = new JSONArray(validatorsStr);
            return this.validators;
        } catch (JSONException e) {
            this.validators = new JSONArray();
            return this.validators;
        }
    }

    public boolean isShowHideImage() {
        // Defaults: show_hide_image is true and show_images is false until set.
        return this.prefs.getBoolean("show_hide_image", true);
    }

    public boolean isShowImages() {
        return this.prefs.getBoolean("show_images", false);
    }

    public boolean isSort() {
        // Sorting is off until setSort stores true.
        return this.prefs.getBoolean("sort", false);
    }
}
