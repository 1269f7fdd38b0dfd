/*
 * Callers append DepositDetails with add, which reports a single insertion at the end.
 * onBindViewHolder fills a row from the item at its position and sets the row's tap handler. Each
 * ViewHolder looks its five TextViews up once, and they are reused whenever RecyclerView rebinds
 * the holder to another position.
 */
package com.w38s.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.screens.DepositDetailsActivity;
import com.pelnetix.app.R;
import com.pelnetix.app.model.DepositDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the deposit history. A tap opens the deposit's details (int extra "id").
 */
public class DepositHistoryAdapter extends RecyclerView.Adapter<DepositHistoryAdapter.ViewHolder> {
    /**
     * Owned by the adapter and changed only by add, so every change is an insertion at the end.
     */
    private final List<DepositDetails> items = new ArrayList<>();

    public void add(DepositDetails item) {
        items.add(item);
        // The index is the size after the add minus one; for example, adding the third item
        // notifies position 2.
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.deposit_history_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DepositDetails item = items.get(position);
        // The id is shown with a leading "#", so 42 becomes "#42".
        holder.id.setText("#" + item.getId());
        holder.amount.setText(item.getAmountStr());
        holder.payment.setText(item.getPayment());
        holder.status.setText(item.getStatus());
        holder.date.setText(item.getDate());
        // The listener is set again on every bind, so a recycled row opens the item it now shows,
        // not the one it held before.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(view.getContext(), DepositDetailsActivity.class);
            intent.putExtra("id", item.getId());
            view.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView id;
        final TextView amount;
        final TextView payment;
        final TextView status;
        final TextView date;

        ViewHolder(View view) {
            super(view);
            id = view.findViewById(R.id.id);
            amount = view.findViewById(R.id.amount);
            payment = view.findViewById(R.id.payment);
            status = view.findViewById(R.id.status);
            date = view.findViewById(R.id.date);
        }
    }
}
