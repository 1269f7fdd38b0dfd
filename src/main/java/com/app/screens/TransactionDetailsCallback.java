/*
 * Parses the transaction-details reply into state on TransactionDetailsActivity and then asks the
 * activity to refresh. onSuccess walks a nested JSON object in order: the top-level success flag,
 * the account, the transaction details, an optional testimonial, a product lookup in the session,
 * the order with its payment and shipping data, and the cached payments list. The failure cases
 * are a request failure, a false success flag, an unknown product and a JSON error; each shows an
 * error message and calls onBackPressed on the activity. After a successful refresh it may show a
 * testimonial prompt once per order.
 */
package com.app.screens;

import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.collection.ArrayMap;
import com.pelnetix.app.R;
import com.w38s.util.ApiClient;
import com.w38s.util.Toaster;
import com.pelnetix.app.dialog.LoadingDialog;
import com.pelnetix.app.model.Account;
import com.pelnetix.app.model.Address;
import com.pelnetix.app.model.Courier;
import com.pelnetix.app.model.Order;
import com.pelnetix.app.model.Testimonial;

import org.json.JSONException;
import org.json.JSONObject;

class TransactionDetailsCallback implements ApiClient.ApiCallback {

    final TransactionDetailsActivity activity;
    final LoadingDialog dialog;

    TransactionDetailsCallback(TransactionDetailsActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(String message) {
        // Both paths dismiss the loading dialog first, so it does not stay over the error message
        // or the filled screen.
        dialog.dismiss();
        Toaster.makeText(activity.context, message, Toast.LENGTH_LONG, Toaster.ERROR).show();
        activity.onBackPressed();
    }

    @Override
    public void onSuccess(String response) {
        dialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The nested objects carry their own success flags; the message field is read only
            // when this top-level flag is false.
            if (jsonObject.getBoolean("success")) {
                // recaptcha_key is read before anything else, so it stays set even if a later part
                // of the reply fails.
                activity.recaptchaKey = jsonObject.getJSONObject("recaptcha_key").getString("result");

                JSONObject accountDetails = jsonObject.getJSONObject("account").getJSONObject("results");
                // Each reply builds a new Account; getInt on id or balance throws JSONException
                // when the value is not a number, which leads to the catch below.
                activity.account = new Account();
                activity.account.setId(accountDetails.getInt("id"));
                activity.account.setUsername(accountDetails.getString("username"));
                activity.account.setName(accountDetails.getString("name"));
                activity.account.setEmail(accountDetails.getString("email"));
                activity.account.setPhone(accountDetails.getString("phone"));
                activity.account.setBalance(accountDetails.getInt("balance"));
                activity.account.setBalanceStr(accountDetails.getString("balance_str"));

                JSONObject transactionDetails = jsonObject.getJSONObject("transaction_details");
                if (transactionDetails.getBoolean("success")) {
                    // print_logo is optional; when it is absent, printLogo keeps whatever value it
                    // had before.
                    if (jsonObject.has("print_logo")) {
                        activity.printLogo = jsonObject.getJSONObject("print_logo").getBoolean("result");
                    }

                    JSONObject results = transactionDetails.getJSONObject("results");
                    JSONObject payment = results.getJSONObject("payment");
                    JSONObject product = results.getJSONObject("product");
                    JSONObject provider = results.getJSONObject("provider");
                    JSONObject voucher = results.getJSONObject("voucher");

                    // A Testimonial is built only when results is a JSON object; in every other
                    // case activity.testimonial keeps its earlier value.
                    if (jsonObject.getJSONObject("testimonial").getBoolean("success")) {
                        Object obj = jsonObject.getJSONObject("testimonial").get("results");
                        if (obj instanceof JSONObject) {
                            JSONObject testimonialDetail = jsonObject.getJSONObject("testimonial").getJSONObject("results");
                            activity.testimonial = new Testimonial();
                            activity.testimonial.setId(testimonialDetail.getInt("id"));
                            activity.testimonial.setName(testimonialDetail.getString("name"));
                            activity.testimonial.setPhone(testimonialDetail.getString("phone"));
                            activity.testimonial.setPublished(testimonialDetail.getBoolean("is_published"));
                            activity.testimonial.setMessage(testimonialDetail.getString("message"));
                            activity.testimonial.setTimestamp(testimonialDetail.getInt("timestamp"));
                            activity.testimonial.setDate(testimonialDetail.getString("date"));
                        }
                    }

                    // The product must already be known to the session. An unknown id stops here
                    // before any Order is built, and the account set above stays on the activity.
                    activity.product = activity.session.getProductById(product.getString("id"));
                    if (activity.product == null) {
                        Toaster.makeText(activity.context, activity.getString(R.string.error), Toast.LENGTH_LONG, Toaster.ERROR).show();
                        activity.onBackPressed();
                        return;
                    }

                    activity.order = new Order();
                    activity.order.setId(results.getInt("id"));
                    String orderImage = results.getString("image");
                    // An empty image string falls back to a URL built from the product id; for
                    // example, id "abc" gives buildWebUrl("/assets/abc.png").
                    if (orderImage.isEmpty()) {
                        activity.order.setImageUrl(activity.session.buildWebUrl("/assets/" + product.getString("id") + ".png"));
                    } else {
                        activity.order.setImageUrl(orderImage);
                    }
                    activity.order.setProductId(product.getString("id"));
                    activity.order.setProductName(product.getString("name"));
                    activity.order.setProviderId(provider.getInt("id"));
                    activity.order.setProvider(provider.getString("name"));
                    activity.order.setVoucherId(voucher.getInt("id"));
                    activity.order.setVoucher(voucher.getString("name"));
                    activity.order.setWeight(results.getString("weight"));

                    activity.order.setPaymentId(payment.getString("id"));
                    activity.order.setPaymentLogo(payment.getString("logo"));
                    activity.order.setPaymentName(payment.getString("name"));

                    activity.order.setCustomerId(results.getString("customer_id"));
                    activity.order.setPhone(results.getString("phone"));
                    activity.order.setQuantity(results.getInt("quantity"));
                    activity.order.setWeight(results.getString("weight"));
                    activity.order.setOriginalAmount(results.getString("original_amount"));
                    activity.order.setPriceStr(results.getString("price_str"));
                    activity.order.setDate(results.getString("date"));
                    activity.order.setStatus(results.getString("status"));
                    activity.order.setSn(results.getString("sn"));
                    // The status text is taken from the first key present among status_info, gg
                    // and error; with none of them, setStatusInfo is not called.
                    if (results.has("status_info")) {
                        activity.order.setStatusInfo(results.getString("status_info"));
                    } else if (results.has("gg")) {
                        activity.order.setStatusInfo(results.getString("gg"));
                    } else if (results.has("error")) {
                        activity.order.setStatusInfo(results.getString("error"));
                    }
                    activity.order.setExpiredTime(results.getString("expired_time"));
                    activity.order.setSuccess(results.getBoolean("is_success"));
                    activity.order.setInProcess(results.getBoolean("is_in_process"));
                    activity.order.setWaitingPayment(results.getBoolean("is_waiting_payment"));
                    activity.order.setRefund(results.getBoolean("is_refund"));
                    activity.order.setExpired(results.getBoolean("is_expired"));

                    // bankAccount is replaced only when the reply has bank_account; otherwise any
                    // earlier map stays.
                    if (results.has("bank_account")) {
                        activity.bankAccount = new ArrayMap<>();
                        activity.bankAccount.put("account", results.getJSONObject("bank_account").getString("account"));
                        activity.bankAccount.put("name", results.getJSONObject("bank_account").getString("name"));
                    }

                    // results.get throws when shipping is missing altogether. A shipping value
                    // that is not an object skips the origin, destination, courier, awb number and
                    // delivery status.
                    if (results.get("shipping") instanceof JSONObject) {
                        JSONObject shipping = results.getJSONObject("shipping");

                        JSONObject from = shipping.getJSONObject("from");
                        Address originAddress = new Address();
                        originAddress.setProvinceId(from.getInt("province_id"));
                        originAddress.setProvince(from.getString("province"));
                        originAddress.setCityId(from.getInt("city_id"));
                        originAddress.setCity(from.getString("city"));
                        activity.order.setOriginAddress(originAddress);

                        JSONObject to = shipping.getJSONObject("to");
                        Address destinationAddress = new Address();
                        destinationAddress.setName(to.getString("name"));
                        destinationAddress.setPhone(to.getString("phone"));
                        destinationAddress.setProvinceId(to.getInt("province_id"));
                        destinationAddress.setProvince(to.getString("province"));
                        destinationAddress.setCityId(to.getInt("city_id"));
                        destinationAddress.setCity(to.getString("city"));
                        destinationAddress.setPostalCode(to.getString("postal_code"));
                        destinationAddress.setAddress(to.getString("address"));
                        activity.order.setDestinationAddress(destinationAddress);

                        JSONObject courier = shipping.getJSONObject("courier");
                        Courier courierObject = new Courier();
                        courierObject.setId(courier.getString("id"));
                        courierObject.setName(courier.getString("name"));
                        courierObject.setCostText(courier.getString("cost"));
                        courierObject.setEstimation(courier.getString("etd"));
                        activity.order.setCourier(courierObject);

                        activity.order.setAwbNumber(shipping.getString("awb_number"));
                        activity.order.setDeliveryStatus(shipping.getString("delivery_status"));
                    }

                    // Payments are stored in the session before refreshViews runs.
                    activity.session.savePayments(jsonObject.getJSONObject("payments").getJSONArray("results"));

                    activity.refreshViews();

                    // The prompt needs an order for which needsTestimonial is true, no testimonial
                    // yet, and a timestamp in results.
                    if (activity.order.needsTestimonial() && activity.testimonial == null && results.has("timestamp")) {
                        int timestamp = results.getInt("timestamp");
                        // Both values are in seconds, and the order qualifies for 86400 seconds
                        // after its timestamp. For example, with timestamp 1000, a current time of
                        // 87399 passes and 87400 does not.
                        int today = (int) (System.currentTimeMillis() / 1000);
                        if (timestamp + 86400 > today) {
                            // Ids that have already been prompted are kept as bracketed tokens in
                            // one preference string, such as "[12][15]"; the brackets stop "[1]"
                            // from matching inside "[12]".
                            String orderId = "[" + activity.order.getId() + "]";
                            String testimonialAlert = activity.session.getPreferences().getString("testimonial_alert", "");
                            if (!testimonialAlert.contains(orderId)) {
                                // The id is recorded before the dialog is shown, so choosing later
                                // or dismissing it still counts as prompted for this order.
                                activity.session.getPreferences().edit().putString("testimonial_alert", testimonialAlert.concat(orderId)).apply();

                                // DialogCancelListener handles the later button and
                                // ConfirmClickListener the send button, and both receive this
                                // callback.
                                new MaterialAlertDialogBuilder(activity.context)
                                        .setIcon(R.drawable.ic_comment_black_24dp)
                                        .setTitle(R.string.testimonial)
                                        .setMessage(activity.getString(R.string.testimonial_alert))
                                        .setNegativeButton(activity.getString(R.string.later), new DialogCancelListener(TransactionDetailsCallback.this))
                                        .setPositiveButton(R.string.send_testimonial, new ConfirmClickListener(TransactionDetailsCallback.this))
                                        .show();
                            }
                        }
                    }
                } else {
                    Toaster.makeText(activity.context, activity.getString(R.string.transaction_not_found), Toast.LENGTH_LONG, Toaster.ERROR).show();
                    activity.onBackPressed();
                }
            } else {
                Toaster.makeText(activity.context, jsonObject.getString("message"), Toast.LENGTH_LONG, Toaster.ERROR).show();
                activity.onBackPressed();
            }
        } catch (JSONException e) {
            // A missing key or a wrong type in any required field throws JSONException and ends
            // here with its message shown; values assigned before the throw stay on the activity.
            Toaster.makeText(activity.context, e.getMessage(), Toast.LENGTH_LONG, Toaster.ERROR).show();
            activity.onBackPressed();
        }
    }
}
