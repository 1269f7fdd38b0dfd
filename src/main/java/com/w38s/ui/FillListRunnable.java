/*
 * Posted by RecyclerFillListener, which has already set loading. It scrolls the notification
 * scroll view to its bottom, advances page and requests that page.
 */
package com.w38s.ui;

import android.view.View;

class FillListRunnable implements Runnable {
    final RecyclerFillListener owner;

    FillListRunnable(RecyclerFillListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.scrollView
                .fullScroll(View.FOCUS_DOWN);
        owner.fragment.page++;
        owner.fragment.loadNotifications();
    }
}
