/*
 * Prepares the receipt sheet that TransactionDetailsActivity.applyPrice shows, then hands the
 * content layout and the dialog to BottomSheetCaptureTask.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnetix.app.R;

/**
 * When the bottom sheet shows, this sizes it from the content view's height and schedules a
 * capture of the content.
 */
class ReceiptSheetShowListener implements DialogInterface.OnShowListener {
	final TransactionDetailsActivity activity;
	final View view;
	/**
	 * True to save the picture and false to share it; the flag comes from applyPrice.
	 */
	final boolean save;

	ReceiptSheetShowListener(TransactionDetailsActivity activity, View view, boolean save) {
		this.activity = activity;
		this.view = view;
		this.save = save;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		// design_bottom_sheet is the frame that the Material bottom sheet dialog wraps around its
		// content view.
		FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
		// If the sheet frame is not found, nothing is sized or captured and the dialog stays open.
		if (bottomSheet != null) {
			// Peeking at the full view height opens the sheet at its whole size instead of the
			// default partial peek.
			BottomSheetBehavior.from(bottomSheet).setPeekHeight(view.getHeight());
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.content);
			// When sharing, padding is dropped before the capture so the image holds only
			// the content.
			if (! save) {
				layout.setPadding(0, 0, 0, 0);
			}
			// capture once the layout has been measured
			layout.post(new BottomSheetCaptureTask(this, layout, dialog));
		}
	}
}
