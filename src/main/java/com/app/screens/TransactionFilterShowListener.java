/*
 * Prepares the transaction filter bottom sheet each time it shows. The peek height is set to the
 * content view's height, and the four filter fields are filled from the activity's current search
 * filter. The product field gets a dropdown of transaction names. The date fields, buttons and
 * text watchers are wired to the activity, and the close, apply and reset listeners receive the
 * dialog.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.pelnetix.app.R;

class TransactionFilterShowListener implements DialogInterface.OnShowListener {
    final TransactionsActivity activity;
    final View view;

    TransactionFilterShowListener(TransactionsActivity transactionsActivity, View view) {
        this.activity = transactionsActivity;
        this.view = view;
    }

    public void onShow(DialogInterface dialog) {
        FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(view.getHeight());
        }
        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) view.findViewById(R.id.sProduk);
        TextInputEditText textInputEditText = (TextInputEditText) view.findViewById(R.id.sNomor);
        TextInputEditText tanggal01Input = (TextInputEditText) view.findViewById(R.id.sDate1);
        TextInputEditText tanggal02Input = (TextInputEditText) view.findViewById(R.id.sDate2);
        // Fields are filled before the text watchers are added at the end, so this prefill does
        // not trigger the watchers.
        autoCompleteTextView.setText(activity.searchFilter.getName());
        textInputEditText.setText(activity.searchFilter.getSid());
        tanggal01Input.setText(activity.searchFilter.getFromDate());
        tanggal02Input.setText(activity.searchFilter.getToDate());
        // Example: three transactions give an array of four, with the all entry at index 0
        // followed by the three names at 1 to 3, so list index i maps to array index i + 1. With
        // no transactions, the whole product row three parents above the field is hidden instead.
        if (activity.transactions.size() != 0) {
            String[] satuanArray = new String[(activity.transactions.size() + 1)];
            satuanArray[0] = activity.getString(R.string.__all__);
            int i = 0;
            while (i < activity.transactions.size()) {
                int next = i + 1;
                satuanArray[next] = activity.transactions.get(i).getName();
                i = next;
            }
            autoCompleteTextView.setAdapter(new ArrayAdapter(activity.context, android.R.layout.simple_spinner_dropdown_item, satuanArray));
            autoCompleteTextView.setOnItemClickListener(new FilterItemClickListener(this));
        } else {
            ((LinearLayout) autoCompleteTextView.getParent().getParent().getParent()).setVisibility(View.GONE);
        }
        // Each date field gets its own date-picker click listener, created as an inner class of
        // the activity, holding that field and its from or to label.
        tanggal01Input.setOnClickListener(activity.new DatePickerClickListener(tanggal01Input, activity.getResources().getString(R.string.from_date)));
        tanggal02Input.setOnClickListener(activity.new DatePickerClickListener(tanggal02Input, activity.getResources().getString(R.string.to_date)));
        view.findViewById(R.id.sClose).setOnClickListener(new FilterCancelClickListener(this, dialog));
        view.findViewById(R.id.sButton1).setOnClickListener(new FilterApplyClickListener(this, dialog));
        view.findViewById(R.id.sButton2).setOnClickListener(new FilterResetClickListener(this, dialog));
        // Each watcher is given the search key of its field: s_name, s_sid, s_from_date and
        // s_to_date.
        autoCompleteTextView.addTextChangedListener(activity.new SearchTextWatcher("s_name"));
        textInputEditText.addTextChangedListener(activity.new SearchTextWatcher("s_sid"));
        tanggal01Input.addTextChangedListener(activity.new SearchTextWatcher("s_from_date"));
        tanggal02Input.addTextChangedListener(activity.new SearchTextWatcher("s_to_date"));
    }
}
