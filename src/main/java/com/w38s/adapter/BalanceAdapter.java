/*
 * Binds balance history entries to rows, in the order they were added. `add` appends one entry and
 * inserts only that row. `onBindViewHolder` decides per entry whether the debit or the credit
 * amount is shown.
 */
package com.w38s.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetix.app.R;
import com.w38s.model.BalanceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the balance history: description, date, debit or credit amount and the balance after.
 */
public class BalanceAdapter extends RecyclerView.Adapter<BalanceAdapter.ViewHolder> {
    /**
     * Only grows: entries are appended, never removed or replaced.
     */
    private final List<BalanceItem> items = new ArrayList<>();

    public void add(BalanceItem item) {
        items.add(item);
        // The new entry is always at the last index, so only that row is inserted.
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.balance_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BalanceItem item = items.get(position);
        holder.description.setText(item.getKeterangan());
        holder.date.setText(item.getTanggal());
        // A row is either a debit or a credit; the other amount comes as "" or "0".
        boolean debit = !item.getDebet().isEmpty() && !item.getDebet().equals("0");
        // When debet is neither "" nor "0", it shows as "-" plus debet; otherwise kredit shows
        // with "+". For example, debet "0" and kredit "5000" give "+5000".
        holder.amount.setText(debit ? "-" + item.getDebet() : "+" + item.getKredit());
        // The colour is set on every bind, so a recycled row never keeps the colour of its
        // previous entry.
        holder.amount.setTextColor(holder.amount.getResources().getColor(debit ? R.color.balance_debit : R.color.balance_credit));
        holder.balance.setText(item.getSaldoAkhir());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView description;
        final TextView date;
        final TextView amount;
        final TextView balance;

        ViewHolder(View view) {
            super(view);
            description = view.findViewById(R.id.description);
            date = view.findViewById(R.id.date);
            amount = view.findViewById(R.id.amount);
            balance = view.findViewById(R.id.balance);
        }
    }
}
