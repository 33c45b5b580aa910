/*
 * Callbacks from ProductsByCountryAdapter rows: a product tap carries its barcode, and the
 * footer's retry button carries nothing.
 */
package com.ixledex.dailyscan.adapters;

public interface ProductByCountryListener {
    void onProductClicked(String barcode);
    void onRetryClicked();

}
