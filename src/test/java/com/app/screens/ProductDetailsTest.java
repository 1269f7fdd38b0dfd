/*
 * Tests for the product details screen, opened either by voucher id or with a complete voucher
 * model. The first test checks the loaded fields, the local favourite row, the reviews and sales
 * bottom sheets, and the provider link into the order screen. The second places orders through the
 * API first, then checks the sold count, the image carousel, paged transactions and the
 * hide-images action.
 */
package com.app.screens;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.pelnetix.app.R;
import com.pelnetix.app.model.Voucher;
import com.pelnetix.app.widget.OrderDialog;
import com.synnapps.carouselview.CarouselView;
import com.w38s.util.DatabaseHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProductDetailsTest extends ShopTestBase {

    private static String text(ProductDetailsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsVoucherByIdWithFavoriteSheetsAndOrder() throws Exception {
        startUp();
        ProductDetailsActivity screen = launch(ProductDetailsActivity.class, new Intent().putExtra("id", 14));
        // The review count is the last field checked, so waiting for it means the details have
        // finished loading.
        waitFor(() -> text(screen, R.id.review).equals("1"));
        assertEquals("Mobile Legends", text(screen, R.id.providerName));
        assertEquals("86 Diamonds", text(screen, R.id.voucher));
        assertEquals("Rp 23.000", text(screen, R.id.price));
        assertEquals("1", text(screen, R.id.sold));

        screen.findViewById(R.id.buttonFavorite).performClick();
        // Marking a favourite writes a local row keyed by voucher id, with the product id and a
        // last_order value filled in.
        try (Cursor c = new DatabaseHelper(screen).getReadableDatabase().rawQuery(
                "select product_id, last_order from favorites where voucher_id = ?", new String[] {"14"})) {
            assertTrue(c.moveToFirst());
            assertEquals("game", c.getString(0));
            assertTrue(!c.isNull(1));
        }

        screen.findViewById(R.id.layoutReview).performClick();
        waitFor(() -> screen.reviewsAdapter.getItemCount() == 1);
        // Each bottom sheet is dismissed before the next one opens, because both share the
        // bottomSheet field.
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

    @Test
    public void fromModelShowsImagesPagesTransactionsAndHidesImages() throws Exception {
        startUp();
        // Eleven orders for voucher 1 are placed through the API, so the sold count rises from its
        // seeded value to 12.
        for (int i = 0; i < 11; i++) {
            call("order", "auth_username=budi&auth_token=" + enc(store.getToken())
                    + "&voucher_id=1&phone=081234567890&quantity=1&payment=balance&id_plgn=");
        }
        store.setShowImages(true);
        Voucher model = new Voucher();
        model.setId(1);
        model.setProductId("pulsa");
        model.setName("Telkomsel 5.000");
        model.setPriceStr("Rp 6.000");
        model.setProviderId(1);
        model.setProviderName("Telkomsel");
        ProductDetailsActivity screen = launch(ProductDetailsActivity.class, new Intent().putExtra("productModel", model));
        // The price comes straight from the passed model, so no wait is needed.
        assertEquals("Rp 6.000", text(screen, R.id.price));
        waitFor(() -> text(screen, R.id.sold).equals("12"));
        // With images turned on, the carousel shows two images for this voucher.
        assertEquals(2, ((CarouselView) screen.findViewById(R.id.carouselView)).getAdapter().getCount());

        screen.findViewById(R.id.layoutSold).performClick();
        // The transactions sheet loads ten at first; scrolling the outer scroll view to the bottom
        // loads the remaining two.
        waitFor(() -> screen.transactionsAdapter.getItemCount() >= 10);
        screen.scrollView.scrollTo(0, screen.scrollView.getChildAt(0).getMeasuredHeight() - screen.scrollView.getMeasuredHeight());
        waitFor(() -> screen.transactionsAdapter.getItemCount() == 12);
        screen.bottomSheet.dismiss();

        menuClick(screen, R.string.hide_images);
        assertFalse(store.isShowImages());
        // Hiding images restarts the screen with the same voucher model, so the setting takes
        // effect.
        assertEquals(1, ((Voucher) waitForStarted(screen).getSerializableExtra("productModel")).getId());
    }
}
