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
import com.pelnetix.app.model.Favorite;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Voucher rows: image (when images are shown), name, provider and price, with a buy button. A tap
 * on the row opens the details, the button the order options.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
    final ArrayList<Favorite> items = new ArrayList<>();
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

    public void addItem(Favorite item) {
        this.items.add(item);
        notifyItemInserted(this.items.size() - 1);
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public Favorite getItem(int position) {
        return this.items.get(position);
    }

    public void setShowImages(boolean showImages) {
        this.showImages = showImages;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Favorite item = this.items.get(position);
        holder.name.setText(item.getName());
        holder.provider.setText(item.getProviderName());
        holder.price.setText(item.getPriceStr());
        if (this.showImages && item.getImageThumbnail() != null && !item.getImageThumbnail().isEmpty()) {
            holder.image.setVisibility(View.VISIBLE);
            Picasso.get().load(item.getImageThumbnail()).placeholder(R.drawable.image_default).error(R.drawable.image_broken).into(holder.image);
        } else {
            holder.image.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            if (this.listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                this.listener.openProductDetails(holder.getAdapterPosition());
            }
        });
        holder.buy.setOnClickListener(v -> {
            if (this.listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                this.listener.showProductOptions(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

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
    }
}
