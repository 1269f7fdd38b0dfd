// Stand-in for Firebase's instance id (com.google.firebase:firebase-iid, a service of Google's
// servers): the result that carries the device's push token.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
