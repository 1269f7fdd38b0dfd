/*
 * Shows a blocking error dialog built from the error_dialog layout, with the message text and an
 * optional action button. Its close and action buttons are wired when the dialog is shown.
 */
package com.pelnetix.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pelnetix.app.R;

public class AlertHelper {
    public static void showErrorDialog(final Context context, String message, boolean showButton) {
        View v = View.inflate(context, R.layout.error_dialog, null);
        TextView messageView = v.findViewById(R.id.message);
        messageView.setText(message);

        MaterialButton closeBtn = v.findViewById(R.id.close);
        MaterialButton actBtn = v.findViewById(R.id.button);
        // When showButton is false the action button is removed from layout, not just hidden.
        if (!showButton) {
            actBtn.setVisibility(View.GONE);
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setView(v);
        // With cancelable off, the back key and outside taps do not close the dialog.
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        // The buttons and the context are handed to the show listener, so their handlers are
        // attached only once the dialog is on screen.
        dialog.setOnShowListener(new ButtonBindingOnShowListener(closeBtn, actBtn, context));
        dialog.show();
    }
}
