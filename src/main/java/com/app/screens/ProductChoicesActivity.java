/*
 * Lists a fixed set of products passed as a bracketed, comma-space string in the "product" extra,
 * and fetches their vouchers page by page. loadNextPage sends up to pageSize ids per request to
 * the "get" endpoint, advances lastLoadedIndex and hands the reply to ProductVouchersCallback. The
 * nested scroll listener and the refresh listener both receive this activity. The options menu
 * offers show and hide image items when the session allows it.
 */
package com.app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnetix.app.R;
import com.w38s.adapter.ProductAdapter;
import com.w38s.util.ApiClient;
import com.pelnetix.app.model.AppDataStore;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ProductChoicesActivity extends RequestContactActivity {
	ProductAdapter adapter;
	Context context;
	AppDataStore session;
	ApiClient http;
	List<String> productIds;
	GridLayoutManager layoutManager;
	RecyclerView recyclerView;
	/**
	 * Number of ids put into the latest request; reset at the start of each page.
	 */
	int pageItemCount = 0;
	/**
	 * Index of the last id sent; 0 before the first page.
	 */
	int lastLoadedIndex = 0;
	int pageSize = 10;
	int pageIndex = 1;
	/**
	 * Page count, the ceiling of the id count divided by pageSize.
	 */
	int pageTotal = 0;
	boolean loading = false;
	int visibleThreshold = 1;
	int totalItemCount = 0;
	int lastVisibleItem = 0;

	final void loadNextPage()
	{
		pageItemCount = 0;
		// With no ids, no request is sent.
		if (productIds.size() == 0)
		{
			return;
		}
		int k;
		int l;
		// A page resumes one past the last id sent: after ids 0 to 9, the next page starts at 10.
		if (lastLoadedIndex > 0)
		{
			k = lastLoadedIndex + 1;
		} else
		{
			k = 0;
		}
		l = productIds.size();
		StringBuilder stringbuilder = new StringBuilder();
		// Each page stops at pageSize ids or at the end of the list, so 23 ids with pageSize 10
		// give pages of 10, 10 and 3.
		for (int i = k; i < k + pageSize && i < l && pageItemCount < pageSize; i++)
		{
			int j = pageItemCount + 1;
			pageItemCount = j;
			lastLoadedIndex = i;
			// Every id is prefixed with a comma, so the value always begins with one, e.g.
			// ",12,15".
			stringbuilder.append(",").append(productIds.get(i));
		}

		Map<String, String> map = session.getAuthParams();
		map.put("requests[vouchers_by_id][id]", stringbuilder.toString());
		http.request(session.buildApiUrl("get"), map, new ProductVouchersCallback(this));
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		// Both the title and product extras are required; otherwise the screen closes.
		if (getIntent().getStringExtra("title") == null || getIntent().getStringExtra("product") == null)
		{
			onBackPressed();
			return;
		}
		setContentView(R.layout.product_choices_activity);
		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle(getIntent().getStringExtra("title"));
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null)
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		String product = getIntent().getStringExtra("product");
		// The brackets are stripped and the rest is split on ", ": "[12, 15, 20]" gives ids 12, 15
		// and 20, and pageTotal ceil(3/10) = 1.
		productIds = Arrays.asList(product.substring(1, product.length() - 1).split(", "));
		pageTotal = (int)Math.ceil((double)productIds.size() / (double)pageSize);
		context = this;
		session = AppDataStore.getInstance(context);
		http = new ApiClient(this);
		((SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout)).setOnRefreshListener(new ProductChoicesRefreshListener(this));
		NestedScrollView scrollView = findViewById(R.id.nestedScrollView);
		recyclerView = findViewById(R.id.recyclerView);
		layoutManager = session.getProductLayoutManager(session.isShowImages());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		adapter = new ProductAdapter(context);
		adapter.setListener(new ProductItemListener(this));
		recyclerView.setAdapter(adapter);
		// Paging follows the NestedScrollView's scroll changes, not the RecyclerView's.
		scrollView.setOnScrollChangeListener(new ProductScrollListener(this, scrollView));
		loadNextPage();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		if (session.isShowHideImage())
		{
			MenuItem showImagesItem = menu.add(getString(R.string.show_images));
			showImagesItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
			MenuItem hideImagesItem = menu.add(getString(R.string.hide_images));
			hideImagesItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
			// Both items are added and one is hidden, so the visible item offers the opposite of
			// the current image setting; each listener receives both items.
			if (session.isShowImages())
			{
				showImagesItem.setVisible(false);
			} else
			{
				hideImagesItem.setVisible(false);
			}
			showImagesItem.setOnMenuItemClickListener(new ProductGridMenuListener(this, hideImagesItem, showImagesItem));
			hideImagesItem.setOnMenuItemClickListener(new ProductListMenuListener(this, showImagesItem, hideImagesItem));
		}
		return super.onCreateOptionsMenu(menu);
	}

}
