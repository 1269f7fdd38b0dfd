/*
 * Tests for the product choices list, which gets its product ids as a JSON-array string extra. The
 * list loads ten items per page and fetches the next page when scrolled to the bottom. The tests
 * also check row taps, the buy button, the image toggle, and that the loading placeholder is
 * removed when the server cannot be reached.
 */
package com.app.screens;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetix.app.R;
import com.pelnetix.app.model.Voucher;
import com.pelnetix.app.widget.OrderDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ProductChoicesTest extends ShopTestBase {

    @Test
    public void listsTenAPageThenOpensDetailsAndOrderSheet() throws Exception {
        startUp();
        ProductChoicesActivity screen = launch(ProductChoicesActivity.class, new Intent()
                .putExtra("title", "Terlaris").putExtra("product", "[1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12]"));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Only the first page of ten is loaded at first, even though twelve ids were passed.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        NestedScrollView scroll = screen.findViewById(R.id.nestedScrollView);
        // Scrolling to the very bottom of the content triggers loading of the last two items.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("Telkomsel 5.000", ((TextView) row(list, 0).findViewById(R.id.name)).getText().toString());

        row(list, 0).performClick();
        Intent details = waitForStarted(screen);
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen gets the whole voucher as a serialized extra instead of only an id.
        assertEquals(1, ((Voucher) details.getSerializableExtra("productModel")).getId());

        row(list, 0).findViewById(R.id.buy).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof OrderDialog);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.phoneNumber));
        ShadowDialog.getLatestDialog().dismiss();

        // The menu action saves the image preference to the store and refreshes the rows so their
        // images are visible.
        menuClick(screen, R.string.show_images);
        assertTrue(store.isShowImages());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.image).getVisibility());
    }

    @Test
    public void aFailedFirstPageTakesThePlaceholderAway() throws Exception {
        startUp();
        // With the server stopped the first page fails, and the shimmer placeholder must still be
        // hidden instead of staying up.
        server.stop();
        ProductChoicesActivity screen = launch(ProductChoicesActivity.class, new Intent()
                .putExtra("title", "Terlaris").putExtra("product", "[1, 2, 3]"));
        waitFor(() -> screen.findViewById(R.id.shimmer).getVisibility() == View.GONE);
    }
}
