/*
 * Holds vouchers in arrival order and binds each through the shared `ViewHolder.bind`, which
 * `HorizontalProductAdapter` also uses for its cards. The image setting starts from the stored app
 * setting and can be switched later, which rebinds every row. Row and buy-button taps go to the
 * listener with the holder's current adapter position. Items is package-visible so
 * `FavoriteAdapter` can remove and reinsert rows.
 */
package com.w38s.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetix.app.R;
import com.pelnetix.app.model.AppDataStore;
import com.pelnetix.app.model.Voucher;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Voucher rows: image (when images are shown), name, provider and price, with a buy button. A tap
 * on the row opens the details, the button the order options.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
    /**
     * Package-visible on purpose: `FavoriteAdapter` removes and reinserts entries here directly.
     */
    final ArrayList<Voucher> items = new ArrayList<>();
    /**
     * Must be set before rows are tapped; both click handlers call it directly.
     */
    ProductAdapterListener listener;
    boolean showImages;

    public interface ProductAdapterListener {
        void openProductDetails(int position);

        void showProductOptions(int position);
    }

    public ProductAdapter(Context context) {
        this.showImages = AppDataStore.getInstance(context).isShowImages();
    }

    public void setListener(ProductAdapterListener listener) {
        this.listener = listener;
    }

    public void addItem(Voucher item) {
        this.items.add(item);
        // The new voucher is always the last row.
        notifyItemInserted(this.items.size() - 1);
    }

    public void clear() {
        this.items.clear();
        // Every row disappears, so the whole list is refreshed rather than a range.
        notifyDataSetChanged();
    }

    public Voucher getItem(int position) {
        return this.items.get(position);
    }

    public void setShowImages(boolean showImages) {
        this.showImages = showImages;
        // Every visible row must redraw its image or hide it, so all rows are rebound.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(this.items.get(position), this.showImages);
        // `getAdapterPosition` is read at tap time, so positions stay right after
        // `FavoriteAdapter` removes or restores rows.
        holder.itemView.setOnClickListener(v -> this.listener.openProductDetails(holder.getAdapterPosition()));
        holder.buy.setOnClickListener(v -> this.listener.showProductOptions(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * One voucher row or card (the home rows use it too): image, name, provider, price, buy button.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView provider;
        final TextView price;
        final View buy;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
            provider = view.findViewById(R.id.provider);
            price = view.findViewById(R.id.price);
            buy = view.findViewById(R.id.buy);
        }

        /**
         * Sets every view on each call, so a recycled row or card carries nothing over from its
         * previous voucher.
         */
        void bind(Voucher item, boolean showImages) {
            name.setText(item.getName());
            provider.setText(item.getProviderName());
            price.setText(item.getPriceStr());
            // The image shows only when images are on and the voucher has a thumbnail; otherwise
            // it is GONE, so the text takes its space.
            if (showImages && !item.getImageThumbnail().isEmpty()) {
                image.setVisibility(View.VISIBLE);
                Picasso.get().load(item.getImageThumbnail()).placeholder(R.drawable.image_default).error(R.drawable.image_broken).into(image);
            } else {
                image.setVisibility(View.GONE);
            }
        }
    }
}
