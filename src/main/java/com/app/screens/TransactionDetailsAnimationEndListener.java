/*
 * Forwards an animation's end to the transaction details activity, with the position captured when
 * this listener was created, after the base implementation runs.
 */
package com.app.screens;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class TransactionDetailsAnimationEndListener extends AnimatorListenerAdapter {
	final TransactionDetailsActivity activity;
	final int position;

	TransactionDetailsAnimationEndListener(TransactionDetailsActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		super.onAnimationEnd(animator);
		activity.handleAnimationEnd(position);
	}
}
