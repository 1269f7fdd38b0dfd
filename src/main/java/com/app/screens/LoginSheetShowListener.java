/*
 * When the login bottom sheet is shown, clears the dimmed background behind it and sets the
 * sheet's peek height to the height of sheetView. Peek height thus equals the content view's
 * height.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnetix.app.R;

class LoginSheetShowListener implements DialogInterface.OnShowListener {

    final LoginActivity loginActivity;
    final View sheetView;

    LoginSheetShowListener(LoginActivity loginActivity, View sheetView) {
        this.loginActivity = loginActivity;
        this.sheetView = sheetView;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;

        // The dialog window may be null; the dim flag is cleared only when it exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        // design_bottom_sheet is the Material bottom sheet container; if it is not found, the peek
        // height is left unchanged.
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);

        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(sheetView.getHeight());
        }
    }
}
