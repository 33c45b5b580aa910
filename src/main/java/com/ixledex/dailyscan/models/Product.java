/*
 * Carries one product through three forms. Gson maps the server's keys onto the fields, the Parcel
 * methods write it into an Intent, and ProductConverter reuses Gson to keep it in Room.
 */
package com.ixledex.dailyscan.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One product as the server sends it. It travels between screens as the "product" extra and is
 * stored in the database as JSON.
 */
public class Product implements Parcelable {
    @SerializedName("code")
    private String code;
    @SerializedName("product_name")
    private String productName;
    @SerializedName("brands")
    private String brands;
    @SerializedName("quantity")
    private String quantity;
    @SerializedName("categories")
    private String categories;
    @SerializedName("image_url")
    private String image;
    @SerializedName("nutriments")
    private Nutriments nutriments;

    /**
     * Reads in exactly the order writeToParcel writes. A new field must go in the same position in
     * both methods, or every later field is read wrong.
     */
    protected Product(Parcel in) {
        code = in.readString();
        productName = in.readString();
        brands = in.readString();
        quantity = in.readString();
        categories = in.readString();
        image = in.readString();
        // Nutriments travels as one Serializable object; a null value is written and read back as
        // null.
        nutriments = (Nutriments) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(productName);
        dest.writeString(brands);
        dest.writeString(quantity);
        dest.writeString(categories);
        dest.writeString(image);
        dest.writeSerializable(nutriments);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild a Product from an Intent extra.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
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

    public String getQuantity() {
        return quantity;
    }

    public String getCategories() {
        return categories;
    }

    public Nutriments getNutriments() {
        return nutriments;
    }
}
