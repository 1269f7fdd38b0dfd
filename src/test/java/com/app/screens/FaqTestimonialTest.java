/*
 * Checks the FAQ and testimonial screens under the test harness. Each test launches its screen
 * with an empty intent and waits for the content, which loads asynchronously, before asserting.
 * The FAQ test checks an expandable question-and-answer list. The testimonial test checks a list
 * whose pull-to-refresh restarts the screen.
 */
package com.app.screens;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnetix.app.AppTest;
import com.pelnetix.app.R;

import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FaqTestimonialTest extends AppTest {

    @Test
    public void faqQuestionsOpenToTheirAnswers() {
        FaqActivity faq = launch(FaqActivity.class, new Intent());
        assertEquals("FAQ", faq.getSupportActionBar().getTitle().toString());
        ExpandableListView list = faq.findViewById(R.id.expandableListView);
        // The list has no adapter until the FAQ content has loaded, so the test waits for one
        // before reading it.
        waitFor(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(4, adapter.getGroupCount());
        // The group row is built straight from the adapter with no view to recycle, so the test
        // can read the inflated title without a layout pass.
        TextView question = adapter.getGroupView(0, false, null, list).findViewById(R.id.title);
        assertEquals("Bagaimana cara mengisi saldo?", question.getText().toString());
        // expandGroup returns true only when the group was collapsed before, so this also shows
        // the first question starts closed.
        assertTrue(list.expandGroup(0));
        TextView answer = adapter.getChildView(0, 0, true, null, list).findViewById(R.id.content);
        assertTrue(answer.getText().toString().startsWith("Buka menu Deposit"));
    }

    @Test
    public void testimonialsListAndRefresh() throws Exception {
        TestimonialActivity screen = launch(TestimonialActivity.class, new Intent());
        assertEquals("Testimoni", screen.getSupportActionBar().getTitle().toString());
        // The test waits for both conditions: three items and the loading flag cleared. The
        // refresh below then cannot overlap the first load.
        waitFor(() -> screen.adapter.getItemCount() == 3 && !screen.loading);

        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeRefreshLayout);
        pull(swipe);
        // A refresh restarts the same activity class and finishes the current instance; it does
        // not reload in place.
        assertEquals(TestimonialActivity.class.getName(), waitForStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
