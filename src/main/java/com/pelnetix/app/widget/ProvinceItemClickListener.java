/*
 * Handles a pick in the province dropdown. It clears the city and postal code fields, works out
 * which province was chosen, stores its index on the order dialog, and fills the shared cityNames
 * list with that province's cities for the city dropdown.
 */
package com.pelnetix.app.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.pelnetix.app.model.City;
import com.pelnetix.app.model.Province;

import java.util.ArrayList;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
    final OrderDialog orderDialog;
    final AutoCompleteTextView city;
    final TextInputEditText postalCode;
    final ArrayList cityNames;
    final ArrayList provinces;

    ProvinceItemClickListener(OrderDialog dialog, AutoCompleteTextView city, TextInputEditText postalCode,
                              ArrayList cityNames, ArrayList provinces) {
        this.orderDialog = dialog;
        this.city = city;
        this.postalCode = postalCode;
        this.cityNames = cityNames;
        this.provinces = provinces;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        this.city.setText("");
        this.postalCode.setText("");
        // cityNames is reused in place, so it is emptied first to drop the previous province's
        // cities.
        this.cityNames.clear();
        // i is the row's position in the filtered list, so the tapped name picks the province.
        Object picked = adapterView.getItemAtPosition(i);
        for (int j = 0; j < this.provinces.size(); j++) {
            // There is no break, so if two provinces share the name the later one wins. If no name
            // matches, i keeps the filtered position. Example: provinces [A, B] filtered to show
            // only B at row 0 gives i = 1.
            if (((Province) this.provinces.get(j)).getName().equals(picked)) i = j;
        }
        Province province = (Province) this.provinces.get(i);
        // provinceIndex is read back at submit.
        this.orderDialog.provinceIndex = i;
        ArrayList<City> cities = province.getCities();

        for (City c : cities) {
            this.cityNames.add(c.getName());
        }

        // A new adapter is set each time so the city dropdown shows the rebuilt list.
        this.city.setAdapter(new ArrayAdapter<>(this.orderDialog.getContext(), android.R.layout.simple_spinner_dropdown_item, this.cityNames));
    }
}
