/*
 * Room generates the SQL for these calls. The LiveData queries run on Room's own threads and emit
 * again after every change to their table. The void writes must run off the main thread, because
 * the database builder does not allow main-thread queries.
 */
package com.ixledex.dailyscan.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Saved products and history. Inserting a barcode that is already there replaces its row.
 */
@Dao
public interface ProductsDao {
    /**
     * Emits null while no saved row has this code.
     */
    @Query("SELECT * FROM products WHERE code = :code")
    LiveData<ProductEntity> getProductByCode(String code);

    /**
     * There is no ORDER BY, so rows come in whatever order SQLite returns them.
     */
    @Query("SELECT * FROM products")
    LiveData<List<ProductEntity>> getAllProducts();

    @Query("SELECT * FROM history")
    LiveData<List<HistoryEntity>> getAllHistoryProducts();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void InsertProduct(ProductEntity productEntity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void InsertHistoryProduct(HistoryEntity historyEntity);

    /**
     * Matches the row only by its primary key, the code; the product column is not compared.
     */
    @Delete
    void DeleteProduct(ProductEntity productEntity);

    @Query("DELETE FROM products WHERE code = :code")
    void DeleteProduct(String code);

    @Delete
    void DeleteHistoryProduct(HistoryEntity historyEntity);

    @Query("DELETE FROM history WHERE code = :code")
    void DeleteHistoryProduct(String code);
}
