/*
 * The history tab. SwipeListFragment supplies the list setup, and this class chooses the history
 * table, its layout and its delete.
 */
package com.ixledex.dailyscan.ui;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledex.dailyscan.R;
import com.ixledex.dailyscan.adapters.HistoryAdapter;
import com.ixledex.dailyscan.database.HistoryEntity;

import java.util.List;

/**
 * Home tab 1: the products seen on the detail screen.
 */
public class HistoryFragment extends SwipeListFragment {

    private HistoryAdapter adapter;

    @Override
    protected int layout() {
        return R.layout.fragment_history;
    }

    @Override
    protected void observe(final RecyclerView recyclerView) {
        // Tied to the view lifecycle, so a recreated view does not add a second observer.
        foodViewModel.getAllHistoryProducts().observe(getViewLifecycleOwner(), new Observer<List<HistoryEntity>>() {
            @Override
            public void onChanged(List<HistoryEntity> historyEntities) {
                // Every change builds a fresh adapter over the new list, so adapter holds the rows
                // last shown.
                adapter = new HistoryAdapter(historyEntities, HistoryFragment.this);
                recyclerView.setAdapter(adapter);
            }
        });
    }

    @Override
    protected void delete(int position) {
        // Turns the swiped position into the entity the adapter shows there and hands it to the
        // view model.
        foodViewModel.deleteFromHistory(adapter.getItem(position));
    }
}
