/*
 * Waits until the date dialog is shown, then attaches a CalendarDateChangeListener that gets this
 * object, and through it the DateFieldFocusListener, plus the dialog.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.widget.CalendarView;

class DepositDateShowListener implements DialogInterface.OnShowListener {

    final DateFieldFocusListener owner;

    final CalendarView calendarView;

    DepositDateShowListener(DateFieldFocusListener owner, CalendarView calendarView) {
        this.owner = owner;
        this.calendarView = calendarView;
    }

    @Override
    public void onShow(DialogInterface dialog) {

        calendarView.setOnDateChangeListener(new CalendarDateChangeListener(this, dialog));
    }
}
