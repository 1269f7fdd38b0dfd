/*
 * Click handler that dismisses the bottom sheet passed in at construction. The complaint dialog
 * listener that created it is kept as its owner.
 */
package com.app.screens;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

class BottomSheetDismissClickListener implements View.OnClickListener {
   final DepositComplaintShowListener owner;
   final BottomSheetDialog sheet;

   BottomSheetDismissClickListener(DepositComplaintShowListener owner, BottomSheetDialog sheet) {
      this.owner = owner;
      this.sheet = sheet;
   }

   @Override
   public void onClick(View view) {
      this.sheet.dismiss();
   }
 }
