/*
 * Fills ProductDetailsActivity from the product-details reply. The progress bar hides on every
 * outcome. A refusal at the outer level or at the product_details level shows its message and
 * leaves the screen through onBackPressed. A Voucher is built, followed by bindProduct, only when
 * the activity has none yet. Shipping city, image carousel, sold and review counts, and the
 * description are refreshed on every successful reply.
 */
package com.app.screens;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnetix.app.R;
import com.pelnetix.app.model.Voucher;
import com.w38s.util.ApiClient;
import com.w38s.util.Toaster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProductDetailsLoadCallback implements ApiClient.ApiCallback {

    final ProductDetailsActivity activity;
    /**
     * The product id from the constructor; it is used only as the key for the saved description.
     */
    final int key;

    ProductDetailsLoadCallback(
            ProductDetailsActivity activity,
            int id
    ){
        this.activity = activity;
        this.key = id;
    }

    @Override
    public void onFailure(String errorMessage) {
        activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
        Toaster.makeText(activity.context, errorMessage, Toast.LENGTH_SHORT, Toaster.ERROR).show();
    }

    @Override
    public void onSuccess(String response) {

        activity.findViewById(R.id.progressBar).setVisibility(View.GONE);

        try {

            JSONObject json = new JSONObject(response);
            // Two success flags are checked: first for the request as a whole, then for the nested
            // product_details block.
            if(json.getBoolean("success"))
            {
                if(json.getJSONObject("product_details").getBoolean("success"))
                {
                    JSONObject productDetails = json.getJSONObject("product_details").getJSONObject("results");

                    // An existing product is left untouched, so bindProduct runs only when this
                    // reply supplied the product.
                    if(activity.product == null)
                    {
                        activity.product = new Voucher();

                        activity.product.setId(productDetails.getInt("id"));

                        activity.product.setCode(productDetails.getString("code"));

                        activity.product.setName(productDetails.getString("name"));

                        activity.product.setImageThumbnail(productDetails.getString("image_thumbnail"));

                        activity.product.setPrice(productDetails.getInt("price"));

                        activity.product.setPriceStr(productDetails.getString("price_str"));

                        activity.product.setShipping(productDetails.getInt("shipping"));

                        activity.product.setShippingFrom(productDetails.getString("shipping_from"));

                        activity.product.setWeight(productDetails.getInt("weight"));

                        activity.product.setMinQty(productDetails.getInt("min_qty"));

                        activity.product.setMaxQty(productDetails.getInt("max_qty"));

                        activity.product.setProductId(productDetails.getString("product_id"));

                        // The provider arrives as a nested object with its own id and name.
                        JSONObject provider = productDetails.getJSONObject("provider");
                        activity.product.setProviderId(provider.getInt("id"));
                        activity.product.setProviderName(provider.getString("name"));

                        activity.bindProduct();
                    }

                    // An empty shipping_from leaves the row's parent as it was. Otherwise {CITY}
                    // in the string resource is replaced with the city before the row is shown.
                    if(!productDetails.getString("shipping_from").isEmpty())
                    {
                        TextView shipping = (TextView) activity.findViewById(R.id.shippingAddress);
                        shipping.setText(activity.getString(R.string.shipping_from).replace("{CITY}", productDetails.getString("shipping_from")));

                        ((RelativeLayout) shipping.getParent()).setVisibility(View.VISIBLE);
                    }

                    JSONArray images = productDetails.getJSONArray("images");
                    // Every entry of images is copied in order; the carousel reads this list
                    // through CarouselImageUrlListener.
                    ArrayList urls = new ArrayList();
                    for(int i=0; i<images.length(); i++)
                    {
                        String url = images.getString(i);
                        urls.add(url);
                    }

                    // With images turned off, the urls list is still built, but the carousel gets
                    // no listener or page count.
                    if(activity.dataManager.isShowImages())
                    {
                        activity.carousel.setImageListener(new CarouselImageUrlListener(this, urls));
                        activity.carousel.setPageCount(urls.size());
                    }

                    // Both counts are stored on the activity before being shown as plain numbers.
                    activity.totalTransactions = productDetails.getInt("total_transactions");
                    activity.totalReviews = productDetails.getInt("total_reviews");

                    TextView transactions = (TextView) activity.findViewById(R.id.sold);
                    transactions.setText(String.valueOf(activity.totalTransactions));
                    TextView reviews = (TextView) activity.findViewById(R.id.review);
                    reviews.setText(String.valueOf(activity.totalReviews));

                    // An empty description skips both the cache and the web view.
                    if(!productDetails.getString("description").isEmpty())
                    {
                        Map<String, String> descriptions = new HashMap<>();
                        descriptions.put(String.valueOf(key), productDetails.getString("description"));
                        // Saved under the product id as text; for example, key 42 gives a map
                        // entry "42" holding the description.
                        activity.dataManager.saveVoucherDescriptions(descriptions);

                        LinearLayout descriptionContainer = (LinearLayout) activity.findViewById(R.id.description);
                        // The container is filled only the first time it becomes visible, so a
                        // later reply does not reload the web view.
                        if(descriptionContainer.getVisibility() == View.GONE)
                        {
                            descriptionContainer.setVisibility(View.VISIBLE);

                            // The description markup goes straight into the body of a page that
                            // has a mobile viewport and a remote stylesheet.
                            String html = "<!DOCTYPE html>" +
                                    "<html>" +
                                    "<head>" +
                                    "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"/>" +
                                    "<link rel=\"stylesheet\" href=\"https://stackpath.bootstrapcdn.com/bootstrap/3.4.1/css/bootstrap.min.css\" integrity=\"sha384-HSMxcRTRxnN+Bdg0JdbxYKrThecOKuH5zCYotlSAcp1+c8xmyTe9GYg1l9a69psu\" crossorigin=\"anonymous\">" +
                                    "</head>" +
                                    "<body>" +
                                    productDetails.getString("description") +
                                    "</body>" +
                                    "</html>";
                            // With a null base URL, the page is rendered from this string alone.
                            activity.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                        }

                    }

                }
                else
                {
                    Toaster.makeText(activity.context, json.getJSONObject("product_details").getString("message"), Toast.LENGTH_SHORT, Toaster.ERROR).show();
                    // The screen is left because the product block reported failure.
                    activity.onBackPressed();
                }
            }
            else
            {
                // An outer refusal also closes the screen, this time with the top-level message.
                Toaster.makeText(activity.context, json.getString("message"), Toast.LENGTH_SHORT, Toaster.ERROR).show();
                activity.onBackPressed();
            }

        } catch (JSONException e) {

            // A parse failure only shows a toast; unlike a refusal, it leaves the screen open.
            Toaster.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT, Toaster.ERROR).show();

        }

    }

}
