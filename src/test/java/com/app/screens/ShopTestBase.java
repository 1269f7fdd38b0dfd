/*
 * Shared helpers for shop screen tests. They cover a sign-in followed by a start-up run that loads
 * the local data, a direct server query for one transaction, and view lookups that wait on the
 * main looper before touching a row, a toolbar item or a dialog. The finders walk view trees depth
 * first and return the first match. The dialog helpers poll until Robolectric's latest dialog
 * changes and is showing, and they skip the loading dialog.
 */
package com.app.screens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetix.app.R;

import com.google.android.material.internal.CheckableImageButton;
import com.pelnetix.app.AppTest;
import com.pelnetix.app.dialog.LoadingDialog;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Shop screens need a session and the start-up data (products, payments, regions). */
abstract class ShopTestBase extends AppTest {

    /**
     * Signing in only stores a session; start-up is treated as done only once the start activity
     * has started its next screen.
     */
    protected void startUp() throws Exception {
        signIn("budi", "rahasia123");
        waitForStarted(launch(StartupActivity.class, new Intent()));
    }

    /** The server's view of one of budi's transactions. */
    protected JSONObject transaction(int id) throws Exception {
        // Builds the query string by hand: the token goes through enc, but the id is appended as
        // is. The reply is unwrapped down to the results object under transaction_details.
        return call("get", "auth_username=budi&auth_token=" + enc(store.getToken()) + "&requests[transaction_details][id]=" + id)
                .getJSONObject("transaction_details").getJSONObject("results");
    }

    protected static View row(RecyclerView list, int position) {
        // A position has no view holder until the list has laid it out, so this polls before
        // reading itemView.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first view under root whose text is the given text. */
    protected static View withText(View root, String text) {
        // Matching is exact on the whole text and depth first. A view's own text is checked before
        // its children, and among siblings the earliest in child order wins; null means nothing
        // matched.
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

    /** The end icon (contact picker) of the text field's TextInputLayout. */
    protected static View endIcon(View field) {
        // Climbs two parents from the edit text and searches that subtree, so it depends on the
        // field being nested exactly two levels below the layout that holds the icon.
        return find((View) field.getParent().getParent());
    }

    private static View find(View root) {
        // Hidden icon buttons are skipped, so when there are several, the first visible one in
        // depth-first order is returned.
        if (root instanceof CheckableImageButton && root.getVisibility() == View.VISIBLE) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the toolbar menu item with the title, as a user would from the overflow. */
    protected static void menuClick(Activity activity, int title) {
        // Idling first lets pending menu inflation run, so the item list read below is current.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // The title is compared as resolved text. The first matching item is performed through
            // MenuBuilder as if chosen, and a missing title fails the test instead of returning
            // quietly.
            if (activity.getString(title).contentEquals(menu.getItem(i).getTitle())) {
                ((MenuBuilder) menu).performItemAction(menu.getItem(i), 0);
                return;
            }
        }
        throw new AssertionError("no menu item " + activity.getString(title));
    }

    /** Waits for a newer dialog than the given one and returns it. */
    protected static Dialog nextDialog(Dialog previous) {
        // Requires a different instance from previous that is showing and is not a LoadingDialog,
        // so a spinner shown during a request is never taken for the result.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().isShowing() && !(ShadowDialog.getLatestDialog() instanceof LoadingDialog));
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the row of a dialog's list that shows the text. */
    protected static void pick(Dialog dialog, String text) {
        View root = dialog.getWindow().getDecorView();
        waitFor(() -> withText(root, text) != null);
        View v = withText(root, text);
        // Climbs from the matching text to the direct child of the RecyclerView, because that row
        // view is what gets clicked. Text outside any RecyclerView keeps climbing until the parent
        // is no longer a View and the cast throws.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }
}
