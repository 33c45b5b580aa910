/*
 * Feeds the world product list from the server one page at a time. loadInitial fetches page 1 and
 * loadAfter fetches each following page. Both go through load, which blocks on the network call,
 * posts the outcome to a listener through the main-thread handler, and returns the page or null.
 * nextKey uses the page's own numbers to decide whether another page follows. Nothing is kept
 * between loads except the API and the listeners.
 */
package com.ixledex.dailyscan.datasource;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import com.ixledex.dailyscan.models.ProductPreview;
import com.ixledex.dailyscan.models.WorldProductsRespond;
import com.ixledex.dailyscan.network.FoodDatabaseApiService;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.Response;

/**
 * Pages of the server's product list, keyed by page number from 1. Runs on the paging fetch
 * executor and reports each load to the listeners on the main thread.
 */
public class WorldProductsDataSource extends PageKeyedDataSource<Integer, ProductPreview> {

    private final FoodDatabaseApiService api;
    private final OnConnectionErrorListener errorListener;
    private final OnConnectionSucceedListener succeedListener;
    /**
     * Bound to the main looper, so listener calls reach UI code on the main thread while load
     * itself runs on the fetch thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WorldProductsDataSource(FoodDatabaseApiService api,
                                   OnConnectionErrorListener errorListener,
                                   OnConnectionSucceedListener succeedListener) {
        this.api = api;
        this.errorListener = errorListener;
        this.succeedListener = succeedListener;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params,
                            @NonNull LoadInitialCallback<Integer, ProductPreview> callback) {
        // Always starts at page 1. The requested load size is not used, so the page holds whatever
        // the server sends.
        WorldProductsRespond page = load(1, true);
        if (page != null) {
            // The previous key is null because no page comes before page 1. When load returns
            // null, the callback is never called.
            callback.onResult(page.getProducts(), null, nextKey(page));
        }
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params,
                           @NonNull LoadCallback<Integer, ProductPreview> callback) {
        // Loading starts at the first page, so there is never a page before.
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params,
                          @NonNull LoadCallback<Integer, ProductPreview> callback) {
        // params.key is the value that nextKey returned for the page before.
        WorldProductsRespond page = load(params.key, false);
        if (page != null) {
            callback.onResult(page.getProducts(), nextKey(page));
        }
    }

    private static Integer nextKey(WorldProductsRespond page) {
        // Example: page 2 of size 20 with count 45 covers 40 items, and 40 < 45, so the key is 3.
        // On page 3, 60 is not below 45, so null ends the list. A count of 0 ends it after page 1.
        return page.getPage() * page.getPageSize() < page.getCount() ? page.getPage() + 1 : null;
    }

    /**
     * Returns the page, or null after telling the error listener why it failed.
     */
    private WorldProductsRespond load(int pageNumber, final boolean initial) {
        try {
            // execute() blocks this thread until an answer or a failure. Only IOException is
            // caught below; any other exception leaves the method.
            final Response<WorldProductsRespond> response = api.getWorldProducts(pageNumber).execute();
            // A 2xx status with an empty body counts as a server error, the same as a non-2xx
            // status.
            if (response.isSuccessful() && response.body() != null) {
                // Posted before the page is returned, so the listener runs later, on the main
                // thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        succeedListener.onConnectionSucceed();
                    }
                });
                return response.body();
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // response.message() is the HTTP status message, which can be empty.
                    if (initial) errorListener.onServerBrokenError(response.message());
                    else errorListener.onAfterServerBrokenError(response.message());
                }
            });
        } catch (final IOException e) {
            // SocketTimeoutException selects the ConnectionTimeOut methods; any other IOException
            // selects the TimeOut ones.
            final boolean timeOut = e instanceof SocketTimeoutException;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (initial && timeOut) errorListener.onInitialConnectionTimeOut(e);
                    else if (initial) errorListener.onInitialTimeOut(e);
                    else if (timeOut) errorListener.onAfterConnectionTimeOut(e);
                    else errorListener.onAfterTimeOut(e);
                }
            });
        }
        // Reached after either kind of failure, once the listener call has been posted.
        return null;
    }
}
