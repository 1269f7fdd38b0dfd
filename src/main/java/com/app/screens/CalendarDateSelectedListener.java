/*
 * Turns the day picked on the balance calendar into a dd-MM-yyyy string, writes it into the parent
 * listener's input field and closes the dialog.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.widget.CalendarView;

class CalendarDateSelectedListener implements CalendarView.OnDateChangeListener {
	final BalanceCalendarDialogShowListener parent;
	final DialogInterface dialog;

	CalendarDateSelectedListener(BalanceCalendarDialogShowListener parent, DialogInterface dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
		String d = String.valueOf(dayOfMonth);
		// CalendarView months are zero-based, so one is added. For example, day 5 with month 2
		// becomes "05-03-" followed by the year.
		String m = String.valueOf(month + 1);
		String y = String.valueOf(year);
		if (d.length() == 1) d = "0" + d;
		if (m.length() == 1) m = "0" + m;
		String date = d + '-' + m + '-' + y;
		parent.parent.input.setText(date);
		dialog.dismiss();
	}
}
