/*
 * Wires up the terms sheet once it is shown. The disagree and agree buttons in the content view
 * get their handlers, and the dimming behind the window is cleared. The sheet's peek height is set
 * to the content view's height at that moment.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnetix.app.R;

class TosDialogShowListener implements DialogInterface.OnShowListener {
   final RegisterActivity registerActivity;
   final View view;

   TosDialogShowListener(RegisterActivity activity, View view) {
      this.registerActivity = activity;
      this.view = view;
   }

   @Override
   public void onShow(DialogInterface dialog) {
      this.view.findViewById(R.id.disagree).setOnClickListener(new RegisterDisagreeClickListener(this, dialog));
      this.view.findViewById(R.id.agree).setOnClickListener(new RegisterAgreeClickListener(this, dialog));
      // The cast requires that this listener is attached only to a BottomSheetDialog; any other
      // dialog throws ClassCastException here.
      BottomSheetDialog sheet = (BottomSheetDialog)dialog;
      if (sheet.getWindow() != null) {
         sheet.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      }

      // design_bottom_sheet is the Material sheet container. If it is not found, the peek height
      // keeps its default.
      FrameLayout bottomSheet = sheet.findViewById(R.id.design_bottom_sheet);
      if (bottomSheet != null) {
         BottomSheetBehavior.from(bottomSheet).setPeekHeight(this.view.getHeight());
      }

   }
}
