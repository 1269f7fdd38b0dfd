package com.pelnetix.app.widget;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pelnetix.app.R;

class PhoneImeNextListener implements TextView.OnEditorActionListener {
    final OrderDialog dialog;
    final View view;

    PhoneImeNextListener(OrderDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // The Done action clicks Next, so the keyboard runs the same validation as the button.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            view.findViewById(R.id.next).performClick();
            return false;
        }
        return false;
    }
}
