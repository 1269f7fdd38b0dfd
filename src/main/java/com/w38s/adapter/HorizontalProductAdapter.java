/*
 * Two kinds of rows share one adapter. Positions below items.size() are voucher cards drawn by
 * `ProductAdapter.ViewHolder.bind`. The one position after them is the optional view-all card.
 * Whether that card exists depends on totalItems and pageSize, which have no notify of their own.
 * They take effect on the next `addItem` or `setShowImage`, so set them before adding items. All
 * taps report the holder's current adapter position to the `ProductClickCallback`.
 */
package com.w38s.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetix.app.R;
import com.pelnetix.app.model.AppDataStore;
import com.pelnetix.app.model.Voucher;

import java.util.ArrayList;

/**
 * Voucher cards of a sideways home row. Each card is itemWidth pixels wide (0 = its own width)
 * and shows the image (when images are shown), name, provider and price with a buy button. When
 * the section has more ids than one page, a "view all" card follows the loaded ones.
 */
public class HorizontalProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int TYPE_ITEM = 0;
    /**
     * Only ever at position items.size(), the last row.
     */
    static final int TYPE_VIEW_ALL = 1;

    final ArrayList<Voucher> items = new ArrayList<>();
    ProductClickCallback listener;
    /**
     * All three start at 0. With both counts at 0 no view-all card appears, and a width of 0
     * leaves the layout's own width.
     */
    int totalItems, pageSize, itemWidth;
    boolean showImage;

    public interface ProductClickCallback {
        void onProductClick(int position);

        void onViewAllClick(int position);

        void onBuyClick(int position);
    }

    public HorizontalProductAdapter(Context context) {
        // The starting image setting comes from the stored app setting; `setShowImage` can change
        // it later.
        this.showImage = AppDataStore.getInstance(context).isShowImages();
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setItemListener(ProductClickCallback listener) {
        this.listener = listener;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
        notifyDataSetChanged();
    }

    public void addItem(Voucher item) {
        this.items.add(item);
        // The whole list is rebound because adding the first item can also make the view-all card
        // appear.
        notifyDataSetChanged();
    }

    public Voucher getItem(int position) {
        return this.items.get(position);
    }

    /**
     * Example: totalItems 25 and pageSize 10 with ten vouchers loaded give 11 rows. With nothing
     * loaded there is no card, whatever the totals.
     */
    private boolean hasViewAll() {
        return this.items.size() > 0 && this.totalItems > this.pageSize;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position past the loaded vouchers is the view-all card.
        return position < this.items.size() ? TYPE_ITEM : TYPE_VIEW_ALL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_VIEW_ALL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_product_view_all, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass holds the
            // view-all card; it needs no fields.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_product_item, parent, false);
        // Uses `ProductAdapter`'s holder, which this layout must match by view ids.
        return new ProductAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The width applies to both kinds of card, so view-all lines up with the vouchers.
        if (this.itemWidth > 0) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            params.width = this.itemWidth;
            holder.itemView.setLayoutParams(params);
        }
        if (getItemViewType(position) == TYPE_VIEW_ALL) {
            // The position reported here equals items.size(), not a voucher index.
            holder.itemView.setOnClickListener(v -> this.listener.onViewAllClick(holder.getAdapterPosition()));
            return;
        }
        ProductAdapter.ViewHolder itemHolder = (ProductAdapter.ViewHolder) holder;
        itemHolder.bind(this.items.get(position), this.showImage);
        itemHolder.itemView.setOnClickListener(v -> this.listener.onProductClick(holder.getAdapterPosition()));
        // The buy button reports separately from a tap on the rest of the card.
        itemHolder.buy.setOnClickListener(v -> this.listener.onBuyClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return hasViewAll() ? this.items.size() + 1 : this.items.size();
    }
}
