// Stand-in for SafetyNet (com.google.android.gms:play-services-safetynet, a verification service of
// Google's): the reply of a reCAPTCHA check.
package com.google.android.gms.safetynet;

public interface SafetyNetApi {

    class RecaptchaTokenResponse {
        private final String tokenResult;

        public RecaptchaTokenResponse(String tokenResult) {
            this.tokenResult = tokenResult;
        }

        public String getTokenResult() {
            return this.tokenResult;
        }
    }
}
