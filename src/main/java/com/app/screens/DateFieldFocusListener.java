/*
 * Opens a calendar picker dialog each time the date field gains focus; losing focus does nothing.
 * The calendar's latest selectable date is set to the current moment, so a future date cannot be
 * picked. Showing and dismissing the dialog are handled by DepositDateShowListener and
 * InputDismissListener. Both are built with this listener so they can reach the activity and the
 * date field.
 */
package com.app.screens;

import android.app.Dialog;
import android.view.View;
import android.widget.CalendarView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.pelnetix.app.R;

import java.util.Calendar;

 class DateFieldFocusListener implements View.OnFocusChangeListener {
    final DepositDetailsActivity depositActivity;
    final TextInputEditText dateField;

    DateFieldFocusListener(DepositDetailsActivity activity, TextInputEditText field) {
       this.depositActivity = activity;
       this.dateField = field;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
       if (hasFocus) {
          CalendarView calendarView = new CalendarView(this.depositActivity.context);
          calendarView.setMaxDate(Calendar.getInstance().getTimeInMillis());
          Dialog dialog = (new MaterialAlertDialogBuilder(this.depositActivity.context)).setTitle(R.string.transfer_date).setView(calendarView).setOnDismissListener(new InputDismissListener(this)).create();
          dialog.setOnShowListener(new DepositDateShowListener(this, calendarView));
          dialog.show();
       }

    }
 }
