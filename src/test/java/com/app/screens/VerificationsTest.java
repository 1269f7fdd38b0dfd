/*
 * Drives the verification screens against the per-test StoreServer from AppTest: the overview,
 * phone and email code entry, and the KTP photo upload. Each test signs in, launches a screen, and
 * uses waitFor to run the main looper until the server has issued a code, a view has changed or
 * the screen is finishing. Started activities are taken one at a time with waitForStarted, and
 * each success is confirmed by reading the user's verification record in the server's store.
 */
package com.app.screens;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnetix.app.AppTest;
import com.pelnetix.app.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VerificationsTest extends AppTest {

    @Test
    public void overviewShowsEachVerificationAndOpensTheOpenOnes() throws Exception {
        signIn("andi", "andi12345");
        VerificationsActivity screen = launch(VerificationsActivity.class, new Intent());
        // The screen's data arrives on another thread, so the texts below are checked only once
        // verificationLayout has been made visible.
        waitFor(() -> screen.findViewById(R.id.verificationLayout).getVisibility() == View.VISIBLE);
        assertEquals("081911223344", ((TextView) screen.findViewById(R.id.phoneNumber)).getText().toString());
        assertEquals(screen.getString(R.string.required), ((TextView) screen.findViewById(R.id.emailInfo)).getText().toString());
        assertEquals(screen.getString(R.string.not_required), ((TextView) screen.findViewById(R.id.ktpInfo)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.chevron3).getVisibility());

        screen.findViewById(R.id.phoneNumberCard).performClick();
        // waitForStarted removes the intent it returns, so each click below is checked against its
        // own start and not an earlier one.
        Intent phone = waitForStarted(screen);
        assertEquals(PhoneVerificationActivity.class.getName(), phone.getComponent().getClassName());
        // The phone screen receives the overview's JSON as the verification_data extra, and andi's
        // phone is still unverified at this point.
        assertFalse(new JSONObject(phone.getStringExtra("verification_data")).getJSONObject("verifications")
                .getJSONObject("phone").getBoolean("verified"));
        screen.findViewById(R.id.emailCard).performClick();
        assertEquals(EmailVerificationActivity.class.getName(), waitForStarted(screen).getComponent().getClassName());
        screen.findViewById(R.id.buttonHome).performClick();
        assertEquals(StartupActivity.class.getName(), waitForStarted(screen).getComponent().getClassName());
    }

    @Test
    public void phoneCodeIsRequestedWithCountdownThenEntered() throws Exception {
        signIn("andi", "andi12345");
        PhoneVerificationActivity screen = launch(PhoneVerificationActivity.class, new Intent());
        // Both must hold: the server has recorded a phone code for andi, and the resend button is
        // disabled because the countdown has started.
        waitFor(() -> server.lastCode("andi", "phone") != null && !screen.resendButton.isEnabled());
        waitFor(() -> AccountTest.lastToast() != null);
        assertTrue(AccountTest.lastToast().startsWith("Kode verifikasi telah dikirim"));
        // The label may already have ticked down, so 300 or any value from 290 to 299 is accepted;
        // a check reached three seconds in still passes with 297.
        assertTrue(screen.resendButton.getText().toString().matches("Kirim ulang \\((300|29\\d)\\)"));

        ((EditText) screen.findViewById(R.id.pass_code_view)).setText("00000".equals(server.lastCode("andi", "phone")) ? "11111" : "00000");
        waitFor(() -> "Kode verifikasi salah atau sudah kedaluwarsa.".equals(AccountTest.lastToast()));
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.pass_code_view)).setText(server.lastCode("andi", "phone"));
        waitFor(screen::isFinishing);
        assertTrue(server.store().user("andi").getJSONObject("verifications").getJSONObject("phone").getBoolean("verified"));
        // Advancing the main looper's clock by five minutes runs out the 300-second countdown, so
        // the button is enabled again and shows the plain resend label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(screen.resendButton.isEnabled());
        assertEquals(screen.getString(R.string.resend), screen.resendButton.getText().toString());
    }

    @Test
    public void emailCodeIsRequestedThenEntered() throws Exception {
        signIn("andi", "andi12345");
        EmailVerificationActivity screen = launch(EmailVerificationActivity.class, new Intent());
        // This waits for the progress dialog to close rather than for the countdown label.
        waitFor(() -> server.lastCode("andi", "email") != null && !screen.progressDialog.isShowing());
        assertFalse(screen.resendButton.isEnabled());
        ((EditText) screen.findViewById(R.id.pass_code_view)).setText(server.lastCode("andi", "email"));
        waitFor(screen::isFinishing);
        assertTrue(server.store().user("andi").getJSONObject("verifications").getJSONObject("email").getBoolean("verified"));
    }

    @Test
    public void ktpPhotoIsTakenAfterPermissionAndUploaded() throws Exception {
        signIn("budi", "rahasia123");
        Application app = RuntimeEnvironment.getApplication();
        // Registers a fake camera activity so that ACTION_IMAGE_CAPTURE resolves in Robolectric's
        // package manager.
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "camera";
        cameraApp.activityInfo.name = "camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        // The controller is kept so that the same activity can be recreated later while the camera
        // is in front.
        ActivityController<KtpVerificationActivity> controller = Robolectric.buildActivity(KtpVerificationActivity.class, new Intent()).setup();
        KtpVerificationActivity first = controller.get();
        waitFor(() -> first.findViewById(R.id.take).hasOnClickListeners());

        first.findViewById(R.id.send).performClick();
        assertEquals("Silakan ambil foto terlebih dahulu", AccountTest.lastToast());
        first.findViewById(R.id.take).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(first).getLastRequestedPermission().requestedPermissions[0]);
        // Discards the for-result start queued by the tap, so the next read returns the one
        // started after the grant.
        shadowOf(first).getNextStartedActivityForResult();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Hands the grant back with request code 1 and the screen's own permission array; the two
        // GRANTED entries assume that array holds two permissions.
        first.onRequestPermissionsResult(1, first.permission,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(first).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The screen is rebuilt while the camera app is in front.
        KtpVerificationActivity screen = controller.recreate().get();
        // The photo is read from the new instance's imageUri, so the upload below works only if
        // that field is restored across recreation.
        waitFor(() -> screen.findViewById(R.id.take).hasOnClickListeners());

        // A 40x25 blue bitmap compressed as JPEG at quality 90 gives the non-empty bytes that the
        // content resolver hands back for imageUri.
        Bitmap photo = Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(app.getContentResolver()).registerInputStream(screen.imageUri, new ByteArrayInputStream(jpeg.toByteArray()));
        // The result carries no data Intent, so the screen has to take the photo from imageUri.
        shadowOf(screen).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        assertTrue(screen.findViewById(R.id.send).isEnabled());

        screen.findViewById(R.id.send).performClick();
        waitFor(screen::isFinishing);
        assertEquals("Foto KTP diterima. Akun Anda terverifikasi KTP.", AccountTest.lastToast());
        JSONObject ktp = server.store().user("budi").getJSONObject("verifications").getJSONObject("ktp");
        // An image_size above zero shows that the JPEG bytes reached the server, not just the
        // verified flag.
        assertTrue(ktp.getBoolean("verified") && ktp.getInt("image_size") > 0);
    }
}
