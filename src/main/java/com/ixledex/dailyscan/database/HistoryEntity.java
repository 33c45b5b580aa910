/*
 * A Room row of the history table: the barcode as primary key, beside the whole Product that
 * ProductConverter turns into JSON.
 */
package com.ixledex.dailyscan.database;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.ixledex.dailyscan.models.Product;

/**
 * A product seen on the detail screen, keyed by its barcode: a product seen again keeps one row.
 */
@Entity(tableName = "history")
public class HistoryEntity {
    @PrimaryKey
    @NonNull
    private String code;
    private Product product;

    /**
     * The key is passed apart from the product, and nothing here checks that it equals the
     * product's own code.
     */
    public HistoryEntity(@NonNull String code, Product product) {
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
