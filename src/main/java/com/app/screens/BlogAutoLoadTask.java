/*
 * Runnable that scrolls the blog screen's scroll view to the bottom, advances the activity's page
 * counter, and then loads that page.
 */
package com.app.screens;

import android.view.View;

class BlogAutoLoadTask implements Runnable {

    final BlogActivity activity;

    BlogAutoLoadTask(BlogActivity paramActivity) {
        activity = paramActivity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(View.FOCUS_DOWN);
        activity.currentPage++;
        activity.loadPage();
    }
}
