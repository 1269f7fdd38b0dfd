// Stand-in for SafetyNet (com.google.android.gms:play-services-safetynet, a verification service of
// Google's): gives the client that runs reCAPTCHA checks.
package com.google.android.gms.safetynet;

import android.content.Context;

public class SafetyNet {

    public static SafetyNetClient getClient(Context context) {
        // Ignores the context and returns a new client, whereas the library builds its client from
        // that context.
        return new SafetyNetClient();
    }
}
