/*
 * Click handler that dismisses the bottom sheet passed in at construction. The balance dialog
 * listener is kept as its owner.
 */
package com.app.screens;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

class GroupSheetDismissClickListener implements View.OnClickListener {
   final BalanceDialogShowListener owner;
   final BottomSheetDialog sheet;

   GroupSheetDismissClickListener(BalanceDialogShowListener owner, BottomSheetDialog sheet) {
      this.owner = owner;
      this.sheet = sheet;
   }

   @Override
   public void onClick(View view) {
      this.sheet.dismiss();
   }
 }
