/*
 * Opens one shared Room database with two tables, each mapping a barcode to a whole Product kept
 * as text through ProductConverter. All reads and writes go through productsDao().
 */
package com.ixledex.dailyscan.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

/**
 * The app's one Room database, holding saved products and history.
 */
@Database(entities = {ProductEntity.class, HistoryEntity.class}, version = 1, exportSchema = false)
@TypeConverters(ProductConverter.class)
public abstract class FoodDatabase extends RoomDatabase {
    private static FoodDatabase instance;

    public abstract ProductsDao productsDao();

    // Synchronized so that concurrent first calls build only one database. The application context
    // keeps the singleton from holding on to an activity.
    public static synchronized FoodDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), FoodDatabase.class, "food.db").build();
        }
        return instance;
    }
}
