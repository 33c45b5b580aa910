/*
 * The callback a list row uses to tell its screen about a tap.
 */
package com.ixledex.dailyscan.callbacks;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixledex.dailyscan.models.Product;

/**
 * A tap on a saved or history row: its product and the row's image and name views.
 */
public interface ProductClickListener {
    /**
     * SwipeListFragment uses only the product and ignores both views.
     */
    void onProductClicked(Product product, ImageView productImage, TextView productName);
}
