/*
 * Builds the app's world products data source on its own Retrofit client pointed at a local port
 * and checks which OnConnectionErrorListener method each failure reaches, for the first page and
 * for a later one. The listener and the success callback only append names to calls, so each case
 * compares that list in order. A server socket that never answers makes the reads time out, and a
 * closed port makes the connection fail.
 */
package com.ixledex.dailyscan.datasource;

import static org.junit.Assert.assertEquals;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import com.ixledex.dailyscan.TestSupport;
import com.ixledex.dailyscan.datasource.factory.WorldProductsDataSourceFactory;
import com.ixledex.dailyscan.models.ProductPreview;
import com.ixledex.dailyscan.network.FoodDatabaseApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Which callback a failed page reaches: first page or later, time-out or no connection. */
@RunWith(RobolectricTestRunner.class)
public class WorldProductsDataSourceTest {

    /**
     * Shared by the listener, the success callback and the wait in loadBoth, and cleared between
     * the two cases.
     */
    private final List<String> calls = new ArrayList<>();

    private final OnConnectionErrorListener errors = new OnConnectionErrorListener() {
        public void onInitialConnectionTimeOut(Throwable throwable) { calls.add("initialConnectionTimeOut"); }
        public void onInitialTimeOut(Throwable throwable) { calls.add("initialTimeOut"); }
        public void onServerBrokenError(String message) { calls.add("serverBroken"); }
        public void onAfterServerBrokenError(String message) { calls.add("afterServerBroken"); }
        public void onAfterConnectionTimeOut(Throwable throwable) { calls.add("afterConnectionTimeOut"); }
        public void onAfterTimeOut(Throwable throwable) { calls.add("afterTimeOut"); }
    };

    private PageKeyedDataSource<Integer, ProductPreview> source(int port) {
        FoodDatabaseApiService api = new Retrofit.Builder()
                .baseUrl("http://localhost:" + port + "/")
                .client(new OkHttpClient.Builder().readTimeout(300, TimeUnit.MILLISECONDS).build())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(FoodDatabaseApiService.class);
        // The cast gives access to PageKeyedDataSource's loadInitial and loadAfter.
        return (PageKeyedDataSource<Integer, ProductPreview>)
                new WorldProductsDataSourceFactory(api, errors, () -> calls.add("succeed")).create();
    }

    private void loadBoth(PageKeyedDataSource<Integer, ProductPreview> source) throws InterruptedException {
        // The callbacks are empty because only the listener's entries matter; both loads are
        // started one after the other without waiting in between.
        source.loadInitial(new PageKeyedDataSource.LoadInitialParams<>(20, false),
                new PageKeyedDataSource.LoadInitialCallback<Integer, ProductPreview>() {
                    public void onResult(@NonNull List<ProductPreview> data, int position, int totalCount, Integer previousPageKey, Integer nextPageKey) { }
                    public void onResult(@NonNull List<ProductPreview> data, Integer previousPageKey, Integer nextPageKey) { }
                });
        // Page key 2 with a requested load size of 20.
        source.loadAfter(new PageKeyedDataSource.LoadParams<>(2, 20),
                new PageKeyedDataSource.LoadCallback<Integer, ProductPreview>() {
                    public void onResult(@NonNull List<ProductPreview> data, Integer adjacentPageKey) { }
                });
        // Both loads fail here, so two entries mean both callbacks have run; a success would add
        // "succeed" and also count.
        TestSupport.idleUntil(() -> calls.size() == 2);
    }

    @Test
    public void eachFailureReachesItsOwnCallback() throws Exception {
        try (ServerSocket silent = new ServerSocket(0)) { // accepts connections, never answers
            loadBoth(source(silent.getLocalPort()));
        }
        assertEquals(List.of("initialConnectionTimeOut", "afterConnectionTimeOut"), calls);

        int closedPort;
        // Bound and closed at once, leaving a port that refuses connections unless something else
        // takes it.
        try (ServerSocket gone = new ServerSocket(0)) {
            closedPort = gone.getLocalPort();
        }
        calls.clear();
        loadBoth(source(closedPort));
        // A refused connection must reach the plain time-out methods, not the connection time-out
        // ones.
        assertEquals(List.of("initialTimeOut", "afterTimeOut"), calls);
    }
}
