/*
 * Opens a chooser listing the addresses saved in the local shipping_address table. It reads every
 * row, newest id first, into Address objects. It then shows them in a RecyclerView inside a
 * cancelable dialog through SavedAddressAdapter. The form views and the database are kept here
 * because the adapter and AddressSelectListener reach them through this listener. The dialog is
 * stored as the order dialog's activeDialog, and AddressSelectListener later dismisses it there
 * when a row is picked.
 */
package com.pelnetix.app.widget;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.pelnetix.app.R;
import com.pelnetix.app.model.Address;

import java.util.ArrayList;

class SavedAddressClickListener implements View.OnClickListener {
    final OrderDialog orderDialog;
    final SQLiteDatabase database;
    final TextInputEditText name;
    final TextInputEditText phone;
    final AutoCompleteTextView province;
    final AutoCompleteTextView city;
    final TextInputEditText postalCode;
    final TextInputEditText address;
    final MaterialCheckBox saveCheckBox;

    SavedAddressClickListener(OrderDialog dialog, SQLiteDatabase database, TextInputEditText name,
                              TextInputEditText phone, AutoCompleteTextView province, AutoCompleteTextView city,
                              TextInputEditText postalCode, TextInputEditText address, MaterialCheckBox checkBox) {
        this.orderDialog = dialog;
        this.database = database;
        this.name = name;
        this.phone = phone;
        this.province = province;
        this.city = city;
        this.postalCode = postalCode;
        this.address = address;
        this.saveCheckBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        ArrayList addresses = new ArrayList();
        // Ordering by id descending lists the most recently inserted addresses first.
        Cursor data = this.database.rawQuery("select * from shipping_address order by id desc", null);
        int size = data.getCount();
        data.moveToFirst();

        // The loop is driven by getCount. For an empty table the size is 0, the loop is skipped
        // and the chooser opens with an empty list.
        for(int x = 0; x < size; ++x) {
            Address entry = new Address();
            // Column indexes are looked up by name on every row, so the result does not depend on
            // the column order of "select *".
            entry.setId(data.getInt(data.getColumnIndex("id")));
            entry.setName(data.getString(data.getColumnIndex("name")));
            entry.setPhone(data.getString(data.getColumnIndex("phone")));
            entry.setProvinceId(data.getInt(data.getColumnIndex("province_id")));
            entry.setProvince(data.getString(data.getColumnIndex("province")));
            entry.setCityId(data.getInt(data.getColumnIndex("city_id")));
            entry.setCity(data.getString(data.getColumnIndex("city")));
            entry.setPostalCode(data.getString(data.getColumnIndex("postal_code")));
            entry.setAddress(data.getString(data.getColumnIndex("address")));
            addresses.add(entry);
            data.moveToNext();
        }

        // The cursor is closed once the rows are copied into Address objects; the database itself
        // stays open for later inserts.
        data.close();

        View view = View.inflate(this.orderDialog.getContext(), R.layout.order_address_dialog, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.orderDialog.getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(new SavedAddressAdapter(this, addresses));

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.orderDialog.getContext());
        builder.setTitle(this.orderDialog.activity.getString(R.string.saved_address));
        builder.setIcon(R.drawable.ic_map_black_24dp);
        builder.setCancelable(true);
        builder.setMessage(this.orderDialog.activity.getString(R.string.choose_saved_address));
        builder.setView(view);
        // Storing the dialog in activeDialog lets AddressSelectListener close it after a pick.
        this.orderDialog.activeDialog = builder.create();
        this.orderDialog.activeDialog.show();
    }
}
