/*
 * makeText builds a Toast whose view is a padded TextView on a rounded, solid background. The type
 * picks the background colour, and any value other than SUCCESS, ERROR or WARNING, INFO included,
 * falls to the default colour. The caller still has to call show().
 */
package com.w38s.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts whose text sits on a background colour that tells the kind of message.
 */
public class Toaster {
    public static final int SUCCESS = 1;
    public static final int ERROR = 2;
    public static final int WARNING = 3;
    public static final int INFO = 4;

    public static Toast makeText(Context context, String message, int duration, int type) {
        int color;
        switch (type) {
            case SUCCESS:
                color = 0xFF388E3C;
                break;
            case ERROR:
                color = 0xFFD32F2F;
                break;
            case WARNING:
                color = 0xFFF57C00;
                break;
            default:
                color = 0xFF1976D2;
                break;
        }

        // Sizes are given in dp and converted to pixels: on a density-2 screen the corner radius
        // is 16 px and the padding 24 px.
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(8 * density);

        TextView text = new TextView(context);
        int padding = (int) (12 * density);
        text.setPadding(padding, padding, padding, padding);
        text.setTextColor(Color.WHITE);
        text.setBackground(background);
        text.setText(message);

        // A custom view is set instead of using Toast.makeText, so that the background can be
        // styled. AccountTest.lastToast reads the message back from this TextView.
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(text);
        return toast;
    }
}
