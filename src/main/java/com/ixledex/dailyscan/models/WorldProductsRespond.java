/*
 * Gson's model of one list page. WorldProductsDataSource reads it to deliver the products and
 * decide the next key.
 */
package com.ixledex.dailyscan.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the server's product list: the page number, the page size, the number of products
 * in the whole list and this page's products.
 */
public class WorldProductsRespond {
    /**
     * The total across all pages. A missing key leaves 0, which makes nextKey null and ends the
     * list after this page.
     */
    @SerializedName("count")
    private int count;
    @SerializedName("page")
    private int page;
    @SerializedName("page_size")
    private int pageSize;
    @SerializedName("products")
    private List<ProductPreview> products;

    public int getCount() {
        return count;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<ProductPreview> getProducts() {
        return products;
    }
}
