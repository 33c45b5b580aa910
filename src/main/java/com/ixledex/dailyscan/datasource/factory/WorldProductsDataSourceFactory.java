/*
 * Hands Paging a fresh WorldProductsDataSource each time it asks, and gives every source the same
 * API service and the same two listeners. Paging calls create for the first list and again after a
 * source is invalidated, because an invalidated source cannot be reused.
 */
package com.ixledex.dailyscan.datasource.factory;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;

import com.ixledex.dailyscan.datasource.OnConnectionErrorListener;
import com.ixledex.dailyscan.datasource.OnConnectionSucceedListener;
import com.ixledex.dailyscan.datasource.WorldProductsDataSource;
import com.ixledex.dailyscan.models.ProductPreview;
import com.ixledex.dailyscan.network.FoodDatabaseApiService;

/**
 * Creates the world list's data source for each new PagedList, handing on the API and listeners.
 */
public class WorldProductsDataSourceFactory extends DataSource.Factory<Integer, ProductPreview> {

    private final FoodDatabaseApiService api;
    private final OnConnectionErrorListener errorListener;
    private final OnConnectionSucceedListener succeedListener;

    public WorldProductsDataSourceFactory(FoodDatabaseApiService api,
                                          OnConnectionErrorListener errorListener,
                                          OnConnectionSucceedListener succeedListener) {
        this.api = api;
        this.errorListener = errorListener;
        this.succeedListener = succeedListener;
    }

    @NonNull
    @Override
    public DataSource<Integer, ProductPreview> create() {
        // A new source every time, since a source that was invalidated cannot load again.
        return new WorldProductsDataSource(api, errorListener, succeedListener);
    }
}
