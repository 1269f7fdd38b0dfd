/*
 * Round-trips server replies through AppDataStore: products, payments, regional data and vouchers
 * fetched with the per-test server's get call are saved, then read back and compared with the JSON
 * they came from. A second test checks that the autologin URL keeps its redirect target intact.
 */
package com.pelnetix.app.model;

import android.net.Uri;
import android.util.Base64;

import com.pelnetix.app.AppTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AppDataStoreTest extends AppTest {

    @Test
    public void storesTheStartupReplyAndReadsItBack() throws Exception {
        // One get call asks for several datasets through indexed requests fields, and each comes
        // back under its own key with a results array.
        JSONObject reply = call("get", "requests[0]=products&requests[1]=payments&requests[2]=regional");
        JSONArray products = reply.getJSONObject("products").getJSONArray("results");
        store.saveProducts(products);
        store.savePayments(reply.getJSONObject("payments").getJSONArray("results"));
        store.saveRegional(reply.getJSONObject("regional").getJSONArray("results"));

        ArrayList<Product> read = store.getProducts();
        assertEquals(products.length(), read.size());
        JSONObject first = products.getJSONObject(0);
        Product p = store.getProductById(first.getString("id"));
        assertEquals(first.getString("name"), p.getName());
        assertEquals(first.getJSONObject("labels").getString("provider"), p.getProvider());

        JSONObject payment = reply.getJSONObject("payments").getJSONArray("results").getJSONObject(0);
        assertEquals(payment.getString("name"), store.getPayments().get(0).getName());

        Province province = store.getRegional().get(0);
        JSONObject region = reply.getJSONObject("regional").getJSONArray("results").getJSONObject(0);
        assertEquals(region.getString("name"), province.getName());
        assertTrue(province.getCities().size() > 0);

        String key = first.getString("id");
        // Vouchers are fetched and stored per product id, and the stored ones keep that id.
        JSONObject vouchers = call("get", "requests[vouchers][product]=" + enc(key));
        JSONArray arr = vouchers.getJSONObject("vouchers").getJSONArray("results");
        store.saveVouchers(key, arr);
        ArrayList<Voucher> stored = store.getVouchers(key);
        assertEquals(arr.length(), stored.size());
        assertEquals(key, stored.get(0).getProductId());
        assertEquals(arr.getJSONObject(0).getInt("price"), stored.get(0).getPrice());
        // A product with no saved vouchers gives an empty list, not null.
        assertEquals(0, store.getVouchers("unknown").size());
    }

    @Test
    public void autoLoginUrlCarriesTheRedirectWhole() {
        // A page with a tilde and a path; the Base64 redirect parameter must bring it back
        // exactly.
        String page = "https://www.store.example/~budi/profil";
        Uri url = Uri.parse(store.buildAutoLoginUrl(page));
        assertEquals(page, new String(Base64.decode(url.getQueryParameter("redirect"), Base64.DEFAULT)));
    }
}
