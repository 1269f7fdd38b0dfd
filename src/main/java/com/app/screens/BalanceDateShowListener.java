package com.app.screens;

import android.content.DialogInterface;
import android.widget.CalendarView;

class BalanceDateShowListener implements DialogInterface.OnShowListener {

    final DateFieldFocusListener owner;

    final CalendarView calendarView;

    BalanceDateShowListener(DateFieldFocusListener owner, CalendarView calendarView) {
        this.owner = owner;
        this.calendarView = calendarView;
    }

    @Override
    public void onShow(DialogInterface dialog) {

        calendarView.setOnDateChangeListener(new CalendarDateChangeListener(this, dialog));
    }
}
