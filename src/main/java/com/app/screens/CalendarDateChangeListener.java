/*
 * Turns a date picked on a calendar into day-month-year text, writes it into the date field
 * reached through the owner's owner, then dismisses the dialog.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.widget.CalendarView;

class CalendarDateChangeListener implements CalendarView.OnDateChangeListener {

    final DepositDateShowListener owner;

    final DialogInterface dialog;

    CalendarDateChangeListener(DepositDateShowListener owner, DialogInterface dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onSelectedDayChange(CalendarView calendarView, int year, int month, int day) {

        String day2 = String.valueOf(day);

        // CalendarView months count from zero, so one is added. Month index 8 with day 5 becomes
        // "09" and "05" after padding.
        String month2 = String.valueOf(month + 1);

        String year2 = String.valueOf(year);

        if (day2.length() == 1) {

            // Adding the int 0 to a String concatenates, so a single digit gets a leading "0".
            day2 = 0 + day2;
        }

        if (month2.length() == 1) {

            month2 = 0 + month2;
        }

        String selectedDate = day2 + "-" + month2 + "-" + year2;

        owner.owner.dateField.setText(selectedDate);

        dialog.dismiss();
    }
}
