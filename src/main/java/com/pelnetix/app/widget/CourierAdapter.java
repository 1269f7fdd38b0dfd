/*
 * Fills the delivery-service list of the order sheet with parsed couriers. Each row shows a
 * courier's name, estimation and cost text, and tapping a row hands its position to
 * CourierItemClickListener.
 */
package com.pelnetix.app.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetix.app.R;
import com.pelnetix.app.model.Courier;

import java.util.ArrayList;

class CourierAdapter extends RecyclerView.Adapter<OrderDialog.CourierViewHolder> {
    final OrderDialog dialog;
    /**
     * Holds Courier objects, cast back to Courier on each bind.
     */
    final ArrayList couriers;

    CourierAdapter(OrderDialog dialog, ArrayList couriers) {
        this.dialog = dialog;
        this.couriers = couriers;
    }

    @Override
    public int getItemCount() {
        return couriers.size();
    }

    @Override
    public void onBindViewHolder(OrderDialog.CourierViewHolder holder, int position) {
        holder.nameText.setText(((Courier) couriers.get(position)).getName());
        holder.estimationText.setText(((Courier) couriers.get(position)).getEstimation());
        holder.costText.setText(((Courier) couriers.get(position)).getCostText());
        // The click listener is recreated on every bind, so a recycled row reports its current
        // position.
        holder.itemView.setOnClickListener(new CourierItemClickListener(this, position));
    }

    @Override
    public OrderDialog.CourierViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_courier_list, parent, false);
        // CourierViewHolder is an inner class of OrderDialog, so it is created through the dialog
        // instance.
        return dialog.new CourierViewHolder(view);
    }
}
