/*
 * Watches the pass-code input and sends the code through the activity once it reaches exactly five
 * characters. It sends only while the loading dialog exists and is not showing.
 */
package com.app.screens;

import in.arjsna.passcodeview.PassCodeView;

class PassCodeCompleteListener implements PassCodeView.TextChangeListener {
	final PhoneVerificationActivity activity;

	PassCodeCompleteListener(PhoneVerificationActivity activity) { this.activity = activity; }

	@Override
	public void onTextChanged(String inputText) {
		if (inputText.length() == 5 && activity.loadingDialog != null && ! activity.loadingDialog.isShowing()) {
			PhoneVerificationActivity.accessSendCode(activity, inputText);
		}
	}
}
