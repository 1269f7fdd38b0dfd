/*
 * Logs the user out once they confirm. It blanks the stored auth token, app PIN and push token,
 * empties the cached regional list, deletes every row of the favorites and shipping_address
 * tables, and then starts the login screen.
 */
package com.pelnetix.app.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.app.screens.LoginActivity;
import com.w38s.util.DatabaseHelper;
import com.pelnetix.app.model.AppDataStore;

import org.json.JSONArray;

final class LogoutClickListener implements DialogInterface.OnClickListener {
    final Context context;

    LogoutClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        AppDataStore store = AppDataStore.getInstance(context);
        store.setToken("");
        store.setPinApp("");
        store.setFcmToken("");
        store.saveRegional(new JSONArray());

        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        db.delete("favorites", null, null);
        db.delete("shipping_address", null, null);
        db.close();

        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every existing activity in the task, so the
        // back key cannot return to a logged-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
