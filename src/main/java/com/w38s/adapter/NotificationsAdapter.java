/*
 * Keeps notifications in a list that callers can append to, replace by position, read back, or
 * empty. Each bind draws read or unread styling from the item. A tap reports the row's current
 * position to the listener, which can then use `getItem` and `update` to change that entry.
 */
package com.w38s.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetix.app.R;
import com.w38s.model.NotificationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the notification list. Unread rows have a bold title and the unread icon.
 */
public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.ViewHolder> {
    private final List<NotificationItem> items = new ArrayList<>();
    /**
     * Must be set before rows are tapped; the click handler calls it without a check.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void add(NotificationItem item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Positions match the ones handed to `onItemClick`.
     */
    public NotificationItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Only the one row is rebound, so its read state and text refresh without touching the others.
     */
    public void update(NotificationItem item, int position) {
        items.set(position, item);
        notifyItemChanged(position);
    }

    public void clear() {
        // The size is taken first because after `clear()` it would be 0 and no rows would be
        // reported removed.
        int size = items.size();
        items.clear();
        notifyItemRangeRemoved(0, size);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NotificationItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.message.setText(item.getMessage());
        holder.date.setText(item.getDate());
        // Both the typeface and the icon are set in each branch, so a recycled row never keeps
        // another item's read state.
        holder.title.setTypeface(null, item.isAlreadyRead() ? Typeface.NORMAL : Typeface.BOLD);
        holder.icon.setImageResource(item.isAlreadyRead() ? R.drawable.ic_notification_read : R.drawable.ic_notification_unread);
        holder.itemView.setOnClickListener(v -> {
            // The position is looked up at tap time. NO_POSITION, for example a row just removed
            // by `clear`, is ignored instead of reaching the listener.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView message;
        final TextView date;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
            message = view.findViewById(R.id.message);
            date = view.findViewById(R.id.date);
        }
    }
}
