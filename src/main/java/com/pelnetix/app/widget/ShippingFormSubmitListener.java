/*
 * Validates the shipping form, builds the order dialog's shippingAddress, can store it in the
 * local shipping_address table, and then asks the API for shipping costs. Every field is checked
 * before any stops the submit, so all errors show at once. Province and city ids come from the
 * provinces list, matched on the text in the fields, unless a saved address with a non-zero id was
 * picked. When the save box is ticked, the address is inserted and the form is locked. The cost
 * request is sent with the voucher, region, postal code and quantity, and ShippingCostCallback
 * handles the reply.
 */
package com.pelnetix.app.widget;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelnetix.app.R;
import com.w38s.util.ApiClient;
import com.pelnetix.app.dialog.LoadingDialog;
import com.pelnetix.app.model.Address;
import com.pelnetix.app.model.City;
import com.pelnetix.app.model.Province;

import java.util.ArrayList;
import java.util.Map;

class ShippingFormSubmitListener implements View.OnClickListener {
    final OrderDialog orderDialog;
    final TextInputEditText name;
    final TextInputEditText phone;
    final AutoCompleteTextView province;
    final AutoCompleteTextView city;
    final TextInputEditText postalCode;
    final TextInputEditText address;
    final ArrayList provinces;
    final MaterialCheckBox saveCheckBox;
    final SQLiteDatabase database;

    ShippingFormSubmitListener(OrderDialog dialog, TextInputEditText name, TextInputEditText phone,
                               AutoCompleteTextView province, AutoCompleteTextView city,
                               TextInputEditText postalCode, TextInputEditText address,
                               ArrayList provinces, MaterialCheckBox checkBox, SQLiteDatabase database) {
        this.orderDialog = dialog;
        this.name = name;
        this.phone = phone;
        this.province = province;
        this.city = city;
        this.postalCode = postalCode;
        this.address = address;
        this.provinces = provinces;
        this.saveCheckBox = checkBox;
        this.database = database;
    }

    @Override
    public void onClick(View v) {
        String nameVal = this.name.getText().toString();
        String phoneVal = this.phone.getText().toString();
        String provinceVal = this.province.getText().toString();
        String cityVal = this.city.getText().toString();
        String postalCodeVal = this.postalCode.getText().toString();
        String addressVal = this.address.getText().toString();
        boolean error = false;

        if (nameVal.isEmpty()) {
            // The error is set on the field's grandparent, which this code expects to be the
            // TextInputLayout that wraps the input. Any other nesting makes this cast throw.
            TextInputLayout parent = (TextInputLayout) this.name.getParent().getParent();
            parent.setError(this.orderDialog.activity.getString(R.string.error_recipient_name_empty));
            error = true;
        }

        if (phoneVal.isEmpty()) {
            TextInputLayout parent = (TextInputLayout)this.phone.getParent().getParent();
            parent.setError(this.orderDialog.activity.getString(R.string.error_shipping_phone));
            error = true;
        }

        if (provinceVal.isEmpty()) {
            TextInputLayout parent = (TextInputLayout)this.province.getParent().getParent();
            parent.setError(this.orderDialog.activity.getString(R.string.error_shipping_province));
            error = true;
        }

        if (cityVal.isEmpty()) {
            TextInputLayout parent = (TextInputLayout)this.city.getParent().getParent();
            parent.setError(this.orderDialog.activity.getString(R.string.error_shipping_city));
            error = true;
        }

        // The postal code must be exactly five characters. Both "1234" and "123456" are rejected,
        // and an empty field is also caught here.
        if (postalCodeVal.length() != 5) {
            TextInputLayout parent = (TextInputLayout)this.postalCode.getParent().getParent();
            parent.setError(this.orderDialog.activity.getString(R.string.error_postal_code_length));
            error = true;
        }

        if (addressVal.isEmpty()) {
            TextInputLayout parent = (TextInputLayout)this.address.getParent().getParent();
            parent.setError(this.orderDialog.activity.getString(R.string.error_shipping_address));
            error = true;
        }

        // Province and city are looked up by the text in the fields, so typed text that was not
        // picked from the lists still gives the right ids, and unknown names are refused. A saved
        // address keeps its own ids.
        if (this.orderDialog.shippingAddress == null || this.orderDialog.shippingAddress.getId() == 0) {
            int provinceIndex = -1;
            int cityIndex = -1;
            // The province match stops at the first province with the same name. Only that
            // province's cities are searched, also stopping at the first match.
            for (int i = 0; i < this.provinces.size(); i++) {
                if (((Province) this.provinces.get(i)).getName().equals(provinceVal)) {
                    provinceIndex = i;
                    ArrayList<City> cities = ((Province) this.provinces.get(i)).getCities();
                    for (int j = 0; j < cities.size(); j++) {
                        if (cities.get(j).getName().equals(cityVal)) {
                            cityIndex = j;
                            break;
                        }
                    }
                    break;
                }
            }
            // The checks are chained with else-if, so an unknown province hides any city error.
            // Empty fields leave the indices at -1, but those fields were already flagged above,
            // so -1 never reaches the lookups below.
            if (!provinceVal.isEmpty() && provinceIndex == -1) {
                TextInputLayout parent = (TextInputLayout)this.province.getParent().getParent();
                parent.setError(this.orderDialog.activity.getString(R.string.error_shipping_province));
                error = true;
            } else if (!cityVal.isEmpty() && cityIndex == -1) {
                TextInputLayout parent = (TextInputLayout)this.city.getParent().getParent();
                parent.setError(this.orderDialog.activity.getString(R.string.error_shipping_city));
                error = true;
            } else {
                // The indices are stored only when both names were found, so the later get calls
                // receive valid positions.
                this.orderDialog.provinceIndex = provinceIndex;
                this.orderDialog.cityIndex = cityIndex;
            }
        }

        if (!error) {
            // Only digits and dots are kept. Example: "+62 812-345" becomes "62812345", and the
            // prefix step below turns it into "0812345".
            String phone = phoneVal.replaceAll("[^\\d.]", "");
            // Turn the international "628" prefix into the local "08" form
            if (phone.length() >= 3) {
                String prefix = phone.substring(0, 3);
                if (prefix.equals("628")) phone = "08" + phone.substring(3);
            }

            // A saved address that was picked is kept as is; otherwise the fields are copied, so a
            // second submit takes the edited form.
            if (this.orderDialog.shippingAddress == null || this.orderDialog.shippingAddress.getId() == 0) {
                this.orderDialog.shippingAddress = new Address();
                this.orderDialog.shippingAddress.setName(nameVal);
                this.orderDialog.shippingAddress.setPhone(phone);
                // provinceIndex and cityIndex point at the province and city named in the fields.
                this.orderDialog.shippingAddress.setProvinceId(((Province)provinces.get(this.orderDialog.provinceIndex)).getId());
                this.orderDialog.shippingAddress.setProvince(provinceVal);
                this.orderDialog.shippingAddress.setCityId(((Province)provinces.get(this.orderDialog.provinceIndex)).getCities().get(this.orderDialog.cityIndex).getId());
                this.orderDialog.shippingAddress.setCity(cityVal);
                this.orderDialog.shippingAddress.setPostalCode(postalCodeVal);
                this.orderDialog.shippingAddress.setAddress(addressVal);
            }

            // This runs only for an address that has no stored id yet. The insert returns the new
            // row id, and storing it on the address makes later submits treat it as saved.
            if (this.saveCheckBox.isChecked() && this.orderDialog.shippingAddress.getId() == 0) {
                this.orderDialog.shippingAddress.setName(nameVal);
                this.orderDialog.shippingAddress.setPhone(phone);
                this.orderDialog.shippingAddress.setProvinceId(((Province) provinces.get(this.orderDialog.provinceIndex)).getId());
                this.orderDialog.shippingAddress.setProvince(provinceVal);
                this.orderDialog.shippingAddress.setCityId(((Province) provinces.get(this.orderDialog.provinceIndex)).getCities().get(this.orderDialog.cityIndex).getId());
                this.orderDialog.shippingAddress.setCity(cityVal);
                this.orderDialog.shippingAddress.setPostalCode(postalCodeVal);
                this.orderDialog.shippingAddress.setAddress(addressVal);

                ContentValues values = new ContentValues();
                values.put("name", nameVal);
                values.put("phone", phone);
                values.put("province_id", this.orderDialog.shippingAddress.getProvinceId());
                values.put("province", provinceVal);
                values.put("city_id", this.orderDialog.shippingAddress.getCityId());
                values.put("city", cityVal);
                values.put("postal_code", postalCodeVal);
                values.put("address", addressVal);
                long id = this.database.insert("shipping_address", null, values);
                // SQLiteDatabase.insert returns -1 on failure, and that value is then kept as the
                // address id.
                this.orderDialog.shippingAddress.setId((int)id);
                // The form is locked after saving so the stored row and the fields stay the same.
                // A picked address is locked the same way by AddressSelectListener.
                this.name.setEnabled(false);
                this.phone.setEnabled(false);
                this.province.setEnabled(false);
                this.city.setEnabled(false);
                this.postalCode.setEnabled(false);
                this.address.setEnabled(false);
                this.saveCheckBox.setEnabled(false);
            }

            // The loading dialog cannot be cancelled and stays up until ShippingCostCallback
            // dismisses it on either outcome.
            LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(this.orderDialog.getContext());
            builder.setMessage(this.orderDialog.getContext().getString(R.string.processing));
            builder.setCancelable(false);
            LoadingDialog loadingDialog = builder.build();
            loadingDialog.show();
            // The request builds on the auth parameters from the API helper. The voucher is read
            // without a null check, so it must be set before the form is submitted.
            Map<String, String> params = this.orderDialog.api.getAuthParams();
            params.put("requests[shipping_costs][voucher_id]", String.valueOf(this.orderDialog.voucher.getId()));
            params.put("requests[shipping_costs][province_id]", String.valueOf(this.orderDialog.shippingAddress.getProvinceId()));
            params.put("requests[shipping_costs][city_id]", String.valueOf(this.orderDialog.shippingAddress.getCityId()));
            // The postal code sent is the field text. For a picked address, AddressSelectListener
            // filled that field from the stored row.
            params.put("requests[shipping_costs][postal_code]", postalCodeVal);
            // A quantity of 0 is sent as "1", so the cost is always quoted for at least one item.
            params.put("requests[shipping_costs][quantity]", this.orderDialog.quantity == 0 ? "1" : String.valueOf(this.orderDialog.quantity));
            ApiClient client = new ApiClient(this.orderDialog.activity);
            client.request(this.orderDialog.api.buildApiUrl("get"), params, new ShippingCostCallback(this, loadingDialog));
        }
    }
}
