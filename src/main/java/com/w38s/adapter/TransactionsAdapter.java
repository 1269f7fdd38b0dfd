/*
 * Appends orders and binds each to a row with a status colour and an optional image. The image
 * setting is fixed when the adapter is made. A tap builds an intent carrying only the order id, so
 * the details screen must find everything else itself.
 */
package com.w38s.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.screens.TransactionDetailsActivity;
import com.pelnetix.app.R;
import com.pelnetix.app.model.Order;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the transaction history. A tap opens the transaction's details screen.
 */
public class TransactionsAdapter extends RecyclerView.Adapter<TransactionsAdapter.ViewHolder> {
    private final List<Order> items = new ArrayList<>();
    /**
     * Fixed for the adapter's life; a different setting needs a new adapter.
     */
    private final boolean showImages;

    public TransactionsAdapter(boolean showImages) {
        this.showImages = showImages;
    }

    public void add(Order order) {
        items.add(order);
        // The new order is always the last row.
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Order order = items.get(position);
        holder.provider.setText(order.getProvider());
        holder.voucher.setText(order.getVoucher());
        holder.customerId.setText(order.getCustomerId());
        holder.price.setText(order.getPriceStr());
        holder.status.setText(order.getStatus());
        holder.date.setText(order.getDate());
        // Success takes priority. In-process or waiting-payment orders share the pending colour,
        // and any other status falls through to failed.
        int color;
        if (order.isSuccess()) {
            color = R.color.status_success;
        } else if (order.isInProcess() || order.isWaitingPayment()) {
            color = R.color.status_pending;
        } else {
            color = R.color.status_failed;
        }
        // The status colour is set on every bind, so recycled rows never keep another order's
        // colour.
        holder.status.setTextColor(holder.itemView.getContext().getResources().getColor(color));
        // The image shows only when images are on and the order has an image URL; otherwise it is
        // hidden so the texts take its space.
        if (showImages && !order.getImageUrl().isEmpty()) {
            holder.image.setVisibility(View.VISIBLE);
            Picasso.get().load(order.getImageUrl()).into(holder.image);
        } else {
            holder.image.setVisibility(View.GONE);
        }
        // Only the order id goes to the details screen.
        holder.itemView.setOnClickListener(v -> {
            Context context = v.getContext();
            Intent intent = new Intent(context, TransactionDetailsActivity.class);
            intent.putExtra("id", order.getId());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView provider;
        final TextView voucher;
        final TextView customerId;
        final TextView price;
        final TextView status;
        final TextView date;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            provider = view.findViewById(R.id.provider);
            voucher = view.findViewById(R.id.voucher);
            customerId = view.findViewById(R.id.customerId);
            price = view.findViewById(R.id.price);
            status = view.findViewById(R.id.status);
            date = view.findViewById(R.id.date);
        }
    }
}
