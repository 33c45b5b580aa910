/*
 * Gson's wrapper for the barcode answer. product is null when the body has no product key.
 */
package com.ixledex.dailyscan.models;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a barcode lookup, with the product inside.
 */
public class BarcodeRespond {
    @SerializedName("product")
    private Product product;

    public Product getProduct() {
        return product;
    }
}
