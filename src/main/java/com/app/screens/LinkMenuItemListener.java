/*
 * Handles one drawer menu entry of the screen held by HomeMenuCallback: it opens a link and then
 * closes the navigation drawer.
 */
package com.app.screens;

import android.view.MenuItem;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.pelnetix.app.R;

/**
 * Opens the link resolved from key, then makes the same drawer call used by the account entry.
 */
class LinkMenuItemListener implements MenuItem.OnMenuItemClickListener {
	final HomeMenuCallback controller;
	final String key;

	LinkMenuItemListener(HomeMenuCallback controller, String key) {
		this.controller = controller;
		this.key = key;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// key goes through resolveUrl first, and only the result is passed to openLink.
		controller.activity.apiClient.openLink(controller.activity.apiClient.resolveUrl(key));
		((DrawerLayout) controller.activity.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
		// Returning true marks the click as handled.
		return true;
	}
}
