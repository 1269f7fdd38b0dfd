/*
 * Lays out a capped grid of products. `hasMore` decides both the row count and which position
 * becomes the "more" cell, so the two always agree. Clicks go to the listener with the holder's
 * current adapter position. Product cells report their index in items, while the more cell reports
 * position maxVisible.
 */
package com.w38s.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetix.app.R;
import com.pelnetix.app.model.Product;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Category grid of the home page: one cell per product (icon and name). With maxVisible above 0
 * and more products than that, only the first maxVisible are shown, followed by a "more" cell.
 * maxVisible 0 shows them all. Circular icons are clipped to a circle.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    /**
     * The caller's list itself is kept, so changes made to it by the caller show up after a
     * notify.
     */
    final ArrayList<Product> items;
    final int maxVisible;
    final boolean circular;
    /**
     * Must be set before any cell is tapped; both click paths call it directly.
     */
    ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(int position);

        void onMoreClick(int position);
    }

    public CategoryAdapter(ArrayList<Product> items, int maxVisible, boolean circular) {
        this.items = items;
        this.maxVisible = maxVisible;
        this.circular = circular;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Example: with maxVisible 7, ten products give true. Seven products, or maxVisible 0, give
     * false.
     */
    private boolean hasMore() {
        return this.maxVisible > 0 && this.items.size() > this.maxVisible;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Background and clipping are applied on every bind. The icon image is clipped to the
        // circle or square drawable's outline.
        holder.icon.setBackgroundResource(this.circular ? R.drawable.category_icon_circle : R.drawable.category_icon_square);
        holder.icon.setClipToOutline(true);
        // Checked before `items.get`. With ten products and maxVisible 7, position 7 is a real
        // index but shows "more" instead of product 7.
        if (hasMore() && position == this.maxVisible) {
            holder.name.setText(R.string.more);
            holder.icon.setImageResource(R.drawable.ic_more_category);
            holder.itemView.setOnClickListener(v -> this.listener.onMoreClick(holder.getAdapterPosition()));
            return;
        }
        Product item = this.items.get(position);
        holder.name.setText(item.getName());
        if (!item.getImage().isEmpty()) {
            Picasso.get().load(item.getImage()).placeholder(R.drawable.image_default).error(R.drawable.image_broken).into(holder.icon);
        } else {
            // Set explicitly so a recycled cell does not keep the previous product's image.
            holder.icon.setImageResource(R.drawable.image_default);
        }
        holder.itemView.setOnClickListener(v -> this.listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // Example: maxVisible 7 and ten products give 8 cells, the seven products plus "more".
        return hasMore() ? this.maxVisible + 1 : this.items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            name = view.findViewById(R.id.name);
        }
    }
}
