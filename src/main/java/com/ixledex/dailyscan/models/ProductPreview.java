/*
 * A trimmed product as listed on the server's product pages. Gson fills the three fields, and
 * CALLBACK lets the paged adapter work out which rows changed between lists.
 */
package com.ixledex.dailyscan.models;

import androidx.recyclerview.widget.DiffUtil;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * What a row of the world product list shows. CALLBACK tells the paged adapter which rows are
 * the same product (same code) and whether their contents changed.
 */
public class ProductPreview {
    @SerializedName("code")
    private String code;
    @SerializedName("product_name")
    private String productName;
    @SerializedName("brands")
    private String brands;

    public static final DiffUtil.ItemCallback<ProductPreview> CALLBACK = new DiffUtil.ItemCallback<ProductPreview>() {
        @Override
        public boolean areItemsTheSame(ProductPreview oldItem, ProductPreview newItem) {
            // Identity is the barcode. Two null codes count as the same item, because
            // Objects.equals accepts nulls.
            return Objects.equals(oldItem.code, newItem.code);
        }

        @Override
        public boolean areContentsTheSame(ProductPreview oldItem, ProductPreview newItem) {
            // Only the shown text is compared, so a changed name or brand rebinds the row. The
            // codes are already equal here.
            return Objects.equals(oldItem.productName, newItem.productName)
                    && Objects.equals(oldItem.brands, newItem.brands);
        }
    };

    public String getCode() {
        return code;
    }

    public String getProductName() {
        return productName;
    }

    public String getBrands() {
        return brands;
    }
}
