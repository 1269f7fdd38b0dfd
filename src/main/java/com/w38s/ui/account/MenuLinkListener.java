/*
 * Opens the link stored for a server-provided menu item after the repository resolves its url, and
 * reports the click as handled.
 */
package com.w38s.ui.account;

import android.view.MenuItem;

class MenuLinkListener implements MenuItem.OnMenuItemClickListener {
    final AccountMenuFragment owner;
    final String url;

    MenuLinkListener(AccountMenuFragment owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        owner.repository.openLink(owner.repository.resolveUrl(url));
        return true;
    }
}
