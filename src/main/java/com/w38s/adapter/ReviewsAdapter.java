/*
 * Appends entries and binds them. Contact entries are treated differently: their customer id goes
 * where other entries show the message. Each entry's `isUser()` flag picks the name colour.
 */
package com.w38s.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetix.app.R;
import com.pelnetix.app.model.Contact;
import com.pelnetix.app.model.Testimonial;

import java.util.ArrayList;
import java.util.List;

/**
 * Review, testimonial and voucher buyer rows: name, phone, date and the message (a buyer's customer
 * id). The current user's own rows are shown in the primary colour.
 */
public class ReviewsAdapter extends RecyclerView.Adapter<ReviewsAdapter.ViewHolder> {
    private final List<Testimonial> items = new ArrayList<>();

    public void add(Testimonial item) {
        items.add(item);
        // The new entry is always the last row.
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.review_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Testimonial item = items.get(position);
        holder.name.setText(item.getName());
        // Both colours are set explicitly so a recycled row does not keep the highlight of a
        // previous entry.
        holder.name.setTextColor(holder.name.getResources().getColor(item.isUser() ? R.color.colorPrimary : R.color.black));
        holder.phone.setText(item.getPhone());
        holder.date.setText(item.getDate());
        // For a Contact, the message line shows the customer id; any other Testimonial shows its
        // message.
        holder.message.setText(item instanceof Contact ? ((Contact) item).getCustomerId() : item.getMessage());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView phone;
        final TextView date;
        final TextView message;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            phone = view.findViewById(R.id.phone);
            date = view.findViewById(R.id.date);
            message = view.findViewById(R.id.message);
        }
    }
}
