/*
 * An immutable value and unit pair built by Util.getEnergies, with the value already formatted as
 * text.
 */
package com.ixledex.dailyscan.models;

/**
 * One page of the detail screen's energy pager: the energy per 100 g in one unit.
 */
public class EnergyItem {
    private final String value;
    private final String unit;

    public EnergyItem(String value, String unit) {
        this.value = value;
        this.unit = unit;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }
}
