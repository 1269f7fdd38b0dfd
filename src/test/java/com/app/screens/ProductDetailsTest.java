package com.app.screens;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.pelnetix.app.R;
import com.pelnetix.app.widget.OrderDialog;
import com.w38s.util.DatabaseHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ProductDetailsTest extends ShopTestBase {

    private static String text(ProductDetailsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsVoucherByIdWithFavoriteSheetsAndOrder() throws Exception {
        startUp();
        ProductDetailsActivity screen = launch(ProductDetailsActivity.class, new Intent().putExtra("id", 14));
        waitFor(() -> text(screen, R.id.review).equals("1"));
        assertEquals("Mobile Legends", text(screen, R.id.providerName));
        assertEquals("86 Diamonds", text(screen, R.id.voucher));
        assertEquals("Rp 23.000", text(screen, R.id.price));
        assertEquals("1", text(screen, R.id.sold));

        screen.findViewById(R.id.buttonFavorite).performClick();
        try (Cursor c = new DatabaseHelper(screen).getReadableDatabase().rawQuery(
                "select product_id, last_order from favorites where voucher_id = ?", new String[] {"14"})) {
            assertTrue(c.moveToFirst());
            assertEquals("game", c.getString(0));
            assertTrue(!c.isNull(1));
        }

        screen.findViewById(R.id.layoutReview).performClick();
        waitFor(() -> screen.reviewsAdapter.getItemCount() == 1);
        screen.bottomSheet.dismiss();
        screen.findViewById(R.id.layoutSold).performClick();
        waitFor(() -> screen.transactionsAdapter.getItemCount() == 1);
        screen.bottomSheet.dismiss();

        ((View) screen.findViewById(R.id.labelProviderName).getParent()).performClick();
        Intent order = waitForStarted(screen);
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("game", order.getStringExtra("id"));
        assertEquals(5, order.getIntExtra("provider_id", 0));

        screen.findViewById(R.id.buttonBuy).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof OrderDialog);
    }
}
