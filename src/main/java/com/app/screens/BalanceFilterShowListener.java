/*
 * Runs each time the balance filter sheet appears: it sets the sheet's peek height to the content,
 * copies the activity's mFilter dates into the two fields, then attaches date pickers and the
 * close, apply and reset listeners. Close, apply and reset all receive this object and the dialog.
 * The two text watchers tag their changes with the keys s_from_date and s_to_date, so one watcher
 * class serves both fields.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.pelnetix.app.R;

/**
 * Sets up the date filter sheet when it shows. It fills both date fields from the current filter
 * and wires the pickers and the close, apply and reset buttons.
 */
class BalanceFilterShowListener implements DialogInterface.OnShowListener {
	final BalanceActivity activity;
	final View view;

	BalanceFilterShowListener(BalanceActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
		// Sizing depends on finding the sheet frame. The fields are wired either way.
		if (bottomSheet != null) {
			// The content view's current height becomes the peek height, so the sheet opens
			// showing all of it.
			BottomSheetBehavior.from(bottomSheet).setPeekHeight(view.getHeight());
		}
		TextInputEditText fromDateInput = view.findViewById(R.id.sDate1);
		TextInputEditText toDateInput = view.findViewById(R.id.sDate2);
		// The text is set before the watchers are added, so filling in the current dates triggers
		// no watcher.
		fromDateInput.setText(activity.mFilter.getFromDate());
		toDateInput.setText(activity.mFilter.getToDate());
		// Each picker gets its own field and its own label string, so one listener class serves
		// both dates.
		fromDateInput.setOnClickListener(activity.new DatePickerClickListener(fromDateInput,
				activity.getResources().getString(R.string.from_date)));
		toDateInput.setOnClickListener(activity.new DatePickerClickListener(toDateInput,
				activity.getResources().getString(R.string.to_date)));
		view.findViewById(R.id.sClose).setOnClickListener(new DialogHostDismissListener(this, dialog));
		// Apply and reset reach the activity's mFilter through this object.
		view.findViewById(R.id.sButton1).setOnClickListener(new DateFilterApplyListener(this, dialog));
		view.findViewById(R.id.sButton2).setOnClickListener(new DateFilterResetListener(this, dialog));
		fromDateInput.addTextChangedListener(activity.new DateFilterTextWatcher("s_from_date"));
		toDateInput.addTextChangedListener(activity.new DateFilterTextWatcher("s_to_date"));
	}
}
