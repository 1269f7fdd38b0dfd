/*
 * getIcon lowercases the label and returns the icon of the first listed word the label contains,
 * or the link icon when none matches.
 */
package com.w38s.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.pelnetix.app.R;

import java.util.Locale;

/**
 * Picks the icon of a server-supplied menu entry from words in its label.
 */
public class MenuIconProvider {
    /**
     * WORDS and ICONS are parallel, and their order settles ties: a label containing both
     * "deposit" and "harga" gets the balance icon.
     */
    private static final String[] WORDS = {"deposit", "saldo", "harga", "hubungi", "bantuan", "reseller"};
    private static final int[] ICONS = {
            R.drawable.ic_menu_balance, R.drawable.ic_menu_balance, R.drawable.ic_menu_price,
            R.drawable.ic_menu_help, R.drawable.ic_menu_help, R.drawable.ic_reseller
    };

    private final Context context;

    public MenuIconProvider(Context context) {
        this.context = context;
    }

    public Drawable getIcon(String label) {
        // Locale.ROOT makes the lowercasing independent of the device language. A null label
        // throws here.
        String text = label.toLowerCase(Locale.ROOT);
        for (int i = 0; i < WORDS.length; i++) {
            if (text.contains(WORDS[i])) {
                return this.context.getDrawable(ICONS[i]);
            }
        }
        return this.context.getDrawable(R.drawable.ic_menu_link);
    }
}
