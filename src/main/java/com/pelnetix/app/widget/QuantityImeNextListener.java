package com.pelnetix.app.widget;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pelnetix.app.R;

class QuantityImeNextListener implements TextView.OnEditorActionListener {
    final OrderDialog dialog;
    final View view;

    QuantityImeNextListener(OrderDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // The Done action clicks Next, so the keyboard path runs the same checks as the button. Both
        // paths return false.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            view.findViewById(R.id.next).performClick();
            return false;
        }
        return false;
    }
}
