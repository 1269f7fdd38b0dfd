/*
 * Clears the balance date filter. It dismisses the dialog, relaunches the activity from its
 * current intent with both date extras set to empty strings, and finishes the old instance.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

class DateFilterResetListener implements View.OnClickListener {
	final BalanceFilterShowListener parent;
	final DialogInterface dialog;

	DateFilterResetListener(BalanceFilterShowListener parent, DialogInterface dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		Intent intent = parent.activity.getIntent();
		intent.putExtra("animation", "");
		intent.putExtra("s_from_date", "");
		intent.putExtra("s_to_date", "");
		parent.activity.startActivity(intent);
		parent.activity.finish();
	}
}
