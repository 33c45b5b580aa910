/*
 * The liked tab, built like the history tab but over the saved products table and ProductsAdapter.
 */
package com.ixledex.dailyscan.ui;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledex.dailyscan.R;
import com.ixledex.dailyscan.adapters.ProductsAdapter;
import com.ixledex.dailyscan.database.ProductEntity;

import java.util.List;

/**
 * Home tab 0: the saved (liked) products.
 */
public class LikedFragment extends SwipeListFragment {

    private ProductsAdapter adapter;

    @Override
    protected int layout() {
        return R.layout.fragment_liked;
    }

    @Override
    protected void observe(final RecyclerView recyclerView) {
        // Observed for the view's lifetime; every insert or delete in products brings a new list
        // here.
        foodViewModel.getAllProducts().observe(getViewLifecycleOwner(), new Observer<List<ProductEntity>>() {
            @Override
            public void onChanged(List<ProductEntity> productEntities) {
                // A new adapter for each list keeps adapter matched to the rows on screen, which
                // delete relies on.
                adapter = new ProductsAdapter(productEntities, LikedFragment.this);
                recyclerView.setAdapter(adapter);
            }
        });
    }

    @Override
    protected void delete(int position) {
        // The position comes from the swiped row and is read against that same adapter.
        foodViewModel.deleteFromLiked(adapter.getItem(position));
    }
}
