/*
 * Applies the balance date filter. It dismisses the dialog and relaunches the activity from its
 * own intent, with the filter's from and to dates as extras.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

class DateFilterApplyListener implements View.OnClickListener {
	final BalanceFilterShowListener parent;
	final DialogInterface dialog;

	DateFilterApplyListener(BalanceFilterShowListener parent, DialogInterface dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		// Reusing getIntent keeps the activity's other extras while the date extras are
		// overwritten. Finishing afterwards leaves only the relaunched copy.
		Intent intent = parent.activity.getIntent();
		intent.putExtra("animation", "");
		intent.putExtra("s_from_date", parent.activity.mFilter.getFromDate());
		intent.putExtra("s_to_date", parent.activity.mFilter.getToDate());
		parent.activity.startActivity(intent);
		parent.activity.finish();
	}
}
