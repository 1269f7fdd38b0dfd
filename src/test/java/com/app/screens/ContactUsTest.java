/*
 * Robolectric tests for the contact screen. The first test sends a message and then checks the
 * cool-down, which persists across screen instances because the last send time is kept in the
 * app's store. The main looper's clock is advanced to watch the button's countdown label and its
 * re-enabling. The second test opens the screen for a given order and checks the transaction card.
 * It then reads the server's private feedback list by reflection to see the exact complaint text
 * that was sent.
 */
package com.app.screens;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.pelnetix.app.AppTest;
import com.pelnetix.app.R;
import com.pelnetix.app.model.Order;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContactUsTest extends AppTest {

    @Test
    public void sendMessageThenCoolDown() throws Exception {
        signIn("budi", "rahasia123");
        ContactUsActivity contact = launch(ContactUsActivity.class, new Intent());
        MaterialButton send = contact.findViewById(R.id.button);
        ((EditText) contact.findViewById(R.id.message)).setText("Saldo saya belum masuk, mohon dicek.");
        send.performClick();
        waitFor(() -> AccountTest.lastToast() != null);
        assertTrue(AccountTest.lastToast().contains("Pesan Anda telah terkirim"));
        // The button is disabled right after a successful send, and the send time is saved so a
        // new screen can see it.
        assertFalse(send.isEnabled());
        assertTrue(store.getLastSendFeedback() > 0);

        // A fresh instance reads the saved send time, so it also starts disabled.
        ContactUsActivity again = launch(ContactUsActivity.class, new Intent());
        MaterialButton button = again.findViewById(R.id.button);
        assertFalse(button.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five seconds into a cool-down of about two minutes, the label shows the seconds left,
        // here between 100 and 119.
        assertTrue(button.getText().toString().matches("Kirim \\(1[01]\\d\\)"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        // After another 120 seconds the countdown is over, and the label goes back to plain text
        // with no number.
        assertTrue(button.isEnabled());
        assertEquals("Kirim", button.getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void transactionCardAndComplaint() throws Exception {
        signIn("budi", "rahasia123");
        Order order = new Order();
        order.setId(1004);
        order.setProductName("Pulsa");
        order.setProvider("Telkomsel");
        order.setVoucher("Telkomsel 10.000");
        order.setStatus("Menunggu Pembayaran");
        // The Order is passed as an extra, so the screen shows its id on the transaction card and
        // treats the message as a complaint.
        ContactUsActivity contact = launch(ContactUsActivity.class, new Intent().putExtra("transaction", order));
        assertEquals(View.VISIBLE, contact.findViewById(R.id.transaction).getVisibility());
        assertEquals("ID Transaksi: 1004", ((TextView) contact.findViewById(R.id.transactionId)).getText().toString());

        ((EditText) contact.findViewById(R.id.message)).setText("x");
        contact.findViewById(R.id.button).performClick();
        // A one-character message is refused locally: no send happens, so the saved send time
        // stays 0.
        assertEquals(0, store.getLastSendFeedback());
        ((EditText) contact.findViewById(R.id.message)).setText("Belum bisa bayar");
        contact.findViewById(R.id.button).performClick();
        waitFor(() -> store.getLastSendFeedback() > 0);
        // The server store keeps sent feedback in a private field named feedback, which is read by
        // reflection. The newest entry is last.
        Field feedback = server.store().getClass().getDeclaredField("feedback");
        feedback.setAccessible(true);
        List<JSONObject> sent = (List<JSONObject>) feedback.get(server.store());
        // The complaint text is the order id header, then " > ", then the typed message.
        assertEquals("Komplain Transaksi ID: 1004 > Belum bisa bayar", sent.get(sent.size() - 1).getString("message"));
    }
}
