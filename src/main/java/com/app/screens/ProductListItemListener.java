/*
 * Handles clicks in a horizontal product row on the home screen. A product tap opens its details
 * screen. View all opens a choices screen with the row title and the product list. Buy opens an
 * order dialog whose events go to a ProductActionListener built with this listener.
 */
package com.app.screens;

import android.content.Intent;

import com.w38s.adapter.HorizontalProductAdapter;
import com.pelnetix.app.widget.OrderDialog;

import java.util.List;

class ProductListItemListener implements HorizontalProductAdapter.ProductClickCallback {
   final HomeActivity homeActivity;
   final String title;
   final List productList;

   final HorizontalProductAdapter productAdapter;

   ProductListItemListener(HomeActivity activity, String title, List products, HorizontalProductAdapter adapter) {
      this.homeActivity = activity;
      this.title = title;
      this.productList = products;
      this.productAdapter = adapter;
   }

   @Override
   public void onProductClick(int position) {
      Intent intent = new Intent(this.homeActivity.context, ProductDetailsActivity.class);
      // The product is taken from the adapter by position, not from productList.
      intent.putExtra("productModel", this.productAdapter.getItem(position));
      this.homeActivity.startActivity(intent);
   }

   @Override
   public void onViewAllClick(int position) {
      Intent intent = new Intent(this.homeActivity.context, ProductChoicesActivity.class);
      intent.putExtra("title", this.title);
      // The list is passed as its toString() text, so the receiving screen gets a string rather
      // than objects.
      intent.putExtra("product", this.productList.toString());
      this.homeActivity.startActivity(intent);
   }

   @Override
   public void onBuyClick(int position) {
      OrderDialog orderDialog = new OrderDialog(this.homeActivity);
      orderDialog.setVoucher(this.productAdapter.getItem(position));
      // The phone number and the customer id both start as null instead of any prefilled value.
      orderDialog.setPhoneNumber((String)null);
      orderDialog.setCustomerId((String)null);
      orderDialog.setListener(new ProductActionListener(this));
      orderDialog.show();
   }
 }
