package com.ixledex.dailyscan.network;

import com.ixledex.dailyscan.models.BarcodeRespond;
import com.ixledex.dailyscan.models.WorldProductsRespond;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The two calls the app makes to the product server, relative to FoodDatabaseInstance.BASE_URL.
 */
public interface FoodDatabaseApiService {
    /** One product by its barcode; the server answers 404 when it has none. */
    @GET("api/v0/product/{barcode}.json")
    Call<BarcodeRespond> getProductByBarcode(@Path("barcode") String barcode);

    /** Page N (from 1) of the server's whole product list. */
    @GET("{page}.json")
    Call<WorldProductsRespond> getWorldProducts(@Path("page") int page);
}
