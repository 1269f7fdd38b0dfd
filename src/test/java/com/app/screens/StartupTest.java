/*
 * Covers where the start screen sends a user. Without a session it goes to login; with a session
 * it may pass through an OTP sheet or a PIN pad. A refused session offers a relogin, an
 * unreachable server still reaches home from stored data, an unverified account goes to
 * verifications, and a push action goes straight to transaction details. Robolectric records
 * started activities instead of running them, so the tests read each next intent and launch the
 * follow-up screen by hand.
 */
package com.app.screens;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import in.arjsna.passcodeview.PassCodeView;

import com.pelnetix.app.AppTest;
import com.pelnetix.app.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartupTest extends AppTest {

    /** The app's start as a user meets it (the README's start command): prints the screen reached and writes a picture of it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void startLogsInAndReachesHome() throws Exception {
        // Each screen is launched from the intent its predecessor started, so start, login, start
        // again and home run in that order.
        StartupActivity startup = launch(StartupActivity.class, new Intent());
        LoginActivity login = launch(LoginActivity.class, waitForStarted(startup));
        ((EditText) login.findViewById(R.id.username)).setText("budi");
        ((EditText) login.findViewById(R.id.password)).setText("rahasia123");
        login.findViewById(R.id.button).performClick();
        StartupActivity again = launch(StartupActivity.class, waitForStarted(login));
        Intent next = waitForStarted(again);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = launch(HomeActivity.class, next);
        // Polls until the main looper has nothing pending, so the picture shows the loaded home
        // screen and not a partial layout.
        waitFor(() -> shadowOf(android.os.Looper.getMainLooper()).isIdle());

        View screen = home.getWindow().getDecorView();
        // The bitmap takes the decor view's size, set by the config qualifier: 360 by 640 dp at
        // xhdpi's density of 2 gives 720 by 1280 pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The relative path resolves against the test's working directory. PNG is lossless, so the
        // quality value of 100 has no effect.
        File file = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen reached: " + home.getClass().getSimpleName() + " (picture: " + file.getAbsolutePath() + ")");
    }

    @Test
    public void launchWithoutSessionOpensLogin() {
        StartupActivity startup = launch(StartupActivity.class, new Intent());
        Intent next = waitForStarted(startup);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The start screen finishes itself after routing, so back does not return to it.
        assertTrue(startup.isFinishing());
    }

    @Test
    public void loginWithOtpTakesTheCodeFromTheSheet() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.username)).setText("sari");
        ((EditText) login.findViewById(R.id.password)).setText("sari12345");
        login.findViewById(R.id.button).performClick();
        // The OTP view exists only once the login request has asked for a code, and until that
        // code is entered no token is stored.
        waitFor(() -> login.otpView != null);
        assertTrue(store.getToken().isEmpty());

        // Types the code the test server last issued for that account. Entering it completes the
        // login with no further button press.
        login.otpView.setText(server.lastCode("sari"));
        Intent next = waitForStarted(login);
        assertEquals(StartupActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(store.getToken().isEmpty());
    }

    @Test
    public void pinPadChecksTheStoredPin() throws Exception {
        signIn("budi", "rahasia123");
        store.setPinApp("123456");
        StartupActivity startup = launch(StartupActivity.class, new Intent());
        assertEquals(View.VISIBLE, startup.findViewById(R.id.pinLayout).getVisibility());

        PassCodeView pad = startup.findViewById(R.id.pass_code_view);
        pad.setText("654321");
        waitFor(() -> true);
        // A wrong PIN clears the pad and starts no activity.
        assertEquals("", pad.getText().toString());
        assertEquals(null, shadowOf(startup).peekNextStartedActivity());

        pad.setText("123456");
        Intent home = waitForStarted(startup);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void refusedStartupOffersRelogin() throws Exception {
        signIn("budi", "rahasia123");
        // The first start-up with the real token completes. The stored token is then replaced, so
        // the next start-up is refused by the server.
        waitForStarted(launch(StartupActivity.class, new Intent()));
        store.setToken("expired");

        StartupActivity startup = launch(StartupActivity.class, new Intent());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View relogin = dialog.findViewById(R.id.button);
        assertEquals(View.VISIBLE, relogin.getVisibility());
        relogin.performClick();
        assertEquals(LoginActivity.class.getName(), waitForStarted(startup).getComponent().getClassName());
    }

    @Test
    public void offlineStartupKeepsLoggedInWithStoredData() throws Exception {
        signIn("budi", "rahasia123");
        waitForStarted(launch(StartupActivity.class, new Intent()));
        // The server is stopped only after one full start-up, so local data exists and the offline
        // dialog's button can continue to home.
        server.stop();

        StartupActivity startup = launch(StartupActivity.class, new Intent());
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        assertEquals(HomeActivity.class.getName(), waitForStarted(startup).getComponent().getClassName());
    }

    @Test
    public void unverifiedAccountGoesToVerifications() throws Exception {
        signIn("andi", "andi12345");
        StartupActivity startup = launch(StartupActivity.class, new Intent());
        // This test server account is expected to be unverified.
        assertEquals(VerificationsActivity.class.getName(), waitForStarted(startup).getComponent().getClassName());
    }

    @Test
    public void actionExtraOpensTransactionDetails() throws Exception {
        signIn("budi", "rahasia123");
        // The id arrives as a string extra named data, and the start screen must pass it on as the
        // integer extra id checked below.
        Intent intent = new Intent().putExtra("action", "transaction_details").putExtra("data", "1004");
        Intent next = waitForStarted(launch(StartupActivity.class, intent));
        assertEquals(TransactionDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1004, next.getIntExtra("id", 0));
    }
}
