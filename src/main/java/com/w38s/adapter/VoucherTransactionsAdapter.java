package com.w38s.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetix.app.R;
import com.pelnetix.app.model.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a voucher's transactions: buyer name, phone, customer id and date. The current user's own
 * purchases are shown in the primary colour.
 */
public class VoucherTransactionsAdapter extends RecyclerView.Adapter<VoucherTransactionsAdapter.ViewHolder> {
    private final List<Contact> items = new ArrayList<>();

    public void add(Contact item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.voucher_transaction_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Contact item = items.get(position);
        holder.name.setText(item.getName());
        holder.name.setTextColor(holder.name.getResources().getColor(item.isUser() ? R.color.colorPrimary : R.color.black));
        holder.phone.setText(item.getPhone());
        holder.customerId.setText(item.getCustomerId());
        holder.date.setText(item.getDate());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView phone;
        final TextView customerId;
        final TextView date;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            phone = view.findViewById(R.id.phone);
            customerId = view.findViewById(R.id.customerId);
            date = view.findViewById(R.id.date);
        }
    }
}
