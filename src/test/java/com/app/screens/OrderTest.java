package com.app.screens;

import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetix.app.R;
import com.pelnetix.app.model.Favorite;
import com.w38s.adapter.ProductAdapter;
import com.w38s.util.DatabaseHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

public class OrderTest extends ShopTestBase {

    @Test
    public void detectsProviderFromNumberAndBuysWithBalance() throws Exception {
        startUp();
        OrderActivity screen = launch(OrderActivity.class, new Intent().putExtra("key", "pulsa"));
        waitFor(() -> store.getVouchers("pulsa").size() == 7 && store.getValidators().length() == 3);
        ((EditText) screen.findViewById(R.id.phoneNumber)).setText("081234567890");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Telkomsel", ((TextView) screen.findViewById(R.id.provider)).getText().toString());

        Favorite voucher = ((ProductAdapter) list.getAdapter()).getItem(0);
        row(list, 0).findViewById(R.id.buy).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("081234567890", ((TextView) sheet.findViewById(R.id.phoneNumber)).getText().toString());
        sheet.findViewById(R.id.buttonBuy).performClick();
        pick(nextDialog(sheet), "Saldo Akun");

        Intent next = waitForStarted(screen);
        assertEquals(TransactionDetailsActivity.class.getName(), next.getComponent().getClassName());
        JSONObject trx = transaction(next.getIntExtra("id", 0));
        assertEquals(voucher.getId(), trx.getJSONObject("voucher").getInt("id"));
        assertEquals("081234567890", trx.getString("phone"));
        assertEquals(250000 - voucher.getPrice(), server.store().user("budi").getLong("balance"));
    }

    @Test
    public void shippedVoucherAsksQuantityAddressAndCourier() throws Exception {
        startUp();
        ProductDetailsActivity screen = launch(ProductDetailsActivity.class, new Intent().putExtra("id", 16));
        waitFor(() -> ((TextView) screen.findViewById(R.id.shippingAddress)).getText().toString().contains("Surabaya"));
        assertEquals("50 gr", ((TextView) screen.findViewById(R.id.weight)).getText().toString());

        screen.findViewById(R.id.buttonBuy).performClick();
        Dialog quantity = ShadowDialog.getLatestDialog();
        ((EditText) quantity.findViewById(R.id.quantity)).setText("2");
        quantity.findViewById(R.id.next).performClick();
        Dialog shipping = nextDialog(quantity);
        ((EditText) shipping.findViewById(R.id.name)).setText("Budi Santoso");
        ((EditText) shipping.findViewById(R.id.phoneNumber)).setText("+62 812-1111-2222");
        ((EditText) shipping.findViewById(R.id.provinsi)).setText("Jawa Timur");
        ((EditText) shipping.findViewById(R.id.kota)).setText("Malang");
        ((EditText) shipping.findViewById(R.id.kodePos)).setText("65111");
        ((EditText) shipping.findViewById(R.id.alamat)).setText("Jl. Mawar 1");
        ((CheckBox) shipping.findViewById(R.id.saveAddress)).setChecked(true);
        shipping.findViewById(R.id.next).performClick();
        Dialog couriers = nextDialog(shipping);
        pick(couriers, "JNE REG");
        Dialog summary = nextDialog(couriers);
        assertEquals("Rp 29.000", ((TextView) summary.findViewById(R.id.paymentAmount)).getText().toString());
        summary.findViewById(R.id.buttonBuy).performClick();
        pick(nextDialog(summary), "Transfer Bank BCA");

        Intent next = waitForStarted(screen);
        JSONObject trx = transaction(next.getIntExtra("id", 0));
        assertEquals("JNE REG", trx.getJSONObject("shipping").getJSONObject("courier").getString("name"));
        assertEquals("Malang", trx.getJSONObject("shipping").getJSONObject("to").getString("city"));
        assertEquals(2, trx.getInt("quantity"));
        assertEquals(1, DatabaseUtils.queryNumEntries(new DatabaseHelper(screen).getReadableDatabase(), "shipping_address"));
    }
}
