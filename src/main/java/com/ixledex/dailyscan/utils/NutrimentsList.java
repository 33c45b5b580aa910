/*
 * Turns one Nutriments object into the rows for each section. Each row is a name and a formatted
 * amount with its unit.
 */
package com.ixledex.dailyscan.utils;

import com.ixledex.dailyscan.models.NutrimentItem;
import com.ixledex.dailyscan.models.Nutriments;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail screen's five nutriment sections. A value the product lacks is left out, so a
 * product with none of a section's values gets an empty list and the section hides.
 */
public class NutrimentsList {

    /**
     * A null Nutriments gives an empty list in every section.
     */
    public static List<NutrimentItem> carbsList(Nutriments n) {
        List<NutrimentItem> items = new ArrayList<>();
        if (n != null) {
            // Rows appear in the order of these calls.
            add(items, "Carbohydrates", n.getCarbohydrates(), "g");
            add(items, "Sugars", n.getSugars(), "g");
            add(items, "Fiber", n.getFiber(), "g");
        }
        return items;
    }

    public static List<NutrimentItem> fatsList(Nutriments n) {
        List<NutrimentItem> items = new ArrayList<>();
        if (n != null) {
            add(items, "Fat", n.getFat(), "g");
            add(items, "Saturated fat", n.getSaturatedFat(), "g");
        }
        return items;
    }

    public static List<NutrimentItem> proteinsList(Nutriments n) {
        List<NutrimentItem> items = new ArrayList<>();
        if (n != null) {
            add(items, "Proteins", n.getProteins(), "g");
        }
        return items;
    }

    public static List<NutrimentItem> mineralsList(Nutriments n) {
        List<NutrimentItem> items = new ArrayList<>();
        if (n != null) {
            add(items, "Salt", n.getSalt(), "g");
            // Sodium, calcium and iron are shown in mg, so their gram values are multiplied by
            // 1000.
            add(items, "Sodium", n.getSodium(), "mg");
            add(items, "Calcium", n.getCalcium(), "mg");
            add(items, "Iron", n.getIron(), "mg");
        }
        return items;
    }

    public static List<NutrimentItem> vitaminsList(Nutriments n) {
        List<NutrimentItem> items = new ArrayList<>();
        if (n != null) {
            add(items, "Vitamin C", n.getVitaminC(), "mg");
        }
        return items;
    }

    /** The server gives grams; a value shown in mg is converted. */
    private static void add(List<NutrimentItem> items, String name, Double grams, String unit) {
        if (grams != null) {
            // Only the exact unit text mg converts; every other unit passes the value through.
            // Example: 0.0123 g of sodium becomes 12.3, shown as 12.3 mg.
            double value = unit.equals("mg") ? grams * 1000 : grams;
            // Util.format keeps at most two decimals, so 0.126 g of salt shows as 0.13 g.
            items.add(new NutrimentItem(name, Util.format(value) + " " + unit));
        }
    }
}
