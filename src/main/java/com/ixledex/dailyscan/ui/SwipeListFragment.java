/*
 * Shared base of the home tabs. It inflates a RecyclerView, adds swipe-to-delete, gets a
 * FoodViewModel, and then lets the subclass observe its table. Subclasses supply the layout, the
 * observation and the delete, and taps on rows arrive through ProductClickListener.
 */
package com.ixledex.dailyscan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledex.dailyscan.FoodViewModel;
import com.ixledex.dailyscan.ProductDetailActivity;
import com.ixledex.dailyscan.callbacks.ProductClickListener;
import com.ixledex.dailyscan.models.Product;

/**
 * A home tab: a list of products from the database. A tap opens the product's detail from the
 * list, a swipe deletes the row.
 */
public abstract class SwipeListFragment extends Fragment implements ProductClickListener {

    /**
     * Set in onCreateView before observe runs, so subclasses can use it there and in delete.
     */
    protected FoodViewModel foodViewModel;

    /**
     * Drag flags of 0 turn off dragging; rows can be swiped either way.
     */
    final ItemTouchHelper.SimpleCallback swipeCallback =
            new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
                @Override
                public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                                      @NonNull RecyclerView.ViewHolder target) {
                    // Dragging is off, so there is no move to accept.
                    return false;
                }

                @Override
                public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                    // Hands the swiped row's adapter position to the subclass.
                    delete(viewHolder.getAdapterPosition());
                }
            };

    protected abstract int layout();

    /** Observes this tab's list and shows it in the RecyclerView. */
    protected abstract void observe(RecyclerView recyclerView);

    protected abstract void delete(int position);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be a RecyclerView, or this cast fails.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(layout(), container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        new ItemTouchHelper(swipeCallback).attachToRecyclerView(recyclerView);
        // Scoped to this fragment, so each tab gets its own view model.
        foodViewModel = ViewModelProviders.of(this).get(FoodViewModel.class);
        // Called last, once the list has its layout manager and swipe helper.
        observe(recyclerView);
        return recyclerView;
    }

    @Override
    public void onProductClicked(Product product, ImageView productImage, TextView productName) {
        // Only the product travels; the row's image and name views are not used.
        Intent intent = new Intent(getContext(), ProductDetailActivity.class);
        intent.putExtra("product", product);
        // isFromList is true for every tap from these tabs.
        intent.putExtra("isFromList", true);
        startActivity(intent);
    }
}
