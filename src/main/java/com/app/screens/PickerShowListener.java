/*
 * Once the picker dialog is shown, attaches a CalendarDateListener to its calendar with this
 * listener and the dialog, so a picked day fills the owner's date field and closes the dialog.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.widget.CalendarView;

class PickerShowListener implements DialogInterface.OnShowListener {
    final TransferDateFocusListener owner;
    final CalendarView calendarView;

    PickerShowListener(TransferDateFocusListener owner, CalendarView calendarView) {
        this.owner = owner;
        this.calendarView = calendarView;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        calendarView.setOnDateChangeListener(new CalendarDateListener(this, dialog));
    }
}
