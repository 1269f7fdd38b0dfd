/*
 * Animator listener that, when an animation ends, tells the transaction details activity which
 * animation finished by passing the index given at construction. The adapter's default handling
 * runs first.
 */
package com.app.screens;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class TransactionAnimEndListener extends AnimatorListenerAdapter {

    final TransactionDetailsActivity activity;
    final int index;

    TransactionAnimEndListener(TransactionDetailsActivity paramActivity, int paramInt) {
        activity = paramActivity;
        index = paramInt;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        activity.onAnimationFinished(index);
    }
}
