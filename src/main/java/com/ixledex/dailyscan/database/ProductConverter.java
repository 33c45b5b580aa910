/*
 * Gson converters that Room uses for every Product column, turning the object into text on write
 * and back into a Product on read.
 */
package com.ixledex.dailyscan.database;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.ixledex.dailyscan.models.Product;

/**
 * Stores a Product as the JSON that the server sends.
 */
public class ProductConverter {
    private static final Gson GSON = new Gson();

    @TypeConverter
    public static String fromProduct(Product product) {
        return GSON.toJson(product);
    }

    @TypeConverter
    public static Product toProduct(String json) {
        // A null product is stored as the text null, which reads back as null.
        return GSON.fromJson(json, Product.class);
    }
}
