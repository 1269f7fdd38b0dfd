/*
 * Opens a dialog with a tapped notification's icon, title and message, and asks the server to mark
 * the notification read if it was unread. The dialog's buttons are wired later by
 * DialogShowListener, which receives this listener so the action button can reach the fragment's
 * session.
 */
package com.w38s.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.pelnetix.app.R;
import com.w38s.adapter.NotificationsAdapter;
import com.w38s.model.NotificationItem;

class NotificationItemClickListener implements NotificationsAdapter.OnItemClickListener {
    final NotificationsFragment fragment;

    NotificationItemClickListener(NotificationsFragment f) {
        fragment = f;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is the adapter position the click reports; the same position is used to
        // find the row view below.
        NotificationItem item = fragment.adapter.getItem(position);
        // The icon comes from the row view found by findViewByPosition(position).
        ImageView item_icon = fragment.layoutManager.findViewByPosition(position)
                .findViewById(R.id.icon);
        View dialogView = View.inflate(fragment.getContext(),
                R.layout.read_notification_dialog, null);
        ImageView dialog_icon = dialogView.findViewById(R.id.icon);
        // The row's drawable is copied through its constant state, so the dialog gets its own
        // Drawable instance instead of sharing the one shown in the row.
        dialog_icon.setImageDrawable(item_icon.getDrawable()
                .getConstantState().newDrawable());
        TextView dialog_title = dialogView.findViewById(R.id.title);
        dialog_title.setText(item.getTitle());
        TextView dialog_message = dialogView.findViewById(R.id.message);
        dialog_message.setText(item.getMessage());
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(view.getContext());
        builder.setView(dialogView);
        Dialog dialog = builder.create();
        dialog.setOnShowListener(new DialogShowListener(this, dialogView, item));
        dialog.show();
        // Only unread items send a request. MarkReadCallback then sets the flag on the row with
        // the same id, so the row still shows as unread until the reply arrives.
        if (!item.isAlreadyRead())
            fragment.markAsRead(item.getId());
    }
}
