package com.app.screens;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputEditText;
import com.pelnetix.app.AppTest;
import com.pelnetix.app.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TransactionsTest extends AppTest {

    @Before
    public void signInBudi() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.pelnetix.app.com.squareup.picasso");
        signIn("budi", "rahasia123");
    }

    private static RecyclerView list(TransactionsActivity activity, int tab) {
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(tab, false);
        Fragment fragment = ((TransactionsActivity.TransactionsPagerAdapter) pager.getAdapter()).getItem(tab);
        waitFor(() -> fragment.getView() != null);
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void historyPagesByScrollAndRowOpensDetails() {
        TransactionsActivity activity = launch(TransactionsActivity.class, new Intent());
        RecyclerView list = list(activity, 0);
        waitFor(() -> count(list) >= 10);
        list.scrollToPosition(9);
        waitFor(() -> count(list) == 12);
        list.scrollToPosition(0);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("085711112222", ((TextView) row.findViewById(R.id.customerId)).getText().toString());
        row.performClick();
        Intent next = waitForStarted(activity);
        assertEquals(TransactionDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1012, next.getIntExtra("id", 0));
    }
}
