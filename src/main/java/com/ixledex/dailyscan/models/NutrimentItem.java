/*
 * An immutable pair built by NutrimentsList. value is already formatted text with the unit
 * appended, such as 12.3 mg.
 */
package com.ixledex.dailyscan.models;

/**
 * One row of a nutriment section: the nutriment's name and its amount per 100 g with the unit.
 */
public class NutrimentItem {
    private final String name;
    private final String value;

    public NutrimentItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
