package com.app.screens;

import in.arjsna.passcodeview.PassCodeView;

class PassCodeCompleteListener implements PassCodeView.a_2 {
	final PhoneVerificationActivity activity;

	PassCodeCompleteListener(PhoneVerificationActivity activity) { this.activity = activity; }

	@Override
	public void a(String inputText) {
		// Verifies only a five-character code. It also needs a dialog that exists and is not
		// showing, so a request is not sent twice.
		if (inputText.length() == 5 && activity.progressDialog != null && ! activity.progressDialog.isShowing()) {
			activity.verifyCode(inputText);
		}
	}
}
