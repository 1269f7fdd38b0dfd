/*
 * Focus listener that clears an edit profile field's error on every focus change, gained or lost.
 */
package com.app.screens;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

class EditProfileFocusListener implements View.OnFocusChangeListener {
    final EditProfileActivity activity;

    EditProfileFocusListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Assumes the edit text is nested two levels inside a TextInputLayout; any other nesting
        // throws ClassCastException.
        TextInputLayout inputLayout = ((TextInputLayout) view.getParent().getParent());
        inputLayout.setErrorEnabled(false);
    }
}
