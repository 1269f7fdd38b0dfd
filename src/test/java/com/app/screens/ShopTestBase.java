package com.app.screens;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetix.app.AppTest;

import org.robolectric.shadows.ShadowDialog;

/** Shop screens need a session and the start-up data (products, payments, regions). */
abstract class ShopTestBase extends AppTest {

    protected void startUp() throws Exception {
        signIn("budi", "rahasia123");
        waitForStarted(launch(StartupActivity.class, new Intent()));
    }

    protected static View row(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first view under root whose text is the given text. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for a newer dialog than the given one and returns it. */
    protected static Dialog nextDialog(Dialog previous) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the row of a dialog's list that shows the text. */
    protected static void pick(Dialog dialog, String text) {
        View root = dialog.getWindow().getDecorView();
        waitFor(() -> withText(root, text) != null);
        View v = withText(root, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }
}
