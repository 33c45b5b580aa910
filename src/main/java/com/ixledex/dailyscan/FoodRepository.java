/*
 * Gives the rest of the app one place to reach both the remote product service and the local
 * database. Network lookups go through Retrofit: a barcode query fills a fresh LiveData from its
 * callback, and the world-product list is paged through a data-source factory that receives the
 * connection listeners. Local reads return LiveData straight from the DAO. Every write or delete
 * is wrapped in its own AsyncTask so it runs off the main thread. The service and database handles
 * are static fields set by the constructor and shared by all instances, and the tasks receive the
 * database when they are created.
 */
package com.ixledex.dailyscan;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.ixledex.dailyscan.database.FoodDatabase;
import com.ixledex.dailyscan.database.HistoryEntity;
import com.ixledex.dailyscan.database.ProductEntity;
import com.ixledex.dailyscan.datasource.OnConnectionErrorListener;
import com.ixledex.dailyscan.datasource.OnConnectionSucceedListener;
import com.ixledex.dailyscan.datasource.factory.WorldProductsDataSourceFactory;
import com.ixledex.dailyscan.models.BarcodeRespond;
import com.ixledex.dailyscan.models.ProductPreview;
import com.ixledex.dailyscan.network.FoodDatabaseApiService;
import com.ixledex.dailyscan.network.FoodDatabaseInstance;
import com.ixledex.dailyscan.utils.Util;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoodRepository {
    /**
     * Static and assigned in the constructor, so every instance reads the same handle; each new
     * construction replaces it.
     */
    private static FoodDatabase foodDatabase;
    private static FoodRepository foodRepository;
    private static FoodDatabaseApiService foodDatabaseApiService;

    /**
     * Creates the repository on the first call and returns that same object afterwards; the
     * Application passed on later calls is not used.
     */
    public static FoodRepository getInstance(Application application){
        if (foodRepository == null){
            foodRepository = new FoodRepository(application);
        }
        return foodRepository;
    }

    /**
     * Public, so it can be called besides getInstance; each call reassigns the two static handles
     * used by every instance.
     */
    public FoodRepository(Application application){
        foodDatabaseApiService = FoodDatabaseInstance.getInstance();
        foodDatabase = FoodDatabase.getInstance(application);
    }

    /**
     * Each call returns a new LiveData, filled once the request finishes. A successful response
     * posts its body, which may be null. An unsuccessful response and a network failure post null.
     */
    public MutableLiveData<BarcodeRespond> getProductByBarcode(String barcode){
        final MutableLiveData<BarcodeRespond> data = new MutableLiveData<>();
        foodDatabaseApiService.getProductByBarcode(barcode)
                .enqueue(new Callback<BarcodeRespond>() {
                    @Override
                    public void onResponse(Call<BarcodeRespond> call, Response<BarcodeRespond> response) {
                        if (response.isSuccessful()){
                            data.postValue(response.body());
                        } else {
                            data.postValue(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<BarcodeRespond> call, Throwable t) {
                        data.postValue(null);
                    }
                });

        return data;
    }

    /**
     * Each call builds a new factory and a new LiveData, so every caller gets its own paged list.
     * The listeners are handed to the factory, which decides when to call them. Pages are fetched
     * on the executor from Util rather than the builder's default one.
     */
    public LiveData<PagedList<ProductPreview>> getAllWorldProducts(
            OnConnectionErrorListener onConnectionErrorListener,
            OnConnectionSucceedListener onConnectionSucceedListener
    ) {
        WorldProductsDataSourceFactory sourceFactory =
                new WorldProductsDataSourceFactory(foodDatabaseApiService,
                        onConnectionErrorListener,
                        onConnectionSucceedListener);

        return new LivePagedListBuilder<>(
                sourceFactory,
                Util.getPagedListConfig())
                .setFetchExecutor(Util.getPagedListExecutors())
                .build();
    }

    /**
     * Returns at once and the insert runs later on a background thread, so a read made right after
     * this call may not see the row yet.
     */
    public void saveProduct(ProductEntity productEntity){
        new InsertProductTask(foodDatabase).execute(productEntity);
    }

    /**
     * Deletes by entity, while deleteProduct removes by barcode string; both reach the DAO's
     * DeleteProduct through separate tasks.
     */
    public void deleteFromLiked(ProductEntity productEntity){
        new DeleteProduct(foodDatabase).execute(productEntity);
    }

    public void deleteFromHistory(HistoryEntity historyEntity){
        new DeleteHistory(foodDatabase).execute(historyEntity);
    }

    public void deleteProduct(String code){
        new DeleteProductTask(foodDatabase).execute(code);
    }

    public void saveHistoryProduct(HistoryEntity historyEntity){
        new InsertHistoryProductTask(foodDatabase).execute(historyEntity);
    }

    public void deleteHistoryProduct(String code){
        new DeleteHistoryProductTask(foodDatabase).execute(code);
    }

    /**
     * DAO reads are returned as LiveData, so callers observe them instead of getting a value
     * straight away.
     */
    public LiveData<ProductEntity> getProductByCode(String barcode){
        return foodDatabase.productsDao().getProductByCode(barcode);
    }

    public LiveData<List<ProductEntity>> getAllProducts(){
        return foodDatabase.productsDao().getAllProducts();
    }

    public LiveData<List<HistoryEntity>> getAllHistoryProducts(){
        return foodDatabase.productsDao().getAllHistoryProducts();
    }

    /**
     * Static nested, so it holds no reference to the repository. Each task is used once: execute
     * takes varargs, but doInBackground touches only the first element, so extra arguments are
     * ignored and an empty call throws ArrayIndexOutOfBoundsException in the background.
     */
    private static class DeleteProduct extends AsyncTask<ProductEntity, Void, Void> {
        private FoodDatabase foodDatabase;

        public DeleteProduct(FoodDatabase foodDatabase){
            this.foodDatabase = foodDatabase;
        }

        @Override
        protected Void doInBackground(ProductEntity... productEntities) {
            foodDatabase.productsDao().DeleteProduct(productEntities[0]);
            return null;
        }
    }

    private static class DeleteHistory extends AsyncTask<HistoryEntity, Void, Void> {
        private FoodDatabase foodDatabase;

        public DeleteHistory(FoodDatabase foodDatabase){
            this.foodDatabase = foodDatabase;
        }

        @Override
        protected Void doInBackground(HistoryEntity... historyEntities) {
            foodDatabase.productsDao().DeleteHistoryProduct(historyEntities[0]);
            return null;
        }
    }

    /**
     * Removes history rows by barcode string; DeleteHistory above reaches the same DAO method name
     * through an entity.
     */
    private static class DeleteHistoryProductTask extends AsyncTask<String, Void, Void> {
        private FoodDatabase foodDatabase;

        public DeleteHistoryProductTask(FoodDatabase foodDatabase){
            this.foodDatabase = foodDatabase;
        }

        @Override
        protected Void doInBackground(String... strings) {
            foodDatabase.productsDao().DeleteHistoryProduct(strings[0]);
            return null;
        }
    }

    private static class InsertHistoryProductTask extends AsyncTask<HistoryEntity, Void, Void> {
        private FoodDatabase foodDatabase;

        public InsertHistoryProductTask(FoodDatabase foodDatabase){
            this.foodDatabase = foodDatabase;
        }

        @Override
        protected Void doInBackground(HistoryEntity... historyEntities) {
            foodDatabase.productsDao().InsertHistoryProduct(historyEntities[0]);
            return null;
        }
    }

    private static class DeleteProductTask extends AsyncTask<String, Void, Void> {
        private FoodDatabase foodDatabase;

        public DeleteProductTask(FoodDatabase foodDatabase){
            this.foodDatabase = foodDatabase;
        }

        @Override
        protected Void doInBackground(String... strings) {
            foodDatabase.productsDao().DeleteProduct(strings[0]);
            return null;
        }
    }

    private static class InsertProductTask extends AsyncTask<ProductEntity, Void, Void> {
        private FoodDatabase foodDatabase;

        public InsertProductTask(FoodDatabase foodDatabase){
            this.foodDatabase = foodDatabase;
        }

        @Override
        protected Void doInBackground(ProductEntity... productEntities) {
            foodDatabase.productsDao().InsertProduct(productEntities[0]);
            return null;
        }
    }
}
