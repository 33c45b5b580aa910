/*
 * Gson fills these fields from the server's per-100 g keys. The class is Serializable because
 * Product writes it into a Parcel as one Serializable object.
 */
package com.ixledex.dailyscan.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Values per 100 g as the server sends them: energy in kJ and kcal, everything else in grams. A
 * value the product lacks is null.
 */
public class Nutriments implements Serializable {
    /**
     * Double, not double, so a key missing from the JSON stays null instead of becoming 0.
     */
    @SerializedName("energy-kj_100g")
    private Double energyKj;
    /**
     * kcal comes from its own key; it is not worked out from kJ here.
     */
    @SerializedName("energy-kcal_100g")
    private Double energyKcal;
    @SerializedName("carbohydrates_100g")
    private Double carbohydrates;
    @SerializedName("sugars_100g")
    private Double sugars;
    @SerializedName("fiber_100g")
    private Double fiber;
    @SerializedName("fat_100g")
    private Double fat;
    @SerializedName("saturated-fat_100g")
    private Double saturatedFat;
    @SerializedName("proteins_100g")
    private Double proteins;
    @SerializedName("salt_100g")
    private Double salt;
    /**
     * In grams like the rest; NutrimentsList multiplies by 1000 to show mg.
     */
    @SerializedName("sodium_100g")
    private Double sodium;
    @SerializedName("calcium_100g")
    private Double calcium;
    @SerializedName("iron_100g")
    private Double iron;
    @SerializedName("vitamin-c_100g")
    private Double vitaminC;

    /**
     * There are no setters: values come only from Gson or from deserializing a Parcel.
     */
    public Double getEnergyKj() { return energyKj; }
    public Double getEnergyKcal() { return energyKcal; }
    public Double getCarbohydrates() { return carbohydrates; }
    public Double getSugars() { return sugars; }
    public Double getFiber() { return fiber; }
    public Double getFat() { return fat; }
    public Double getSaturatedFat() { return saturatedFat; }
    public Double getProteins() { return proteins; }
    public Double getSalt() { return salt; }
    public Double getSodium() { return sodium; }
    public Double getCalcium() { return calcium; }
    public Double getIron() { return iron; }
    public Double getVitaminC() { return vitaminC; }
}
