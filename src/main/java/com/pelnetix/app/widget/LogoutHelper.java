/*
 * Asks the user to confirm logging out. Yes runs LogoutClickListener, which clears the session. No
 * only closes the prompt.
 */
package com.pelnetix.app.widget;

import android.content.Context;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pelnetix.app.R;

public class LogoutHelper {
    public static void showLogoutConfirm(Context context) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setTitle(context.getResources().getString(R.string.confirm));
        builder.setMessage(context.getResources().getString(R.string.logout_confirm_message));
        builder.setPositiveButton(android.R.string.yes, new LogoutClickListener(context));
        // The negative button gets a DismissClickListener, so it changes no data.
        builder.setNegativeButton(android.R.string.no, new DismissClickListener());
        builder.show();
    }
}
