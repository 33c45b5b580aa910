/*
 * A Room row of the products table, built like HistoryEntity: a barcode primary key plus a Product
 * column converted by ProductConverter.
 */
package com.ixledex.dailyscan.database;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.ixledex.dailyscan.models.Product;

/**
 * A saved (liked) product, keyed by its barcode.
 */
@Entity(tableName = "products")
public class ProductEntity {
    @PrimaryKey
    @NonNull
    private String code;
    private Product product;

    /**
     * Room builds rows through this constructor, matching its parameter names to the fields.
     */
    public ProductEntity(@NonNull String code, Product product) {
        this.code = code;
        this.product = product;
    }

    @NonNull
    public String getCode() {
        return code;
    }

    public Product getProduct() {
        return product;
    }
}
