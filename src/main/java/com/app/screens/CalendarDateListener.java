/*
 * Formats the day picked in a calendar dialog as a dd-MM-yyyy string, writes it into the date
 * field reached through the picker's owner, and then closes the dialog.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.widget.CalendarView;

class CalendarDateListener implements CalendarView.OnDateChangeListener {
    final PickerShowListener picker;
    final DialogInterface dialog;

    CalendarDateListener(PickerShowListener picker, DialogInterface dialog) {
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        // CalendarView months are zero-based, so one is added, and day and month are zero-padded;
        // month 0 and day 5 become "01" and "05".
        String day = String.valueOf(dayOfMonth), month1 = String.valueOf(month + 1), year1 = String.valueOf(year);
        if (day.length() == 1) {
            day = "0" + day;
        }
        if (month1.length() == 1) {
            month1 = "0" + month1;
        }
        picker.owner.dateField.setText(day + "-" + month1 + "-" + year1);
        dialog.dismiss();
    }
}
