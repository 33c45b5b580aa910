/*
 * Lets screens reach the repository through an AndroidViewModel that survives configuration
 * changes. Each method forwards unchanged to the single shared FoodRepository, so writes still run
 * on background tasks and reads come back as LiveData.
 */
package com.ixledex.dailyscan;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.ixledex.dailyscan.database.HistoryEntity;
import com.ixledex.dailyscan.database.ProductEntity;
import com.ixledex.dailyscan.datasource.OnConnectionErrorListener;
import com.ixledex.dailyscan.datasource.OnConnectionSucceedListener;
import com.ixledex.dailyscan.models.BarcodeRespond;
import com.ixledex.dailyscan.models.ProductPreview;

import java.util.List;

public class FoodViewModel extends AndroidViewModel {

    private FoodRepository foodRepository;


    /**
     * The Application handed in by the ViewModel machinery is used to get the shared repository;
     * if one already exists, it is returned as is.
     */
    public FoodViewModel(Application application) {
        super(application);
        foodRepository = FoodRepository.getInstance(application);
    }

    /**
     * Every call starts a new network request and returns a new LiveData; a null value means the
     * lookup did not produce a body.
     */
    public LiveData<BarcodeRespond> getProductByBarcode(String barcode){
        return foodRepository.getProductByBarcode(barcode);
    }

    public LiveData<PagedList<ProductPreview>> getAllWorldProducts(
            OnConnectionErrorListener onConnectionErrorListener,
            OnConnectionSucceedListener onConnectionSucceedListener
    ) {
        return foodRepository.getAllWorldProducts(onConnectionErrorListener,
                onConnectionSucceedListener);
    }

    public void saveProduct(ProductEntity productEntity){
        foodRepository.saveProduct(productEntity);
    }

    /**
     * Removes the saved product by barcode, whereas deleteFromLiked removes it by entity.
     */
    public void deleteProduct(String code){
        foodRepository.deleteProduct(code);
    }

    public void deleteFromLiked(ProductEntity productEntity){
        this.foodRepository.deleteFromLiked(productEntity);
    }

    public void deleteFromHistory(HistoryEntity historyEntity){
        this.foodRepository.deleteFromHistory(historyEntity);
    }

    public void saveHistoryProduct(HistoryEntity historyEntity){
        foodRepository.saveHistoryProduct(historyEntity);
    }

    /**
     * Removes history by barcode, whereas deleteFromHistory removes it by entity.
     */
    public void deleteHistoryProduct(String code){
        foodRepository.deleteHistoryProduct(code);
    }

    public LiveData<ProductEntity> getProductByCode(String barcode){
        return foodRepository.getProductByCode(barcode);
    }

    public LiveData<List<ProductEntity>> getAllProducts(){
        return foodRepository.getAllProducts();
    }

    public LiveData<List<HistoryEntity>> getAllHistoryProducts(){
        return foodRepository.getAllHistoryProducts();
    }
}
