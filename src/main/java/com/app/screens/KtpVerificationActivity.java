/*
 * Screen for verifying a KTP by photo. Verification data comes either from the intent or from the
 * my_verification endpoint, and the screen leaves at once if the KTP is already verified.
 * Otherwise the user takes a photo through the camera app into a MediaStore entry, and the
 * captured bitmap is shown and enables the send button. uploadKtp posts the bitmap as a JPEG
 * multipart form with the session's username and token. imageUri is shared by openCamera,
 * onActivityResult and the saved state, so the photo is still found after recreation.
 */
package com.app.screens;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.pelnetix.app.R;
import com.pelnetix.app.dialog.LoadingDialog;
import com.pelnetix.app.model.AppDataStore;
import com.w38s.util.ApiClient;
import com.w38s.util.Toaster;
import com.pelnetix.app.widget.AlertHelper;

import java.io.ByteArrayOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class KtpVerificationActivity extends AppCompatActivity {

    /**
     * Parsed verification data, which must hold "required" and "verifications" when
     * showVerifiedState runs.
     */
    JSONObject verificationData;
    ImageView imageView;
    Context context;
    MaterialButton sendButton;
    Uri imageUri;

    /**
     * Request code that onRequestPermissionsResult compares against for the camera and storage
     * permissions below.
     */
    int MultiplePermission = 1;
    String[] permission = new String[] {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    Bitmap bitmap;
    ApiClient api;
    AppDataStore session;

    /**
     * Returns false as soon as any listed permission is not granted. A null context, a null array
     * or an empty array all return true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    final void openCamera() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, getString(R.string.take_photo));
        values.put(MediaStore.Images.Media.DESCRIPTION, "Ambil foto KTP untuk memverifikasi akun");
        // Creates an empty MediaStore image entry first, so that the camera app writes its
        // full-size photo there. The entry's URI is kept for onActivityResult.
        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        // The capture starts only when some app can handle it; otherwise nothing happens and no
        // error is shown.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 1);
        }
    }

    private void loadVerification() {
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(context);
        builder.setMessage(getString(R.string.loading));
        builder.setCancelable(false);

        LoadingDialog loadingDialog = builder.build();
        loadingDialog.show();
        api.request(session.buildApiUrl("my_verification"), session.getAuthParams(),
                new VerificationLoadListener(this, loadingDialog));
    }

    /**
     * Both "required" and "verifications" must be present, or a JSONException is thrown. An
     * already verified KTP leaves the screen; otherwise the take-photo listener is attached.
     */
    final void showVerifiedState() throws JSONException {
        verificationData.getJSONObject("required");
        JSONObject verifications = verificationData.getJSONObject("verifications");
        JSONObject ktpVerification = verifications.getJSONObject("ktp");
        if (ktpVerification.getBoolean("verified")) {
            Toaster.makeText(context, getString(R.string.your_ktp_is_verified), Toast.LENGTH_SHORT, Toaster.INFO).show();
            onBackPressed();
            return;
        }

        findViewById(R.id.take).setOnClickListener(new KtpVerifyClickListener(this));
    }

    final void uploadKtp() {
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(context);
        builder.setMessage(getString(R.string.processing));
        builder.setCancelable(false);

        final LoadingDialog loadingDialog = builder.build();
        loadingDialog.show();

        // bitmap must already be set by onActivityResult, or this call throws. The photo is
        // compressed in memory to JPEG at quality 50 before upload.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        byte[] byteArray = baos.toByteArray();

        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        // auth_username and auth_token are added by hand because this request goes through a fresh
        // OkHttpClient rather than ApiClient.
        multipartBuilder.addFormDataPart("image", "ktp.jpg", RequestBody.create(MediaType.parse("image/jpeg"), byteArray));
        multipartBuilder.addFormDataPart("auth_username", session.getUsername());
        multipartBuilder.addFormDataPart("auth_token", session.getToken());

        MultipartBody requestBody = multipartBuilder.build();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(session.buildApiUrl("verification/send/ktp"));
        requestBuilder.post(requestBody);

        Request request = requestBuilder.build();
        // enqueue runs the call asynchronously, and KtpVerificationCallback receives the loading
        // dialog to close.
        new OkHttpClient().newCall(request).enqueue(new KtpVerificationCallback(this, loadingDialog));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches openCamera. A cancelled capture leaves the image and the button
        // unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // With EXTRA_OUTPUT the camera writes to imageUri rather than returning data, so the
            // bitmap is read back from there. Any read failure is shown as an error dialog.
            try {
                //Getting the Bitmap from the captured photo
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                //Setting the Bitmap to ImageView
                imageView.setImageBitmap(bitmap);

                sendButton.setEnabled(true);
            } catch (Exception e) {
                AlertHelper.showErrorDialog(context, e.getMessage(), false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The slide-right transition is set after super.onBackPressed so that it replaces the
        // default exit animation.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ktp_verification_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new KtpBackListener(this));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        // context, session and api must be set before loadVerification or showVerifiedState below
        // uses them.
        context = this;
        session = AppDataStore.getInstance(context);
        api = new ApiClient(this);
        // The camera app may outlive this instance; its photo entry comes back with the state.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }

        // Without verification_data in the intent, the data is fetched. With it, the data is
        // parsed directly, and a parse error shows a toast and leaves.
        if (getIntent().getStringExtra("verification_data") == null) {
            loadVerification();
        } else {
            try {
                verificationData = new JSONObject(getIntent().getStringExtra("verification_data"));
                showVerifiedState();
            } catch (JSONException e) {
                Toaster.makeText(context, e.getMessage(), Toast.LENGTH_LONG, Toaster.ERROR).show();
                onBackPressed();
            }
        }

        // onActivityResult enables the send button only after a photo has been captured.
        imageView = findViewById(R.id.imageView);

        sendButton = findViewById(R.id.send);
        sendButton.setOnClickListener(new KtpSubmitListener(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // The camera opens only if both the camera and the storage permission are granted; a
        // partial grant does nothing.
        if (requestCode == MultiplePermission && grantResults.length > 1 && grantResults[0] ==
                PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }
}
