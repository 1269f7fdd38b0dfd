/*
 * Draws the receipt bottom sheet's layout into a new bitmap kept on the owning activity. It then
 * saves or shares that bitmap according to the owner's save flag, and dismisses the sheet.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.LinearLayout;

class BottomSheetCaptureTask implements Runnable {
	final ReceiptSheetShowListener owner;
	final LinearLayout layout;
	final DialogInterface dialog;

	BottomSheetCaptureTask(ReceiptSheetShowListener owner, LinearLayout layout, DialogInterface dialog) {
		this.owner = owner;
		this.layout = layout;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		layout.setDrawingCacheEnabled(true);
		// The bitmap takes the layout's current width and height, so the layout must already be
		// measured; createBitmap throws if either size is zero.
		owner.activity.screenshot = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(),
			Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(owner.activity.screenshot);
		layout.draw(canvas);
		layout.setDrawingCacheEnabled(false);

		if (owner.save) {
			owner.activity.saveScreenshot();
		} else {
			owner.activity.shareScreenshot(owner.activity.screenshot);
		}
		dialog.dismiss();
	}
}
