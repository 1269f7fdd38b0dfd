/*
 * Posted by ScrollToBottomListener, which has already set loading. It scrolls the view to the
 * bottom, then advances page and requests that page.
 */
package com.w38s.ui;

import android.view.View;

class ScrollLoadRunnable implements Runnable {
    final ScrollToBottomListener owner;

    ScrollLoadRunnable(ScrollToBottomListener owner) {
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
