/*
 * Lists saved shipping addresses from the local SQLite table shipping_address, highest id first,
 * and lets the user delete them. onCreate counts the rows. With none, it only reveals the empty
 * view. Otherwise it builds the RecyclerView, attaches swipe-to-delete and fills the adapter from
 * a cursor. Swipes go to SwipeDeleteCallback and the toolbar's delete-all item to
 * ShippingAddressMenuListener, and each is built with a reference to this activity.
 */
package com.app.screens;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.w38s.util.DatabaseHelper;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pelnetix.app.R;
import com.pelnetix.app.model.Address;

import java.util.ArrayList;

public class ShippingAddressActivity extends AppCompatActivity {
    /**
     * Created only when the table had rows at start-up, so it stays null on the empty path even
     * though the delete-all menu item is still added.
     */
    AddressAdapter adapter;
    int pendingDeleteId;
    Context context;
    /**
     * Opened once in onCreate through getReadableDatabase and kept for the activity's life.
     */
    SQLiteDatabase database;

    /**
     * dragDirs 0 disables drag reordering, while a swipe either left or right goes to
     * SwipeDeleteCallback.
     */
    private void attachSwipeToDelete(final RecyclerView recycler) {
        SwipeDeleteCallback swipeCallback = new SwipeDeleteCallback(
                this,
                0,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
        );

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(recycler);
    }

    /**
     * Asks before deleting everything; what Yes and No do lives in ShippingDeleteConfirmListener
     * and ShippingCancelListener.
     */
    final void confirmDeleteAll() {

        // Uses the context field, which onCreate sets, so this must only run after onCreate.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.context);

        builder.setTitle(R.string.delete_all);

        builder.setMessage(this.getString(R.string.confirm_message_1));

        builder.setPositiveButton(R.string.yes, new ShippingDeleteConfirmListener(this));

        builder.setNegativeButton(R.string.no, new ShippingCancelListener(this));

        builder.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shipping_address_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        this.context = ShippingAddressActivity.this;

        DatabaseHelper dbHelper = new DatabaseHelper(this.context);

        this.database = dbHelper.getReadableDatabase();

        // queryNumEntries counts rows without loading them, and a count of 0 skips creating the
        // adapter entirely.
        long addressCount = DatabaseUtils.queryNumEntries(this.database, "shipping_address");

        if(addressCount == 0) {

            findViewById(R.id.empty).setVisibility(View.VISIBLE);

        } else {

            final RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter = new AddressAdapter();
            mRecyclerView.setAdapter(adapter);

            attachSwipeToDelete(mRecyclerView);

            // Descending id order puts the highest id at adapter position 0, because addItem
            // appends rows in cursor order.
            String selectQuery = "select * from shipping_address order by id desc";

            Cursor cursor = this.database.rawQuery(selectQuery, null);

            int count = cursor.getCount();

            // The loop is bounded by getCount rather than by moveToNext's result, so each row is
            // read exactly once starting from the first.
            cursor.moveToFirst();

            for (int i = 0; i < count; i++) {

                Address address = new Address();
                // Columns are looked up by name for every row, so these strings must match the
                // table's column names.
                address.setId(cursor.getInt(cursor.getColumnIndex("id")));

                address.setName(cursor.getString(cursor.getColumnIndex("name")));
                address.setPhone(cursor.getString(cursor.getColumnIndex("phone")));

                address.setProvinceId(cursor.getInt(cursor.getColumnIndex("province_id")));
                address.setProvince(cursor.getString(cursor.getColumnIndex("province")));

                address.setCityId(cursor.getInt(cursor.getColumnIndex("city_id")));
                address.setCity(cursor.getString(cursor.getColumnIndex("city")));

                address.setPostalCode(cursor.getString(cursor.getColumnIndex("postal_code")));

                address.setAddress(cursor.getString(cursor.getColumnIndex("address")));

                adapter.addItem(address);

                cursor.moveToNext();

            }

            // Only the cursor is closed here, and the database handle stays open in the field.
            cursor.close();

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Add the new menu item
        MenuItem item = menu.add(R.string.delete_all);
        // The item is built in code rather than from a menu resource and is always shown as an
        // icon in the toolbar.
        item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setIcon(R.drawable.ic_delete_forever_white_24dp);
        item.setOnMenuItemClickListener(new ShippingAddressMenuListener(this));

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Keeps Address objects in an in-memory list whose indices are the adapter positions. Each
     * mutator pairs the list change with the matching notify call so the RecyclerView animates in
     * step with the data.
     */
    class AddressAdapter extends RecyclerView.Adapter<ShippingAddressActivity.AddressAdapter.AddressViewHolder> {

        ArrayList<Address> addresses = new ArrayList<>();

        class AddressViewHolder extends RecyclerView.ViewHolder {

            private TextView receiverView;
            private TextView phoneView;
            private TextView addressView;

            AddressViewHolder(View view) {
                super(view);
                receiverView = (TextView) view.findViewById(R.id.shippingReceiver);
                phoneView = (TextView) view.findViewById(R.id.shippingPhone);
                addressView = (TextView) view.findViewById(R.id.shippingAddress);
            }
        }

        @Override
        public int getItemCount() {
            return this.addresses.size();
        }

        /**
         * position may range from 0 to the current size inclusive, and ArrayList.add throws for
         * anything else.
         */
        public void insertItem(int position, Address address) {
            addresses.add(position, address);
            // notify item added by position
            notifyItemInserted(position);
        }

        @Override
        public void onBindViewHolder(final AddressViewHolder holder, final int position) {

            Address address = addresses.get(position);

            holder.receiverView.setText(address.getName());
            holder.phoneView.setText(address.getPhone());

            // Builds "street, city, province postal", e.g. "12 Main St, Springfield, North 12345".
            // A null part appears as the text "null".
            String addr = address.getAddress() + ", " + address.getCity() + ", " + address.getProvince() + " " + address.getPostalCode();

            holder.addressView.setText(addr);

        }

        public void addItem(Address address) {
            addresses.add(address);
            // After the append, the new item is the last one: adding to 3 items gives size 4 and
            // notifies position 3.
            int insertPosition = getItemCount() - 1;
            notifyItemInserted(insertPosition);
        }

        @Override
        public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shipping_address_list, parent, false);

            return new AddressViewHolder(itemView);
        }

        public Address getItem(int pos) {
            return this.addresses.get(pos);
        }

        /**
         * position must be an existing index, or ArrayList.remove throws.
         */
        public void removeItem(int position) {
            addresses.remove(position);
            // notify item removed by position
            notifyItemRemoved(position);
            // Rebinds rows from the removed index onward, so holders below it get their shifted
            // positions. For example, removing index 1 of 5 leaves 4 items and rebinds from 1.
            notifyItemRangeChanged(position, addresses.size());
        }

    }
}
