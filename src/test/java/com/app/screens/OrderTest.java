/*
 * Robolectric tests that drive the order screens against the test server and check both the
 * widgets and the stored results. Each test calls startUp first, which prepares the shared store
 * and server, and only then launches a screen. The tests cover three paths: prepaid vouchers
 * picked by provider or phone number, shipped goods that go through quantity, address and courier
 * dialogs, and a contact step whose order the server refuses. Dialogs are reached one after
 * another with nextDialog, and each purchase is checked through the transaction the server saved
 * and the user's balance.
 */
package com.app.screens;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.pelnetix.app.R;
import com.pelnetix.app.model.Voucher;
import com.w38s.adapter.ProductAdapter;
import com.w38s.util.DatabaseHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends ShopTestBase {

    @Test
    public void detectsProviderFromNumberAndBuysWithBalance() throws Exception {
        startUp();
        OrderActivity screen = launch(OrderActivity.class, new Intent().putExtra("key", "pulsa"));
        // Waits until the voucher and validator data have been loaded into the store, because
        // provider filtering and number detection rely on them; the counts 7 and 3 match the
        // seeded category.
        waitFor(() -> store.getVouchers("pulsa").size() == 7 && store.getValidators().length() == 3);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        AutoCompleteTextView provider = screen.findViewById(R.id.provider);
        provider.showDropDown();
        // The drop-down popup may not be ready on the first attempt, so the selection is set again
        // until it holds.
        waitFor(() -> {
            provider.setListSelection(2);
            return provider.getListSelection() == 2;
        });
        provider.performCompletion();
        // Completing with the third provider narrows the list to that provider's two vouchers.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("XL 10.000", ((TextView) row(list, 0).findViewById(R.id.name)).getText().toString());

        ((EditText) screen.findViewById(R.id.phoneNumber)).setText("081234567890");
        // Entering a number switches the provider without any drop-down action: the list changes
        // to the detected provider's three vouchers, and the provider field is filled in.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Telkomsel", ((TextView) screen.findViewById(R.id.provider)).getText().toString());

        assertEquals("Telkomsel 10.000", ((TextView) row(list, 0).findViewById(R.id.name)).getText().toString());
        // Sorting reverses the price order, so the first row changes from the 10.000 voucher to
        // the 5.000 one.
        screen.findViewById(R.id.sort).performClick();
        assertEquals("Telkomsel 5.000", ((TextView) row(list, 0).findViewById(R.id.name)).getText().toString());

        // The contacts permission is granted first, so the phone field's end icon starts the
        // contact picker directly instead of asking for permission.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        endIcon(screen.findViewById(R.id.phoneNumber)).performClick();
        assertEquals(Intent.ACTION_PICK, waitForStarted(screen).getAction());
        // Tapping a row, rather than its buy button, starts an activity that carries the typed
        // number as the phoneNumber extra.
        row(list, 0).performClick();
        assertEquals("081234567890", waitForStarted(screen).getStringExtra("phoneNumber"));

        // The voucher is read from the adapter before the purchase, so the stored transaction and
        // the balance drop can be compared with its id and price.
        Voucher voucher = ((ProductAdapter) list.getAdapter()).getItem(0);
        row(list, 0).findViewById(R.id.buy).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("081234567890", ((TextView) sheet.findViewById(R.id.phoneNumber)).getText().toString());
        assertEquals("Rp 6.000", ((TextView) sheet.findViewById(R.id.paymentAmount)).getText().toString());
        sheet.findViewById(R.id.buttonBuy).performClick();
        // The payment choice is offered in the dialog that follows the order sheet; picking the
        // balance option submits the order.
        pick(nextDialog(sheet), "Saldo Akun");

        Intent next = waitForStarted(screen);
        assertEquals(TransactionDetailsActivity.class.getName(), next.getComponent().getClassName());
        JSONObject trx = transaction(next.getIntExtra("id", 0));
        assertEquals(voucher.getId(), trx.getJSONObject("voucher").getInt("id"));
        assertEquals("081234567890", trx.getString("phone"));
        // The account starts with 250000, so the balance must fall by exactly the voucher price.
        assertEquals(250000 - voucher.getPrice(), server.store().user("budi").getLong("balance"));
    }

    @Test
    public void presetProviderIsShownWithEveryProviderListed() throws Exception {
        startUp();
        // Opening with a preset provider_id must show that provider in the field while the
        // drop-down still lists every provider.
        OrderActivity screen = launch(OrderActivity.class, new Intent().putExtra("id", "pulsa").putExtra("provider_id", 1));
        AutoCompleteTextView provider = screen.findViewById(R.id.provider);
        waitFor(() -> provider.getAdapter() != null && provider.getAdapter().getCount() == 3);
        assertEquals("Telkomsel", provider.getText().toString());
        assertEquals(Arrays.asList("Telkomsel", "Indosat", "XL"), screen.providerNames);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        // The third row belongs to provider 1, so the list shows that provider's vouchers and not
        // a mix.
        assertEquals(1, ((ProductAdapter) list.getAdapter()).getItem(2).getProviderId());
    }

    @Test
    public void shippedVoucherAsksQuantityAddressAndCourier() throws Exception {
        startUp();
        ProductDetailsActivity screen = launch(ProductDetailsActivity.class, new Intent().putExtra("id", 16));
        // Waiting for the address text to contain the city confirms that the product and its
        // default address have loaded before buying.
        waitFor(() -> ((TextView) screen.findViewById(R.id.shippingAddress)).getText().toString().contains("Surabaya"));
        assertEquals("50 gr", ((TextView) screen.findViewById(R.id.weight)).getText().toString());

        screen.findViewById(R.id.buttonBuy).performClick();
        Dialog quantity = ShadowDialog.getLatestDialog();
        ((EditText) quantity.findViewById(R.id.quantity)).setText("99999999999");
        quantity.findViewById(R.id.next).performClick();
        // The error is read from the TextInputLayout two parents above the EditText. Input beyond
        // the int range must give this range message instead of failing.
        assertEquals("Minimal 1, maksimal 10", String.valueOf(((TextInputLayout) quantity.findViewById(R.id.quantity).getParent().getParent()).getError()));
        ((EditText) quantity.findViewById(R.id.quantity)).setText("2");
        quantity.findViewById(R.id.next).performClick();
        Dialog shipping = nextDialog(quantity);
        ((EditText) shipping.findViewById(R.id.name)).setText("Budi Santoso");
        ((EditText) shipping.findViewById(R.id.phoneNumber)).setText("+62 812-1111-2222");
        AutoCompleteTextView province = shipping.findViewById(R.id.provinsi);
        province.setText("DKI");
        // Typing part of a name filters the province adapter down to one match before the
        // drop-down is used.
        waitFor(() -> province.getAdapter().getCount() == 1);
        province.showDropDown();
        waitFor(() -> {
            province.setListSelection(0);
            return province.getListSelection() == 0;
        });
        province.performCompletion();
        // Completing a province fills the city adapter for that province, so its first entry can
        // be checked before the city is typed.
        assertEquals("Jakarta Selatan", ((AutoCompleteTextView) shipping.findViewById(R.id.kota)).getAdapter().getItem(0));
        ((EditText) shipping.findViewById(R.id.kota)).setText("Jakarta Selatan");
        ((EditText) shipping.findViewById(R.id.kodePos)).setText("12110");
        ((EditText) shipping.findViewById(R.id.alamat)).setText("Jl. Mawar 1");
        shipping.findViewById(R.id.next).performClick();
        // Cancelling the cost dialog returns to the shipping form with the typed values kept.
        nextDialog(shipping).cancel();
        // An address that was not saved is taken again from the edited form.
        province.setText("Jawa Timur");
        ((EditText) shipping.findViewById(R.id.kota)).setText("Malang");
        ((EditText) shipping.findViewById(R.id.kodePos)).setText("65111");
        shipping.findViewById(R.id.next).performClick();
        Dialog inProvince = nextDialog(shipping);
        // The cost dialog for the edited address must show the amount for the new destination.
        assertNotNull(withText(inProvince.getWindow().getDecorView(), "Rp 8.000"));
        inProvince.cancel();
        ((CheckBox) shipping.findViewById(R.id.saveAddress)).setChecked(true);
        shipping.findViewById(R.id.next).performClick();
        Dialog couriers = nextDialog(shipping);
        pick(couriers, "JNE REG");
        Dialog summary = nextDialog(couriers);
        // The summary total includes the courier cost chosen for a quantity of two.
        assertEquals("Rp 29.000", ((TextView) summary.findViewById(R.id.paymentAmount)).getText().toString());
        assertEquals("1-2 hari", ((TextView) summary.findViewById(R.id.etd)).getText().toString());
        summary.findViewById(R.id.buttonBuy).performClick();
        pick(nextDialog(summary), "Transfer Bank BCA");

        Intent next = waitForStarted(screen);
        JSONObject trx = transaction(next.getIntExtra("id", 0));
        assertEquals("JNE REG", trx.getJSONObject("shipping").getJSONObject("courier").getString("name"));
        assertEquals("Malang", trx.getJSONObject("shipping").getJSONObject("to").getString("city"));
        // The quantity from the first dialog must survive the address and courier steps and reach
        // the server.
        assertEquals(2, trx.getInt("quantity"));
        assertEquals(1, DatabaseUtils.queryNumEntries(new DatabaseHelper(screen).getReadableDatabase(), "shipping_address"));
    }

    @Test
    public void savedAddressAndBalanceAloneSubmitAtOnce() throws Exception {
        startUp();
        // Every payment method except balance is disabled. Because only one method is left, the
        // buy button submits at once, without a payment picker.
        JSONArray payments = new JSONArray(store.getPreferences().getString("payments", "[]"));
        for (int i = 0; i < payments.length(); i++) {
            payments.getJSONObject(i).put("disabled", !payments.getJSONObject(i).getString("id").equals("balance"));
        }
        store.savePayments(payments);
        ContentValues saved = new ContentValues();
        saved.put("name", "Sari");
        saved.put("phone", "085712345678");
        saved.put("province_id", 2);
        saved.put("province", "DKI Jakarta");
        saved.put("city_id", 201);
        saved.put("city", "Jakarta Selatan");
        saved.put("postal_code", "12110");
        saved.put("address", "Jl. Melati 2");
        // A saved address is written straight into the local database before the screen opens, so
        // the address picker has an entry to offer.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("shipping_address", null, saved);
        ProductDetailsActivity screen = launch(ProductDetailsActivity.class, new Intent().putExtra("id", 16));
        waitFor(() -> screen.product != null);

        screen.findViewById(R.id.buttonBuy).performClick();
        Dialog quantity = ShadowDialog.getLatestDialog();
        // The quantity is left as it is, so its default is used.
        quantity.findViewById(R.id.next).performClick();
        Dialog shipping = nextDialog(quantity);
        shipping.findViewById(R.id.selectAddress).performClick();
        pick(nextDialog(shipping), "Sari");
        assertEquals("Jakarta Selatan", ((TextView) shipping.findViewById(R.id.kota)).getText().toString());
        shipping.findViewById(R.id.next).performClick();
        // A new dialog is awaited after whichever dialog is showing now, because the address step
        // may open a dialog of its own before the courier list.
        Dialog couriers = nextDialog(ShadowDialog.getLatestDialog());
        pick(couriers, "POS Kilat Khusus");
        Dialog summary = nextDialog(couriers);
        // No payment dialog follows this click, because balance is the only enabled method.
        summary.findViewById(R.id.buttonBuy).performClick();

        Intent next = waitForStarted(screen);
        JSONObject trx = transaction(next.getIntExtra("id", 0));
        assertEquals("Jakarta Selatan", trx.getJSONObject("shipping").getJSONObject("to").getString("city"));
        // Both the order amount and the courier charge come out of the starting 250000 balance.
        assertEquals(250000 - 10500 - 12000, server.store().user("budi").getLong("balance"));
    }

    @Test
    public void contactStepThenServerRefusalIsShown() throws Exception {
        startUp();
        // This product asks for a phone number instead of a shipping address, so the first dialog
        // is the contact step.
        ProductDetailsActivity screen = launch(ProductDetailsActivity.class, new Intent().putExtra("id", 1));
        waitFor(() -> screen.product != null);
        screen.findViewById(R.id.buttonBuy).performClick();
        Dialog contact = ShadowDialog.getLatestDialog();
        contact.findViewById(R.id.next).performClick();
        // An empty number is rejected in the dialog before any request is made.
        assertEquals("Nomor HP tidak boleh kosong", String.valueOf(((TextInputLayout) contact.findViewById(R.id.phoneNumber).getParent().getParent()).getError()));
        ((EditText) contact.findViewById(R.id.phoneNumber)).setText("0855-1234-5678");
        contact.findViewById(R.id.next).performClick();
        Dialog summary = nextDialog(contact);
        summary.findViewById(R.id.buttonBuy).performClick();
        pick(nextDialog(summary), "Saldo Akun");
        Dialog alert = nextDialog(ShadowDialog.getLatestDialog());
        // The refusal text shows the number with its dashes removed, so the number is normalised
        // before it is sent.
        assertEquals("Nomor 085512345678 bukan nomor Telkomsel.", ((TextView) alert.findViewById(R.id.message)).getText().toString());
        // The refused order must leave the balance untouched.
        assertEquals(250000, server.store().user("budi").getLong("balance"));
    }
}
