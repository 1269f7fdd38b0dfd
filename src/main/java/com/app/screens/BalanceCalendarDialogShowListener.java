/*
 * Runs when the balance date-picker dialog appears. Only then does it attach a date-change
 * listener to the calendar, because that listener needs the shown dialog to dismiss it.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.widget.CalendarView;

class BalanceCalendarDialogShowListener implements DialogInterface.OnShowListener {
	final BalanceActivity.DatePickerClickListener parent;
	final CalendarView view;

	BalanceCalendarDialogShowListener(BalanceActivity.DatePickerClickListener parent, CalendarView view) {
		this.parent = parent;
		this.view = view;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		view.setOnDateChangeListener(new CalendarDateSelectedListener(this, dialog));
	}
}
