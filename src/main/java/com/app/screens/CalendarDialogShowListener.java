/*
 * Once the date dialog shows, attaches a date-change listener to its calendar. The listener is
 * given both this listener, which holds the owning date-picker click listener, and the open
 * dialog.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.widget.CalendarView;

class CalendarDialogShowListener implements DialogInterface.OnShowListener {
    final TransactionsActivity.DatePickerClickListener owner;
    final CalendarView calendarView;

    CalendarDialogShowListener(TransactionsActivity.DatePickerClickListener datePickerClickListener, CalendarView calendarView) {
        this.owner = datePickerClickListener;
        this.calendarView = calendarView;
    }

    public void onShow(DialogInterface dialog) {
        calendarView.setOnDateChangeListener(new TransactionsDateChangeListener(this, dialog));
    }
}
