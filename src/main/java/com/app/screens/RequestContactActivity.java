/*
 * Fills a chosen TextInputEditText with a phone number picked from the device contacts. The caller
 * sets the target with setTargetInput and then calls pickContact. On Android 6.0 and later,
 * pickContact first requests READ_CONTACTS if it has not been granted; otherwise, or after a
 * grant, it opens the phone picker. onActivityResult looks up the picked row's number, normalizes
 * it and writes it into the target. The same requestCode tags both the permission request and the
 * picker launch, so the two callbacks recognise their own results by it.
 */
package com.app.screens;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;

public class RequestContactActivity extends AppCompatActivity {

    protected TextInputEditText targetInput;
    protected int requestCode = 1;

    private void startContactPicker() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), requestCode);
    }

    /**
     * Keeps only digits and dots, then rewrites a leading 628 as 08. For example, "+62 81-234"
     * becomes "6281234" and then "081234". An empty string is returned unchanged.
     */
    public String normalizePhone(String phoneNumber) {
        if (!phoneNumber.isEmpty()) {
            phoneNumber = phoneNumber.replaceAll("[^\\d.]", "");

            // The length check keeps substring(0, 3) from throwing on results of one or two
            // characters.
            if (phoneNumber.length() >= 3) {
                String firstThreeChars = phoneNumber.substring(0, 3);
                if (firstThreeChars.equals("628")) {
                    phoneNumber = "08" + phoneNumber.substring(3);
                }
            }
        }

        return phoneNumber;
    }

    public void setTargetInput(TextInputEditText targetInput) {
        this.targetInput = targetInput;
    }

    public void pickContact() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, requestCode);
        } else {
            startContactPicker();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The target must have been set beforehand, and a cancelled pick leaves the field
        // untouched.
        if (resultCode == RESULT_OK && requestCode == this.requestCode && targetInput != null) {
            Uri contactUri = data.getData();
            if (contactUri != null) {
                String id = contactUri.getLastPathSegment();
                // The picker was opened on Phone.CONTENT_URI, so the URI's last path segment is
                // used as the phone row's _ID.
                Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, ContactsContract.CommonDataKinds.Phone._ID + "=?", new String[]{id}, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();

                        String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        phoneNumber = normalizePhone(phoneNumber);
                        targetInput.setText(phoneNumber);

                        // The caret is moved to the end of the number only when the field has
                        // focus.
                        if (targetInput.isFocused()) {
                            targetInput.setSelection(phoneNumber.length());
                        }
                    }

                    cursor.close();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial leaves the picker closed.
        if (requestCode == this.requestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startContactPicker();
        }
    }
}
