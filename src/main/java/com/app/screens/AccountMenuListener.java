/*
 * Click handler for the account entry in the home navigation drawer. It opens the account screen,
 * then closes the drawer, reaching the activity through the stored callback.
 */
package com.app.screens;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.pelnetix.app.R;

class AccountMenuListener implements View.OnClickListener {
	final HomeMenuCallback controller;

	AccountMenuListener(HomeMenuCallback controller) { this.controller = controller; }

	@Override
	public void onClick(View view) {
		controller.activity.startActivity(new Intent(controller.activity.context, AccountActivity.class));
		((DrawerLayout) controller.activity.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
	}
}
