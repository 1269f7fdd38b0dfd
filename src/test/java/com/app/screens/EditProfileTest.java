/*
 * Robolectric test for editing the profile. It starts from the account screen, changes the name,
 * address, region and city, and saves them. The regional list is fetched from the server and
 * stored first, so the city suggestions can be filtered by the typed region. The test checks the
 * return to the account screen, the success toast, and the user record in the server store.
 */
package com.app.screens;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.pelnetix.app.AppTest;
import com.pelnetix.app.R;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class EditProfileTest extends AppTest {

    @Test
    public void editedFieldsAreSentAndTheAccountReopens() throws Exception {
        signIn("budi", "rahasia123");
        // The regional data is saved into the app's store before any screen opens, so the city
        // list has data to draw from.
        store.saveRegional(call("get", "requests[0]=regional").getJSONObject("regional").getJSONArray("results"));
        AccountActivity account = launch(AccountActivity.class, new Intent());
        // The toolbar title shows the user's name only once the account has loaded. Menu item 0
        // then opens the edit screen.
        waitFor(() -> "Budi Santoso".contentEquals(((Toolbar) account.findViewById(R.id.toolbar)).getTitle() + ""));
        shadowOf(account).clickMenuItem(0);
        EditProfileActivity edit = launch(EditProfileActivity.class, waitForStarted(account));
        assertEquals("budi@mail.example", ((EditText) edit.findViewById(R.id.email)).getText().toString());

        ((EditText) edit.findViewById(R.id.name)).setText("Budi Wijaya");
        ((EditText) edit.findViewById(R.id.address)).setText("Jl. Ijen 5");
        AutoCompleteTextView city = edit.findViewById(R.id.city);
        ((EditText) edit.findViewById(R.id.region)).setText("Jawa Timur");
        // Typing the region narrows the city suggestions to that region's 2 entries. Waiting for
        // them makes sure the city choice is taken from the filtered list.
        waitFor(() -> city.getAdapter() != null && city.getAdapter().getCount() == 2);
        city.setText("Malang");
        edit.findViewById(R.id.button).performClick();

        // Saving goes back to AccountActivity. The server record then holds all three edited
        // values.
        Intent back = waitForStarted(edit);
        assertEquals(AccountActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(edit.getString(R.string.edit_profile_success), AccountTest.lastToast());
        JSONObject user = server.store().user("budi");
        assertEquals("Budi Wijaya", user.getString("name"));
        assertEquals("Jl. Ijen 5", user.getString("address"));
        assertEquals("Malang", user.getString("city"));
    }
}
