/*
 * Drives a multi-step order flow inside one bottom sheet. show() inspects the collected state and
 * builds the first missing step: quantity, contact data, shipping address, or the order summary.
 * The quantity and contact listeners write their input into this object's package-visible fields
 * and call reopen(), so the following show() advances. Courier and payment choices open as
 * separate alerts kept in activeDialog, and submitOrder() posts the gathered fields to the order
 * endpoint. setVoucher must be called before show(), since every step reads voucher and product.
 */
package com.pelnetix.app.widget;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelnetix.app.R;
import com.w38s.util.ApiClient;
import com.w38s.util.DatabaseHelper;
import com.pelnetix.app.dialog.LoadingDialog;
import com.pelnetix.app.model.Address;
import com.pelnetix.app.model.AppDataStore;
import com.pelnetix.app.model.Courier;
import com.pelnetix.app.model.Voucher;
import com.pelnetix.app.model.PaymentMethod;
import com.pelnetix.app.model.Product;
import com.pelnetix.app.model.Province;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDialog extends BottomSheetDialog {
    Activity activity;
    AppDataStore api;
    /**
     * Holds the latest courier or payment alert; each of those show methods overwrites it.
     */
    AlertDialog activeDialog;
    /**
     * Optional host callback. When it is null, messages fall back to an error dialog and the
     * contact step installs no end-icon shortcuts.
     */
    OrderCallback listener;
    Address shippingAddress;
    Courier courier;
    Voucher voucher;
    /**
     * Looked up from the voucher's product ID in setVoucher. A non-null customer ID label on it
     * means the order needs a customer ID.
     */
    Product product;
    /**
     * Shown at the top of the summary. The summary hides the image view when this is null.
     */
    private Drawable image;
    /**
     * Never null once set through setCustomerId, so show() can test isEmpty directly.
     */
    String customerId = "";
    /**
     * Prefill for the contact step only. reopen does not copy drafts to the new sheet.
     */
    private String customerIdDraft;
    /**
     * ContactNextClickListener writes this raw. The copy made by reopen goes through
     * setPhoneNumber and is normalized.
     */
    String phoneNumber = "";
    private String phoneDraft;
    int provinceIndex;
    /**
     * Zero means no quantity has been chosen yet. submitOrder sends it as 1.
     */
    int quantity;
    int cityIndex;

    /**
     * Host hooks. The two icon methods receive the field to fill, onMessage replaces the built-in
     * error dialog, and onOrderCreated takes an order ID.
     */
    public interface OrderCallback {
        void onCustomerIdIconClick(TextInputEditText customerIdField);

        void onMessage(String message);

        void onPhoneIconClick(TextInputEditText phoneField);

        void onOrderCreated(int orderId);
    }

    /**
     * Row views for the courier list, looked up once per inflated row.
     */
    class CourierViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView estimationText;
        TextView costText;

        CourierViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
            estimationText = itemView.findViewById(R.id.estimation);
            costText = itemView.findViewById(R.id.cost);
        }
    }

    class PaymentMethodViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView iconView;
        View divider;

        PaymentMethodViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.divider);
            nameText = itemView.findViewById(R.id.name);
            iconView = itemView.findViewById(R.id.icon);
        }
    }

    class ShippingViewHolder extends RecyclerView.ViewHolder {
        TextView receiverText;
        TextView phoneText;
        TextView addressText;

        ShippingViewHolder(View itemView) {
            super(itemView);
            receiverText = itemView.findViewById(R.id.shippingReceiver);
            phoneText = itemView.findViewById(R.id.shippingPhone);
            addressText = itemView.findViewById(R.id.shippingAddress);
        }
    }

    /**
     * Loads the shared AppDataStore used for product, voucher-description and region lookups.
     * Quantity starts at 0, which show() treats as out of range whenever the voucher minimum is at
     * least 1.
     */
    public OrderDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        this.api = AppDataStore.getInstance(activity);
        this.quantity = 0;
    }

    /**
     * Lists payment methods in a cancelable alert over the sheet. Row handling is left to
     * PaymentMethodAdapter.
     */
    final void showPaymentDialog(ArrayList<PaymentMethod> methods) {
        View dialogView = View.inflate(getContext(), R.layout.order_payment_dialog, null);
        RecyclerView recyclerView = dialogView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(new PaymentMethodAdapter(this, methods));
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
        builder.setTitle(activity.getString(R.string.payment));
        builder.setIcon(R.drawable.ic_credit_card_black_24dp);
        builder.setCancelable(true);
        builder.setView(dialogView);
        this.activeDialog = builder.create();
        this.activeDialog.show();
    }

    /**
     * Turns the courier JSON array into Courier objects and lists them in an alert. Each item
     * needs id, name, cost, cost_str, etd, payment_amount and payment_amount_str. A missing or
     * mistyped field stops parsing at that item, keeps the couriers already read and still shows
     * the dialog.
     */
    final void showCourierDialog(JSONArray couriersJson) {
        String estimationTemplate = getContext().getResources().getString(R.string._estimation_);
        ArrayList couriers = new ArrayList();
        try {
            for (int i = 0; i < couriersJson.length(); i++) {
                JSONObject item = couriersJson.getJSONObject(i);
                Courier courier = new Courier();
                courier.setId(item.getString("id"));
                courier.setName(item.getString("name"));
                courier.setCost(item.getInt("cost"));
                courier.setCostText(item.getString("cost_str"));
                // The estimation text is the localized template with {EST} replaced by the item's
                // etd value.
                courier.setEstimation(estimationTemplate.replace("{EST}", item.getString("etd")));
                courier.setPaymentAmount(item.getInt("payment_amount"));
                courier.setPaymentAmountText(item.getString("payment_amount_str"));
                couriers.add(courier);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        View dialogView = View.inflate(getContext(), R.layout.order_courier_dialog, null);
        RecyclerView recyclerView = dialogView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(new CourierAdapter(this, couriers));
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
        builder.setTitle(activity.getString(R.string.delivery_service));
        builder.setIcon(R.drawable.ic_local_shipping_black_24dp);
        builder.setCancelable(true);
        builder.setMessage(activity.getString(R.string.choose_delivery_service));
        builder.setView(dialogView);
        this.activeDialog = builder.create();
        this.activeDialog.show();
    }

    /**
     * Formats a whole amount with the device locale's currency format, so the same amount reads
     * differently under different locales.
     */
    private String formatCurrency(int amount) {
        return NumberFormat.getCurrencyInstance(Locale.getDefault()).format(amount);
    }

    // Replaces this sheet with a fresh one carrying the collected order state, so show() picks the next step
    final void reopen() {
        // Only a sheet that is currently showing is dismissed, so reopen also works on a sheet
        // that was never shown.
        if (super.isShowing()) {
            super.dismiss();
        }
        // The new instance gets quantity, voucher, contact data, image, courier, address and
        // listener. Drafts, activeDialog and the province and city indexes are not copied.
        // setVoucher reloads product, and setPhoneNumber normalizes the number again.
        OrderDialog dialog = new OrderDialog(activity);
        dialog.setQuantity(quantity);
        dialog.setVoucher(voucher);
        dialog.setCustomerId(customerId);
        dialog.setPhoneNumber(phoneNumber);
        dialog.setImage(image);
        dialog.setCourier(courier);
        dialog.setShippingAddress(shippingAddress);
        dialog.setListener(listener);
        dialog.show();
    }

    private void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Builds the summary step and sets it as the sheet content. It shows product and voucher
     * names, an optional HTML description, either the shipping block or the plain price, contact
     * rows for unshipped vouchers, and the price line.
     */
    private void showOrderDetails() {
        View dialogView = View.inflate(getContext(), R.layout.order_details_dialog, null);
        ImageView iconView = dialogView.findViewById(R.id.imageView);
        if (image != null) {
            iconView.setImageDrawable(image);
        } else {
            iconView.setVisibility(View.GONE);
        }
        ((TextView) dialogView.findViewById(R.id.productName)).setText(product.getName());
        ((TextView) dialogView.findViewById(R.id.providerName)).setText(voucher.getProviderName());
        ((TextView) dialogView.findViewById(R.id.labelProviderName)).setText(product.getProvider());
        ((TextView) dialogView.findViewById(R.id.voucher)).setText(voucher.getName());
        ((TextView) dialogView.findViewById(R.id.labelVoucher)).setText(product.getVoucher());
        // The description comes from the local store by product and voucher ID. If it is null or
        // empty, descriptionLayout is left untouched.
        String description = api.getVoucherDescription(voucher.getProductId(), voucher.getId());
        if (description != null && !description.isEmpty()) {
            WebView webView = dialogView.findViewById(R.id.webView);
            webView.getSettings().setUserAgentString("WebView");
            webView.setWebViewClient(new OrderWebViewClient(this));
            // The description is wrapped in a full HTML page with a non-zooming viewport and an
            // external stylesheet, loaded with no base URL.
            webView.loadDataWithBaseURL(null, "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"/><link rel=\"stylesheet\" href=\"https://stackpath.bootstrapcdn.com/bootstrap/3.4.1/css/bootstrap.min.css\" integrity=\"sha384-HSMxcRTRxnN+Bdg0JdbxYKrThecOKuH5zCYotlSAcp1+c8xmyTe9GYg1l9a69psu\" crossorigin=\"anonymous\"></head><body>" + description + "</body></html>", "text/html", "UTF-8", null);
            dialogView.findViewById(R.id.descriptionLayout).setVisibility(View.VISIBLE);
        }
        // This branch reads courier without a null check, so a courier must be set whenever
        // shippingAddress is. The estimation row shows the courier's estimation text minus its
        // first five characters, and the amount to pay comes from the courier rather than the
        // voucher.
        if (shippingAddress != null) {
            ((TextView) dialogView.findViewById(R.id.shippingReceiver)).setText(shippingAddress.getName());
            ((TextView) dialogView.findViewById(R.id.shippingPhone)).setText(shippingAddress.getPhone());
            ((TextView) dialogView.findViewById(R.id.shippingAddress)).setText(shippingAddress.getAddress() + " " + shippingAddress.getCity() + " - " + shippingAddress.getProvince() + " " + shippingAddress.getPostalCode());
            ((TextView) dialogView.findViewById(R.id.courierName)).setText(courier.getName());
            ((TextView) dialogView.findViewById(R.id.courierCost)).setText(courier.getCostText());
            ((TextView) dialogView.findViewById(R.id.etd)).setText(courier.getEstimation().substring(5));
            ((TextView) dialogView.findViewById(R.id.paymentAmount)).setText(courier.getPaymentAmountText());
        } else {
            // Without shipping, the shipment block is hidden and the amount to pay is the
            // voucher's own price text.
            dialogView.findViewById(R.id.shipment).setVisibility(View.GONE);
            ((TextView) dialogView.findViewById(R.id.paymentAmount)).setText(voucher.getPriceStr());
        }
        // Vouchers without shipping show the contact data. Shipped ones hide both the customer ID
        // and phone rows.
        if (voucher.getShipping() == 0) {
            // The customer ID row is shown only when the product defines a label for it.
            if (product.getCustomerId() != null) {
                ((TextView) dialogView.findViewById(R.id.customerId)).setText(customerId);
                ((TextView) dialogView.findViewById(R.id.labelCustomerId)).setText(product.getCustomerId());
            } else {
                dialogView.findViewById(R.id.layoutCustomerId).setVisibility(View.GONE);
                dialogView.findViewById(R.id.customerIdDivider).setVisibility(View.GONE);
            }
            ((TextView) dialogView.findViewById(R.id.phoneNumber)).setText(phoneNumber);
        } else {
            dialogView.findViewById(R.id.layoutCustomerId).setVisibility(View.GONE);
            dialogView.findViewById(R.id.customerIdDivider).setVisibility(View.GONE);
            dialogView.findViewById(R.id.layoutPhone).setVisibility(View.GONE);
            dialogView.findViewById(R.id.phoneDivider).setVisibility(View.GONE);
        }
        // For quantity 3 and price 10000 this reads as formatted 10000, then " x 3 = ", then
        // formatted 30000. Quantities 0 and 1 show the voucher's price text instead.
        if (quantity > 1) {
            ((TextView) dialogView.findViewById(R.id.price)).setText(formatCurrency(voucher.getPrice()) + " x " + quantity + " = " + formatCurrency(voucher.getPrice() * quantity));
        } else {
            ((TextView) dialogView.findViewById(R.id.price)).setText(voucher.getPriceStr());
        }
        dialogView.findViewById(R.id.close).setOnClickListener(new CloseClickListener(this));
        dialogView.findViewById(R.id.buttonBuy).setOnClickListener(new PaymentButtonClickListener(this));
        super.setContentView(dialogView);
        super.setOnShowListener(new PaymentSheetShowListener(this, dialogView));
    }

    /**
     * Builds the contact step: a customer ID field that appears only when the product has a label
     * for it, and a phone field. Both are prefilled from the drafts.
     */
    private void showPhoneDialog() {
        View dialogView = View.inflate(getContext(), R.layout.order_phone_number_dialog, null);
        TextInputEditText customerIdField = dialogView.findViewById(R.id.customerId);
        // The TextInputLayout is reached as the field's grandparent, matching Material's nesting
        // of the edit text inside an inner frame. Any other nesting in the layout would fail this
        // cast.
        TextInputLayout customerIdLayout = (TextInputLayout) customerIdField.getParent().getParent();
        if (product.getCustomerId() != null) {
            customerIdLayout.setHint(product.getCustomerId());
            customerIdLayout.setVisibility(View.VISIBLE);
        }
        TextInputEditText phoneField = dialogView.findViewById(R.id.phoneNumber);
        TextInputLayout phoneLayout = (TextInputLayout) phoneField.getParent().getParent();
        // The end-icon listeners call listener on each click, so they are installed only when a
        // callback exists.
        if (listener != null) {
            customerIdLayout.setEndIconOnClickListener(new CustomerIdEndIconListener(this, customerIdField));
            phoneLayout.setEndIconOnClickListener(new PhoneEndIconListener(this, phoneField));
        }
        if (customerIdDraft != null) {
            customerIdField.setText(customerIdDraft);
            // Puts the cursor at the end of the prefilled text.
            customerIdField.setSelection(customerIdDraft.length());
        }
        if (phoneDraft != null) {
            phoneField.setText(phoneDraft);
            phoneField.setSelection(phoneDraft.length());
        }
        dialogView.findViewById(R.id.close).setOnClickListener(new CloseClickListener(this));
        // Pressing Done on the phone keyboard clicks Next, so both paths share
        // ContactNextClickListener's checks.
        phoneField.setOnEditorActionListener(new PhoneImeNextListener(this, dialogView));
        dialogView.findViewById(R.id.next).setOnClickListener(new ContactNextClickListener(this, customerIdField, phoneField, customerIdLayout, phoneLayout));
        if (getWindow() != null) {
            // Keeps the keyboard open and resizes the window so the fields stay above it.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        super.setContentView(dialogView);
        super.setOnShowListener(new BottomSheetShowListener(this, dialogView));
    }

    /**
     * Shows a non-cancelable loading dialog, builds the order request on top of the stored auth
     * parameters and posts it. SubmitOrderCallback receives the loading dialog along with the
     * response.
     */
    final void submitOrder(String paymentCode) {
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(getContext());
        builder.setMessage(getContext().getString(R.string.processing));
        builder.setCancelable(false);
        LoadingDialog dialog = builder.build();
        dialog.show();
        Map<String, String> params = api.getAuthParams();
        params.put("voucher_id", String.valueOf(voucher.getId()));
        params.put("id_plgn", customerId);
        params.put("phone", phoneNumber);
        // Quantity 0 means the quantity step never ran, as with a voucher whose maximum is 1, and
        // it is sent as 1.
        params.put("quantity", quantity == 0 ? "1" : String.valueOf(quantity));
        // For shipped orders, the phone sent is the shipping address phone, overwriting the
        // contact phone put above.
        if (shippingAddress != null) {
            params.put("phone", shippingAddress.getPhone());
            params.put("shipping[name]", shippingAddress.getName());
            params.put("shipping[phone]", shippingAddress.getPhone());
            params.put("shipping[province_id]", String.valueOf(shippingAddress.getProvinceId()));
            params.put("shipping[city_id]", String.valueOf(shippingAddress.getCityId()));
            params.put("shipping[postal_code]", shippingAddress.getPostalCode());
            params.put("shipping[address]", shippingAddress.getAddress());
        }
        // The courier ID is sent only when a courier was chosen.
        if (courier != null) {
            params.put("shipping[courier_id]", courier.getId());
        }
        params.put("payment", paymentCode);
        new ApiClient(activity).post(api.buildApiUrl("order"), params, new SubmitOrderCallback(this, dialog));
    }

    /**
     * Builds the quantity step, prefilled with the voucher minimum and a helper text naming the
     * allowed range. The same helper text is reused as the error shown for invalid input.
     */
    private void showQuantityDialog() {
        View dialogView = View.inflate(getContext(), R.layout.order_quantity_dialog, null);
        dialogView.findViewById(R.id.close).setOnClickListener(new CloseClickListener(this));
        TextInputEditText quantityField = dialogView.findViewById(R.id.quantity);
        quantityField.setText(String.valueOf(voucher.getMinQty()));
        // Index 1 is the end of a one-digit minimum. A minimum of two or more digits puts the
        // cursor after the first digit.
        quantityField.setSelection(1);
        TextInputLayout quantityLayout = (TextInputLayout) quantityField.getParent().getParent();
        // With minimum 1 and maximum 10, the template's {MIN} and {MAX} become 1 and 10.
        String helperText = activity.getString(R.string.quantity_helper).replace("{MIN}", String.valueOf(voucher.getMinQty())).replace("{MAX}", String.valueOf(voucher.getMaxQty()));
        quantityLayout.setHelperText(helperText);
        quantityLayout.setHelperTextEnabled(true);
        quantityField.setOnEditorActionListener(new QuantityImeNextListener(this, dialogView));
        dialogView.findViewById(R.id.next).setOnClickListener(new QuantityNextClickListener(this, quantityField, quantityLayout, helperText));
        if (getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        super.setContentView(dialogView);
        super.setOnShowListener(new PeekHeightOnShowListener(this, dialogView));
    }

    /**
     * Routes a message to the host callback when one is set, otherwise to AlertHelper's error
     * dialog.
     */
    final void showMessage(String message) {
        if (listener == null) {
            AlertHelper.showErrorDialog(getContext(), message, false);
        } else {
            listener.onMessage(message);
        }
    }

    /**
     * Builds the shipping-address step from a readable handle on the local database and from the
     * region list. The same database handle is passed to the saved-address and submit listeners.
     */
    private void showShippingDialog() {
        SQLiteDatabase db = new DatabaseHelper(activity).getReadableDatabase();
        View dialogView = View.inflate(getContext(), R.layout.order_shipping_dialog, null);
        dialogView.findViewById(R.id.close).setOnClickListener(new CloseClickListener(this));
        TextInputEditText nameField = dialogView.findViewById(R.id.name);
        TextInputEditText phoneField = dialogView.findViewById(R.id.phoneNumber);
        AutoCompleteTextView provinceField = dialogView.findViewById(R.id.provinsi);
        AutoCompleteTextView cityField = dialogView.findViewById(R.id.kota);
        TextInputEditText postalCodeField = dialogView.findViewById(R.id.kodePos);
        TextInputEditText addressField = dialogView.findViewById(R.id.alamat);
        MaterialCheckBox saveAddressCheckbox = dialogView.findViewById(R.id.saveAddress);
        // The stored address count decides both the save checkbox and the saved-address picker.
        long addressCount = DatabaseUtils.queryNumEntries(db, "shipping_address");
        // Saving another address is not offered once 50 are stored
        if (addressCount >= 50) {
            saveAddressCheckbox.setChecked(false);
            saveAddressCheckbox.setEnabled(false);
            saveAddressCheckbox.setVisibility(View.GONE);
        }
        // With no stored addresses, the picker is hidden and gets no click listener.
        if (addressCount == 0) {
            dialogView.findViewById(R.id.selectAddress).setVisibility(View.GONE);
        } else {
            dialogView.findViewById(R.id.selectAddress).setOnClickListener(new SavedAddressClickListener(this, db, nameField, phoneField, provinceField, cityField, postalCodeField, addressField, saveAddressCheckbox));
        }
        // Province names follow the order of regions, so position i in the dropdown is
        // regions.get(i).
        ArrayList<Province> regions = api.getRegional();
        ArrayList<String> provinceNames = new ArrayList<>();
        // cityNames starts empty and is handed to the province listener along with regions.
        ArrayList<String> cityNames = new ArrayList<>();
        for (int i = 0; i < regions.size(); i++) {
            provinceNames.add(regions.get(i).getName());
        }
        provinceField.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, provinceNames));
        provinceField.setOnItemClickListener(new ProvinceItemClickListener(this, cityField, postalCodeField, cityNames, regions));
        cityField.setOnItemClickListener(new CityItemClickListener(this, postalCodeField));
        dialogView.findViewById(R.id.next).setOnClickListener(new ShippingFormSubmitListener(this, nameField, phoneField, provinceField, cityField, postalCodeField, addressField, regions, saveAddressCheckbox, db));
        super.setContentView(dialogView);
        super.setOnShowListener(new AddressSheetShowListener(this, dialogView));
    }

    public void setImage(Drawable image) {
        this.image = image;
    }

    public void setListener(OrderCallback listener) {
        this.listener = listener;
    }

    /**
     * Also loads product for the voucher's product ID, keeping the pair in step. This must run
     * before show(), which reads both.
     */
    public void setVoucher(Voucher voucher) {
        this.voucher = voucher;
        this.product = api.getProductById(voucher.getProductId());
    }

    private void setShippingAddress(Address address) {
        this.shippingAddress = address;
    }

    private void setCourier(Courier courier) {
        this.courier = courier;
    }

    public void setCustomerId(String customerId) {
        // Mapping null to an empty string keeps the isEmpty checks in show() valid.
        this.customerId = customerId == null ? "" : customerId;
    }

    /**
     * Used only to prefill the customer ID field of this instance's contact step.
     */
    public void setCustomerIdDraft(String draft) {
        this.customerIdDraft = draft;
    }

    // Keeps digits only and turns the international 628 prefix into the local 08 form
    public void setPhoneNumber(String phoneNumber) {
        // Input shorter than three characters skips normalization and is stored as given, so "+6"
        // stays "+6". Null becomes empty. For example, "+62 812-345" strips to "62812345", and its
        // 628 prefix turns it into "0812345".
        if (phoneNumber != null && phoneNumber.length() >= 3) {
            phoneNumber = phoneNumber.replaceAll("[\\D]", "");
            if (phoneNumber.startsWith("628")) {
                phoneNumber = "08" + phoneNumber.substring(3);
            }
        } else if (phoneNumber == null) {
            phoneNumber = "";
        }
        this.phoneNumber = phoneNumber;
    }

    /**
     * Used only to prefill the phone field of this instance's contact step.
     */
    public void setPhoneDraft(String draft) {
        this.phoneDraft = draft;
    }

    // Shows the first step still missing: quantity, contact data, shipping address, then the order summary
    @Override
    public void show() {
        // The quantity step appears only when the quantity lies outside min..max and the voucher
        // allows more than one. With min 1 and max 10, quantity 0 opens it; with max 1 the step is
        // skipped and quantity stays 0.
        if (voucher.getMinQty() > quantity || quantity > voucher.getMaxQty()) {
            if (voucher.getMaxQty() > 1) {
                showQuantityDialog();
                super.show();
                return;
            }
        }
        // Missing contact data is asked for only on vouchers without shipping.
        if (phoneNumber.isEmpty() || (product.getCustomerId() != null && customerId.isEmpty())) {
            // A shipped voucher with empty contact data falls through to the shipping checks
            // instead.
            if (voucher.getShipping() == 0) {
                showPhoneDialog();
                super.show();
                return;
            }
        }
        // Without shipping it goes straight to the summary. Shipped vouchers need a shipping
        // address first, or they get the shipping step.
        if (voucher.getShipping() == 0 || shippingAddress != null) {
            showOrderDetails();
            super.show();
            return;
        }
        // Reached only for shipped vouchers that have no shipping address yet.
        showShippingDialog();
        super.show();
    }
}
