/*
 * Opens a date-picker dialog each time the transfer-date field gains focus; losing focus does
 * nothing.
 */
package com.app.screens;

import android.app.Dialog;
import android.view.View;
import android.widget.CalendarView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.pelnetix.app.R;

import java.util.Calendar;

class TransferDateFocusListener implements View.OnFocusChangeListener {
    final TransactionDetailsActivity activity;
    final TextInputEditText dateField;

    TransferDateFocusListener(TransactionDetailsActivity activity, TextInputEditText dateField) {
        this.activity = activity;
        this.dateField = dateField;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            CalendarView datePicker = new CalendarView(activity.context);
            // Limits selection to the current moment or earlier, so future dates cannot be chosen.
            datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
            Dialog dialogBuilder =  new MaterialAlertDialogBuilder(activity.context)
                    .setTitle(R.string.transfer_date)
                    .setView(datePicker)
                    .setOnDismissListener(new PickerDismissListener(this)).create();
            // The show listener is set on the built dialog rather than the builder. It and the
            // dismiss listener both receive this listener, which gives them dateField and the
            // activity.
            dialogBuilder.setOnShowListener(new PickerShowListener(this, datePicker));
            dialogBuilder.show();
        }
    }
}
