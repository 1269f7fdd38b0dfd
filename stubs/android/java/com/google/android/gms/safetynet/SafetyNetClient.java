// Stand-in for SafetyNet (com.google.android.gms:play-services-safetynet, a verification service of
// Google's): answers a reCAPTCHA check at once with a token "recaptcha:<site key>:<random id>";
// an empty site key fails with an ApiException, as the real service does.
package com.google.android.gms.safetynet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class SafetyNetClient {

    public Task<SafetyNetApi.RecaptchaTokenResponse> verifyWithRecaptcha(String siteKey) {
        if (siteKey == null || siteKey.isEmpty()) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR)));
        }
        // Any non-empty key succeeds here, whereas the real check can fail on network errors.
        return Tasks.forResult(new SafetyNetApi.RecaptchaTokenResponse("recaptcha:" + siteKey + ":" + UUID.randomUUID()));
    }
}
