/*
 * Dialog base class that passes the given theme straight to the platform constructor and adds a
 * helper for the screen width.
 */
package com.pelnetix.app.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's own dialogs: a plain Dialog with the given theme.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeRes) {
        super(context, themeRes);
    }

    /**
     * Returns the width in physical pixels, not density-independent pixels, taken from the display
     * metrics of the context's resources.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
