/*
 * Keeps one activity in a package-visible final field that the constructor sets once and nothing
 * replaces.
 */
package com.w38s.util;

import android.app.Activity;

/**
 * The object the app's web views expose to page script as "w38s". It keeps the activity whose
 * page it serves.
 */
public class JavaScriptBridge {
    final Activity activity;

    public JavaScriptBridge(Activity activity) {
        this.activity = activity;
    }
}
