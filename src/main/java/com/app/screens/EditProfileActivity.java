/*
 * Fills the form from the Account passed in the intent, preselects Indonesia and loads the stored
 * province list, then attaches text watchers to country and province and one shared focus listener
 * to the text fields. Country edits go through the debounced CountryTextWatcher, and provinceIndex
 * records the chosen province for loadCities. submit checks the name, e-mail and phone lengths and
 * posts every field to edit-profile behind a loading dialog that cannot be cancelled.
 */
package com.app.screens;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelnetix.app.R;
import com.pelnetix.app.dialog.LoadingDialog;
import com.pelnetix.app.model.Account;
import com.pelnetix.app.model.AppDataStore;
import com.pelnetix.app.model.City;
import com.pelnetix.app.model.Province;
import com.w38s.util.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Edits the account's own fields (name, e-mail, gender, phone, address with country, province and
 * city) and sends them to "edit-profile". Provinces and cities come from the stored regional list
 * and are offered only for Indonesia.
 */
public class EditProfileActivity extends AppCompatActivity {
    Context context;
    AppDataStore session;
    Account account;

    TextInputEditText nameInput;
    TextInputEditText emailInput;
    AutoCompleteTextView genderInput;
    TextInputEditText phoneInput;
    TextInputEditText addressInput;
    AutoCompleteTextView countryInput;
    AutoCompleteTextView regionInput;
    AutoCompleteTextView cityInput;

    /**
     * provinces and provinceNames share indexes, so a name's dropdown position is its province's
     * index in provinces.
     */
    List<Province> provinces = new ArrayList<>();
    List<String> provinceNames = new ArrayList<>();
    /**
     * -1 means no province is chosen; loadCities treats any index outside the list the same way.
     */
    int provinceIndex = -1;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide-out animation mirrors the slide-in set in onCreate.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Opened only from the account screen with the loaded account.
        account = (Account) getIntent().getSerializableExtra("account");

        setContentView(R.layout.edit_profile_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new EditProfileBackListener(this));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        context = this;
        session = AppDataStore.getInstance(context);

        nameInput = findViewById(R.id.name);
        emailInput = findViewById(R.id.email);
        genderInput = findViewById(R.id.gender);
        phoneInput = findViewById(R.id.phone);
        addressInput = findViewById(R.id.address);
        countryInput = findViewById(R.id.country);
        regionInput = findViewById(R.id.region);
        cityInput = findViewById(R.id.city);

        nameInput.setText(account.getName());
        emailInput.setText(account.getEmail());
        phoneInput.setText(account.getPhone());
        addressInput.setText(account.getAddress());
        genderInput.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line,
                getResources().getStringArray(R.array.genders)));
        // Passing false sets the text without filtering, so the dropdown does not open.
        genderInput.setText(account.getGender(), false);
        countryInput.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line,
                getResources().getStringArray(R.array.countries)));
        countryInput.setText("Indonesia", false);
        // loadRegions uses regionInput, context and session, so it must run after all three are
        // set.
        loadRegions();

        // The watchers are attached after the fields are filled, so filling them clears nothing.
        countryInput.addTextChangedListener(new CountryTextWatcher(this));
        regionInput.addTextChangedListener(new ProvinceTextWatcher(this));

        // One focus listener instance is shared by the four text fields.
        EditProfileFocusListener focusListener = new EditProfileFocusListener(this);
        nameInput.setOnFocusChangeListener(focusListener);
        emailInput.setOnFocusChangeListener(focusListener);
        phoneInput.setOnFocusChangeListener(focusListener);
        addressInput.setOnFocusChangeListener(focusListener);

        findViewById(R.id.button).setOnClickListener(v -> submit());
    }

    /**
     * Offers the stored provinces in the region field.
     */
    final void loadRegions() {
        // provinces is replaced, not appended to, so repeated calls don't duplicate entries.
        provinces = session.getRegional();
        provinceNames = new ArrayList<>();
        for (Province province : provinces) {
            provinceNames.add(province.getName());
        }
        regionInput.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, provinceNames));
    }

    /**
     * Offers the cities of the chosen province; no province chosen offers none.
     */
    final void loadCities() {
        // Example: provinceIndex -1, or equal to provinces.size(), clears the city dropdown
        // instead of throwing.
        if (provinceIndex < 0 || provinceIndex >= provinces.size()) {
            cityInput.setAdapter(null);
            return;
        }
        List<String> cityNames = new ArrayList<>();
        for (City city : provinces.get(provinceIndex).getCities()) {
            cityNames.add(city.getName());
        }
        cityInput.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, cityNames));
    }

    /**
     * Counts the trimmed length, so "  ab " has 2 and fails a minimum of 4. The error goes on the
     * TextInputLayout two parents up, which the layout must provide for the cast to hold.
     */
    private boolean checkField(TextInputEditText input, int minLength, int error) {
        if (input.getText().toString().trim().length() < minLength) {
            TextInputLayout layout = (TextInputLayout) input.getParent().getParent();
            layout.setError(getString(error));
            return false;
        }
        return true;
    }

    final void submit() {
        // The first failing field shows its error and stops the submit.
        if (!checkField(nameInput, 1, R.string.error_name)
                || !checkField(emailInput, 4, R.string.error_email)
                || !checkField(phoneInput, 4, R.string.error_phone)) {
            return;
        }

        // Not cancelable, so the user cannot dismiss it while the post runs.
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(context);
        builder.setMessage(getString(R.string.processing));
        builder.setCancelable(false);
        LoadingDialog loadingDialog = builder.build();
        loadingDialog.show();

        Map<String, String> params = session.getAuthParams();
        params.put("name", nameInput.getText().toString().trim());
        params.put("email", emailInput.getText().toString().trim());
        // Dropdown values are sent untrimmed, as chosen or typed.
        params.put("gender", genderInput.getText().toString());
        params.put("phone", phoneInput.getText().toString().trim());
        params.put("address", addressInput.getText().toString().trim());
        params.put("country", countryInput.getText().toString());
        params.put("province", regionInput.getText().toString());
        params.put("city", cityInput.getText().toString());
        // A new ApiClient is made for each submit; the loading dialog goes to the callback with
        // the activity.
        new ApiClient(this).post(session.buildApiUrl("edit-profile"), params, new EditProfileApiCallback(this, loadingDialog));
    }
}
