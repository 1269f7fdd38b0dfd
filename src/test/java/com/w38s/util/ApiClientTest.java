/*
 * Calls ApiClient directly against the per-test server and records what its callback receives in
 * fields that waitFor polls. One test checks that a get reply arrives on the main thread; the
 * other posts a login, then stops the server to reach the failure path.
 */
package com.w38s.util;

import com.pelnetix.app.AppTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ApiClientTest extends AppTest {
    String body;
    String failure;
    boolean onMainThread;

    ApiClient.ApiCallback callback() {
        return new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                body = response;
                onMainThread = android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
            }

            @Override
            public void onFailure(String message) {
                // A null message is stored as an empty string, so the wait on failure != null
                // still ends.
                failure = message == null ? "" : message;
            }
        };
    }

    @Test
    public void handsTheStartupReplyToTheCallbackOnTheMainThread() throws Exception {
        // The returned map is extended with the request fields before it is sent.
        Map<String, String> params = store.getAuthParams();
        params.put("requests[0]", "products");
        params.put("requests[1]", "payments");
        new ApiClient(RuntimeEnvironment.getApplication()).request(store.buildApiUrl("get"), params, callback());
        waitFor(() -> body != null);
        JSONObject reply = new JSONObject(body);
        assertTrue(reply.getBoolean("success"));
        assertTrue(reply.getJSONObject("products").getJSONArray("results").length() > 0);
        assertTrue(onMainThread);
    }

    @Test
    public void postsFormFieldsAndReportsAnUnreachableServer() throws Exception {
        Map<String, String> params = store.getAuthParams();
        params.put("username", "budi");
        params.put("password", "rahasia123");
        new ApiClient(RuntimeEnvironment.getApplication()).post(store.buildApiUrl("login"), params, callback());
        waitFor(() -> body != null);
        assertEquals("", new JSONObject(body).getJSONObject("results").getString("otp"));

        // With the server stopped the connection fails, so only onFailure can end the wait.
        server.stop();
        new ApiClient(RuntimeEnvironment.getApplication()).post(store.buildApiUrl("login"), params, callback());
        waitFor(() -> failure != null);
    }
}
