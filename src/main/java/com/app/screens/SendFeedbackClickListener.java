/*
 * Sends the typed feedback through ContactUsActivity.sendMessage when the send button is clicked,
 * provided the text is long enough.
 */
package com.app.screens;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

class SendFeedbackClickListener implements View.OnClickListener {
    final ContactUsActivity activity;
    final TextInputEditText messageInput;

    SendFeedbackClickListener(ContactUsActivity activity, TextInputEditText messageInput) {
        this.activity = activity;
        this.messageInput = messageInput;
    }

    @Override
    public void onClick(View v) {
        // Text must be at least two characters; a null or shorter text is ignored with no message
        // to the user.
        if (this.messageInput.getText() != null && this.messageInput.getText().toString().length() > 1) {
            this.activity.sendMessage(this.messageInput.getText().toString());
        }
    }
}
