/*
 * Ends the page-loading overlay once its slide animation, started by WebPageClient.onPageFinished,
 * finishes. At the end it shows the web view and removes the overlay from layout, and it ignores
 * the start, cancel and repeat events.
 */
package com.app.screens;

import android.animation.Animator;
import android.view.View;

class PageAnimatorListener implements Animator.AnimatorListener {

    final WebPageClient owner;
    PageAnimatorListener(WebPageClient owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.owner.webView.setVisibility(View.VISIBLE);

        owner.owner.containerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
