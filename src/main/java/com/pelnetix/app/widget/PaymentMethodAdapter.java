/*
 * Binds the payment chooser list, one row per method. Enabled rows submit the order when tapped;
 * disabled rows are shown greyed with an icon and cannot be tapped. Each row's click handler keeps
 * its position, and PaymentMethodClickListener uses that position to look up the method in this
 * same list.
 */
package com.pelnetix.app.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetix.app.R;
import com.pelnetix.app.model.PaymentMethod;

import java.util.ArrayList;

/**
 * Payment methods, one PaymentMethodViewHolder row each.
 */
class PaymentMethodAdapter extends RecyclerView.Adapter<OrderDialog.PaymentMethodViewHolder> {
    final OrderDialog orderDialog;
    final ArrayList methods;

    PaymentMethodAdapter(OrderDialog orderDialog, ArrayList methods) {
        this.orderDialog = orderDialog;
        this.methods = methods;
    }

    @Override
    public int getItemCount() {
        return this.methods.size();
    }

    @Override
    public void onBindViewHolder(OrderDialog.PaymentMethodViewHolder holder, int position) {
        // Only the first row shows its divider, so the line appears once, above the list.
        if (position == 0) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        holder.nameText.setText(((PaymentMethod) this.methods.get(position)).getName());

        // A disabled row gets gray text, a visible icon and a disabled itemView, and no new click
        // listener is set for it.
        if (((PaymentMethod) this.methods.get(position)).isDisabled()) {
            holder.nameText.setTextColor(holder.nameText.getContext().getResources().getColor(R.color.gray));
            holder.iconView.setVisibility(View.VISIBLE);
            holder.itemView.setEnabled(false);
        } else {
            holder.nameText.setTextColor(holder.nameText.getContext().getResources().getColor(R.color.black));
            holder.iconView.setVisibility(View.GONE);
            holder.itemView.setEnabled(true);
            // The listener records the bound position so it can read the chosen method's id from
            // methods when tapped.
            holder.itemView.setOnClickListener(new PaymentMethodClickListener(this, position));
        }

    }

    @Override
    public OrderDialog.PaymentMethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_payment_list, parent, false);
        // PaymentMethodViewHolder is an inner class and needs an OrderDialog instance.
        return this.orderDialog.new PaymentMethodViewHolder(v);
    }
}
