/*
 * Lazily builds a single Retrofit client whose Gson converter turns response bodies into the model
 * classes.
 */
package com.ixledex.dailyscan.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one API service. BASE_URL is the public product server unless the system property
 * "dailyscan.base_url" points it at another server, such as the one in stubs/ on this machine.
 */
public class FoodDatabaseInstance {
    /**
     * Read once when the class loads, so the property must be set before first use. Retrofit
     * requires the value to end with a slash.
     */
    public static final String BASE_URL =
            System.getProperty("dailyscan.base_url", "https://world.openfoodfacts.org/");
    private static FoodDatabaseApiService service;

    /**
     * Synchronized so that two threads cannot build two services.
     */
    public static synchronized FoodDatabaseApiService getInstance() {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(FoodDatabaseApiService.class);
        }
        return service;
    }
}
