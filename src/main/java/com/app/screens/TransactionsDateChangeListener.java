/*
 * Calendar listener that turns a picked date into a zero-padded day-month-year string. It writes
 * the string into the date field of the CalendarDialogShowListener's owner, then closes the dialog
 * it was created for.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.widget.CalendarView;

class TransactionsDateChangeListener implements CalendarView.OnDateChangeListener {
    /**
     * This is the calendar's own dialog, passed in when the listener is made, and it is the one
     * dismissed after a pick.
     */
    final DialogInterface dialog;
    final CalendarDialogShowListener showListener;

    TransactionsDateChangeListener(CalendarDialogShowListener calendarDialogShowListener, DialogInterface dialogInterface) {
        showListener = calendarDialogShowListener;
        dialog = dialogInterface;
    }

    /**
     * Writes the picked date as day-month-year into the owner's date field, then closes the
     * picker.
     */
    public void onSelectedDayChange(CalendarView calendarView, int year, int month, int dayOfMonth) {
        String day = String.valueOf(dayOfMonth);
        // CalendarView months start at 0. Day 5 in month 0 becomes "05-01-" followed by the year.
        String month2 = String.valueOf(month + 1);
        String year2 = String.valueOf(year);
        // One-digit values get a leading zero, so day and month are always two characters. Day 31
        // stays "31" and month index 10 becomes "11". The year is not padded.
        if (day.length() == 1) {
            day = "0" + day;
        }
        if (month2.length() == 1) {
            month2 = "0" + month2;
        }
        String tanggal = day + "-" + month2 + "-" + year2;
        showListener.owner.dateInput.setText(tanggal);
        // The dialog closes only after the text is set, so the field already holds the new date
        // when the dialog goes away.
        dialog.dismiss();
    }
}
